// Stand-in for the research-platform SDK's AttatchmentFieldLocalInfo (not served).
package com.huawei.hiresearch.common.model.metadata;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import java.util.List;

import lombok.Data;

/**
 * The zips written for one attachment field of a record.
 */
@Data
public class AttatchmentFieldLocalInfo {
    private String fieldName;
    private String metadataName;
    private List<LocalUploadFileMetadata> compressedFiles;

    public AttatchmentFieldLocalInfo() {
    }

    public AttatchmentFieldLocalInfo(String fieldName, String metadataName) {
        this.fieldName = fieldName;
        this.metadataName = metadataName;
    }
}
