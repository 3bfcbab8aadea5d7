/*
 * Wraps the DataUploadService2 REST API for each stage of an upload: creating it (packaging and
 * encryption info), initialising general data or attachments, and confirming completion. Each
 * reactive method puts the API payload into a typed response. A BridgeServiceException becomes a
 * failed response carrying its status code, code and message, any other error propagates, and
 * NewThreadTransformer is applied to the result. The later stages take an uploadId, such as the
 * one carried in the PackagingEncrypteInfo that CompressService reads.
 * getPackagingEncrypteInfoCall is the one blocking Retrofit variant.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentsResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.DataUploadService2;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.NewThreadTransformer;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

/**
 * 数据上传服务类
 */
public class DataUploadService{
    private static final String TAG = "DataUploadService";
    private DataUploadService2 dataUploadApi;

    private BridgeConfig bridgeConfig;

    /**
     * With a null ApiClient, dataUploadApi stays null, and every method here dereferences it, so
     * it would then throw a NullPointerException. A null config simply leaves the field null.
     */
    public DataUploadService(ApiClient apiClientProvider, BridgeConfig bridgeConfig) {
        if (apiClientProvider != null) {
            this.dataUploadApi = apiClientProvider.getClientWithInterceptors(DataUploadService2.class);
        }
        if (bridgeConfig != null){
            this.bridgeConfig = bridgeConfig;
        }
    }



    /**
     * 获取压缩与加密信息
     * @return 压缩与加密信息响应
     */
    public Observable<PackagingEncrypteResp> getPackagingEncrypteInfo(){
        // The server payload becomes the data of a new PackagingEncrypteResp; CompressService
        // checks getSuccess on this response and then reads its upload id and encrypted secret.
        return dataUploadApi.createUpload().flatMap(info ->{
            return Observable.just(new PackagingEncrypteResp().setData(info)).cache();
        }).onErrorResumeNext(throwable -> {
            if (throwable instanceof BridgeServiceException){
                BridgeServiceException exception = (BridgeServiceException) throwable;
                return Observable.just(new PackagingEncrypteResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new NewThreadTransformer<>());
    }

    /**
     * Runs the request synchronously on the calling thread; network failures surface as
     * IOException, and Retrofit's body() is null for a non-successful HTTP response, so callers
     * must handle a null result.
     */
    public PackagingEncrypteInfo getPackagingEncrypteInfoCall() throws IOException {
        Call<PackagingEncrypteInfo> call = dataUploadApi.createUploadCall();
        return call.execute().body();


    }


    /**
     * 描述：上传一般数据的初始化，返回服务端允许上传的文件信息
     *
     * @param uploadId 上传id
     * @param metadata 文件元数据
     * @return com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp
     */
    public Observable<AssumedResp> getUploadAssumedInfo(String uploadId, UploadFileMetadata metadata) {

            // Initialises a general (non-attachment) upload; the returned info is what the server
            // allows to be uploaded for this uploadId and metadata.
            return dataUploadApi.initUpload(uploadId, metadata).flatMap(info ->{
                return Observable.just(new AssumedResp().setData(info)).cache();
            }).onErrorResumeNext(throwable -> {
                if (throwable instanceof BridgeServiceException){
                    BridgeServiceException exception = (BridgeServiceException) throwable;
                    return Observable.just(new AssumedResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false)).cache();
                }
                return Observable.error(throwable);
            }).compose(new NewThreadTransformer<>());

    }

    /**
     * 上传附件初始化
     * @param uploadId 上传id
     * @param metadata 附件元数据
     * @return 附件上传信息响应
     */
    public Observable<AttachmentsResp> getAttachmentsInfo(String uploadId, UploadBinaryFileMetadata metadata) {
        // The API takes a collection type, so the single metadata is wrapped in
        // UploadBinaryFileMetadatas before sending.
        UploadBinaryFileMetadatas metadatas = new UploadBinaryFileMetadatas(metadata);
        return dataUploadApi.uploadAttachments(uploadId, metadatas).flatMap(infos ->{
            List<BinaryDataUploadAssumedInfo> uploadInfos = infos.getUploadInfos();
            BinaryDataUploadAssumedInfo info = null;
            // Only the first returned upload info is used; a null or empty list leaves the
            // response data null rather than producing an error.
            if(uploadInfos!=null && uploadInfos.size()>0){
                //取第一个
                info = uploadInfos.get(0);
            }
            return Observable.just(new AttachmentsResp().setData(info)).cache();
        }).onErrorResumeNext(throwable -> {
            if (throwable instanceof BridgeServiceException){
                BridgeServiceException exception = (BridgeServiceException) throwable;
                return Observable.just(new AttachmentsResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new NewThreadTransformer<>());
    }

    /**
     * 描述：上传完成后的确认接口
     *
     * @param uploadId       上传id
     * @param path           路径
     * @param hash           hash
     * @param sizeInBytes    文件大小
     * @return 上传完成响应消息
     */
    public Observable<HttpMessageResponse> uploadComplete(String uploadId, String path, String hash, String sizeInBytes) {
        // Path, hash and size are bundled into one body sent for the given uploadId; size travels
        // as a string.
        RealUploadedInfo realUploadedInfo = new RealUploadedInfo(path, hash, sizeInBytes);

        return dataUploadApi.completeUpload(uploadId, realUploadedInfo).flatMap(response ->{
            // The success response reuses the server's own code and message and marks success
            // true.
            return Observable.just(new HttpMessageResponse(response.getCode(), response.getMessage(), true)).cache();
        }).onErrorResumeNext(throwable -> {
            if (throwable instanceof BridgeServiceException){
                BridgeServiceException exception = (BridgeServiceException) throwable;
                return Observable.just(new HttpMessageResponse(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false)).cache();
            }
            return Observable.error(throwable);
        }).compose(new NewThreadTransformer<>());
    }
}
