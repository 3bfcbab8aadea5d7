/*
 * Contract for one file placed in an archive: its entry name, end date, and content as a byte
 * source, a local path, or a writer of its own.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import java.io.FilterOutputStream;

import org.joda.time.DateTime;

/**
 * 档案中存储文件的抽象定义
 *
 */
public interface ArchiveFile {
    String getFilename();

    DateTime getEndDate();

    ByteSource getByteSource();

    String getOriginFilePath();

    /**
     * Archive checks this first; returning true makes Archive call writeBytesByPosition in place
     * of reading a source.
     */
    default boolean isPositionWrite(){
        return false;
    }

    default void writeBytesByPosition(FilterOutputStream outputStream){};
}
