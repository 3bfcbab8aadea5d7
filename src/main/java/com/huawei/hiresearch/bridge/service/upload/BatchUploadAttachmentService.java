/*
 * Uploads a batch of metadata objects together with the files their attachment fields point to, as
 * one RxJava chain. The first stage fetches the packaging encryption info once and the topic
 * schema of each object, then zips and encrypts the files of each attachment field into its own
 * archive. The second stage uploads those zips through flatMap and collects the returned request
 * ids. The third serialises the objects to JSON, zips and uploads that archive, then reports
 * completion with the collected ids. Failures travel as unsuccessful response objects rather than
 * errors, and each stage replaces them with its own failure message.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.FieldSchemaMetadata;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttachmentLocalUploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.TopicInfoResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentBatchUploadResp;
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
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.FileInfo;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.data.MetadataInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.storage.file.JsonPersist;
import com.huawei.hiresearch.common.storage.zip.Compression2ZipHelper;
import com.huawei.hiresearch.common.utli.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 描述 带有附件批量异步上传文件实现类
 *
 */
public class BatchUploadAttachmentService extends BaseFileUploadService {

    private final DataUploadService dataUploadService;

    private final BridgeService bridgeService;

    private final CompressService compressService;

    /**
     * Supplies the project code for every Archive and the application context that locates the zip
     * directory.
     */
    private final BridgeConfig bridgeConfig;

    private static final String TAG = "BatchUploadDataService";

    private static final int PROGRESS_MAX = 1000;

    private static final int ATTATCHMENT_MAX_COUNT = 30;

    /**
     * @param commonService 公共的服务接口
     * @param bridgeService Bridge接口
     * @param authenticationService 认证服务接口
     * @param dataUploadService 数据上传接口
     * @param compressService  压缩服务对象
     * @param config Bridge配置
     */
    public BatchUploadAttachmentService(CommonService commonService,
                                        BridgeService bridgeService,
                                        AuthenticationService authenticationService,
                                        DataUploadService dataUploadService,CompressService compressService,
                                        BridgeConfig config) {
        super(commonService, bridgeService, authenticationService, dataUploadService, config);
        this.dataUploadService = dataUploadService;
        this.bridgeService = bridgeService;
        this.compressService = compressService;
        this.bridgeConfig = config;
    }

