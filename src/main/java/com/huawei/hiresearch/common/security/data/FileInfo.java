/*
 * One entry in the file list of info.json, with the JSON keys given by SerializedName. It also
 * serves as the base class of the archive file types, so the same objects describe zip entries and
 * carry their metadata. equals and hashCode use all six fields, and clone copies the six values
 * for serialization.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import org.joda.time.DateTime;

/**
 * 档案文件信息,是 档案 info.json 中的文件info数据对应的实体类
 */
// note： contentType与fileName不能从byteSource中获得，需要单独提供
public class FileInfo {
    @SerializedName("filename")
    private String fileName;
    @SerializedName("timestamp")
    private DateTime timeStamp;
    @SerializedName("metadataname")
    private String metadataName;
    @SerializedName("metadataversion")
    private String metadataVersion;
    /**
     * The JSON key is exactly "contentype", so readers of info.json must use that spelling.
     */
    @SerializedName("contentype")
    private String contentType;
    @SerializedName("metadataType")
    private String metadataType;

    public FileInfo() { }

    /**
     * The dataType argument is stored as metadataType.
     */
    public FileInfo(String fileName, DateTime timeStamp, String metadataName, String metadataVersion, String contentType,String dataType) {
        this.fileName = fileName;
        this.timeStamp = timeStamp;
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
        this.contentType = contentType;
        this.metadataType = dataType;
    }

    /**
     * Object.clone succeeds only for a class that implements Cloneable, and neither this class nor
     * the archive file classes here do. The catch branch therefore runs and builds a plain
     * FileInfo with the same six values, leaving subclass fields behind. Joda DateTime is
     * immutable, so sharing timeStamp between copies is harmless.
     */
    @Override
    protected FileInfo clone(){
        FileInfo fileInfo;
        try {
            fileInfo=(FileInfo)super.clone();
            fileInfo.setFileName(fileName);
            fileInfo.setTimeStamp(timeStamp);
            fileInfo.setMetadataName(metadataName);
            fileInfo.setMetadataVersion(metadataVersion);
            fileInfo.setContentType(contentType);
            fileInfo.setMetadataType(metadataType);
        }catch (CloneNotSupportedException e){
            fileInfo=new FileInfo(fileName,timeStamp,metadataName,metadataVersion,contentType,metadataType);
        }
        return fileInfo;
    }

    @Override
    public int hashCode() {
        // Matches equals over all six fields; the archive file subclasses replace both methods
        // with their own field sets.
        return Objects.hashCode(fileName, timeStamp, metadataName, metadataVersion, contentType, metadataType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means a FileInfo never equals an instance of a subclass, even with the
        // same six values.
        if (o == null || getClass() != o.getClass()) return false;
        FileInfo that = (FileInfo) o;
        return Objects.equal(fileName, that.getFileName()) && Objects.equal(timeStamp, that.getTimeStamp())
                 && Objects.equal(metadataName, that.getMetadataName()) && Objects.equal(metadataVersion, that.getMetadataVersion())
                && Objects.equal(contentType, that.getContentType()) && Objects.equal(metadataType, that.getMetadataType());
    }

    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }

    public String getFileName() {
        return fileName;
    }

    public DateTime getTimeStamp() {
        return timeStamp;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTimeStamp(DateTime timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


    public String getMetadataName() {
        return metadataName;
    }

    public String getMetadataVersion() {
        return metadataVersion;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }

    public String getMetadataType() {
        return metadataType;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
    }
}
