// Stand-in for the research-platform SDK's HiResearchMetadataInfo (not served).
package com.huawei.hiresearch.common.model.metadata;

import lombok.Data;

/**
 * Name, version and kind of a metadata schema on the server.
 */
@Data
public class HiResearchMetadataInfo {
    private String name;
    private String version;
    private String metaType;
    private boolean systemMeta;

    public HiResearchMetadataInfo() {
    }

    public HiResearchMetadataInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