    /**
     * 带附件的多条元数据同时采集
     *
     * @param metaDataAttachmentList 元数据信息列表
     * @param <T> 元数据类型
     * @return 返回上传结果
     */
    public final <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> batchUploadWithAttachment(
        List<T> metaDataAttachmentList) {

        // The body does synchronous network and file work and runs only when the returned
        // Observable is subscribed. An exception thrown in it reaches subscribers through onError
        // rather than as a failed response.
        return Observable.create(new ObservableOnSubscribe<AttachmentBatchUploadResp>() {
            @Override
            public void subscribe(ObservableEmitter<AttachmentBatchUploadResp> emitter) throws Exception {
                Logger.i(TAG, "batchUploadWithAttachment", "start");
                // Fetched once per batch. Its upload id names every attachment zip and is reused
                // for the attachment uploads and the completion call, and the whole info is handed
                // to archive refresh and compression.
                PackagingEncrypteResp packagingResp = getPackagingEncryptedInfo();
                if (!packagingResp.getSuccess()) {
                    Logger.w(TAG, "getPackagingEncryptedInfo()", "can not get encrypted info:" + packagingResp.getMessage());
                    emitter.onNext(new AttachmentBatchUploadResp(-1, "-1", "failed to get packageing encrypted failed.", false));
                    emitter.onComplete();
                    return;
                }
                // One entry is added per input object before any of its attachments are handled,
                // so on success index i here matches index i of metaDataAttachmentList.
                // compressMetaData depends on that alignment.
                List<HiResearchMetadataInfo> metadataInfoList = new ArrayList<>();
                PackagingEncrypteInfo packagingInfo = packagingResp.getData();
                List<AttachmentLocalUploadFileMetadata> uploadFileList = new ArrayList<>();
                for(T metaDataAttatchmentItem :metaDataAttachmentList){
                    HiResearchMetadataInfo info = getHiResearchMetadataInfo(metaDataAttatchmentItem.getClass());
                    // The topic is fetched for every object, even when several objects share the
                    // same metadata class.
                    TopicInfoResp topicInfoResp = getTopicInfo(info);
                    if(!topicInfoResp.getSuccess()){
                        Logger.e(TAG, "map", "failed to get topic.");
                        // 取主题内容失败，停止上传
                        AttachmentBatchUploadResp resp = new AttachmentBatchUploadResp(-1, "-1", "failed to get topic.", false);
                        emitter.onNext(resp);
                        emitter.onComplete();
                        return;
                    }
                    TopicInfo topicInfo = topicInfoResp.getData();
                    List<FieldSchemaMetadata> fieldSchemaMetadataList = getAttachmentField(topicInfo);
                    // The topic's data type is stored on the info so that compressMetaData can tag
                    // each JSON file with it.
                    info.setMetaType(topicInfo.getDataType());
                    metadataInfoList.add(info);
                    for(FieldSchemaMetadata fieldSchemaMetadata: fieldSchemaMetadataList){
                        List<String> attatchmentFiles = getAttatchmentFiles(fieldSchemaMetadata, metaDataAttatchmentItem);
                        // A field with a null value, or whose Java type is neither String nor List
                        // of String, yields an empty list and produces no zip.
                        if(attatchmentFiles.isEmpty()) continue;//该项无附件需要上传
                        // Each attachment field with files becomes its own zip, so an object with
                        // two filled attachment fields adds two entries to uploadFileList.
                        LocalUploadFileMetadata zipFileMetadata = zipAttatchmentFile(packagingInfo.getUploadId(),
                            attatchmentFiles, packagingInfo, info);
                        // Null comes from an IOException while zipping or from zipFile rejecting
                        // the archive. The whole batch stops here.
                        if(zipFileMetadata == null){
                            emitter.onNext(new AttachmentBatchUploadResp(-1, "-1", "failed to zipAttatchmentFile.", false));
                            emitter.onComplete();
                            return;
                        }
                        AttachmentLocalUploadFileMetadata item = new AttachmentLocalUploadFileMetadata(zipFileMetadata);
                        item.setData(metaDataAttatchmentItem);
                        // Records which schema field this zip belongs to under the zip's local
                        // file name. batchUploadZipFile later passes the uploaded object key to
                        // replaceFileName on this item.
                        item.add(fieldSchemaMetadata.getName(),zipFileMetadata.getFileName());
                        uploadFileList.add(item);
                    }
                }
                Logger.i(TAG, "map", "success to get topic.");
                // Carries the metadata infos, the packaging info and the zip list into the next
                // stage.
                AttachmentBatchUploadResp resp = new AttachmentBatchUploadResp();
                resp.setMetadataInfos(metadataInfoList);
                resp.setPackagingEncrypteResp(packagingResp.getData());
                resp.setUploadFileList(uploadFileList);
                emitter.onNext(resp);
                emitter.onComplete();}
        }).flatMap((AttachmentBatchUploadResp resp)->{
            Logger.i(TAG, "map", "start zip and upload");
            // Any first-stage failure is replaced by a generic message, so the specific reason is
            // only logged here.
            if(!resp.getSuccess()){
                Logger.i(TAG, "map", resp.getMessage());
                AttachmentBatchUploadResp response = new AttachmentBatchUploadResp();
                response.setSuccess(false);
                response.setMessage("batch zip failed.");
                return Observable.just(response).cache();
            }
            Logger.i(TAG, "map", "begin to batchUploadZipFile.");
            // On success the collected ids are copied onto the first-stage response, which still
            // holds the metadata infos and packaging info that the next stage needs.
            return batchUploadZipFile(resp.getPackagingEncrypteResp().getUploadId(), resp.getUploadFileList()).flatMap((AttachmentBatchUploadResp response2)->{
                if(response2.getSuccess()){
                    resp.setUploadedFileId(response2.getUploadedFileId());
                    return Observable.just(resp).cache();
                }else{
                    Logger.e(TAG, "map", "error to batchUploadZipFile.");
                    AttachmentBatchUploadResp response = new AttachmentBatchUploadResp();
                    response.setSuccess(false);
                    response.setMessage("batchUploadZipFile failed.");
                    return Observable.just(response).cache();
                }
            });
        }).flatMap((AttachmentBatchUploadResp resp)->{
            Logger.i(TAG, "map", "start upload meta data");
            if (!resp.getSuccess()) {
                Logger.i(TAG, "map response failed:", resp.getMessage());
                return Observable.just(new HttpMessageResponse("-1", "failed to upload attachedment.", false)).cache();
            }
            List<HiResearchMetadataInfo> metadataInfos = resp.getMetadataInfos();
            PackagingEncrypteInfo packagingEncrypteInfo = resp.getPackagingEncrypteResp();
            List<String> uploadedFileId = resp.getUploadedFileId();
            // Serialises all objects into one archive and zips it. The response data describes the
            // local zip and its upload id.
            return compressMetaData(metaDataAttachmentList, metadataInfos, packagingEncrypteInfo).flatMap((UploadFileResp uploadFileResp) -> {
                        if (!uploadFileResp.getSuccess()) {
                            Logger.w(TAG, "uploadMetadata", "upload uploadFileResp failed,errorCode={0},errorMessage={1}",
                                    new String[]{uploadFileResp.getCode(), uploadFileResp.getMessage()});
                            // The status 500 and code 4110 are fixed, whatever caused the
                            // compression to fail.
                            return Observable.just(new DataUploadResultResp(500, "4110",
                                    "compress metadata failed", false)).cache();
                        }
                        Logger.i(TAG, "compressMetaData", "begin to upload meta data.");
                        LocalUploadFileMetadata localUploadFileMetadata = uploadFileResp.getData();
                        // This descriptor and the upload id stored on the local metadata are used
                        // to request the assumed upload info. resumableUpload then sends the file
                        // with no progress listener.
                        UploadFileMetadata uploadFileMetadata = new UploadFileMetadata(
                                localUploadFileMetadata.getFileName(),
                                localUploadFileMetadata.getContentLength(),
                                localUploadFileMetadata.getContentSignature(),
                                localUploadFileMetadata.getContentType());
                        // 文件上传
                        return resumableUpload(
                                dataUploadService.getUploadAssumedInfo(
                                        localUploadFileMetadata.getUploadId(), uploadFileMetadata),
                                localUploadFileMetadata,
                                null)
                            .flatMap(uploadResp -> {
                                // Removes the metadata zip after the upload attempt, whether or
                                // not it succeeded, as long as the result carries data.
                                deleteZipFile(uploadResp.getData());
                                return Observable.just(uploadResp);
                            });
                    }
            ).flatMap((DataUploadResultResp uploadResp) -> {
                    if(uploadResp.getSuccess()){
                        Logger.i(TAG, "map", "end to upload meta data success.");
                        // uploadedFileId is sent as the list's toString text. For a standard
                        // ArrayList, ids a and b become the single string [a, b].
                        return dataUploadService
                        .uploadComplete(packagingEncrypteInfo.getUploadId(),
                        uploadedFileId.toString(),
                        uploadResp.getCode(),uploadResp.getMessage());
                    }else{
                        Logger.i(TAG, "uploadMeta()", "upload meta data error:" + resp.getMessage());
                        return Observable.just(new HttpMessageResponse("-1", "failed to replace attachment Name.", false)).cache();
                    }
            });

        }).compose(new DefaultTransformer<>());
    }
    /**
     * Deletes the uploaded metadata zip by the path in the upload result. A null result is
     * skipped.
     */
    private void deleteZipFile(DataUploadResultInfo info){
        if(info != null){
            StandardStorageCharsets.deleteZipFile(info.getFilePath());
        }
    }

