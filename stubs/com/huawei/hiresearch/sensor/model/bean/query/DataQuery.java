// Stand-in for the research-platform SDK's DataQuery (not served).
package com.huawei.hiresearch.sensor.model.bean.query;

import com.huawei.hiresearch.sensor.service.query.QueryOption;

/**
 * A history query: time span (epoch ms) and paging.
 */
public class DataQuery {
    private long startTime;
    private long endTime;
    private QueryOption option;

    public DataQuery(long startTime, long endTime, QueryOption option) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.option = option;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public QueryOption getOption() {
        return option;
    }
}
