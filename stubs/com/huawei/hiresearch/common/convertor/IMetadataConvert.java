// Stand-in for the research-platform SDK's IMetadataConvert (not served).
package com.huawei.hiresearch.common.convertor;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * An upload item that turns itself into metadata records.
 */
public interface IMetadataConvert {
    List<? extends HiResearchBaseMetadata> convert();
}