    /**
     * Uploads every attachment zip and folds the results into one response. That response is
     * either success with the request ids of all uploads, or the status, code and message of the
     * first failed result in the collected list. flatMap merges results as they finish, so the id
     * order follows completion, not fileList order. Local zips are deleted only when every upload
     * succeeded. An empty fileList gives success with an empty id list.
     */
    private Observable<AttachmentBatchUploadResp> batchUploadZipFile(
        String uploadId, List<AttachmentLocalUploadFileMetadata> fileList){

        return Observable.fromIterable(fileList).flatMap((AttachmentLocalUploadFileMetadata file)->{
            return uploadAttatchmentLocalInfo(uploadId, file).doOnNext((DataUploadResultResp resp) -> {
                if(resp.getSuccess() && resp.getData() != null){
                    // The item's file name is switched to the server object key as soon as that
                    // single upload succeeds, before the result of the whole batch is known.
                    file.replaceFileName(resp.getData().getObjectKey());
                }
            });
        }).toList().toObservable().flatMap((List<DataUploadResultResp> listResp) ->{
            List<String> uploadedFileId = new ArrayList<>();
            for(DataUploadResultResp resp: listResp){
                // A result without data counts as a failure even when it is marked successful.
                if(!resp.getSuccess() || resp.getData() == null){
                    return Observable.just(new AttachmentBatchUploadResp(resp.getStatusCode(),resp.getCode(),
                        resp.getMessage(),false)).cache();
                }
                uploadedFileId.add(resp.getData().getRequestId());
            }
            deleteZipFile(fileList);
            AttachmentBatchUploadResp response = new AttachmentBatchUploadResp(0,"0","success",true);
            response.setUploadedFileId(uploadedFileId);
            return Observable.just(response).cache();
        });
    }

