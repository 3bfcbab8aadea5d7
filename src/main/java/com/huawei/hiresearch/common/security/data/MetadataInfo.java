/*
 * Pairs a metadata name with its version under the JSON keys "metadataname" and "metadataversion".
 * equals and hashCode both cover the two fields, so instances behave as value keys in sets and
 * maps.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

/**
 * 元数据的名称与版本
 */
public class MetadataInfo {
    @SerializedName("metadataname")
    private String metadataName;//元数据名称
    @SerializedName("metadataversion")
    private String metadataVersion;

    /**
     * Leaves both fields null until set, for example by Gson filling the fields during
     * deserialization.
     */
    public MetadataInfo() {

    }

    public MetadataInfo(String metadataName, String metadataVersion) {
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(metadataName, metadataVersion);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MetadataInfo that = (MetadataInfo) o;
        // Two instances are equal only when both name and version match, with null matching null.
        return Objects.equal(metadataName, that.getMetadataName()) && Objects.equal(metadataVersion, that.getMetadataVersion());
    }

    public String getMetadataName() {
        return metadataName;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public String getMetadataVersion() {
        return metadataVersion;
    }

    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }

}
