// Stand-in for the research-platform SDK's UploadBinaryFileMetadatas (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import java.util.ArrayList;
import java.util.List;

public class UploadBinaryFileMetadatas {
    private List<UploadBinaryFileMetadata> files = new ArrayList<>();

    public UploadBinaryFileMetadatas(UploadBinaryFileMetadata metadata) {
        files.add(metadata);
    }
}
