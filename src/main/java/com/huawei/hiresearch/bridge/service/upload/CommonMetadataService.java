/*
 * Uploads research metadata records to the server as one compressed archive and reports the
 * outcome as an HttpMessageResponse on an RxJava Observable. For the list-based upload, sensor
 * data is first converted into metadata lists and empty lists are dropped. Each remaining list's
 * metadata class is then verified in turn and a packaging and encryption descriptor is requested.
 * The lists are serialized to JSON files in one archive and zipped, the zip is sent by resumable
 * upload, and the server is told the upload is complete. The stages are chained with flatMap, and
 * most of them pass failures forward as unsuccessful response objects that later stages check with
 * getSuccess. Values a later stage needs are kept in one-element arrays captured by the lambdas,
 * and the batch and raw-content variants follow the same order of steps with different archive
 * file types.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.MetadataCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.convertor.IMetadataConvert;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.BatchJsonArchiveFile;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.data.UploadClient;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 数据服务
 *
 */
public class CommonMetadataService extends BaseFileUploadService {
    /**
     * Log tag passed to every Logger call in this class; it is an instance field, not a static
     * one.
     */
    String TAG = CommonMetadataService.class.getSimpleName();


    /**
     * Hands the shared services to BaseFileUploadService and also stores them in this class's own
     * final fields, declared at the end of the class, which the methods below read.
     */
    public CommonMetadataService(Context context, CommonService commonService, BridgeService bridgeService,
        AuthenticationService authenticationService, DataUploadService dataUploadService,
        CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
        this.commonService = commonService;
        this.authenticationService = authenticationService;
        this.bridgeService = bridgeService;
    }

