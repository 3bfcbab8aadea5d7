// Stand-in for the research-platform SDK's AttatchmentDatauploadInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import java.util.Collections;
import java.util.List;

import lombok.Getter;

/**
 * Local files of one attachment zip and the metadata they belong to.
 */
@Getter
public class AttatchmentDatauploadInfo {
    private HiResearchMetadataInfo metadata;
    private List<String> fileNames;
    private boolean encrypt;

    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, List<String> fileNames, boolean encrypt) {
        this.metadata = metadata;
        this.fileNames = fileNames;
        this.encrypt = encrypt;
    }

    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, String fileName, boolean encrypt) {
        this(metadata, Collections.singletonList(fileName), encrypt);
    }
}
