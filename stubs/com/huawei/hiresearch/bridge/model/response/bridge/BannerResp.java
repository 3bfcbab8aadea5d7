// Stand-in for the research-platform SDK's BannerResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class BannerResp extends HttpMessageDataResponse<ArticleInfos> {
    public BannerResp() {
    }

    public BannerResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public BannerResp setData(ArticleInfos data) {
        super.setData(data);
        return this;
    }
}
