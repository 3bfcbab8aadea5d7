/*
 * Uploads data files and their metadata through RxJava chains: it fetches server-side packaging
 * settings, zips the caller's files, requests upload credentials, runs a resumable upload, reports
 * completion, then packs the metadata as a JSON archive and uploads that too. Almost every step is
 * a flatMap that, when the previous response reports failure, emits a failed response object
 * rather than an error. Values made early, such as packaging info, local file metadata and the
 * first upload result, reach later steps through one-element final arrays captured by the
 * anonymous functions. A separate method compares a topic's server-side record names with a model
 * class's field names.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.bridge.UploadDataTypeCheckResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.TopicInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.UploadDataTypeCheckResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentsResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.utli.ClassUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Keeps its own references to the collaborators it also hands to the superclass, plus a
 * CompressService that is used only here for zipping.
 */
public class DeprecatedUploadService extends BaseFileUploadService {
    /**
     * Log tag passed to every Logger call in this class.
     */
    String TAG = CommonMetadataService.class.getSimpleName();

    private final CommonService commonService;

    private final BridgeService bridgeService;

    private final AuthenticationService authenticationService;

    private final DataUploadService dataUploadService;

    /**
     * Used for both zip steps: the caller's data files in uploadFiles and the metadata archive in
     * uploadFileMetadata.
     */
    private final CompressService compressService;

    private final BridgeConfig bridgeConfig;

