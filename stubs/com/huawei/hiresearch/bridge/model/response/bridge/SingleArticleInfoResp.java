// Stand-in for the research-platform SDK's SingleArticleInfoResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class SingleArticleInfoResp extends HttpMessageDataResponse<ArticleInfo> {
    public SingleArticleInfoResp() {
    }

    public SingleArticleInfoResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public SingleArticleInfoResp setData(ArticleInfo data) {
        super.setData(data);
        return this;
    }
}
