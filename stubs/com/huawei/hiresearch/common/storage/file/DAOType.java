// Stand-in for the research-platform SDK's DAOType (not served): the stored class name of a value.
package com.huawei.hiresearch.common.storage.file;

public class DAOType {
    private String typName;

    public DAOType() {
    }

    public DAOType(String typName) {
        this.typName = typName;
    }

    public String getTypName() {
        return typName;
    }

    public void setTypName(String typName) {
        this.typName = typName;
    }
}
