// Stand-in for the research-platform SDK's BinaryDataUploadInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Local files of one binary upload and the metadata that describes them.
 */
@Getter
@Setter
public class BinaryDataUploadInfo {
    private List<String> fileNames;
    private Metadata metadata;
    private boolean encrypt;

    /**
     * Metadata of a binary upload; the upload id and object key are written in before it is sent.
     */
    @Getter
    @Setter
    public static class Metadata extends HiResearchMetadataInfo {
        private String uploadId;
        private String objectKey;

        public Metadata(String name, String version) {
            super(name, version);
        }
    }
}
