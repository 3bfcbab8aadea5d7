// Stand-in for the research-platform SDK's QueryOption (not served).
package com.huawei.hiresearch.sensor.service.query;

/**
 * Paging of a history query: at most limit records after offset, in the given order.
 */
public class QueryOption {
    private int limit;
    private int offset;
    private int order;

    public QueryOption(int limit, int offset, int order) {
        this.limit = limit;
        this.offset = offset;
        this.order = order;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getOrder() {
        return order;
    }
}
