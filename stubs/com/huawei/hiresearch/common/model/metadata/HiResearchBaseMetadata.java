// Stand-in for the research-platform SDK's HiResearchBaseMetadata (not served).
package com.huawei.hiresearch.common.model.metadata;

/**
 * Base of every uploaded record: its de-duplication id, record time (epoch ms), and the
 * external and group ids it is filed under.
 */
public class HiResearchBaseMetadata {
    private String uniqueid;
    private long recordtime;
    private String externalid;
    private String groupid;

    public HiResearchBaseMetadata() {
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public long getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    public String getExternalid() {
        return externalid;
    }

    public void setExternalid(String externalid) {
        this.externalid = externalid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