    /**
     * Skips null entries and entries without a file path. It is called only after every attachment
     * upload has succeeded.
     */
    private void deleteZipFile(List<AttachmentLocalUploadFileMetadata> infos){
        if(infos != null && infos.size() > 0){
            for(AttachmentLocalUploadFileMetadata info: infos){
                if(info != null &&
                    !TextUtils.isEmpty(info.getFilePath())){
                    StandardStorageCharsets.deleteZipFile(info.getFilePath());
                }
            }
        }
    }

    /**
     * Requests upload info for one attachment zip, then sends the local file through
     * resumableUpload using that info. A failed request is turned into a DataUploadResultResp
     * carrying its status, code and message, so both branches give the caller the same response
     * type.
     */
    private Observable<DataUploadResultResp> uploadAttatchmentLocalInfo(String uploadId,
                                                                LocalUploadFileMetadata localUploadFileMetadata) {
        UploadBinaryFileMetadata item = new UploadBinaryFileMetadata(
                localUploadFileMetadata.getFileName(),
                localUploadFileMetadata.getContentLength(),
                localUploadFileMetadata.getContentSignature(),
                localUploadFileMetadata.getContentType(), false);
        return dataUploadService.getAttachmentsInfo(uploadId, item)
            .flatMap((AttachmentsResp resp)->{
                if (!resp.getSuccess()) {
                    Logger.w(TAG, "uploadBatchAttatchmentLocalInfo", "uploadBatchAttatchmentLocalInfo resp failed,errorCode={0},errorMessage={1}", new String[]{resp.getCode(), resp.getMessage()});
                    return Observable.just(new DataUploadResultResp(resp.getStatusCode(), resp.getCode(),
                        resp.getMessage(), false)).cache();
                }
                BinaryDataUploadAssumedInfo assumedInfo = resp.getData();
                // The info already fetched is wrapped in an AssumedResp Observable, the same input
                // shape that the metadata upload gets from its request call. The listener
                // callbacks here do nothing.
                return resumableUpload(Observable.just(new AssumedResp().setData(assumedInfo)),
                    localUploadFileMetadata, new OnProgressChangeListener<DataUploadResultInfo>() {
                        @Override
                        public void onProgress(int progress, int max) {

                        }

                        @Override
                        public void onSuccess(DataUploadResultInfo data) {

                        }

                        @Override
                        public void onFail(Throwable throwable) {

                        }
                    });

        });
    }