    public DeprecatedUploadService(Context context, CommonService commonService, BridgeService bridgeService, AuthenticationService authenticationService,
                                   DataUploadService dataUploadService, CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * 校验服务端的主题模板字段和客户端的模型类的字段是否一致，检测上传的模型类和主题模板是否相符合
     */
    public <T> Observable<UploadDataTypeCheckResultResp> checkUpladDataTyeByMetadata(final String projectId, final String topicId, Class<T> clazz) {
        // Fetches the topic definition and runs the comparison on its response; the whole chain is
        // then routed through DefaultTransformer.
        return bridgeService.getTopicInfo(projectId, topicId, null, false).flatMap(new Function<TopicInfoResp, Observable<UploadDataTypeCheckResultResp>>() {
            @Override
            public Observable<UploadDataTypeCheckResultResp> apply(TopicInfoResp infoResp) throws Exception {
                // A failed topic request is turned into a check result with the server's status,
                // code and message and a false outcome.
                if (!infoResp.getSuccess()) {
                    return Observable.just(new UploadDataTypeCheckResultResp(infoResp.getStatusCode(), infoResp.getCode(), infoResp.getMessage(), false)).cache();
                }
                TopicInfo topicInfo = infoResp.getData();
                // A missing topic or an empty record schema counts as a server or environment
                // problem, reported as status 500 with code "-1".
                if (topicInfo == null || topicInfo.getRecordSchema() == null || topicInfo.getRecordSchema().size() < 1) {
                    Logger.w(TAG, "checkUpladDataTyeByMetadata", "checkUpladDataTyeByMetadata failed.");
                    return Observable.just(new UploadDataTypeCheckResultResp(500, "-1",
                        "Get topic from hiresearch server failded!Please check env url first!", false))
                        .cache();
                }
                UploadDataTypeCheckResultInfo checkResultInfo = new UploadDataTypeCheckResultInfo();
                // The comparison itself uses the record names; the schema check above only ensures
                // the schema is not empty.
                List<String> topicNames = infoResp.getData().getRecordNames();
                // Both lists are copies, so the removeAll calls below do not alter the topic's or
                // the class's lists; for topic names [a, b, c] and fields [b, c, d], missing
                // becomes [a] and redundant becomes [d].
                List<String> missingFileds = new ArrayList<>(topicNames);
                List<String> fieldsName = ClassUtil.getFieldsName(clazz);
                List<String> redundantFileds = new ArrayList<>(fieldsName);
                missingFileds.removeAll(fieldsName);
                redundantFileds.removeAll(topicNames);
                checkResultInfo.setMissingFields(missingFileds);
                checkResultInfo.setRedundantFields(redundantFileds);
                // Only missing fields fail the check; redundant fields are reported but still give
                // code "0" and "ok".
                boolean checkResult = missingFileds.size() > 0 ? false : true;
                String checkCode = "0";
                String checkMsg = "ok";
                if (missingFileds.size() > 0) {
                    checkCode = "-1";
                    checkMsg = "missing some fields, getMissingFields see detail!";
                }
                // Status is 200 even when fields are missing, so callers must read the boolean
                // result and the code, not the status.
                return Observable.just(new UploadDataTypeCheckResultResp(200, checkCode, checkMsg, checkResult)
                    .setData(checkResultInfo)).cache();
            }
        }).compose(new DefaultTransformer<>());
    }

    /**
     * 文件断点上传
     */
    public Observable<DataUploadResultResp> resumableUpload(final LocalUploadFileMetadata localUploadFileMetadata, UploadProgressListener listener) {
        // Server-side metadata is built from the local file's name, length, signature and content
        // type; the local path and upload id are not part of it.
        UploadFileMetadata uploadFileMetadata = new UploadFileMetadata(localUploadFileMetadata.getFileName(), localUploadFileMetadata.getContentLength()
            , localUploadFileMetadata.getContentSignature(), localUploadFileMetadata.getContentType());
        // Holds the upload result across the two flatMaps, because the second stage only receives
        // the completion response.
        final DataUploadResultResp[] singleResult = new DataUploadResultResp[1];
        // Only the Observable is built here; the three-argument resumableUpload receives it and
        // the credential request runs when that chain subscribes to it.
        Observable<AssumedResp> assumedRespObservable = dataUploadService.getUploadAssumedInfo(localUploadFileMetadata.getUploadId(), uploadFileMetadata);
        return resumableUpload(assumedRespObservable, localUploadFileMetadata, listener).flatMap(new Function<DataUploadResultResp, Observable<HttpMessageResponse>>() {
            @Override
            public Observable<HttpMessageResponse> apply(DataUploadResultResp dataUploadResultResp) throws Exception {
                String errorCode = dataUploadResultResp.getCode();
                String errorMessage = dataUploadResultResp.getMessage();
                // A failed upload skips the completion call and is passed on as a failed
                // HttpMessageResponse.
                if (!dataUploadResultResp.getSuccess()) {
                    return Observable.just(new HttpMessageResponse(dataUploadResultResp.getStatusCode(), errorCode, errorMessage, false)).cache();
                }
                singleResult[0] = dataUploadResultResp;
                DataUploadResultInfo resultInfo = dataUploadResultResp.getData();
                // Completion is reported with the upload and request ids taken from the upload
                // result, along with that result's code and message.
                return dataUploadService.uploadComplete(resultInfo.getUploadId(), resultInfo.getRequestId(), errorCode, errorMessage);
            }
        }).flatMap(new Function<HttpMessageResponse, Observable<DataUploadResultResp>>() {
            @Override
            public Observable<DataUploadResultResp> apply(HttpMessageResponse dataUploadResultResp) throws Exception {
                DataUploadResultResp finalResult = singleResult[0];
                // Failures from the upload or from the completion call both land here and produce
                // a new failed response, so the empty singleResult slot is never emitted.
                if (!dataUploadResultResp.getSuccess()) {
                    Logger.w(TAG, "resumableUpload", "resumableUpload failed,errorCode={0},errorMessage={1}", dataUploadResultResp.getCode(), dataUploadResultResp.getMessage());
                    return Observable.just(new DataUploadResultResp(dataUploadResultResp.getStatusCode(), dataUploadResultResp.getCode(), dataUploadResultResp.getMessage(), false)).cache();
                }
                // On success the caller gets the original upload result, not the completion
                // response.
                return Observable.just(finalResult).cache();
            }
        }).compose(new DefaultTransformer<>());
    }

    /**
     * 批量文件集合的上传接口
     */
    public Observable<DataUploadResultResp> uploadFiles(final BinaryDataUploadInfo dataUploadInfo, final OnBinaryUploadProgressChanged listener) {

        // A null request is answered with code "4111" at once, without any network call.
        if (dataUploadInfo == null) {
            return Observable.just(new DataUploadResultResp(500,
                "4111", "dataUploadInfo is null", false)).cache();
        }
        final LocalUploadFileMetadata[] localUploadFileMetadata = {null};
        final PackagingEncrypteInfo[] packagingEncrypteInfo = {null};

        // Order: packaging settings, then zipping of the data files, then the overload that
        // uploads the zip and its metadata.
        return dataUploadService.getPackagingEncrypteInfo().flatMap(new Function<PackagingEncrypteResp, Observable<UploadFileResp>>() {
            @Override
            public Observable<UploadFileResp> apply(PackagingEncrypteResp packagingEncrypteResp) throws Exception {
                // The server's own code is logged, and the caller sees the generic "4000".
                if (!packagingEncrypteResp.getSuccess()) {
                    Logger.w(TAG, "uploadFiles", "uploadFiles failed,errorCode={0},errorMessage={1}",
                        packagingEncrypteResp.getCode(), packagingEncrypteResp.getMessage());
                    return Observable.just(new UploadFileResp(500,
                        "4000", "init data failed", false)).cache();
                }
                packagingEncrypteInfo[0] = packagingEncrypteResp.getData();
                // The compress listener gets this service, the caller's listener and the packaging
                // info stored just above.
                return compressService.compressionFiles2Zip(packagingEncrypteResp.getData(), dataUploadInfo
                    , new DeprecatedUploadCompressListener(DeprecatedUploadService.this, listener, packagingEncrypteInfo[0]));
            }
        }).flatMap(new Function<UploadFileResp, Observable<DataUploadResultResp>>() {
            @Override
            public Observable<DataUploadResultResp> apply(UploadFileResp uploadFileResp) throws Exception {
                if (!uploadFileResp.getSuccess()) {
                    Logger.w(TAG, "uploadFiles", "uploadFiles compressResp failed,errorCode={0},errorMessage={1}",
                        uploadFileResp.getCode(), uploadFileResp.getMessage());
                    return Observable.just(new DataUploadResultResp(500,
                        "4111", "compress data failed", false)).cache();
                }
                // The listener is optional; when present it is told about the finished zip before
                // any upload starts.
                if (listener != null) {
                    listener.onCompressComplete(new BinaryCompressResultInfo(dataUploadInfo, uploadFileResp.getData(), packagingEncrypteInfo[0]));
                }
                localUploadFileMetadata[0] = uploadFileResp.getData();
                // The upload id from the zip step is written into the caller's metadata object,
                // which uploadFileMetadata later serializes to JSON.
                dataUploadInfo.getMetadata().setUploadId(localUploadFileMetadata[0].getUploadId());
                // Hands the zip result to the deprecated overload, which does the actual uploads
                // and the clean-up.
                return uploadFiles(new BinaryCompressResultInfo(dataUploadInfo, localUploadFileMetadata[0], packagingEncrypteInfo[0]), listener);
            }
        });
    }

    /**
     * 已废弃
     */
    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(final BinaryCompressResultInfo binaryCompressResultInfo, final OnBinaryUploadProgressChanged listener) {


        // Same null guard as the public entry point, here with code "4411".
        if (binaryCompressResultInfo == null) {
            return Observable.just(new DataUploadResultResp(500,
                "4411", "binaryCompressResultInfo is empty", false)).cache();
        }
        // Slots are filled from the input so the anonymous functions below can read them.
        final LocalUploadFileMetadata[] localUploadFileMetadata = {binaryCompressResultInfo.getLocalUploadFileMetadata()};
        final PackagingEncrypteInfo[] packagingEncrypteInfo = {binaryCompressResultInfo.getPackagingEncrypteInfo()};
        // Wrapping the input in just() delays building the upload metadata until subscription
        // time.
        return Observable.just(binaryCompressResultInfo).flatMap(new Function<BinaryCompressResultInfo, Observable<AttachmentsResp>>() {
            @Override
            public Observable<AttachmentsResp> apply(BinaryCompressResultInfo info) throws Exception {
                // The encrypt flag comes from the caller's upload info and is sent along with the
                // file description.
                UploadBinaryFileMetadata uploadFileMetadata = new UploadBinaryFileMetadata(localUploadFileMetadata[0].getFileName()
                    , localUploadFileMetadata[0].getContentLength()
                    , localUploadFileMetadata[0].getContentSignature()
                    , localUploadFileMetadata[0].getContentType(), binaryCompressResultInfo.getDataUploadInfo().isEncrypt());
                return dataUploadService.getAttachmentsInfo(localUploadFileMetadata[0].getUploadId(), uploadFileMetadata);
            }
        }).flatMap(new Function<AttachmentsResp, Observable<DataUploadResultResp>>() {
            @Override
            public Observable<DataUploadResultResp> apply(AttachmentsResp attachmentsResp) throws Exception {
                // A failed attachment request is logged with the server's code, and the caller
                // sees "4411".
                if (!attachmentsResp.getSuccess()) {
                    Logger.w(TAG, "uploadFiles", "uploadFiles attachmentsResp failed,errorCode={0},errorMessage={1}",
                        attachmentsResp.getCode(), attachmentsResp.getMessage());
                    return Observable.just(new DataUploadResultResp(500,
                        "4411", "get attachement file info failed", false)).cache();
                }
                BinaryDataUploadAssumedInfo binaryDataUploadAssumedInfo = attachmentsResp.getData();
                // The object key is stored on the caller's metadata before the metadata JSON is
                // built, so that JSON carries it.
                binaryCompressResultInfo.getDataUploadInfo().getMetadata().setObjectKey(binaryDataUploadAssumedInfo.getStorageInfo().getObjectKey());
                // The attachment info is wrapped in an AssumedResp so the shared resumable-upload
                // path can be reused; progress goes to the caller's listener through
                // DeprecatedUploadProgressListener.
                return resumableUpload(Observable.just(new AssumedResp().setData(binaryDataUploadAssumedInfo))
                    , localUploadFileMetadata[0], new DeprecatedUploadProgressListener(DeprecatedUploadService.this, listener));
            }
        }).flatMap(new Function<DataUploadResultResp, Observable<DataUploadResultResp>>() {
            @Override
            public Observable<DataUploadResultResp> apply(DataUploadResultResp uploadFileResp) throws Exception {
                if (!uploadFileResp.getSuccess()) {
                    Logger.w(TAG, "uploadFiles", "uploadFiles bianaryUploadResp failed,errorCode={0},errorMessage={1}",
                        uploadFileResp.getCode(), uploadFileResp.getMessage());

                    // A failed data upload is passed on unchanged, keeping its original code and
                    // message, and the metadata is not uploaded.
                    return Observable.just(uploadFileResp).cache();
                }


                // The metadata upload starts only after the data file upload and its completion
                // call have succeeded.
                return uploadFileMetadata(packagingEncrypteInfo[0], binaryCompressResultInfo.getDataUploadInfo());

            }
        }).flatMap(new Function<DataUploadResultResp, Observable<DataUploadResultResp>>() {
            @Override
            public Observable<DataUploadResultResp> apply(DataUploadResultResp uploadResultResp) throws Exception {
                // On success both zips are deleted: the data zip and the metadata zip whose path
                // comes back in the metadata upload result. On failure both stay on disk.
                if (uploadResultResp.getSuccess()) {
                    StandardStorageCharsets.deleteZipFile(localUploadFileMetadata[0].getFilePath());
                    StandardStorageCharsets.deleteZipFile(uploadResultResp.getData().getFilePath());
                }
                return Observable.just(uploadResultResp).cache();
            }
        });
    }

    /**
     * Serializes the upload metadata into a one-entry JSON archive, zips it, and uploads it
     * through the public resumableUpload, which includes the completion call.
     */
    private Observable<DataUploadResultResp> uploadFileMetadata(PackagingEncrypteInfo packagingEncrypteInfo, BinaryDataUploadInfo binaryDataUploadInfo) {
        // These fastjson flags are static and process-wide, so they also affect every other
        // fastjson call in the app after this runs.
        TypeUtils.compatibleWithJavaBean = true;
        TypeUtils.compatibleWithFieldName = true;
        // The archive is labelled with the configured project code.
        final Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime finishTime = DateTime.now();
        // Entry name, item name and version come from the metadata; for a metadata name "sleep"
        // the entry is "sleep.json". The finish time is the moment of packing.
        archive.add(new JsonArchiveFile(binaryDataUploadInfo.getMetadata().getName() + ".json",
            binaryDataUploadInfo.getMetadata().getName(), binaryDataUploadInfo.getMetadata().getVersion(),
            finishTime, JSON.toJSONString(binaryDataUploadInfo.getMetadata()), null));

        // The zip step receives the same packaging info as the data files and the caller's encrypt
        // flag.
        return compressService.compression2Zip(packagingEncrypteInfo, archive, false, null, binaryDataUploadInfo.isEncrypt())
            .flatMap(new Function<UploadFileResp, Observable<DataUploadResultResp>>() {
                @Override
                public Observable<DataUploadResultResp> apply(UploadFileResp uploadFileResp) throws Exception {
                    // Compression failure is logged with its code, and the caller sees "4110".
                    if (!uploadFileResp.getSuccess()) {
                        Logger.w(TAG, "uploadFiles", "uploadFiles uploadFileResp failed,errorCode={0},errorMessage={1}",
                            uploadFileResp.getCode(), uploadFileResp.getMessage());
                        return Observable.just(new DataUploadResultResp(500,
                            "4110", "compress metadata failed", false)).cache();
                    }


                    // Uploaded with no progress listener.
                    return resumableUpload(uploadFileResp.getData(), null);
                }
            }).onErrorResumeNext(new Function<Throwable, Observable<DataUploadResultResp>>() {
                @Override
                public Observable<DataUploadResultResp> apply(Throwable e) throws Exception {
                    Logger.e(TAG, "uploadFiles", "uploadFiles uploadFileResp failed", e);
                    return Observable.just(new DataUploadResultResp(500,
                        "4211", "upload binary metadata failed", false)).cache();
                }
            });
    }
}
