// Stand-in for the research-platform SDK's IMetadataConvertExt (not served).
package com.huawei.hiresearch.common.convertor;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * An upload item that turns itself into metadata records for the given health code.
 */
public interface IMetadataConvertExt {
    List<? extends HiResearchBaseMetadata> convert(String healthCode);
}
