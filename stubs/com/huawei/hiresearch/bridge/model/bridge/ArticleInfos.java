// Stand-in for the research-platform SDK's ArticleInfos (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ArticleInfos {
    private List<ArticleInfo> articleList;
    private int total;
}
