/*
 * Metadata serialized as info.json: project code, upload id and the list of file entries, under
 * lowercase JSON keys. Entries are added through addFileInfo, which creates the list on first use
 * and skips equal entries. clone copies each entry through FileInfo.clone for serialization.
 * isValid checks that all three parts are present.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案的相关信息
 *
 */
public class ArchiveInfo {
    @SerializedName("projectcode")
    private String projectCode;//项目code
    @SerializedName("uploadid")
    private String uploadId;
    @SerializedName("files")
    private List<FileInfo> files;//文件信息

    public ArchiveInfo() {}

    public ArchiveInfo(String projectCode) {
        this.projectCode = projectCode;
    }

    /**
     * A null file list stays null in the copy, because addFileInfo is never called for it.
     */
    @Override
    public ArchiveInfo clone(){
        ArchiveInfo info=new ArchiveInfo();
        info.setProjectCode(projectCode);
        info.setUploadId(uploadId);
        if (files!=null) {
            for (FileInfo fileInfo : files) {
                info.addFileInfo(fileInfo.clone());
            }
        }
        return info;
    }
    public ArchiveInfo(String projectCode, String uploadId) {
        this.projectCode = projectCode;
        this.uploadId = uploadId;
    }

    public ArchiveInfo(String projectCode, String uploadId, List<FileInfo> files) {
        this(projectCode, uploadId);
        this.files = files;
    }

    /**
     * contains uses the argument's equals, so for the archive file classes the test is their own
     * equals, not FileInfo's.
     */
    public void addFileInfo(FileInfo fileInfo) {
        if (files == null) {
            files = new ArrayList<>();
        }
        if (!files.contains(fileInfo)) {
            files.add(fileInfo);
        }
    }

    public boolean isValid() {
        // Valid only with a non-empty project code, a non-empty upload id and at least one file
        // entry.
        return !Strings.isNullOrEmpty(projectCode) && !Strings.isNullOrEmpty(uploadId) && files!=null && files.size()>0;
    }


    @Override
    public int hashCode() {
        // Uses the same three values as equals. List equality depends on order, so the same
        // entries added in another order give unequal instances.
        return Objects.hashCode(projectCode, uploadId, files);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArchiveInfo that = (ArchiveInfo) o;
        return Objects.equal(projectCode, that.getProjectCode()) && Objects.equal(files, that.getFiles()) && Objects.equal(uploadId, that.getUploadId());
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getUploadId() {
        return uploadId;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }
}
