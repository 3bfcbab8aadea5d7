package com.huawei.hiresearch.bridge.adapter;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import io.reactivex.Observable;

import java.io.IOException;

/**
 * Uploads a local file to cloud storage with the credentials carried in DataUploadAssumedInfo.
 */
public interface DataAdapter {
    /**
     * upload a local file to cloud storage
     *
     * @param listener                UploadProgressListener of UploadProgressStatus
     * @return observable object of data upload status
     */
    Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata, DataUploadAssumedInfo dataUploadAssumedInfo, UploadProgressListener listener);

    /**
     * Releases whatever client the adapter holds. The Boolean only signals completion.
     */
    Observable<Boolean> close() throws IOException;
}
