// Stand-in for the research-platform SDK's AttachmentLocalUploadFileMetadata (not served).
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A local attachment zip together with the record it belongs to and the record fields that name
 * it. Once uploaded, replaceFileName writes the zip's object key into those fields.
 */
public class AttachmentLocalUploadFileMetadata extends LocalUploadFileMetadata {
    /**
     * field name -> local zip file name
     */
    private final transient Map<String, String> fields = new LinkedHashMap<>();

    private transient Object data;

    public AttachmentLocalUploadFileMetadata(LocalUploadFileMetadata source) {
        setUploadId(source.getUploadId());
        setFilePath(source.getFilePath());
        setFileName(source.getFileName());
        setContentLength(source.getContentLength());
        setContentSignature(source.getContentSignature());
        setContentType(source.getContentType());
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Records that the record's field fieldName refers to the zip named zipName.
     */
    public void add(String fieldName, String zipName) {
        fields.put(fieldName, zipName);
    }

    /**
     * Writes objectKey into every recorded field whose zip the key was issued for (the key ends
     * with the zip's name). A String field gets the key, a List field a one-element list.
     */
    public void replaceFileName(String objectKey) {
        if (data == null || objectKey == null) {
            return;
        }
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (entry.getValue() == null || !objectKey.endsWith(entry.getValue())) {
                continue;
            }
            try {
                Field field = data.getClass().getDeclaredField(entry.getKey());
                field.setAccessible(true);
                if (field.getType() == String.class) {
                    field.set(data, objectKey);
                } else if (List.class.isAssignableFrom(field.getType())) {
                    field.set(data, new ArrayList<>(Collections.singletonList(objectKey)));
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // a field the record does not declare keeps nothing to replace
            }
        }
    }
}
