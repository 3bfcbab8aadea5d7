// Stand-in for the research-platform SDK's TopicInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Upload schema of one data type.
 */
@Getter
@Setter
public class TopicInfo {
    private String dataType;
    private List<FieldSchemaMetadata> recordSchema;

    /**
     * Names of the schema's fields, in schema order.
     */
    public List<String> getRecordNames() {
        List<String> names = new ArrayList<>();
        if (recordSchema != null) {
            for (FieldSchemaMetadata field : recordSchema) {
                names.add(field.getName());
            }
        }
        return names;
    }
}
