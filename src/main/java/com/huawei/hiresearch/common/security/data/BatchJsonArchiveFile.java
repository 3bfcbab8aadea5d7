/*
 * JSON archive file whose content is never held by the object. isPositionWrite returns true, so
 * Archive calls writeBytesByPosition. That method gives the open zip stream to the UploadClient
 * and runs queryAndZip, which writes the entry's bytes.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.FilterOutputStream;

import org.joda.time.DateTime;

/**
 * 由UploadClient查询并直接写入压缩流的json档案文件
 *
 */
public class BatchJsonArchiveFile  extends ResearchArchiveFile {

    private final DateTime endDate;

    public static final String FILETYPE_JSON = "json";

    private final UploadClient uploadClient;

    public BatchJsonArchiveFile(String filename, String metadataname,
                                String dataversion, DateTime endDate, UploadClient uploadClient,String metadataType) {
        // The timestamp is the time of construction, and the content type is always "json".
        super(filename, DateTime.now(), metadataname, dataversion, FILETYPE_JSON,metadataType);
        this.endDate = endDate;
        this.uploadClient = uploadClient;
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public ByteSource getByteSource() {
        // Both sources return null. Archive never reads them for this class, because
        // isPositionWrite is checked first.
        return null;
    }

    @Override
    public String getOriginFilePath() {
        return null;
    }


    @Override
    public boolean isPositionWrite() {
        return true;
    }

    @Override
    public void writeBytesByPosition(FilterOutputStream outputStream) {
        // The stream must be set before queryAndZip runs, since that call writes into the stream
        // set here.
        uploadClient.setFilterOutputStream(outputStream);
        uploadClient.queryAndZip();
    }

    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }
}
