// Stand-in for the research-platform SDK's ArticleReq (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import lombok.Getter;

@Getter
public class ArticleReq {
    private String projectCode;
    private int currPage;
    private int pageSize;
    private String articleType;

    public ArticleReq(String projectCode, int currPage, int pageSize, String articleType) {
        this.projectCode = projectCode;
        this.currPage = currPage;
        this.pageSize = pageSize;
        this.articleType = articleType;
    }
}