    /**
     * 上传数据
     *
     * @param dataList 传感器数据
     * @param progressListener 进度监听器
     * @return 上传结果
     */
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSensorData(T dataList,
        OnMetadataUploadProgressChanged progressListener) {
        // A null input yields an already completed failure response with code 5100 and its
        // localized message from ResManager, rather than an Rx error signal.
        if (dataList == null) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                ResManager.getString(5100), false)).cache();
        }
        // Only objects implementing one of the two conversion interfaces can be turned into
        // metadata, so any other SensorData gets the same 5100 failure.
        if (!(dataList instanceof IMetadataConvert) && !(dataList instanceof IMetadataConvertExt)) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                ResManager.getString(5100), false)).cache();
        }

        List<? extends HiResearchBaseMetadata> dataItem;
        // IMetadataConvert is preferred when an object implements both interfaces; the Ext variant
        // needs the current health code from the authentication service.
        if (dataList instanceof IMetadataConvert) {
            dataItem = ((IMetadataConvert) dataList).convert();
        } else {
            dataItem = ((IMetadataConvertExt) dataList).convert(authenticationService.getHealthCode());
        }
        // The converted list may still be null or empty; the list overload of upload catches that
        // and answers with 5100.
        return upload(dataItem, progressListener);
    }

    /**
     * 上传数据
     *
     * @param dataList 传感器数据列表
     * @param progressListener 进度监听器
     * @return 上传结果
     */
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSensorData(List<T> dataList,
        OnMetadataUploadProgressChanged progressListener) {
        // An empty list is rejected up front, so the loop below always converts at least one item.
        if (dataList == null || dataList.size() < 1) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                ResManager.getString(5100), false)).cache();
        }

        List<HiResearchBaseMetadata> dataItems = new ArrayList<>();
        // Items are not type-checked first here: anything that is not an IMetadataConvert is cast
        // to IMetadataConvertExt, so every item must implement one of the two interfaces.
        for (T dataItem : dataList) {
            // 按每条数据实现的转换接口进行转换
            if (dataItem instanceof IMetadataConvert) {
                dataItems.addAll(((IMetadataConvert) dataItem).convert());
            } else {
                dataItems.addAll(((IMetadataConvertExt) dataItem).convert(authenticationService.getHealthCode()));
            }
        }

        // All items are flattened into one list, so they are verified once, based on the first
        // item's class, and written into a single archive file.
        return upload(dataItems, progressListener);
    }

    /**
     * 批量上传 SensorData 数据
     *
     * @param progressListener 监听器
     * @param dataLists 数据列表
     * @return 返回服务器响应
     */
    public Observable<HttpMessageResponse> uploadSensorData(
        OnMetadataUploadProgressChanged progressListener, List<? extends SensorData>... dataLists) {
        // Each argument list is converted separately, so different SensorData types end up as
        // separate lists, each with its own metadata verification and its own archive file.
        if (dataLists == null || dataLists.length < 1) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                ResManager.getString(5100), false)).cache();
        }
        List<List<? extends HiResearchBaseMetadata>> list = new ArrayList<>();
        for (int i = 0; i < dataLists.length; i++) {
            List<? extends SensorData> dataList = dataLists[i];
            // Null and empty lists are skipped; if all of them are skipped, an empty array reaches
            // upload, where checkEmpty answers with 5100.
            if (dataList != null && dataList.size() > 0) {
                list.add(convert(dataList));
            }
        }
        // Java cannot create an array of a generic type directly, so a raw List array is allocated
        // and filled from the ArrayList.
        List<? extends HiResearchBaseMetadata>[] dataItems = new List[list.size()];
        list.toArray(dataItems);
        return upload(progressListener, dataItems);
    }

    /**
     * 数据转换
     *
     * @param dataList 数据列表
     * @return 数据列表
     */
    private List<? extends HiResearchBaseMetadata> convert(List<? extends SensorData> dataList) {
        // Same per-item conversion as the list overload, with the same rule that each item
        // implements one of the two interfaces; used by the varargs overload so each input list
        // stays separate.
        List<HiResearchBaseMetadata> dataItems = new ArrayList<>();
        for (SensorData dataItem : dataList) {
            // 按每条数据实现的转换接口进行转换
            if (dataItem instanceof IMetadataConvert) {
                dataItems.addAll(((IMetadataConvert) dataItem).convert());
            } else {
                dataItems.addAll(((IMetadataConvertExt) dataItem).convert(authenticationService.getHealthCode()));
            }
        }
        return dataItems;
    }

    /**
     * single-data
     *
     * @param dataItem single-data
     * @return 上传结果
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(T dataItem,
        OnMetadataUploadProgressChanged progressListener) {
        // A null record gives the 5100 failure; otherwise the record is wrapped in a one-element
        // list so it follows the same path as a list upload.
        if (dataItem == null) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                ResManager.getString(5100), false)).cache();
        }

        List<T> dataItems = new ArrayList<>();
        dataItems.add(dataItem);

        return upload(dataItems, progressListener);
    }

    /**
     * 上传数据
     *
     * @param dataItems dataItems
     * @return 上传结果
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(List<T> dataItems,
        OnMetadataUploadProgressChanged progressListener) {
        // Checked here as well as in checkEmpty, so this overload answers at once without building
        // the upload chain.
        if (dataItems == null || dataItems.size() < 1) {
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                ResManager.getString(5100), false)).cache();
        }

        // Packs the list as the only element of the varargs array the main upload expects.
        List<? extends HiResearchBaseMetadata>[] array = new List[1];
        array[0] = dataItems;

        return upload(progressListener, array);
    }

    /**
     * 上传数据
     *
     * @param progressListener progressListener
     * @param dataLists dataLists
     * @return Response
     */
    public Observable<HttpMessageResponse> upload(OnMetadataUploadProgressChanged progressListener,
        List<? extends HiResearchBaseMetadata>... dataLists) {

        // upload local data to server
        List<HiResearchMetadataInfo>[] infoList = new List[] {new ArrayList<HiResearchMetadataInfo>()};
        // One-element arrays act as mutable holders because lambdas can only capture effectively
        // final locals; each stage writes a value a later stage reads, such as the verified
        // metadata infos, the packaging descriptor and the raw upload result.
        PackagingEncrypteInfo[] packageInfo = new PackagingEncrypteInfo[] {null};
        DataUploadResultResp[] uploadResp = new DataUploadResultResp[] {null};
        // Starts as the raw arguments and is replaced by the filtered array from checkEmpty, so
        // list i stays paired with verified metadata info i in later stages.
        List<? extends HiResearchBaseMetadata>[][] checkedLists = new List[][] {dataLists};

        // check if data is null, and return
        return checkEmpty(dataLists).flatMap(httpMessageResponse -> {
            // 1、metadata is valid
            checkedLists[0] = httpMessageResponse.getData();
            // After a checkEmpty failure the data is null, and verifyMetadata turns the failure
            // into its own response type without reading any lists.
            return verifyMetadata(httpMessageResponse);
        }).flatMap(infoResp -> {
            // 2、get packagingEncrypte info
            infoList[0] = infoResp.getData();
            // infoList keeps the verified metadata in list order; compressZip reads entry i for
            // list i.
            return getPackagingEncrypteInfo(infoResp);
        }).flatMap(packageResp -> {
            // 3、preprocess and compress data
            packageInfo[0] = packageResp.getData();
            // The non-empty lists kept by checkEmpty are passed on, and the file for each list is
            // built from the metadata info at the same position.
            return compressZip(packageResp, progressListener, infoList[0], checkedLists[0]);
        }).flatMap(compressResp -> {
            // 4、upload zip file
            return uploadZip2Server(compressResp, progressListener, packageInfo[0]);
        }).flatMap(uploadResponse -> {
            // The raw upload result is kept because uploadComplete reports its own success
            // separately, and the final stage needs both results.
            uploadResp[0] = uploadResponse;
            // uploadComplete runs even after a failed upload, so the upload's failure code and
            // message are reported to the server whenever a packaging descriptor exists.
            return uploadComplete(uploadResponse, packageInfo[0]);
        }).flatMap(completeResp -> {
            // A failed completion response takes priority and is returned as it is; this also
            // covers failures passed forward from earlier stages.
            if (!completeResp.getSuccess()) {
                Logger.w(TAG, "upload", "upload file 3 failed,errorCode={0},errorMessage={1}",
                    completeResp.getCode(), completeResp.getMessage());
                return Observable.just(completeResp).cache();
            }
            // Completion can succeed while the file upload itself failed; in that case the
            // upload's status, code and message are returned with success set to false.
            if (!uploadResp[0].getSuccess()) {
                Logger.w(TAG, "upload", "upload file 4 failed,errorCode={0},errorMessage={1}",
                    uploadResp[0].getCode(), uploadResp[0].getMessage());
                return Observable.just(
                    new HttpMessageResponse(uploadResp[0].getStatusCode(), uploadResp[0].getCode(),
                        uploadResp[0].getMessage(), false)).cache();
            }
            // A default-constructed response signals overall success.
            return Observable.just(new HttpMessageResponse()).cache();
        });
    }

    /**
     * 上传 入参为 hiResearchMetadataInfo 对象和 content 对象
     *
     * @param hiResearchMetadataInfo 元数据类型数据列表
     * @return 上传结果
     */
    public Observable<HttpMessageResponse> upload(HiResearchMetadataInfo hiResearchMetadataInfo,
        String content) {
        // Uploads one content string under the given metadata description, with no metadata
        // verification or preprocessing; these holders carry the upload result and the packaging
        // descriptor between stages.
        DataUploadResultResp[] uploadResp = new DataUploadResultResp[] {null};
        PackagingEncrypteInfo[] packageInfo = new PackagingEncrypteInfo[] {null};

        // The topic lookup uses the name, version, meta type and system flag of the caller's info
        // object.
        return this.bridgeService.getTopicInfo(hiResearchMetadataInfo.getName(), hiResearchMetadataInfo.getVersion(),
                hiResearchMetadataInfo.getMetaType(), hiResearchMetadataInfo.isSystemMeta())
            .flatMap(topicResp -> {
                // A failed or empty topic lookup is rewrapped as a PackagingEncrypteResp so the
                // next stage's input type still fits; each following stage rewraps a failure into
                // its own response type in the same way.
                if (!topicResp.getSuccess() || topicResp.getData() == null) {
                    return Observable.just(new PackagingEncrypteResp(topicResp.getStatusCode(), topicResp.getCode(),
                        topicResp.getMessage(), topicResp.getSuccess())).cache();
                }
                // The caller's info object is changed in place: its meta type is replaced by the
                // data type reported for the topic, before the object is handed to the archive
                // file below.
                hiResearchMetadataInfo.setMetaType(topicResp.getData().getDataType());
                return this.dataUploadService.getPackagingEncrypteInfo();
            })
            .flatMap(packagingEncrypteResp -> {
                if (!packagingEncrypteResp.getSuccess()) {
                    return Observable.just(new UploadFileResp(packagingEncrypteResp.getStatusCode(),
                        packagingEncrypteResp.getCode(), packagingEncrypteResp.getMessage(),
                        packagingEncrypteResp.getSuccess())).cache();
                }
                Archive archive = new Archive(this.bridgeConfig.getProjectCode());
                packageInfo[0] = packagingEncrypteResp.getData();

                ByteSourceArchiveFile archiveFile = new ByteSourceArchiveFile(hiResearchMetadataInfo, content);
                archive.add(archiveFile);
                // refreshArchive is given the packaging descriptor before compression;
                // compression2Zip then gets a null progress listener, so this path reports no
                // compress progress.
                this.compressService.refreshArchive(packageInfo[0], archive, true);
                return this.compressService.compression2Zip(packageInfo[0], archive, false, null, true);
            })
            .flatMap(uploadFileResp -> {
                if (!uploadFileResp.getSuccess()) {
                    return Observable.just(new DataUploadResultResp(uploadFileResp.getStatusCode(),
                        uploadFileResp.getCode(), uploadFileResp.getMessage(), uploadFileResp.getSuccess())).cache();
                }
                // A null progress listener is passed, so uploadZip2Server fires no
                // compress-complete or upload-progress callbacks here.
                return uploadZip2Server(uploadFileResp, null, packageInfo[0]);
            })
            .flatMap(uploadResponse -> {
                // Here a failed upload ends the chain without calling uploadComplete, unlike the
                // list-based upload.
                if (!uploadResponse.getSuccess()) {
                    return Observable.just(new HttpMessageResponse(uploadResponse.getStatusCode(),
                        uploadResponse.getCode(), uploadResponse.getMessage(), uploadResponse.getSuccess())).cache();
                }
                // Only set on success, so when completion is reached the later check of
                // uploadResp[0] always passes.
                uploadResp[0] = uploadResponse;
                return uploadComplete(uploadResponse, packageInfo[0]);
            }).flatMap(completeResp -> {
                if (!completeResp.getSuccess()) {
                    Logger.w(TAG, "upload", "upload file 3 failed,errorCode={0},errorMessage={1}",
                        completeResp.getCode(), completeResp.getMessage());
                    return Observable.just(completeResp).cache();
                }
                if (!uploadResp[0].getSuccess()) {
                    Logger.w(TAG, "upload", "upload file 4 failed,errorCode={0},errorMessage={1}",
                        uploadResp[0].getCode(), uploadResp[0].getMessage());
                    return Observable.just(
                        new HttpMessageResponse(uploadResp[0].getStatusCode(), uploadResp[0].getCode(),
                            uploadResp[0].getMessage(), false)).cache();
                }
                return Observable.just(new HttpMessageResponse()).cache();
            });
    }

    /**
     * 校验数据是否为空
     *
     * @param dataLists dataLists
     * @return 通用response
     */
    private Observable<HttpMessageDataResponse<List<? extends HiResearchBaseMetadata>[]>> checkEmpty(
        List<? extends HiResearchBaseMetadata>... dataLists) {
        // Collects only non-null, non-empty lists so that later stages can index lists and
        // metadata infos in step; a null varargs array counts as empty.
        List<List<? extends HiResearchBaseMetadata>> list = new ArrayList<>();
        if (dataLists != null) {
            for (List<? extends HiResearchBaseMetadata> dataItem : dataLists) {
                if (dataItem != null && dataItem.size() > 0) {
                    list.add(dataItem);
                }
            }
        }
        // With nothing left to upload, the failure carries code 5100 and no data.
        if (list.size() < 1) {
            Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}", String.valueOf(5100),
                ResManager.getString(5100));
            return Observable.just(new HttpMessageDataResponse<List<? extends HiResearchBaseMetadata>[]>(
                    String.valueOf(5100), ResManager.getString(5100), false))
                .cache();
        }
        // Raw array allocation again, since a generic array cannot be created directly.
        List<? extends HiResearchBaseMetadata>[] array = new List[list.size()];
        list.toArray(array);

        return Observable.just(new HttpMessageDataResponse<List<? extends HiResearchBaseMetadata>[]>().setData(array))
            .cache();
    }

    /**
     * 校验metadata。
     *
     * @param httpMessageDataResponse 数据metadata列表
     * @return MessageDataResponse
     */
    private Observable<MessageDataResponse<List<HiResearchMetadataInfo>>> verifyMetadata(
        HttpMessageDataResponse<List<? extends HiResearchBaseMetadata>[]> httpMessageDataResponse) {
        // A failure from checkEmpty is passed on with its code and message, and the lists are
        // never read.
        if (!httpMessageDataResponse.getSuccess()) {
            return Observable.just(
                    new MessageDataResponse<List<HiResearchMetadataInfo>>(httpMessageDataResponse.getCode(),
                        httpMessageDataResponse.getMessage(), httpMessageDataResponse.getSuccess()))
                .cache();
        }

        List<? extends HiResearchBaseMetadata>[] dataLists = httpMessageDataResponse.getData();
        List<HiResearchMetadataInfo> metadataInfos = new ArrayList<>();
        // Verification runs one list at a time: each flatMap stores the previous list's info and
        // starts the next check. For three lists, list 0 is verified, then info 0 is stored and
        // list 1 is checked, then info 1 is stored and list 2 is checked, and the final stage
        // stores info 2.
        Observable<MessageDataResponse<HiResearchMetadataInfo>> verifyResult = verifySingle(dataLists[0]);
        for (int i = 1; i < dataLists.length; i++) {
            // Copy of the loop index, because the lambda can only capture an effectively final
            // value.
            int finalIndex = i;
            verifyResult = verifyResult.flatMap(infoResponse -> {
                // Once a check fails, each later step just rewraps that failure, so the remaining
                // lists are never verified.
                if (!infoResponse.getSuccess()) {
                    // return response.
                    return Observable.just(new MessageDataResponse<HiResearchMetadataInfo>(infoResponse.getCode(),
                        infoResponse.getMessage(), false)).cache();
                }
                metadataInfos.add(infoResponse.getData());
                return verifySingle(dataLists[finalIndex]);
            });
        }
        return verifyResult.flatMap(infoResponse -> {
            MessageDataResponse<List<HiResearchMetadataInfo>> result =
                new MessageDataResponse<>(infoResponse.getCode(), infoResponse.getMessage(),
                    infoResponse.getSuccess());

            // The info list is attached only on success; on failure the response holds the failing
            // check's code and message and no data.
            if (infoResponse.getSuccess()) {
                metadataInfos.add(infoResponse.getData());
                result.setData(metadataInfos);
            }
            return Observable.just(result).cache();
        });
    }

    /**
     * 校验单数据
     *
     * @param dataList dataLists
     * @param <T> type
     * @return 自定义response
     */
    private <T extends HiResearchBaseMetadata>
        Observable<MessageDataResponse<HiResearchMetadataInfo>> verifySingle(List<T> dataList) {
        // The first element's class stands for the whole list, so a list is expected to hold one
        // metadata type and to be non-empty, which checkEmpty ensures on the upload path.
        Class<? extends HiResearchBaseMetadata> metadataClass =
            (Class<? extends HiResearchBaseMetadata>) dataList.get(0).getClass();
        HiResearchMetadataInfo hiResearchMetadataInfo = getHiResearchMetadataInfo(metadataClass);
        // An empty meta type is normalized to null before it is passed to the field check.
        String metadataName =
            Strings.isNullOrEmpty(hiResearchMetadataInfo.getMetaType()) ? null : hiResearchMetadataInfo.getMetaType();

        return getHiResearchMetadataFields(metadataClass, hiResearchMetadataInfo, metadataName).flatMap(
            httpMessageResponse -> {
                MessageDataResponse<HiResearchMetadataInfo> response =
                    new MessageDataResponse<>(httpMessageResponse.getCode(), httpMessageResponse.getMessage(),
                        httpMessageResponse.getSuccess());
                // The code and message are copied from the field check either way, and the info
                // object is attached only when that check succeeded.
                if (httpMessageResponse.getSuccess()) {
                    response.setData(hiResearchMetadataInfo);
                }
                return Observable.just(response).cache();
            });
    }

    /**
     * 打包数据
     *
     * @param metadataResponse 打包所需参数
     * @return 打包结果Info
     */
    protected Observable<PackagingEncrypteResp> getPackagingEncrypteInfo(
        MessageDataResponse<List<HiResearchMetadataInfo>> metadataResponse) {

        // A null input gets status 500 and code -1 with an empty message.
        if (metadataResponse == null) {
            return Observable.just(new PackagingEncrypteResp(500, "-1", "", false)).cache();
        }

        // A failed verification is logged and passed on with status 500 and the original code and
        // message.
        if (!metadataResponse.getSuccess()) {
            Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}",
                metadataResponse.getCode(), metadataResponse.getMessage());
            return Observable.just(
                new PackagingEncrypteResp(500, metadataResponse.getCode(), metadataResponse.getMessage(),
                    false)).cache();
        }
        // get packaging encrypte info
        return this.dataUploadService.getPackagingEncrypteInfo();
    }

    /**
     * 压缩数据
     *
     * @param packageResp 数据打包结果
     * @param progressListener 上传回调函数
     * @param metadataInfoList 元数据列表
     * @param dataLists 数据
     * @return 压缩数据
     */
    @SuppressWarnings("unchecked")
    private Observable<UploadFileResp> compressZip(PackagingEncrypteResp packageResp,
        OnMetadataUploadProgressChanged progressListener, List<HiResearchMetadataInfo> metadataInfoList,
        List<? extends HiResearchBaseMetadata>... dataLists) {

        // A failed packaging request is logged, and its status, code and message are carried into
        // an UploadFileResp.
        if (!packageResp.getSuccess()) {
            Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}",
                packageResp.getCode(), packageResp.getMessage());
            return Observable.just(new UploadFileResp(packageResp.getStatusCode(), packageResp.getCode(),
                packageResp.getMessage(), false)).cache();
        }

        // compress zip
        PackagingEncrypteInfo packageInfo = packageResp.getData();
        // Captured for the compress progress callbacks below, so each event carries this upload's
        // id.
        String uploadId = packageInfo.getUploadId();
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        // One timestamp is shared by every file in the archive.
        DateTime createTime = DateTime.now();

        // add dataLists to ArchiveFile
        for (int i = 0; i < dataLists.length; i++) {
            // These are static fastjson settings, so setting them changes serialization for the
            // whole process and not only for this call; they must be set before toJSONString
            // below.
            TypeUtils.compatibleWithJavaBean = true;
            TypeUtils.compatibleWithFieldName = true;
            // Relies on metadataInfoList being in the same order as dataLists and at least as
            // long, which verifyMetadata ensures by adding one info per list in sequence.
            HiResearchMetadataInfo metadataInfo = metadataInfoList.get(i);

            String metaType =
                Strings.isNullOrEmpty(metadataInfo.getMetaType()) ? null : metadataInfo.getMetaType();

            // The list index keeps file names unique: two lists of metadata named Foo become
            // Foo_0.json and Foo_1.json. Each list is given unique ids by preprocessingData before
            // being serialized to JSON.
            JsonArchiveFile jsonArchiveFile = new JsonArchiveFile(
                metadataInfo.getName() + "_" + i + ".json",
                metadataInfo.getName(),
                metadataInfo.getVersion(),
                createTime,
                JSON.toJSONString(preprocessingData(dataLists[i])),
                metaType);

            archive.add(jsonArchiveFile);
        }

        // Compression progress is forwarded to the caller's listener tagged with uploadId;
        // onSuccess does nothing because the zip result comes back through the returned
        // Observable, and failures are only logged.
        return this.compressService.compression2Zip(packageInfo, archive, false,
            new OnProgressChangeListener<ArchiveInfo>() {
                @Override
                public void onSuccess(ArchiveInfo result) {}

                @Override
                public void onFail(Throwable e) {
                    if (e != null) {
                        Logger.e(TAG, "compression2Zip", "upload file failed,error message={0}", e.getMessage());
                    }
                }

                @Override
                public void onProgress(int current, int total) {
                    if (progressListener != null) {
                        progressListener.onCompressProgress(new BinaryProgressStatus(uploadId, current, total));
                    }
                }
            }, true);
    }

    /**
     * 上传zip
     *
     * @param zipResp 上传响应
     * @param progressListener 回调
     * @param uploadPackageInfo 上传包参数
     * @return 上传结果
     */
    protected Observable<DataUploadResultResp> uploadZip2Server(UploadFileResp zipResp,
        OnMetadataUploadProgressChanged progressListener, PackagingEncrypteInfo uploadPackageInfo) {

        // A null zip result yields status 500, code -1 and an empty message.
        if (zipResp == null) {
            return Observable.just(new DataUploadResultResp(500, "-1", "", false)).cache();
        }
        if (!zipResp.getSuccess()) {
            Logger.w(TAG, "upload", "upload file2 failed,errorCode={0},errorMessage={1}",
                zipResp.getCode(), zipResp.getMessage());
            return Observable.just(
                new DataUploadResultResp(zipResp.getStatusCode(), zipResp.getCode(), zipResp.getMessage(),
                    false)).cache();
        }
        // Compression is finished at this point, so onCompressComplete fires before the transfer
        // starts.
        LocalUploadFileMetadata zipFileInfo = zipResp.getData();
        if (progressListener != null) {
            progressListener.onCompressComplete(new MetadataCompressResultInfo(uploadPackageInfo, zipFileInfo));
        }
        // The upload request describes the zip by file name, length, signature and content type,
        // all taken from the local zip info.
        UploadFileMetadata uploadFileMetadata = new UploadFileMetadata(zipFileInfo.getFileName(),
            zipFileInfo.getContentLength(), zipFileInfo.getContentSignature(), zipFileInfo.getContentType());
        // getUploadAssumedInfo requests upload details for the zip's upload id and resumableUpload
        // from the base class performs the transfer; each progress event is rewrapped with the
        // packaging descriptor's upload id.
        Observable<DataUploadResultResp> upload = resumableUpload(
            this.dataUploadService.getUploadAssumedInfo(zipFileInfo.getUploadId(), uploadFileMetadata), zipFileInfo,
            new UploadProgressListener() {
                @Override
                public void onProgress(UploadProgressStatus progress) {
                    if (progressListener != null && progress != null) {
                        progressListener.onUploadProgress(
                            new BinaryProgressStatus(uploadPackageInfo.getUploadId(), progress.getCurrentValue(),
                                progress.getMaxValue()));
                    }
                }
            });
        return upload;
    }

    /**
     * 通知上传完成
     *
     * @param uploadResp 上传结果
     * @param packageInfo 打包结果
     * @return 结果
     */
    protected Observable<HttpMessageResponse> uploadComplete(DataUploadResultResp uploadResp,
        PackagingEncrypteInfo packageInfo) {
        // A null result or status code 4410 short-circuits with status -1 and the message
        // uploadResp is empty, without reporting completion to the server.
        if (uploadResp == null || uploadResp.getStatusCode() == 4410) {
            return Observable.just(new HttpMessageResponse(-1, "-1", "uploadResp is empty", false)).cache();
        }
        // deleteZipFile is called only after a successful upload, so after a failed upload the zip
        // is not passed to it.
        if (uploadResp.getSuccess()) {
            deleteZipFile(null, uploadResp.getData());
        }
        // With a packaging descriptor the server is told the result, including the request id when
        // the upload returned data and the upload's code and message even on failure; without one,
        // the upload result is returned as a failure.
        if (packageInfo != null) {
            return this.dataUploadService.uploadComplete(packageInfo.getUploadId(),
                uploadResp.getData() == null ? null : uploadResp.getData().getRequestId(),
                uploadResp.getCode(), uploadResp.getMessage());
        }
        return Observable.just(
            new HttpMessageResponse(uploadResp.getStatusCode(), uploadResp.getCode(), uploadResp.getMessage(),
                false)).cache();
    }

    /**
     * 上传数据
     *
     * @param metadataClass 实体类
     * @param content 数据文件
     * @param progressListener progressListener
     * @return 上传结果
     */
    private <T extends HiResearchBaseMetadata>
        Observable<HttpMessageResponse> upload1(final Class<T> metadataClass, String content,
            OnMetadataUploadProgressChanged progressListener) {
        // Uploads a ready-made JSON content string for a metadata class, in the same order of
        // stages as the list upload but without preprocessing the content.
        HiResearchMetadataInfo hiResearchMetadataInfo = getHiResearchMetadataInfo(metadataClass);
        String metadataName =
            Strings.isNullOrEmpty(hiResearchMetadataInfo.getMetaType()) ? null : hiResearchMetadataInfo.getMetaType();
        // Declared as a raw Observable, so the stages below cast their lambdas to explicit
        // Function types.
        Observable fieldResponse =
            getHiResearchMetadataFields(metadataClass, hiResearchMetadataInfo, metadataName);
        // Holders written by the lambdas, as in the list upload.
        List<T>[] dataList = new List[] {new ArrayList<T>()};
        PackagingEncrypteInfo[] packageInfo = new PackagingEncrypteInfo[] {null};
        DataUploadResultResp[] uploadResp = new DataUploadResultResp[] {null};

        Logger.d(TAG, "upload", "upload file metatype={0}", metadataName);
        // A failed field check becomes a PackagingEncrypteResp with status 500; on success the
        // field data is stored in dataList[0] and packaging info is requested.
        return fieldResponse.flatMap((Function<MessageDataResponse, Observable<PackagingEncrypteResp>>)fieldResp -> {
            if (!fieldResp.getSuccess()) {
                return Observable.just(new PackagingEncrypteResp(500, fieldResp.getCode(), fieldResp.getMessage(),
                    false)).cache();
            }
            dataList[0] = (List<T>) fieldResp.getData();
            return this.dataUploadService.getPackagingEncrypteInfo();
        }).flatMap((Function<PackagingEncrypteResp, Observable<UploadFileResp>>)packageResp -> {
            if (!packageResp.getSuccess()) {
                Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}",
                    packageResp.getCode(), packageResp.getMessage());
                return Observable.just(new UploadFileResp(packageResp.getStatusCode(), packageResp.getCode(),
                    packageResp.getMessage(), false)).cache();
            }

            // compress zip
            packageInfo[0] = packageResp.getData();
            // Captured for the compress progress callbacks, as in compressZip.
            String uploadId = packageInfo[0].getUploadId();
            Archive archive = new Archive(bridgeConfig.getProjectCode());
            DateTime createTime = DateTime.now();
            // System metadata passes the raw meta type and other metadata passes metadataName; the
            // two differ only when the meta type is empty, where an empty string is passed for
            // system metadata and null otherwise.
            JsonArchiveFile jsonArchiveFile = hiResearchMetadataInfo.isSystemMeta() ?
                new JsonArchiveFile(
                    hiResearchMetadataInfo.getName() + ".json",
                    hiResearchMetadataInfo.getName(),
                    hiResearchMetadataInfo.getVersion(),
                    createTime,
                    content, hiResearchMetadataInfo.getMetaType()) :
                new JsonArchiveFile(
                    hiResearchMetadataInfo.getName() + ".json",
                    hiResearchMetadataInfo.getName(),
                    hiResearchMetadataInfo.getVersion(),
                    createTime,
                    content, metadataName);
            archive.add(jsonArchiveFile);

            // Compress progress is forwarded under the upload id, and failures are only logged, as
            // in compressZip.
            return this.compressService.compression2Zip(packageInfo[0], archive, false,
                new OnProgressChangeListener<ArchiveInfo>() {
                    @Override
                    public void onSuccess(ArchiveInfo result) {}

                    @Override
                    public void onFail(Throwable e) {
                        if (e != null) {
                            Logger.e(TAG, "compression2Zip", "upload file failed,error message={0}", e.getMessage());
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {
                        if (progressListener != null) {
                            progressListener.onCompressProgress(new BinaryProgressStatus(uploadId, current, total));
                        }
                    }
                }, true);
        }).flatMap((Function<UploadFileResp, Observable<DataUploadResultResp>>)zipResp -> {
            // Same failure handling, compress-complete callback and resumable upload as
            // uploadZip2Server, written inline.
            if (!zipResp.getSuccess()) {
                Logger.w(TAG, "upload", "upload file2 failed,errorCode={0},errorMessage={1}",
                    zipResp.getCode(), zipResp.getMessage());
                return Observable.just(
                    new DataUploadResultResp(zipResp.getStatusCode(), zipResp.getCode(), zipResp.getMessage(),
                        false)).cache();
            }
            LocalUploadFileMetadata zipFileInfo = zipResp.getData();
            if (progressListener != null) {
                progressListener.onCompressComplete(new MetadataCompressResultInfo(packageInfo[0], zipFileInfo));
            }

            UploadFileMetadata uploadFileMetadata =
                new UploadFileMetadata(zipFileInfo.getFileName(), zipFileInfo.getContentLength(),
                    zipFileInfo.getContentSignature(), zipFileInfo.getContentType());
            Observable<DataUploadResultResp> upload = resumableUpload(
                this.dataUploadService.getUploadAssumedInfo(zipFileInfo.getUploadId(), uploadFileMetadata),
                zipFileInfo, new UploadProgressListener() {
                    @Override
                    public void onProgress(UploadProgressStatus progress) {
                        if (progressListener != null && progress != null) {
                            progressListener.onUploadProgress(
                                new BinaryProgressStatus(packageInfo[0].getUploadId(), progress.getCurrentValue(),
                                    progress.getMaxValue()));
                        }
                    }
                });
            return upload;
        }).flatMap((Function<DataUploadResultResp, Observable<HttpMessageResponse>>)uploadRet -> {
            // Mirrors uploadComplete, except that the result is read with no null or 4410 check
            // first.
            uploadResp[0] = uploadRet;
            if (uploadRet.getSuccess()) {
                deleteZipFile(null, uploadRet.getData());
            }
            if (packageInfo[0] != null) {
                return this.dataUploadService.uploadComplete(packageInfo[0].getUploadId(),
                    uploadRet.getData() == null ? null : uploadRet.getData().getRequestId(),
                    uploadRet.getCode(), uploadRet.getMessage());
            }
            return Observable.just(
                new HttpMessageResponse(uploadRet.getStatusCode(), uploadRet.getCode(), uploadRet.getMessage(),
                    false)).cache();
        }).flatMap((Function<HttpMessageResponse, Observable<HttpMessageResponse>>)completeResp -> {
            // The final decision follows the same order as the list upload: completion failure
            // first, then upload failure, then success.
            if (!completeResp.getSuccess()) {
                Logger.w(TAG, "upload", "upload file 3 failed,errorCode={0},errorMessage={1}",
                    completeResp.getCode(), completeResp.getMessage());
                return Observable.just(completeResp).cache();
            }
            if (!uploadResp[0].getSuccess()) {
                Logger.w(TAG, "upload", "upload file 4 failed,errorCode={0},errorMessage={1}",
                    uploadResp[0].getCode(), uploadResp[0].getMessage());
                return Observable.just(
                    new HttpMessageResponse(uploadResp[0].getStatusCode(), uploadResp[0].getCode(),
                        uploadResp[0].getMessage(), false)).cache();
            }
            return Observable.just(new HttpMessageResponse()).cache();
        });
    }

    private <T extends HiResearchBaseMetadata> List<T>
        preprocessingData(T dataItem) {
        List<T> dataItems = new ArrayList<>();
        // A null record gives an empty list; otherwise the record goes through the list version.
        if (dataItem == null) {
            return dataItems;
        }
        dataItems.add(dataItem);
        return preprocessingData(dataItems);
    }

    /**
     * 去重
     *
     * @param dataItems dataItems
     * @param <T> type
     * @return List of HiResearchBaseMetadata
     */
    private <T extends HiResearchBaseMetadata> List<T>
        preprocessingData(List<T> dataItems) {
        // The annotation found by getRemoveDupAnno chooses the mode: without it the list is
        // returned unchanged, an empty primaryKey sets each missing uniqueid to the health code,
        // and otherwise the named fields build the uniqueid.
        HiResearchRemoveDuplication removeDup = getRemoveDupAnno(dataItems);
        if (removeDup == null) {
            return dataItems;
        } else if (Strings.isNullOrEmpty(removeDup.primaryKey())) {
            return setPrimaryKeyWithData(dataItems, authenticationService.getHealthCode());
        }

        return setPrimaryKeyWithField(dataItems, removeDup.primaryKey(), removeDup.useHealthCode());
    }

    private <T extends HiResearchBaseMetadata> List<T>
        setPrimaryKeyWithField(List<T> dataItems, String primaryKeys, boolean useHealthCode) {
        if (dataItems == null) {
            return new ArrayList<>();
        }
        // The first item's class is used for every item, so the list must be non-empty and hold
        // one type; only fields of that class and of its direct superclass are searched.
        Class<? extends HiResearchBaseMetadata> referClass = dataItems.get(0).getClass();
        Field[] declaredFields = referClass.getDeclaredFields();
        Field[] superclassFields = referClass.getSuperclass().getDeclaredFields();
        Field[] fields = new Field[declaredFields.length + superclassFields.length];
        // 将两个数组中的元素复制到新的数组
        System.arraycopy(declaredFields, 0, fields, 0, declaredFields.length);
        System.arraycopy(superclassFields, 0, fields, declaredFields.length, superclassFields.length);

        List<Field> primaryKeyList = new ArrayList<>();
        // Key names are split on commas and trimmed, so a, b matches fields a and b; names that
        // match no field are ignored.
        String[] primaryKeysPlit = primaryKeys.split(",");
        // Matched fields keep their order in the combined array, declared fields before superclass
        // fields, not the order the names are listed in.
        for (Field field : fields) {
            for (String primaryKey : primaryKeysPlit) {
                if (field.getName().equals(primaryKey.trim())) {
                    primaryKeyList.add(field);
                    break;
                }
            }
        }

        // If no listed name matches a field, the items are returned unchanged.
        if (primaryKeyList.isEmpty()) {
            return dataItems;
        }

        String userId = authenticationService.getHealthCode();
        for (T dataItem : dataItems) {
            // Items that already have a uniqueid keep it.
            if (Strings.isNullOrEmpty(dataItem.getUniqueid())) {
                try {
                    StringBuffer uniqueKey = new StringBuffer();
                    // Values are joined with no separator and null values become the text null:
                    // with health code H, a = 1 and b = null, the key is H1null.
                    if (useHealthCode) {
                        uniqueKey.append(userId);
                    }
                    for (Field field : primaryKeyList) {
                        // setAccessible is needed to read private fields by reflection.
                        field.setAccessible(true);
                        uniqueKey.append(String.valueOf(field.get(dataItem)));
                    }
                    // An empty key leaves uniqueid unset.
                    if (uniqueKey.length() > 0) {
                        dataItem.setUniqueid(uniqueKey.toString());
                    }
                } catch (IllegalAccessException e) {
                    // A read failure is logged and that item gets no uniqueid; the remaining items
                    // are still processed.
                    Logger.e(TAG, "setPrimaryKeyWithField", "failed to get field value:" + e.toString(), e);
                }
            }
        }
        return dataItems;
    }

    private <T extends HiResearchBaseMetadata> List<T>
        setPrimaryKeyWithData(List<T> dataItems, String userId) {
        if (dataItems == null) {
            return new ArrayList<>();
        }
        for (T dataItem : dataItems) {
            // Every item without a uniqueid gets the user id itself, so all such items share the
            // same value.
            if (Strings.isNullOrEmpty(dataItem.getUniqueid())) {
                dataItem.setUniqueid(userId);
            }
        }
        return dataItems;
    }

    /**
     * 校验数据metadata
     *
     * @param metadataClass 数据class
     * @return 自定义response
     */
    private <T extends HiResearchBaseMetadata>
        Observable<MessageDataResponse<HiResearchMetadataInfo>>
        verifySingle(Class<? extends HiResearchBaseMetadata> metadataClass) {
        // Same check as the list-based verifySingle, but the metadata class comes straight from
        // the caller.
        HiResearchMetadataInfo hiResearchMetadataInfo = getHiResearchMetadataInfo(metadataClass);
        String metadataName =
            Strings.isNullOrEmpty(hiResearchMetadataInfo.getMetaType()) ? null : hiResearchMetadataInfo.getMetaType();
        return getHiResearchMetadataFields(metadataClass, hiResearchMetadataInfo, metadataName).flatMap(
            httpMessageResponse -> {
                MessageDataResponse<HiResearchMetadataInfo> response =
                    new MessageDataResponse<>(httpMessageResponse.getCode(), httpMessageResponse.getMessage(),
                        httpMessageResponse.getSuccess());
                if (httpMessageResponse.getSuccess()) {
                    response.setData(hiResearchMetadataInfo);
                }
                return Observable.just(response).cache();
            });
    }

    /**
     * 校验metadata，返回metadata列表
     *
     * @param dataLists 数据list列表
     * @return MessageDataResponse
     */
    private <T extends UploadClient> Observable<MessageDataResponse<List<HiResearchMetadataInfo>>>
        verifyMetadata(List<T> dataLists) {
        // Same sequential chain as the other verifyMetadata, with each UploadClient supplying its
        // metadata class; the list must be non-empty, which batchUpload checks first.
        List<HiResearchMetadataInfo> metadataInfos = new ArrayList<>();
        Observable<MessageDataResponse<HiResearchMetadataInfo>> verifyResult =
            verifySingle(dataLists.get(0).getHiResearchBaseMetadataClass());
        for (int i = 1; i < dataLists.size(); i++) {
            int finalIndex = i;
            verifyResult = verifyResult.flatMap(infoResponse -> {
                if (!infoResponse.getSuccess()) {
                    // return response.
                    return Observable.just(new MessageDataResponse<HiResearchMetadataInfo>(infoResponse.getCode(),
                        infoResponse.getMessage(), false)).cache();
                }
                metadataInfos.add(infoResponse.getData());
                return verifySingle(dataLists.get(finalIndex).getHiResearchBaseMetadataClass());
            });
        }
        return verifyResult.flatMap(infoResponse -> {
            MessageDataResponse<List<HiResearchMetadataInfo>> result =
                new MessageDataResponse<>(infoResponse.getCode(), infoResponse.getMessage(),
                    infoResponse.getSuccess());

            if (infoResponse.getSuccess()) {
                metadataInfos.add(infoResponse.getData());
                result.setData(metadataInfos);
            }
            return Observable.just(result).cache();
        });
    }

    /**
     * 自定义压缩数据
     *
     * @param packageResp 数据打包响应
     * @param progressListener 回调函数
     * @param metadataInfoList 元数据列表
     * @param dataLists 数据列表
     * @return 压缩结果
     */
    @SuppressWarnings("unchecked")
    private <T extends UploadClient> Observable<UploadFileResp> compressZipByClient(
        PackagingEncrypteResp packageResp,
        OnMetadataUploadProgressChanged progressListener,
        List<HiResearchMetadataInfo> metadataInfoList,
        List<T> dataLists) {

        // Same failure handling as compressZip.
        if (!packageResp.getSuccess()) {
            Logger.w(TAG, "upload", "upload file failed,errorCode={0},errorMessage={1}",
                packageResp.getCode(), packageResp.getMessage());
            return Observable.just(new UploadFileResp(packageResp.getStatusCode(), packageResp.getCode(),
                packageResp.getMessage(), false)).cache();
        }

        // compress zip
        PackagingEncrypteInfo packageInfo = packageResp.getData();
        String uploadId = packageInfo.getUploadId();
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime createTime = DateTime.now();

        // add dataList to ArchiveFile
        for (int i = 0; i < dataLists.size(); i++) {
            // The same process-wide fastjson settings as in compressZip.
            TypeUtils.compatibleWithJavaBean = true;
            TypeUtils.compatibleWithFieldName = true;
            // Each client is paired with the metadata info at the same index, which verifyMetadata
            // produced in list order.
            HiResearchMetadataInfo metadataInfo = metadataInfoList.get(i);

            String metaType =
                Strings.isNullOrEmpty(metadataInfo.getMetaType()) ? null : metadataInfo.getMetaType();

            // Each client becomes one batch file named name_index.json; unlike compressZip, the
            // client object is handed over without going through preprocessingData.
            BatchJsonArchiveFile jsonArchiveFile = new BatchJsonArchiveFile(
                metadataInfo.getName() + "_" + i + ".json",
                metadataInfo.getName(),
                metadataInfo.getVersion(),
                createTime,
                dataLists.get(i),
                metaType);

            archive.add(jsonArchiveFile);
        }

        return this.compressService.compression2Zip(packageInfo, archive, false,
            new OnProgressChangeListener<ArchiveInfo>() {
                @Override
                public void onSuccess(ArchiveInfo result) {}

                @Override
                public void onFail(Throwable e) {
                    if (e != null) {
                        Logger.e(TAG, "compressZipByClient", "upload file failed, error message={0}",
                            e.getMessage());
                    }
                }

                @Override
                public void onProgress(int current, int total) {
                    if (progressListener != null) {
                        progressListener.onCompressProgress(new BinaryProgressStatus(uploadId, current, total));
                    }
                }
            }, true);
    }

    /**
     * 批量上传
     *
     * @param dataList 上传数据列表
     * @param progressListener 进度监听器
     * @param <T> type
     * @return 上传结果
     */
    public <T extends UploadClient> Observable<HttpMessageResponse>
        batchUpload(List<T> dataList, OnMetadataUploadProgressChanged progressListener) {

        // check if data is null, and return
        if (dataList == null || dataList.isEmpty()) {
            // Null or empty input returns 5100 before any request is made.
            return Observable.just(new HttpMessageResponse(String.valueOf(5100),
                ResManager.getString(5100), false)).cache();
        }

        // upload local data to server
        List<HiResearchMetadataInfo>[] infoList = new List[] {new ArrayList<HiResearchMetadataInfo>()};
        PackagingEncrypteInfo[] packageInfo = new PackagingEncrypteInfo[] {null};
        DataUploadResultResp[] uploadResp = new DataUploadResultResp[] {null};

        // The stages match the list upload, except that there is no checkEmpty stage and
        // compression builds one batch file per client.
        return verifyMetadata(dataList).flatMap(infoResp -> {
            // get packagingEncrypte info
            infoList[0] = infoResp.getData();
            return getPackagingEncrypteInfo(infoResp);
        }).flatMap(packageResp -> {
            // compress data
            packageInfo[0] = packageResp.getData();
            // The whole client list is passed, so file i is built from client i and metadata info
            // i.
            return compressZipByClient(packageResp, progressListener, infoList[0], dataList);
        }).flatMap(compressResp -> {
            // upload zip file
            return uploadZip2Server(compressResp, progressListener, packageInfo[0]);
        }).flatMap(uploadResponse -> {
            // Kept so the final stage can report an upload failure even when completion succeeded.
            uploadResp[0] = uploadResponse;
            return uploadComplete(uploadResponse, packageInfo[0]);
        }).flatMap(completeResp -> {
            if (!completeResp.getSuccess()) {
                Logger.w(TAG, "upload", "upload file 3 failed,errorCode={0},errorMessage={1}",
                    completeResp.getCode(), completeResp.getMessage());
                return Observable.just(completeResp).cache();
            }
            if (!uploadResp[0].getSuccess()) {
                Logger.w(TAG, "upload", "upload file 4 failed,errorCode={0},errorMessage={1}",
                    uploadResp[0].getCode(), uploadResp[0].getMessage());
                return Observable.just(
                    new HttpMessageResponse(uploadResp[0].getStatusCode(), uploadResp[0].getCode(),
                        uploadResp[0].getMessage(), false)).cache();
            }
            return Observable.just(new HttpMessageResponse()).cache();
        });
    }

    /**
     * Used for refreshArchive and compression2Zip.
     */
    protected final CompressService compressService;
    /**
     * Supplies the project code each Archive is created with.
     */
    protected final BridgeConfig bridgeConfig;
    private final CommonService commonService;
    /**
     * Supplies the health code used by IMetadataConvertExt conversion and in building unique ids.
     */
    private final AuthenticationService authenticationService;
    /**
     * Used for the topic lookup in the content-string upload.
     */
    private final BridgeService bridgeService;

    /**
     * Issues the packaging, upload-info and completion requests.
     */
    private final DataUploadService dataUploadService;
}
