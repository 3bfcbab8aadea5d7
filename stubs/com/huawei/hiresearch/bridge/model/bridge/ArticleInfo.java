// Stand-in for the research-platform SDK's ArticleInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ArticleInfo {
    private String articleId;
    private String title;
    private String url;
}