    // 将文本内容先转换成json并压缩成zip
    @SuppressWarnings("unchecked")
    private <T extends HiResearchBaseMetadata> Observable<UploadFileResp> compressMetaData(
            List<T> metaDataList,List<HiResearchMetadataInfo> metadataInfos,PackagingEncrypteInfo packagingInfo) {
        // Builds one JSON file per object, named after its metadata name plus its list index, so
        // two objects of the same type become name_0.json and name_1.json. Each file holds a
        // one-element array containing the object as serialised by fastjson. It is tagged with the
        // metadata name, the version, a creation time shared by the whole batch and the topic data
        // type. The archive is then compressed and encrypted with the batch packaging info.
        Logger.i(TAG, "compressMetaData", "begin to compressMetaData.");
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime createdOn = DateTime.now();
        for (int i = 0; i < metaDataList.size(); i++) {
            // These fastjson switches are static, so setting them changes serialisation for the
            // whole process, not only for this call.
            TypeUtils.compatibleWithJavaBean = true;
            TypeUtils.compatibleWithFieldName = true;
            // Relies on metadataInfos being index-aligned with metaDataList. A shorter list would
            // throw IndexOutOfBoundsException.
            HiResearchMetadataInfo metadataInfo = metadataInfos.get(i);
            String metaType = metadataInfo.getMetaType();
            // An empty data type is passed on as null rather than as an empty string.
            if(Strings.isNullOrEmpty(metaType)) metaType = null;
            archive.add(new JsonArchiveFile(metadataInfo.getName()+"_"+i+".json", metadataInfo.getName(), metadataInfo.getVersion(),
                    createdOn, "[" + JSON.toJSONString(metaDataList.get(i)) + "]",metaType));
        }

        // 进行文件的压缩和加密
        return compressService.compression2Zip(packagingInfo, archive, false,
            new OnProgressChangeListener<ArchiveInfo>() {
                @Override
                public void onFail(Throwable throwable) {
                    // Only logs the failure. The outcome reaches the caller through the returned
                    // UploadFileResp.
                    if (throwable != null) {
                        Logger.e(TAG, "compression2Zip", "error message={0}", throwable.getMessage());
                    }
                }

                @Override
                public void onProgress(int progress, int max) {
                    //进度
                }

                @Override
                public void onSuccess(ArchiveInfo data) {
                }
            }, true);
    }

