/*
 * Archive file backed either by a supplied ByteSource or by a local file path. The path
 * constructors require an existing file. They take the content type from the text after the last
 * dot in the path and the end date from the file's last-modified time, and they use the file's own
 * name unless a filename is given. When a path is set, Archive streams from the path with progress
 * reports. Otherwise it reads the ByteSource whole. getByteSource wraps the local file on first
 * use when no source was supplied.
 */
package com.huawei.hiresearch.common.security.data;

import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.io.ByteSource;
import com.google.common.io.Files;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.File;

import org.joda.time.DateTime;

/**
 * 档案中存放文件信息及数据的载体
 */
public class ByteSourceArchiveFile extends ResearchArchiveFile {
    private DateTime endDate;
    private ByteSource byteSource;
    private String localFilePath;

    public ByteSourceArchiveFile(String filename, String metadataname,
                                 String dataversion, DateTime endDate, ByteSource byteSource, String contentType, String metadataType) {
        // This constructor sets no local path, so getOriginFilePath returns null and Archive
        // writes the given ByteSource in a single write.
        super(filename, DateTime.now(), metadataname, dataversion, contentType,metadataType);
        this.endDate = endDate;
        this.byteSource = byteSource;
    }

    public ByteSourceArchiveFile(HiResearchMetadataInfo info, String localFilePath) {
        // Passes an empty filename, so the entry takes the local file's own name.
        this("", info.getName(), info.getVersion(), localFilePath,info.getMetaType());
    }

    public ByteSourceArchiveFile(String metadataname, String dataversion, String localFilePath) {
        // The four-argument constructor sets no metadata type, so it stays null.
        this("", metadataname, dataversion, localFilePath);
    }

    public ByteSourceArchiveFile(String filename, String metadataname, String dataversion, String localFilePath){
        if (TextUtils.isEmpty(localFilePath)) {
            // A null or empty path is rejected with a StorageException before any file access.
            throw new StorageException("localFilePath is null:");
        }
        File writeFile = new File(localFilePath);
        if (!writeFile.exists()) {
            throw new StorageException("file not exist:" + localFilePath);
        }
        DateTime endDate = new DateTime(writeFile.lastModified());
        // Text after the last dot: "/sdcard/run.json" gives "json". With no dot, lastIndexOf
        // returns -1, so the whole path becomes the content type.
        String contentType = localFilePath.substring(localFilePath.lastIndexOf(".") + 1);
        this.localFilePath = localFilePath;
        //文件名设置：传入filename非空则使用，否则直接赋原文件名。
        String resultFilename = Strings.isNullOrEmpty(filename) ? writeFile.getName() : filename;
        super.setContentType(contentType);
        super.setMetadataName(metadataname);
        super.setFileName(resultFilename);
        // The timestamp records when this object was built, while endDate records when the file
        // was last modified.
        super.setTimeStamp(DateTime.now());
        super.setMetadataVersion(dataversion);
        this.endDate = endDate;
    }

    public ByteSourceArchiveFile(String filename, String metadataname, String dataversion, String localFilePath, String metadataType){
        if (TextUtils.isEmpty(localFilePath)) {
            throw new StorageException("localFilePath is null:");
        }
        File writeFile = new File(localFilePath);
        if (!writeFile.exists()) {
            throw new StorageException("file did not exist:" + localFilePath);
        }
        String contentType = localFilePath.substring(localFilePath.lastIndexOf(".") + 1);
        this.localFilePath = localFilePath;
        //文件名设置：传入filename非空则使用，否则直接赋原文件名。
        String resultFilename = Strings.isNullOrEmpty(filename) ? writeFile.getName() : filename;
        super.setFileName(resultFilename);
        super.setTimeStamp(DateTime.now());
        super.setMetadataName(metadataname);
        super.setMetadataVersion(dataversion);
        super.setContentType(contentType);
        super.setMetadataType(metadataType);
        this.endDate = new DateTime(writeFile.lastModified());
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    public String getOriginFilePath() {
        return localFilePath;
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public ByteSource getByteSource() {
        // Wraps the local file only when a path is set and no source exists yet, and caches the
        // result in the field. Because byteSource is part of hashCode and equals, a call on a
        // path-backed file changes both.
        if (!Strings.isNullOrEmpty(localFilePath) && byteSource == null) {
            byteSource = Files.asByteSource(new File(localFilePath));
        }
        return byteSource;
    }

    @Override
    public int hashCode() {
        // Compares file name, end date and byteSource only. The path, timestamp and metadata
        // fields are left out.
        return Objects.hashCode(getFileName(), endDate, byteSource);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ByteSourceArchiveFile that = (ByteSourceArchiveFile) o;
        return Objects.equal(getFileName(), that.getFileName()) && Objects.equal(endDate, that.endDate) && Objects.equal(byteSource, that.byteSource);
    }

    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }
}
