// Stand-in for the research-platform SDK's FieldSchemaMetadata (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import lombok.Getter;
import lombok.Setter;

/**
 * One field of a record schema; type and subType are type names such as "String" or "Attachment".
 */
@Getter
@Setter
public class FieldSchemaMetadata {
    private String name;
    private String type;
    private String subType;
}