    /**
     * 使用反射修改成员变量的值
     * @param metadata 元数据
     * @param filedName 字段名称
     * @param newValue 新值
     * @return 是否修改成功
     */
    private <T extends HiResearchBaseMetadata> boolean replaceFileName(T metadata,
        String filedName, String newValue) {
        // getDeclaredField sees only fields declared on the concrete class, so a field inherited
        // from a superclass makes this return false. setAccessible lets private fields be written.
        try {
            Field field = metadata.getClass().getDeclaredField(filedName);
            field.setAccessible(true);
            field.set(metadata, newValue);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the schema fields that carry attachments, in schema order.
     */
    private List<FieldSchemaMetadata> getAttachmentField(TopicInfo info){
        List<FieldSchemaMetadata> fieldList = new ArrayList<>();
        for(FieldSchemaMetadata item: info.getRecordSchema()){
            if(isAttatchmentField(item)){
                fieldList.add(item);
            }
        }
        return fieldList;
    }

    private boolean isAttatchmentField(FieldSchemaMetadata field){
        // Matching is exact and case-sensitive. A field qualifies when its type is Attachment, or
        // when its type is Array with subtype Attachment. Putting the literal first makes a null
        // type simply fail to match.
        return "Attachment".equals(field.getType()) ||
            ("Array".equals(field.getType()) &&
                "Attachment".equals(field.getSubType()));
    }

    private <T extends HiResearchBaseMetadata> List<String> getAttatchmentFiles(FieldSchemaMetadata field, T data){
        List<String> fileList = new ArrayList<>();
        try{
            // Looks up the Java field by the schema field name on the object's own class only. An
            // inherited or missing field throws, is logged in the catch, and yields an empty list.
            Field attatchmentField = data.getClass().getDeclaredField(field.getName());
            attatchmentField.setAccessible(true);
            Class<?> filedType = attatchmentField.getType();
            if(filedType == null) return fileList;
            // Only a field declared exactly as String or List is handled. A field declared as
            // ArrayList or Object gives no files.
            if(filedType.equals(java.lang.String.class)){
                //附件为字符串类型
                Object filePath = attatchmentField.get(data);
                if(filePath != null) fileList.add(filePath.toString());
            }else if (filedType.equals((java.util.List.class))){
                // 附件为List类型
                Type subType = attatchmentField.getGenericType();
                if(subType instanceof ParameterizedType){
                    Type[] argTypes = ((ParameterizedType) subType).getActualTypeArguments();
                    // The first type argument must be the String class. A wildcard argument fails
                    // the cast and falls into the catch.
                    if(argTypes !=null && ((Class<?>) argTypes[0]).equals(java.lang.String.class)){
                        // 附件类型为字符串类型的List
                        List<String> value = (List<String>)attatchmentField.get(data);
                        // The object's own list is returned, not a copy of it.
                        if(value != null) fileList = value;
                    }
                }
            }
        }catch (Exception e){
            Logger.e(TAG, "getAttatchmentFiles", "inner get fields error!");
        }
        return fileList;
    }

    /**
     * Packs each path as a ByteSourceArchiveFile tied to the object's metadata info, refreshes the
     * archive with the packaging info, then writes it through zipFile. Returns null on an
     * IOException or when zipFile rejects the archive, and the caller treats either as a batch
     * failure.
     */
    private LocalUploadFileMetadata zipAttatchmentFile(String uploadId, List<String> filePaths, PackagingEncrypteInfo info,
        HiResearchMetadataInfo metaDataInfo){
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        for(String item:filePaths){
            ByteSourceArchiveFile file = new ByteSourceArchiveFile(metaDataInfo, item);
            archive.add(file);
        }
        compressService.refreshArchive(info, archive, true);
        try {
        return zipFile(uploadId, archive);
        }catch (IOException e){
            Logger.e(TAG, "zipAttatchmentFile", " zip file error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Writes the encrypted archive to the zip directory and saves its LocalUploadFileMetadata as
     * JSON beside it under the same base name. Returns null before writing anything when the
     * archive has no file list or when any file lacks a metadata name or version.
     */
    private LocalUploadFileMetadata zipFile(String uploadId, Archive archive) throws IOException {
        Long timeStamp = DateUtil.getUnixTimeByCalendar();
        // Zips of one batch can be made in the same millisecond. A name already on disk moves on to
        // the next millisecond, so the form stays "<time>-<uploadId>".
        while (new File(CompressService.getZipDataDir(this.bridgeConfig.getApplicationContext())
                + String.format("%d-%s.zip", timeStamp, uploadId)).exists()) {
            timeStamp++;
        }
        // If T-U.zip and (T+1)-U.zip already exist, the loop stops at T+2, so both files here are
        // named (T+2)-U. Only the .zip name is checked for clashes.
        String baseName = String.format("%d-%s", timeStamp, uploadId);

        String zipFileName = baseName + ".zip";
        String jsonName = baseName + ".json";
        String zipDirectory = CompressService.getZipDataDir(this.bridgeConfig.getApplicationContext());

        String filePath = zipDirectory + zipFileName;
        String filePathJson = zipDirectory + jsonName;
        if (archive.getArchiveInfo() == null || archive.getArchiveInfo().getFiles() == null) {
            return null;
        }
        List<MetadataInfo> metadataInfoList = new ArrayList<>();
        for (FileInfo file : archive.getArchiveInfo().getFiles()) {
            String metadata = file.getMetadataName();
            String metadataVersion = file.getMetadataVersion();
            if (Strings.isNullOrEmpty(metadata) || Strings.isNullOrEmpty(metadataVersion)) {
                return null;
            }
            MetadataInfo metadataInfo = new MetadataInfo(metadata, metadataVersion);
            if (!metadataInfoList.contains(metadataInfo)) {
                metadataInfoList.add(metadataInfo);
            }
        }
        //文件保存
        LocalUploadFileMetadata localUploadFileMetadata = Compression2ZipHelper.persistWithEncrypte(uploadId, filePath, archive, null);

        JsonPersist persist = new JsonPersist();
        persist.write(localUploadFileMetadata, filePathJson);

        return localUploadFileMetadata;
    }

    /**
     * Wraps the blocking topic call. An IOException only clears the success flag, so callers must
     * check getSuccess before using the data. Other exceptions propagate into the subscribe body
     * and on to onError.
     */
    private TopicInfoResp getTopicInfo(HiResearchMetadataInfo info) {
        //获取topic信息
        TopicInfoResp output = new TopicInfoResp();
        try {
            output.setData(bridgeService.getTopicInfoCall(info.getName(), info.getVersion(),
                info.getMetaType(), info.isSystemMeta()));
        } catch (IOException e) {
            output.setSuccess(false);
        }
        return output;
    }

    /**
     * Follows the same pattern for the packaging encryption info. An IOException gives an
     * unsuccessful response with no data set.
     */
    private PackagingEncrypteResp getPackagingEncryptedInfo() {
        //获取业务加密秘钥信息
        PackagingEncrypteResp output = new PackagingEncrypteResp();
        try {
            output.setData(dataUploadService.getPackagingEncrypteInfoCall());
        } catch (IOException e) {
            output.setSuccess(false);
        }
        return output;
    }
}
