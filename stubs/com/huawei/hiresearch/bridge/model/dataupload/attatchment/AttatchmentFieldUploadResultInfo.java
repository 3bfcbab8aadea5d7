// Stand-in for the research-platform SDK's AttatchmentFieldUploadResultInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Storage results of the zips of one attachment field.
 */
@Getter
@Setter
public class AttatchmentFieldUploadResultInfo {
    private String fieldName;
    private List<DataUploadResultInfo> dataUploadResultInfos;

    /**
     * Request ids of the field's uploads, in upload order.
     */
    public List<String> getRequestIds() {
        List<String> ids = new ArrayList<>();
        if (dataUploadResultInfos != null) {
            for (DataUploadResultInfo info : dataUploadResultInfos) {
                ids.add(info.getRequestId());
            }
        }
        return ids;
    }

    /**
     * Object keys of the field's uploads, in upload order.
     */
    public List<String> getObjectKeys() {
        List<String> keys = new ArrayList<>();
        if (dataUploadResultInfos != null) {
            for (DataUploadResultInfo info : dataUploadResultInfos) {
                keys.add(info.getObjectKey());
            }
        }
        return keys;
    }
}
