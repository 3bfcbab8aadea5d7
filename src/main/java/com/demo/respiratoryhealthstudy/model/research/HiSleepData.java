/*
 * Records one sleep period as a HiResearch metadata record: its time frame plus two integer codes,
 * endType and index. All three are set by the constructor and can be read or replaced afterwards.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;

@HiResearchMetadata(name = "SleepRawData", version = "1")
public class HiSleepData extends HiResearchBaseMetadata {
    private TimeFrame sleepTime;
    /**
     * endType and index are plain ints passed through unchanged; no range or uniqueness check
     * happens here.
     */
    private int endType;
    private int index;

    public HiSleepData(TimeFrame sleepTime, int endType, int index) {
        this.sleepTime = sleepTime;
        this.endType = endType;
        this.index = index;
    }

    public TimeFrame getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(TimeFrame sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
