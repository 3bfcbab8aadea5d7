/*
 * Joins FileInfo metadata with the ArchiveFile contract, so one object is both an info.json entry
 * and the source of a zip entry. Archive.add accepts this type.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import org.joda.time.DateTime;

/**
 * 档案的文件信息的抽象定义
 *
 */
public abstract class ResearchArchiveFile extends FileInfo implements ArchiveFile {
    public ResearchArchiveFile(){}
    public ResearchArchiveFile(String fileName, DateTime timeStamp, String metadataName, String metadataVersion, String contentType, String dataType) {
        super(fileName, timeStamp, metadataName, metadataVersion, contentType,dataType);
    }

    @Override
    public abstract ByteSource getByteSource();


    @Override
    public abstract DateTime getEndDate();

    /**
     * Distinct from FileInfo.getFileName; the subclasses here return getFileName from it, which
     * makes the zip entry name match the name in info.json.
     */
    @Override
    public abstract String getFilename();

}
