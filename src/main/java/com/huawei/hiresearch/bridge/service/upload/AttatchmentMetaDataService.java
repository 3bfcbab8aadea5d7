/*
 * Uploads a metadata record together with the local files named by its attachment fields, as one
 * chain of RxJava stages where each stage passes a failure response along instead of throwing. The
 * public entry point first reads the record's serialized fields and fills each attachment field
 * with file paths taken from the record by reflection, then checks them. Next it gets packaging
 * info, either fresh from the data upload service or reused from an earlier compression, and
 * compresses each field's files into zips. It uploads those zips one by one, writes the returned
 * object keys back into the fields, zips and uploads the record itself as JSON, and finally
 * reports completion under the packaging upload ID. Progress for both compression and upload is
 * scaled to 1000 units per field, and one-element arrays and step counters carry state between
 * stages that run lazily, in order, on subscription.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResult;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentDatauploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentFieldUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentsResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldLocalResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldsLocalResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;
import com.huawei.hiresearch.common.serialize.HiResearchMetadataTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Builds on the base upload service, whose field lookup, resumable upload, message formatting and
 * zip cleanup helpers are called here unqualified. This class adds the attachment-specific
 * checking, compression, ordering and progress scaling.
 */
public class AttatchmentMetaDataService extends BaseFileUploadService {
    /**
     * Upper bound on the total number of attachment paths across all fields of one record.
     * checkMetadataFields rejects a record above it, e.g. two fields with 20 and 15 paths give 35
     * and fail.
     */
    private static final int ATTATCHMENT_MAX_COUNT = 30;
    /**
     * Progress units given to one field and split among that field's files. Overall totals are the
     * field count times this value, so three attachment fields report progress out of 3000.
     */
    private static final int PROGRESS_MAX = 1000;
    private final Context context;
    private final CommonService commonService;
    private final BridgeService bridgeService;
    private final AuthenticationService authenticationService;
    /**
     * Supplies the packaging info, the per-zip attachment upload targets, the assumed upload info
     * for the record archive, and the final completion call.
     */
    private final DataUploadService dataUploadService;
    /**
     * Builds the zips, both for attachment files and for the record's JSON archive.
     */
    private final CompressService compressService;
    /**
     * Supplies the project code that names the record archive.
     */
    private final BridgeConfig bridgeConfig;
    private String TAG = AttatchmentMetaDataService.class.getSimpleName();

    public AttatchmentMetaDataService(Context context, CommonService commonService, BridgeService bridgeService,
                                      AuthenticationService authenticationService, DataUploadService dataUploadService, CompressService compressService,
                                      BridgeConfig bridgeConfig) {
        // The shared collaborators go to the base service, which needs them for field lookup and
        // resumable upload. The compression service and context stay only in this class.
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.context = context;

        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
    }


