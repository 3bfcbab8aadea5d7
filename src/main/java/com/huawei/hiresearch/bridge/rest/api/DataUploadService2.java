/*
 * Declares the endpoints for a data upload. createUpload, as an Observable or a Call, posts with
 * no body and returns PackagingEncrypteInfo. initUpload, uploadAttachments and completeUpload each
 * post metadata to paths keyed by the same uploadId. The interface itself enforces no order among
 * these calls.
 */
package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfos;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DataUploadService2 {

    @POST("dataupload/v1/upload")
    Observable<PackagingEncrypteInfo> createUpload();

    @POST("dataupload/v1/upload")
    Call<PackagingEncrypteInfo> createUploadCall();

    /**
     * uploadId fills the {uploadId} path segment, and the file metadata is sent as the JSON body.
     */
    @POST("dataupload/v1/upload/{uploadId}/init")
    Observable<DataUploadAssumedInfo> initUpload(@Path("uploadId") String uploadId, @Body UploadFileMetadata uploadFileMetadata);

    /**
     * Takes a metadata batch for binary files and returns one BinaryDataUploadAssumedInfos for the
     * whole request.
     */
    @POST("dataupload/v1/upload/{uploadId}/attachments")
    Observable<BinaryDataUploadAssumedInfos> uploadAttachments(@Path("uploadId") String uploadId, @Body UploadBinaryFileMetadatas uploadFileMetadata);

    @POST("dataupload/v1/upload/{uploadId}/complete")
    Observable<MessageResponse> completeUpload(@Path("uploadId") String uploadId, @Body RealUploadedInfo realUploadedInfo);

}
