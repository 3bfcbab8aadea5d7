// Stand-in for the research-platform SDK's PageInfo (not served).
package com.huawei.hiresearch.common.model;

/**
 * One page of a paged list.
 */
public class PageInfo {
    private int pageSize;
    private int currentPage;

    public PageInfo(int pageSize, int currentPage) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
