// Stand-in for the research-platform SDK's ArticleInfoResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class ArticleInfoResp extends HttpMessageDataResponse<ArticleInfos> {
    public ArticleInfoResp() {
    }

    public ArticleInfoResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public ArticleInfoResp setData(ArticleInfos data) {
        super.setData(data);
        return this;
    }
}
