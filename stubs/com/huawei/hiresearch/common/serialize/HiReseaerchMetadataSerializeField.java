// Stand-in for the research-platform SDK's HiReseaerchMetadataSerializeField (not served).
package com.huawei.hiresearch.common.serialize;

import java.util.List;

import lombok.Data;

/**
 * One field of a metadata class: Java name, server name, type codes, value and tags.
 */
@Data
public class HiReseaerchMetadataSerializeField {
    private String fieldName;
    private String serializeFieldName;
    private int fieldType;
    private int subType;
    private String fieldValue;
    private List<String> fieldStrTags;
}