    /**
     * 带附件字段，没有上传过的情况，需要先打压缩包
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T metadata,
                                                                                                   OnAttatchmentUploadProgressChanged listener, boolean autoUnzip) {
        // Passing no earlier compression results means the attachments are always compressed
        // again, with fresh packaging info from the server.
        return uploadWithAttachment1(metadata, null, listener, autoUnzip);
    }

    /**
     * @param attatchmentCompressResults 某次上传后，压缩信息会返回，下次就可以根据压缩信息上传。如果满足条件，就不需要再重新压缩附件了
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment1(T metadata,
                                                                                                    AttatchmentCompressResults attatchmentCompressResults, OnAttatchmentUploadProgressChanged listener, boolean autoUnzip) {
        // A null record short-circuits to a cached failure response with code 5101 and its
        // resource message. No field lookup or server request is made.
        if (metadata == null) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5101),
                    ResManager.getString(5101), false)).cache();
        }

        // Earlier compression results are reused only when they carry packaging info and at least
        // one item. Otherwise they are dropped, so the chain falls back to fetching new packaging
        // info and compressing again.
        if (attatchmentCompressResults != null) {
            if (attatchmentCompressResults.getPackagingEncrypteInfo() == null || attatchmentCompressResults.getItems()
                    == null || attatchmentCompressResults.getItems().size() < 1) {
                attatchmentCompressResults = null;
            }
        }

        // Effectively final copy of the possibly cleared argument, so the anonymous stages below
        // can read it.
        final AttatchmentCompressResults finalAttatchmentCompressResults = attatchmentCompressResults;
        // The metadata info (name, version, meta type) is resolved up front from the record's
        // class, and both compression and the record archive need it. The serialized field list
        // arrives asynchronously from the base service.
        HiResearchMetadataInfo metadataInfo = getHiResearchMetadataInfo(metadata.getClass());
        Observable<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>> fieldsObservable =
                getHiResearchMetadataFields(metadata.getClass(), metadataInfo, null);
        /**
         * 检查附件字段
         */
        final List<HiReseaerchMetadataSerializeField>[] fields = new List[]{null};
        // These one-element arrays are mutable cells shared by the stages: each stage stores what
        // a later stage needs (all fields, attachment fields, packaging info, per-field upload
        // results, the record upload result). Lambdas and anonymous classes can only capture
        // effectively final locals, so the arrays carry the values instead.
        final List<HiReseaerchMetadataSerializeField>[] attachmentFields = new List[]{null};
        /**
         * 压缩信息
         */
        final PackagingEncrypteInfo[] packagingEncrypteInfo = new PackagingEncrypteInfo[]{null};
        /**
         * 附件上传信息
         */
        final List<AttatchmentFieldUploadResultInfo>[] uploadCompressedFilesResp =
                new List[]{new ArrayList<AttatchmentFieldUploadResultInfo>()};
        DataUploadResultResp[] dataUploadResult = new DataUploadResultResp[]{null};
        // Stage 1 turns the field lookup into packaging info. Any failure is emitted as a plain
        // MessageResponse with success false, which stage 2 checks before it casts the response.
        return fieldsObservable.flatMap((Function<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>,
                ObservableSource<? extends MessageResponse>>) listMessageDataResponse -> {
            if (!listMessageDataResponse.getSuccess()) {
                Logger.w(TAG, "uploadWithAttachment", "upload attachment1 failed,errorCode={0},errorMessage={1}",
                        listMessageDataResponse.getCode(), listMessageDataResponse.getMessage());
                return Observable.just(new MessageResponse(listMessageDataResponse.getCode(),
                        listMessageDataResponse.getMessage(), false)).cache();
            }
            // Tags must be set before the check. setFieldsTag fills each attachment field's paths
            // in place on the very list that checkMetadataFields reads next, and returns that same
            // list, so both see the paths.
            fields[0] = setFieldsTag(listMessageDataResponse.getData(), metadata);
            attachmentFields[0] = getMetadataAttatchmentFields(fields[0]);
            MessageResponse checkResp = checkMetadataFields(listMessageDataResponse.getData(), metadata);
            // Too many paths, an empty attachment field or a path with no file stops the chain
            // here. The check's own code and message become the result.
            if (!checkResp.getSuccess()) {
                Logger.w(TAG, "uploadWithAttachment", "upload checkResp failed,errorCode={0},errorMessage={1}",
                        checkResp.getCode(), checkResp.getMessage());
                return Observable.just(checkResp).cache();
            }
            // Without reusable results the server is asked for new packaging info. With them, the
            // stored info is wrapped in a response so stage 2 handles both cases the same way.
            if (finalAttatchmentCompressResults == null) {
                return dataUploadService.getPackagingEncrypteInfo();
            } else {
                return Observable.just(
                        new PackagingEncrypteResp().setData(finalAttatchmentCompressResults.getPackagingEncrypteInfo()))
                        .cache();
            }
        }).flatMap(new Function<MessageResponse, Observable<? extends AttatchmentFieldsLocalResp>>() {
            @Override
            public Observable<? extends AttatchmentFieldsLocalResp> apply(MessageResponse messageResponse) {
                // Stage 2 produces the per-field list of compressed zip files, either by
                // compressing now or by rebuilding the list from the reused items.
                AttatchmentFieldsLocalResp finalAttatchmentFieldsLocalResp = new AttatchmentFieldsLocalResp();
                // A failure from stage 1 is copied into a failed AttatchmentFieldsLocalResp, so
                // the type the next stage expects still flows on.
                if (!messageResponse.getSuccess()) {
                    Logger.w(TAG, "uploadWithAttachment", "upload initResp failed,errorCode={0},errorMessage={1}",
                            messageResponse.getCode(), messageResponse.getMessage());
                    finalAttatchmentFieldsLocalResp.setSuccess(false);
                    finalAttatchmentFieldsLocalResp.setCode(messageResponse.getCode());
                    finalAttatchmentFieldsLocalResp.setMessage(messageResponse.getMessage());
                    return Observable.just(finalAttatchmentFieldsLocalResp).cache();
                }
                // The cast relies on both success paths of stage 1 producing a
                // PackagingEncrypteResp. The info is kept for the upload ID, for the completion
                // call, and for zipping the record later.
                packagingEncrypteInfo[0] = ((PackagingEncrypteResp) messageResponse).getData();
                if (finalAttatchmentCompressResults == null) {
                    return compressAttatchmentFiles(packagingEncrypteInfo[0], metadataInfo, attachmentFields[0],
                            listener, autoUnzip);
                } else {
                    // Each reused item becomes a local info holding the field name, the serialized
                    // name and the zips compressed earlier. No attachment file is read or zipped
                    // again, and no compression progress is reported.
                    List<AttatchmentFieldLocalInfo> attatchmentFieldLocalInfos = new ArrayList<>();
                    for (AttatchmentCompressResult item : finalAttatchmentCompressResults.getItems()) {
                        AttatchmentFieldLocalInfo attatchmentFieldLocalInfo = new AttatchmentFieldLocalInfo();
                        attatchmentFieldLocalInfo.setFieldName(item.getField().getFieldName());
                        attatchmentFieldLocalInfo.setMetadataName(item.getField().getSerializeFieldName());
                        attatchmentFieldLocalInfo.setCompressedFiles(item.getCompressedFiles());
                        attatchmentFieldLocalInfos.add(attatchmentFieldLocalInfo);
                    }
                    finalAttatchmentFieldsLocalResp.setData(attatchmentFieldLocalInfos);
                    return Observable.just(finalAttatchmentFieldsLocalResp).cache();
                }
            }
        }).flatMap(new Function<AttatchmentFieldsLocalResp,
                ObservableSource<? extends MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>>>() {
            @Override
            public ObservableSource<? extends MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>> apply(
                    AttatchmentFieldsLocalResp attatchmentFieldsLocalResp) {
                // Stage 3 uploads every field's zips in order under the packaging upload ID. A
                // compression failure is turned into a failed list response without uploading
                // anything.
                if (!attatchmentFieldsLocalResp.getSuccess()) {
                    Logger.w(TAG, "uploadWithAttachment",
                            "upload compressResp failed,errorCode={0},errorMessage={1}",
                            attatchmentFieldsLocalResp.getCode(), attatchmentFieldsLocalResp.getMessage());
                    return Observable.just(new MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>(
                            attatchmentFieldsLocalResp.getCode(),
                            attatchmentFieldsLocalResp.getMessage(), false)).cache();
                }
                return uploadCompressedFiles(packagingEncrypteInfo[0].getUploadId(), attatchmentFieldsLocalResp.getData(),
                        listener, autoUnzip);
            }
        }).flatMap(new Function<MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>,
                ObservableSource<? extends DataUploadResultResp>>() {
            @Override
            public ObservableSource<? extends DataUploadResultResp> apply(
                    MessageDataResponse<List<AttatchmentFieldUploadResultInfo>> listMessageDataResponse) {
                // Stage 4 turns a failed zip upload into a DataUploadResultResp with status 500
                // that carries the earlier code and message. The record itself is then not
                // uploaded.
                if (!listMessageDataResponse.getSuccess()) {
                    Logger.w(TAG, "uploadWithAttachment",
                            "upload uploadResp failed,errorCode={0},errorMessage={1}",
                            listMessageDataResponse.getCode(), listMessageDataResponse.getMessage());
                    return Observable.just(
                            new DataUploadResultResp(500, listMessageDataResponse.getCode(),
                                    listMessageDataResponse.getMessage(), false)).cache();
                }
                // Kept for stage 5, which gathers request IDs from these results and removes their
                // zips.
                uploadCompressedFilesResp[0] = listMessageDataResponse.getData();
                // The record is uploaded only after every zip succeeded, because its attachment
                // fields must hold the object keys the zip uploads returned.
                return uploadMetadata(metadata, metadataInfo, packagingEncrypteInfo[0], listMessageDataResponse.getData(),
                        fields[0]);
            }
        }).flatMap(new Function<DataUploadResultResp, ObservableSource<? extends HttpMessageResponse>>() {
            @Override
            public ObservableSource<? extends HttpMessageResponse> apply(DataUploadResultResp dataUploadResultResp) {
                // Stage 5 runs for success and failure alike. The record result is saved because
                // the completion response replaces it in the stream, and stage 6 still needs it.
                dataUploadResult[0] = dataUploadResultResp;
                List<String> requestIds = new ArrayList<>();
                // Request IDs are gathered and local zips removed only after the record upload
                // succeeded; on failure the zips stay on disk and an empty ID list is sent.
                if (dataUploadResultResp.getSuccess()) {
                    for (AttatchmentFieldUploadResultInfo attatchmentFieldUploadResultInfo : uploadCompressedFilesResp[0]) {
                        requestIds.addAll(attatchmentFieldUploadResultInfo.getRequestIds());
                    }
                    deleteZipFile(uploadCompressedFilesResp[0], dataUploadResultResp.getData());
                }
                if (packagingEncrypteInfo[0] != null) {
                    // Completion is reported whenever packaging info was obtained, including after
                    // a failed stage 3 or 4, with that failure's code and message. The request IDs
                    // go as the list's toString form, e.g. "[a, b]".
                    return dataUploadService.uploadComplete(packagingEncrypteInfo[0].getUploadId(),
                            requestIds.toString(), dataUploadResultResp.getCode(), dataUploadResultResp.getMessage());

                }
                // Reached only when the chain failed before packaging info existed, so there is no
                // upload ID to complete. The earlier failure is returned directly.
                return Observable.just(new HttpMessageResponse(dataUploadResultResp.getStatusCode(),
                        dataUploadResultResp.getCode(), dataUploadResultResp.getMessage(), false)).cache();
            }
        }).flatMap((Function<HttpMessageResponse, ObservableSource<? extends HttpMessageResponse>>) response -> {
            // Stage 6: a failed completion call is reported first, then a failed record upload.
            // Only when both succeeded is a default-constructed HttpMessageResponse emitted.
            if (!response.getSuccess()) {
                Logger.w(TAG, "uploadWithAttachment",
                        "upload resp failed,errorCode={0},errorMessage={1}",
                        response.getCode(), response.getMessage());
                return Observable.just(response).cache();
            }
            if (!dataUploadResult[0].getSuccess()) {
                Logger.w(TAG, "uploadWithAttachment",
                        "upload metadataResp failed,errorCode={0},errorMessage={1}",
                        dataUploadResult[0].getCode(), dataUploadResult[0].getMessage());
                return Observable.just(new HttpMessageResponse(dataUploadResult[0].getStatusCode(),
                        dataUploadResult[0].getCode(), dataUploadResult[0].getMessage(), false)).cache();
            }
            return Observable.just(new HttpMessageResponse()).cache();
        });

    }

    /**
     * 上传元数据
     */
    private <T extends HiResearchBaseMetadata> Observable<DataUploadResultResp> uploadMetadata(T metadata,
                                                                                               HiResearchMetadataInfo hiResearchMetadataInfo,
                                                                                               PackagingEncrypteInfo packagingEncrypteInfo,
                                                                                               List<AttatchmentFieldUploadResultInfo> uploadCompressedFilesResp,
                                                                                               List<HiReseaerchMetadataSerializeField> metadataSerializeFields) {
        // Maps each field name to its upload result. If two results share a name, the later one
        // wins.
        Map<String, AttatchmentFieldUploadResultInfo> uploadInfos = new HashMap<>();
        for (AttatchmentFieldUploadResultInfo attatchmentFieldUploadResultInfo : uploadCompressedFilesResp) {
            uploadInfos.put(attatchmentFieldUploadResultInfo.getFieldName(), attatchmentFieldUploadResultInfo);
        }
        // Only fields that had zips uploaded get a new value. All other fields keep their existing
        // serialized values.
        for (int i = 0; i < metadataSerializeFields.size(); i++) {
            HiReseaerchMetadataSerializeField hiReseaerchMetadataSerializeField = metadataSerializeFields.get(i);
            if (uploadInfos.containsKey(hiReseaerchMetadataSerializeField.getFieldName())) {
                List<String> fileInfos =
                        uploadInfos.get(hiReseaerchMetadataSerializeField.getFieldName()).getObjectKeys();
                String fileStr = "";
                // Type 8 fields store every object key as a JSON array, e.g. ["k1","k2"]. Any
                // other type stores only the first key, or an empty string when the key list is
                // null or empty.
                if (hiReseaerchMetadataSerializeField.getFieldType() == 8) {
                    Gson gson = new GsonBuilder().create();
                    fileStr = gson.toJson(fileInfos);
                } else {
                    if (fileInfos != null && fileInfos.size() >= 1) {
                        fileStr = fileInfos.get(0);
                    }
                }
                hiReseaerchMetadataSerializeField.setFieldValue(fileStr);
            }
        }
        // The adapter is built from the updated field list and registered for the record's runtime
        // class, so gson.toJson goes through it rather than through Gson's default reflection.
        HiResearchMetadataTypeAdapter hiResearchMetadataTypeAdapter =
                new HiResearchMetadataTypeAdapter(metadataSerializeFields, metadata.getClass());
        Gson gson = new GsonBuilder().registerTypeAdapter(metadata.getClass(),
                hiResearchMetadataTypeAdapter).create();
        String recordJson = gson.toJson(metadata);
        // The record becomes a single JSON entry, named after the metadata plus ".json", in an
        // archive named by the project code. The entry is stamped with the current time and
        // carries the metadata version.
        Archive archive = new Archive(this.bridgeConfig.getProjectCode());
        DateTime now = DateTime.now();
        // An empty meta type is passed to the archive entry as null.
        if (TextUtils.isEmpty(hiResearchMetadataInfo.getMetaType())) {
            archive.add(new JsonArchiveFile(hiResearchMetadataInfo.getName() + ".json",
                    hiResearchMetadataInfo.getName(), hiResearchMetadataInfo.getVersion(), now,
                    recordJson, null));
        } else {
            archive.add(new JsonArchiveFile(hiResearchMetadataInfo.getName() + ".json",
                    hiResearchMetadataInfo.getName(), hiResearchMetadataInfo.getVersion(), now,
                    recordJson, hiResearchMetadataInfo.getMetaType()));
        }
        // The record archive is zipped with the same packaging info as the attachments.
        return compressService.compression2Zip(packagingEncrypteInfo, archive, false, null,
                true).flatMap(new Function<UploadFileResp,
                ObservableSource<? extends DataUploadResultResp>>() {
            @Override
            public ObservableSource<? extends DataUploadResultResp> apply(
                    UploadFileResp uploadFileResp) {
                // Any failure to zip the record becomes status 500, code 4110, whatever the
                // underlying code was.
                if (!uploadFileResp.getSuccess()) {
                    Logger.w(TAG, "uploadMetadata",
                            "upload uploadFileResp failed,errorCode={0},errorMessage={1}",
                            uploadFileResp.getCode(), uploadFileResp.getMessage());
                    return Observable.just(new DataUploadResultResp(500,
                            "4110",
                            "compress metadata failed", false)).cache();
                }
                // The zip's name, length, signature and content type are sent to get assumed
                // upload info for the record. The base resumable upload then sends the file with
                // no progress callback.
                LocalUploadFileMetadata uploadFileMetadata = uploadFileResp.getData();
                UploadFileMetadata currentUploadFileMetadata = new UploadFileMetadata(
                        uploadFileMetadata.getFileName(),
                        uploadFileMetadata.getContentLength(),
                        uploadFileMetadata.getContentSignature(),
                        uploadFileMetadata.getContentType());
                return resumableUpload(dataUploadService.getUploadAssumedInfo(uploadFileMetadata.getUploadId(),
                        currentUploadFileMetadata), uploadFileMetadata, null);
            }
        });
    }

    /**
     * 上传打包后的压缩文件
     */
    private Observable<MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>> uploadCompressedFiles(String uploadId,
                                                                                                          List<AttatchmentFieldLocalInfo> attatchmentFieldLocalInfos,
                                                                                                          OnAttatchmentUploadProgressChanged listener, boolean autoUnzip) {
        // Seed for the chain. The first step uploads only if this seed reports success, and its
        // data is never collected because k[0] is still 0 then.
        Observable<MessageDataResponse<AttatchmentFieldUploadResultInfo>> attatchmentsUpload = Observable.just(new MessageDataResponse());
        // k[0] counts steps as they run. Inside step n it indexes the field just finished (n - 1),
        // while the field captured by the loop for this step is field n.
        final int[] k = {0};
        final int fileCount = attatchmentFieldLocalInfos.size();
        final List<AttatchmentFieldUploadResultInfo>[] attatchmentFieldUploadResultInfos = new List[]{new ArrayList<AttatchmentFieldUploadResultInfo>()};
        // Each iteration only appends one flatMap, so nothing runs during the loop. On
        // subscription the fields upload strictly one after another, each step waiting for the
        // previous one.
        for (AttatchmentFieldLocalInfo attatchmentFieldLocalInfo : attatchmentFieldLocalInfos) {
            attatchmentsUpload = attatchmentsUpload.flatMap(new Function<MessageDataResponse<AttatchmentFieldUploadResultInfo>,
                    Observable<? extends MessageDataResponse<AttatchmentFieldUploadResultInfo>>>() {
                @Override
                public Observable<? extends MessageDataResponse<AttatchmentFieldUploadResultInfo>> apply(
                        MessageDataResponse<AttatchmentFieldUploadResultInfo> previousAttatchmentFieldResp) {
                    // Field n covers progress from n*1000 to (n+1)*1000 out of fileCount*1000. For
                    // example, with three fields the second spans 1000 to 2000 of 3000.
                    int startValue = k[0] * PROGRESS_MAX;
                    int totalValue = fileCount * PROGRESS_MAX;
                    Observable<MessageDataResponse<AttatchmentFieldUploadResultInfo>> currentResp;
                    // Once a step fails, every later step forwards an equivalent failure without
                    // uploading, so the first error reaches the end unchanged.
                    if (!previousAttatchmentFieldResp.getSuccess()) {
                        Logger.w(TAG, "uploadCompressedFiles",
                                "uploadCompressedFiles resp failed,errorCode={0},errorMessage={1}",
                                previousAttatchmentFieldResp.getCode(), previousAttatchmentFieldResp.getMessage());
                        currentResp = Observable.just(
                                new MessageDataResponse<AttatchmentFieldUploadResultInfo>(previousAttatchmentFieldResp.getCode(),
                                        previousAttatchmentFieldResp.getMessage(), false)).cache();
                    } else {
                        // The previous field's result is collected and its completion reported
                        // here, one step late, because only the following step receives that
                        // result.
                        if (k[0] != 0) {
                            if (listener != null) {
                                listener.onFieldUploadComplete(attatchmentFieldLocalInfos.get(k[0] - 1));
                            }
                            attatchmentFieldUploadResultInfos[0].add(previousAttatchmentFieldResp.getData());
                        }
                        currentResp = uploadAttatchmentFieldLocalInfo(uploadId, attatchmentFieldLocalInfo, startValue,
                                totalValue, listener, autoUnzip);
                    }
                    // Advanced on failure too, so k[0] stays in step with the loop order.
                    k[0]++;
                    return currentResp;
                }
            });
        }
        // The last field has no following step, so its result is collected and its completion
        // reported here. The collected list is attached only on success; a failure carries just
        // code and message.
        return attatchmentsUpload.flatMap(new Function<MessageDataResponse<AttatchmentFieldUploadResultInfo>,
                Observable<? extends MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>>>() {
            @Override
            public Observable<? extends MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>> apply(
                    MessageDataResponse<AttatchmentFieldUploadResultInfo> fileResp) {
                MessageDataResponse<List<AttatchmentFieldUploadResultInfo>> messageDataResponse =
                        new MessageDataResponse<>();
                messageDataResponse.setCode(fileResp.getCode());
                messageDataResponse.setMessage(fileResp.getMessage());
                messageDataResponse.setSuccess(fileResp.getSuccess());
                if (fileResp.getSuccess()) {

                    if (listener != null) {
                        // With an empty field list the listener gets no field completion.
                        if (fileCount > 0) {
                            listener.onFieldUploadComplete(attatchmentFieldLocalInfos.get(fileCount - 1));
                        }
                    }
                    attatchmentFieldUploadResultInfos[0].add(fileResp.getData());
                    messageDataResponse.setData(attatchmentFieldUploadResultInfos[0]);
                } else {
                    Logger.w(TAG, "uploadCompressedFiles",
                            "uploadCompressedFiles resp failed,errorCode={0},errorMessage={1}",
                            fileResp.getCode(), fileResp.getMessage());
                }
                return Observable.just(messageDataResponse).cache();
            }
        });

    }

    /**
     * 上传压缩后的附件
     */
    private Observable<MessageDataResponse<AttatchmentFieldUploadResultInfo>> uploadAttatchmentFieldLocalInfo(String uploadId,
                                                                                                               AttatchmentFieldLocalInfo attatchmentFieldLocalInfo, int startValue, int totalValue,
                                                                                                               OnAttatchmentUploadProgressChanged listener, boolean autoUnzip) {
        // Uses the same step chaining as uploadCompressedFiles, one step per zip of a single
        // field, all under the same upload ID.
        Observable<DataUploadResultResp> attatchmentUpload = Observable.just(new DataUploadResultResp());
        final int[] k = {0};
        final int fileCount = attatchmentFieldLocalInfo.getCompressedFiles().size();
        // Each zip gets an equal integer share of the field's 1000 units. For example, three zips
        // get 333 each before the last share is widened.
        int[] tempStartValue = new int[]{PROGRESS_MAX / fileCount};
        final List[] dataUploadResultInfos = new List[]{new ArrayList<>()};
        for (LocalUploadFileMetadata attatchmentLocalInfo :
                attatchmentFieldLocalInfo.getCompressedFiles()) {
            attatchmentUpload = attatchmentUpload.flatMap(new Function<DataUploadResultResp,
                    Observable<? extends DataUploadResultResp>>() {
                @Override
                public Observable<? extends DataUploadResultResp> apply(DataUploadResultResp previousDataUploadResultResp) {
                    // The start is computed before the last share is widened. With startValue 1000
                    // and three zips they start at 1000, 1333 and 1666, and the last share becomes
                    // 1000 - 666 = 334, ending at 2000.
                    int currentStartValue = startValue + tempStartValue[0] * k[0];
                    // 最后一个文件占用剩余的进度
                    if (k[0] == fileCount - 1) {
                        tempStartValue[0] = PROGRESS_MAX - tempStartValue[0] * (fileCount - 1);
                    }
                    Observable<DataUploadResultResp> uploadResultRespObservable;
                    // A failed zip upload is forwarded unchanged, so the field's result carries
                    // the first failure's status, code and message.
                    if (!previousDataUploadResultResp.getSuccess()) {
                        uploadResultRespObservable = Observable.just(previousDataUploadResultResp).cache();
                    } else {
                        // The seed carries no data, hence the null check. Each later step collects
                        // the result of the zip before it.
                        if (previousDataUploadResultResp.getData() != null) {
                            dataUploadResultInfos[0].add(previousDataUploadResultResp.getData());
                        }
                        uploadResultRespObservable = uploadAttatchmentLocalInfo(uploadId, attatchmentLocalInfo,
                                listener, autoUnzip, currentStartValue, totalValue, tempStartValue[0]);
                    }
                    k[0]++;
                    return uploadResultRespObservable;
                }
            });
        }
        // Adds the last zip's result and wraps all results with the field name. On failure the
        // response holds only the copied code, message and success flag, with no data.
        return attatchmentUpload.flatMap(new Function<DataUploadResultResp, Observable<? extends MessageDataResponse<AttatchmentFieldUploadResultInfo>>>() {
            @Override
            public Observable<? extends MessageDataResponse<AttatchmentFieldUploadResultInfo>> apply(DataUploadResultResp lastDataUploadResultResp) {
                MessageDataResponse<AttatchmentFieldUploadResultInfo> attatchmentFieldLocalInfoResp = new MessageDataResponse<>();
                attatchmentFieldLocalInfoResp.setCode(lastDataUploadResultResp.getCode());
                attatchmentFieldLocalInfoResp.setMessage(lastDataUploadResultResp.getMessage());
                attatchmentFieldLocalInfoResp.setSuccess(lastDataUploadResultResp.getSuccess());
                if(lastDataUploadResultResp.getSuccess()) {
                    AttatchmentFieldUploadResultInfo attatchmentLocalInfo = new AttatchmentFieldUploadResultInfo();
                    attatchmentLocalInfo.setFieldName(attatchmentFieldLocalInfo.getFieldName());
                    dataUploadResultInfos[0].add(lastDataUploadResultResp.getData());
                    attatchmentLocalInfo.setDataUploadResultInfos(dataUploadResultInfos[0]);
                    attatchmentFieldLocalInfoResp.setData(attatchmentLocalInfo);
                }
                return Observable.just(attatchmentFieldLocalInfoResp).cache();
            }
        });
    }

    /**
     * 上传一个压缩文件
     */
    private Observable<DataUploadResultResp> uploadAttatchmentLocalInfo(String uploadId,
                                                                        LocalUploadFileMetadata attatchmentLocalInfo,
                                                                        OnAttatchmentUploadProgressChanged listener, boolean autoUnzip, int startValue,
                                                                        int totalValue, int currentValue) {
        // The last argument is the negation of autoUnzip, sent along with the zip's name, length,
        // signature and content type.
        UploadBinaryFileMetadata uploadBinaryFileMetadata = new UploadBinaryFileMetadata(
                attatchmentLocalInfo.getFileName(),
                attatchmentLocalInfo.getContentLength(),
                attatchmentLocalInfo.getContentSignature(),
                attatchmentLocalInfo.getContentType(),
                !autoUnzip);
        // Asks the server for this zip's upload target under the shared upload ID.
        return dataUploadService.getAttachmentsInfo(uploadId, uploadBinaryFileMetadata)
                .flatMap(new Function<AttachmentsResp,
                        Observable<DataUploadResultResp>>() {
                    @Override
                    public Observable<DataUploadResultResp> apply(AttachmentsResp binaryDataUplodResult) {
                        // A failure here becomes a failed DataUploadResultResp carrying the
                        // server's status, code and message, and no bytes are sent.
                        if (!binaryDataUplodResult.getSuccess()) {
                            Logger.w(TAG, "uploadAttatchmentLocalInfo",
                                    "uploadAttatchmentLocalInfo resp failed,errorCode={0},errorMessage={1}",
                                    binaryDataUplodResult.getCode(), binaryDataUplodResult.getMessage());
                            return Observable.just(
                                    new DataUploadResultResp(binaryDataUplodResult.getStatusCode(),
                                            binaryDataUplodResult.getCode(), binaryDataUplodResult.getMessage(),
                                            false)).cache();
                        }
                        BinaryDataUploadAssumedInfo binaryDataUploadAssumedInfo = binaryDataUplodResult.getData();
                        // The target is wrapped in an AssumedResp so it can go through the same
                        // resumable upload path the record archive uses.
                        return resumableUpload(Observable.just(
                                new AssumedResp().setData(binaryDataUploadAssumedInfo)), attatchmentLocalInfo,
                                new OnResumeUploadProgressChanged() {
                                    @Override
                                    public void onFail(Throwable e) {
                                        // Upload errors are only passed on to the listener here.
                                        if (listener != null) {
                                            listener.onFileUploadFail(e);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                    }

                                    @Override
                                    public void onProgress(String currentStartIndex, long totalSize) {
                                        // Scales the bytes sent into this zip's share, e.g. index
                                        // "500" of 1000 bytes with a share of 333 gives 166,
                                        // reported as startValue + 166 of totalValue. The index
                                        // arrives as a string and is parsed as a double, so the
                                        // division is not integer division.
                                        int tempValue =
                                                (int) (Double.parseDouble(currentStartIndex) / totalSize * currentValue);
                                        // Values past the share are clamped to it, so this zip
                                        // never reports progress into the next zip's range.
                                        if (startValue + tempValue >= (startValue + currentValue)) {
                                            tempValue = currentValue;
                                        }
                                        if (listener != null) {
                                            listener.onFileUploadProgress(new BinaryProgressStatus(uploadId,
                                                    startValue + tempValue, totalValue));
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 压缩附件信息
     */
    private Observable<AttatchmentFieldsLocalResp> compressAttatchmentFiles(PackagingEncrypteInfo packagingEncrypteInfo,
                                                                            HiResearchMetadataInfo metadataInfo, List<HiReseaerchMetadataSerializeField> metadataSerializeFields,
                                                                            OnAttatchmentUploadProgressChanged listener, boolean autoUnzip) {
        // Collect each field's compressed files and, when a listener is set, the per-field results
        // handed back to it for later reuse.
        List<AttatchmentFieldLocalInfo>[] attatchmentFieldLocalInfos = new List[]{new ArrayList<AttatchmentFieldLocalInfo>()};
        List<AttatchmentCompressResult>[] attatchmentCompressResults = new List[]{new ArrayList<AttatchmentCompressResult>()};
        // Fields are compressed one after another by the same step chaining as the uploads. Each
        // field owns 1000 units of progress out of fieldCount*1000.
        int totalValue = metadataSerializeFields.size() * PROGRESS_MAX;
        final int[] k = {0};
        Observable<AttatchmentFieldLocalResp> attatchmentCompresseds = Observable.just(new AttatchmentFieldLocalResp());
        for (int i = 0; i < metadataSerializeFields.size(); i++) {
            attatchmentCompresseds = attatchmentCompresseds.flatMap(new Function<AttatchmentFieldLocalResp,
                    Observable<? extends AttatchmentFieldLocalResp>>() {
                @Override
                public Observable<? extends AttatchmentFieldLocalResp> apply(
                        AttatchmentFieldLocalResp previousAttatchmentCompressedResp) {
                    int startValue = k[0] * PROGRESS_MAX;
                    Observable<AttatchmentFieldLocalResp> attatchmentFieldLocalInfoResp;
                    // Besides a failure, a step index past the last field also forwards the
                    // previous response unchanged instead of compressing again.
                    if (!previousAttatchmentCompressedResp.getSuccess() || k[0] >= metadataSerializeFields.size()) {
                        attatchmentFieldLocalInfoResp =
                                Observable.just(previousAttatchmentCompressedResp).cache();
                    } else {
                        // The seed has no data, so a field's files are collected from the step
                        // after it, starting with the second step.
                        if (previousAttatchmentCompressedResp.getData() != null) {
                            attatchmentFieldLocalInfos[0].add(previousAttatchmentCompressedResp.getData());
                            // Compression results are recorded only when a listener is present,
                            // since the listener is their only consumer. Each result pairs the
                            // field with the shared packaging info and its zips.
                            if (listener != null) {
                                AttatchmentCompressResult attatchmentCompressResult =
                                        new AttatchmentCompressResult();
                                attatchmentCompressResult.setField(metadataSerializeFields.get(k[0] - 1));
                                attatchmentCompressResult.setPackagingEncrypteInfo(packagingEncrypteInfo);
                                attatchmentCompressResult.setCompressedFiles(previousAttatchmentCompressedResp.getData().getCompressedFiles());
                                attatchmentCompressResults[0].add(attatchmentCompressResult);
                                // onFieldCompressComplete fires for the previous field one step
                                // late, just as field completion does in the upload chain.
                                listener.onFieldCompressComplete(attatchmentCompressResult);
                            }
                        }
                        attatchmentFieldLocalInfoResp = compressAttatchmentField(packagingEncrypteInfo, metadataInfo,
                                metadataSerializeFields.get(k[0]), listener, startValue, totalValue, autoUnzip);
                    }
                    k[0]++;
                    return attatchmentFieldLocalInfoResp;
                }
            });
        }
        List<AttatchmentCompressResult>[] finalAttatchmentCompressResults = attatchmentCompressResults;
        return attatchmentCompresseds.flatMap(new Function<AttatchmentFieldLocalResp,
                Observable<? extends AttatchmentFieldsLocalResp>>() {
            @Override
            public Observable<? extends AttatchmentFieldsLocalResp> apply(
                    AttatchmentFieldLocalResp attatchmentFieldLocalInfoResp) {
                // A failed field stops the whole set. Its status, code and message become the
                // result, and onCompressComplete is not called.
                if (!attatchmentFieldLocalInfoResp.getSuccess()) {
                    Logger.w(TAG, "compressAttatchmentFiles",
                            "compressAttatchmentFiles resp failed,errorCode={0},errorMessage={1}",
                            attatchmentFieldLocalInfoResp.getCode(), attatchmentFieldLocalInfoResp.getMessage());
                    return Observable.just(
                            new AttatchmentFieldsLocalResp(attatchmentFieldLocalInfoResp.getStatusCode(),
                                    attatchmentFieldLocalInfoResp.getCode(), attatchmentFieldLocalInfoResp.getMessage(),
                                    false)).cache();
                }
                // The last field's files are added here because no later step collects them.
                attatchmentFieldLocalInfos[0].add(attatchmentFieldLocalInfoResp.getData());
                AttatchmentFieldsLocalResp attatchmentFieldsLocalResp = new AttatchmentFieldsLocalResp();
                attatchmentFieldsLocalResp.setData(attatchmentFieldLocalInfos[0]);
                if (listener != null) {
                    // The last field is reported, then onCompressComplete receives every item with
                    // the packaging info. Passing that object back into uploadWithAttachment1
                    // skips compression and packaging on a later attempt.
                    if (k[0] > 0) {
                        AttatchmentCompressResult attatchmentCompressResult = new AttatchmentCompressResult();
                        attatchmentCompressResult.setField(metadataSerializeFields.get(k[0] - 1));
                        attatchmentCompressResult.setPackagingEncrypteInfo(packagingEncrypteInfo);
                        attatchmentCompressResult.setCompressedFiles(attatchmentFieldLocalInfoResp.getData().getCompressedFiles());
                        finalAttatchmentCompressResults[0].add(attatchmentCompressResult);
                        listener.onFieldCompressComplete(attatchmentCompressResult);
                        AttatchmentCompressResults attatchmentCompressResults = new AttatchmentCompressResults();
                        attatchmentCompressResults.setPackagingEncrypteInfo(packagingEncrypteInfo);
                        attatchmentCompressResults.setItems(finalAttatchmentCompressResults[0]);
                        listener.onCompressComplete(attatchmentCompressResults);
                    }
                }
                return Observable.just(attatchmentFieldsLocalResp).cache();
            }
        });

    }

    /**
     * 压缩单个附件信息
     */
    private Observable<AttatchmentFieldLocalResp> compressAttatchmentField(PackagingEncrypteInfo packagingEncrypteInfo,
                                                                           HiResearchMetadataInfo metadataInfo, HiReseaerchMetadataSerializeField metadataSerializeField,
                                                                           OnAttatchmentUploadProgressChanged listener, int startValue, int totalValue, boolean autoUnzip) {
        // One response object is filled by whichever branch runs. The local info starts with only
        // the field name and serialized name, and gets its zip list on success.
        AttatchmentFieldLocalResp attatchmentFieldLocalInfoResp = new AttatchmentFieldLocalResp();
        AttatchmentFieldLocalInfo attatchmentFieldLocalInfo =
                new AttatchmentFieldLocalInfo(metadataSerializeField.getFieldName(),
                        metadataSerializeField.getSerializeFieldName());
        // Field type 6 puts all of the field's tagged paths into one zip that takes the full
        // 1000-unit share. Other attachment fields get one zip per path, with the share split
        // among them.
        if (metadataSerializeField.getFieldType() == 6) {
            return compress2OneZip(packagingEncrypteInfo,
                    new AttatchmentDatauploadInfo(metadataInfo, metadataSerializeField.getFieldStrTags(),
                            autoUnzip),
                    listener, startValue, totalValue, PROGRESS_MAX).flatMap(new Function<UploadFileResp,
                    Observable<? extends AttatchmentFieldLocalResp>>() {
                @Override
                public Observable<? extends AttatchmentFieldLocalResp> apply(UploadFileResp localUploadFileMetadata) {
                    // On failure the status, code and message are copied, but the field info is
                    // still attached without compressed files.
                    if (!localUploadFileMetadata.getSuccess()) {
                        Logger.w(TAG, "compressAttatchmentField",
                                "compressAttatchmentFiles uploadFileResp failed,errorCode={0},errorMessage={1}",
                                localUploadFileMetadata.getCode(), localUploadFileMetadata.getMessage());
                        attatchmentFieldLocalInfoResp.setStatusCode(localUploadFileMetadata.getStatusCode());
                        attatchmentFieldLocalInfoResp.setCode(localUploadFileMetadata.getCode());
                        attatchmentFieldLocalInfoResp.setMessage(localUploadFileMetadata.getMessage());
                    } else {
                        // The single zip becomes a one-element compressed file list.
                        List<LocalUploadFileMetadata> attatchmentLocalInfos = new ArrayList<>();
                        attatchmentLocalInfos.add(localUploadFileMetadata.getData());
                        attatchmentFieldLocalInfo.setCompressedFiles(attatchmentLocalInfos);
                    }
                    attatchmentFieldLocalInfoResp.setData(attatchmentFieldLocalInfo);
                    return Observable.just(attatchmentFieldLocalInfoResp).cache();
                }
            });
        } else {
            // Progress is split among paths as in the upload chain, e.g. four paths get 1000 / 4 =
            // 250 units each, and the last keeps 1000 - 750 = 250.
            int fileCount = metadataSerializeField.getFieldStrTags().size();
            List<LocalUploadFileMetadata>[] attatchmentLocalInfos = new List[]{new ArrayList<LocalUploadFileMetadata>()};

            if (metadataSerializeField.getFieldStrTags() != null && fileCount >= 1) {
                Observable<UploadFileResp> attatchmentLocalInfosObservable = Observable.just(new UploadFileResp());
                int[] tempStartValue = new int[]{PROGRESS_MAX / fileCount};
                final int[] k = {0};
                // Each step zips the path at index k[0]. k[0] is advanced before the success
                // check, so a forwarded failure still moves the index on.
                for (int i = 0; i < fileCount; i++) {
                    attatchmentLocalInfosObservable = attatchmentLocalInfosObservable.flatMap(new Function<UploadFileResp,
                            Observable<? extends UploadFileResp>>() {
                        @Override
                        public Observable<? extends UploadFileResp> apply(UploadFileResp previousUploadFileResp) {
                            AttatchmentDatauploadInfo attatchmentDatauploadInfo =
                                    new AttatchmentDatauploadInfo(metadataInfo,
                                            metadataSerializeField.getFieldStrTags().get(k[0]), autoUnzip);
                            int currentStartValue = startValue + tempStartValue[0] * k[0];
                            // 最后一个文件占用剩余的进度
                            if (k[0] == fileCount - 1) {
                                tempStartValue[0] = PROGRESS_MAX - tempStartValue[0] * (fileCount - 1);
                            }
                            k[0]++;
                            if (previousUploadFileResp.getSuccess()) {
                                Logger.w(TAG, "compressAttatchmentField",
                                        "compressAttatchmentFiles uploadFileResp failed,errorCode={0},errorMessage={1}",
                                        previousUploadFileResp.getCode(), previousUploadFileResp.getMessage());
                                // The seed has no data, so each zip is collected in the step after
                                // the one that made it.
                                if (previousUploadFileResp.getData() != null) {
                                    attatchmentLocalInfos[0].add(previousUploadFileResp.getData());
                                }
                                Observable<UploadFileResp> lastUploadFileResp =
                                        compress2OneZip(packagingEncrypteInfo, attatchmentDatauploadInfo,
                                                listener, currentStartValue, totalValue, tempStartValue[0]);
                                return lastUploadFileResp;
                            } else {
                                // After a failed zip, every later path is skipped and the failure
                                // is forwarded unchanged.
                                return Observable.just(previousUploadFileResp).cache();
                            }
                        }
                    });
                }
                // Adds the last zip and attaches the full list to the field info. A failed zip
                // leaves the response without data, carrying only the copied status, code and
                // message.
                return attatchmentLocalInfosObservable.flatMap(new Function<UploadFileResp,
                        Observable<? extends AttatchmentFieldLocalResp>>() {
                    @Override
                    public Observable<? extends AttatchmentFieldLocalResp> apply(
                            UploadFileResp lastUploadFileResp) {
                        if (!lastUploadFileResp.getSuccess()) {
                            Logger.w(TAG, "compressAttatchmentField",
                                    "compressAttatchmentFiles itemResp failed,errorCode={0},errorMessage={1}",
                                    lastUploadFileResp.getCode(), lastUploadFileResp.getMessage());
                            attatchmentFieldLocalInfoResp.setStatusCode(lastUploadFileResp.getStatusCode());
                            attatchmentFieldLocalInfoResp.setCode(lastUploadFileResp.getCode());
                            attatchmentFieldLocalInfoResp.setMessage(lastUploadFileResp.getMessage());
                        } else {
                            List<LocalUploadFileMetadata> localUploadFileMetadatas = attatchmentLocalInfos[0];
                            localUploadFileMetadatas.add(lastUploadFileResp.getData());
                            attatchmentFieldLocalInfo.setCompressedFiles(localUploadFileMetadatas);
                            attatchmentFieldLocalInfoResp.setData(attatchmentFieldLocalInfo);
                        }
                        return Observable.just(attatchmentFieldLocalInfoResp).cache();
                    }
                });
            }
            // Reached when the field has no paths. The response then carries neither data nor
            // error details.
            return Observable.just(attatchmentFieldLocalInfoResp).cache();
        }
    }

    /**
     * 将附件文件压缩成一个压缩包，并回调压缩进度
     */
    private Observable<UploadFileResp> compress2OneZip(PackagingEncrypteInfo packagingEncrypteInfo,
                                                       AttatchmentDatauploadInfo datauploadInfo,
                                                       OnAttatchmentUploadProgressChanged listener, int startValue, int totalValue,
                                                       int oneFileValue) {
        // Compression progress comes in as i of t and is scaled into this zip's share. With i = 5,
        // t = 10 and oneFileValue 1000 it reports startValue + 500 out of totalValue, keyed by the
        // packaging upload ID.
        return compressService.compressionFiles2Zip(packagingEncrypteInfo, datauploadInfo,
                new OnProgressChangeListener<ArchiveInfo>() {

                    @Override
                    public void onFail(Throwable e) {
                        // Errors are only logged here. Callers read success or failure from the
                        // returned UploadFileResp.
                        Logger.e(TAG, "compressAttatchmentField",
                                "compressionFiles2Zip failed.", e);
                    }

                    @Override
                    public void onProgress(int i, int t) {
                        int tempValue = (int) ((double) i / t * oneFileValue);
                        if (listener != null) {
                            listener.onCompressProgress(new BinaryProgressStatus(packagingEncrypteInfo.getUploadId(),
                                    startValue + tempValue, totalValue));
                        }
                    }

                    // Nothing to do here, because the zip's metadata is taken from the returned
                    // response.
                    @Override
                    public void onSuccess(ArchiveInfo archiveInfo) {

                    }
                });
    }


    private <T extends HiResearchBaseMetadata> MessageResponse checkMetadataFields(List<HiReseaerchMetadataSerializeField> fields,
                                                                                   T metadata) {
        // The code starts at 5104, but every path below overwrites it. A null field list yields
        // 5103 with an empty message.
        String errorMessage = "";
        int errorCode = 5104;
        boolean success = true;
        if (fields == null) {
            errorCode = 5103;
            success = false;
        } else {
            List<String> requiredMissFields = new ArrayList<>();
            List<String> requiredNoAuthFiles = new ArrayList<>();
            int fileTotalCount = 0;
            // Only attachment fields are checked. A field with no paths is recorded as missing;
            // otherwise each path is counted and recorded if no file exists there.
            for (HiReseaerchMetadataSerializeField field : fields) {
                if (!isAttatchmentField(field)) {
                    continue;
                }
                List<String> attachmentFiles = field.getFieldStrTags();
                if (attachmentFiles == null || attachmentFiles.size() < 1) {
                    requiredMissFields.add(field.getFieldName());
                } else {
                    fileTotalCount += attachmentFiles.size();
                    for (String attatchmentFile : attachmentFiles) {
                        File file = new File(attatchmentFile);
                        if (!file.exists()) {
                            requiredNoAuthFiles.add(attatchmentFile);
                        }
                    }
                }
            }
            // The path limit is checked first and wins over the other errors: 35 paths fail with
            // 5105 and a message ending in ":30", even when some files are absent. Next come
            // missing fields (5103), then absent files (5104), each listed through formatMessage;
            // a passing check returns code "0".
            if (fileTotalCount > ATTATCHMENT_MAX_COUNT) {
                errorCode = 5105;
                errorMessage = ResManager.getString(errorCode) + ":" + ATTATCHMENT_MAX_COUNT;
                success = false;
            } else {
                if (requiredMissFields.size() > 0) {
                    errorCode = 5103;
                    errorMessage = formatMessage(ResManager.getString(errorCode), requiredMissFields);
                    success = false;
                } else if (requiredNoAuthFiles.size() > 0) {
                    errorCode = 5104;
                    errorMessage = formatMessage(ResManager.getString(errorCode), requiredNoAuthFiles);
                    success = false;
                } else {
                    errorCode = 0;
                    errorMessage = "";
                    success = true;
                }
            }
        }
        return new MessageResponse(String.valueOf(errorCode), errorMessage, success);
    }

    private <T extends HiResearchBaseMetadata> List<HiReseaerchMetadataSerializeField> setFieldsTag(List<HiReseaerchMetadataSerializeField> fields,
                                                                                                   T metadata) {
        // Mutates the given list in place and returns it, so the caller and the field check see
        // the same tagged objects. A null list comes back as null.
        if (fields != null) {
            for (HiReseaerchMetadataSerializeField field : fields) {
                if (!isAttatchmentField(field)) {
                    continue;
                }
                List<String> files = getAttatchmentFiles(field, metadata);
                field.setFieldStrTags(files);
            }
        }
        return fields;
    }

    private List<HiReseaerchMetadataSerializeField> getMetadataAttatchmentFields(List<HiReseaerchMetadataSerializeField> fields) {
        // Returns the same field objects, not copies, so the paths set by setFieldsTag travel with
        // them. A null input gives an empty list.
        List<HiReseaerchMetadataSerializeField> hiReseaerchMetadataSerializeFields = new ArrayList<>();
        if (fields != null) {
            for (HiReseaerchMetadataSerializeField field : fields) {
                if (!isAttatchmentField(field)) {
                    continue;
                }
                hiReseaerchMetadataSerializeFields.add(field);
            }
        }
        return hiReseaerchMetadataSerializeFields;
    }

    private boolean isAttatchmentField(HiReseaerchMetadataSerializeField field) {
        // Attachment fields are those of type 6, or type 8 with subtype 6. This one rule drives
        // tagging, checking and filtering.
        if ((field.getFieldType() == 6) ||
                (field.getFieldType() == 8 && field.getSubType() == 6)) {
            return true;
        }
        return false;
    }

    private <T extends HiResearchBaseMetadata> List<String> getAttatchmentFiles(HiReseaerchMetadataSerializeField field,
                                                                                T metadata) {
        List<String> files = new ArrayList<>();
        try {
            // getDeclaredField looks only at the record's own runtime class. A field declared in a
            // superclass therefore throws and ends with the empty list.
            Field localField = metadata.getClass().getDeclaredField(field.getFieldName());
            localField.setAccessible(true);
            Class fieldClass = localField.getType();
            if (fieldClass != null) {
                // A String field gives one path when its value is non-null, and an empty list
                // otherwise.
                if (fieldClass.equals(String.class)) {
                    Object value = localField.get(metadata);
                    if (value != null) {
                        files.add(value.toString());
                    }
                } else if (fieldClass.equals(List.class)) {
                    Type fieldType = localField.getGenericType();
                    if (fieldType instanceof ParameterizedType) {
                        Type[] innerTypeArray = ((ParameterizedType) fieldType).getActualTypeArguments();
                        if (innerTypeArray != null && innerTypeArray[0].equals(String.class)) {
                            files = (List<String>) localField.get(metadata);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Any reflection error, or a field of another type, ends here with the empty list, which
        // checkMetadataFields reports as a missing field.
        return files;
    }

}
