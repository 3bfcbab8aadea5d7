/*
 * Exposes the bridge layer's upload operations through one object that does no upload work itself.
 * Each public method passes its arguments to an injected service or to one of the four upload
 * services built in the constructor, and returns that service's Observable unchanged. The
 * constructor creates a single CompressService and gives that same instance, with the injected
 * services and config, to every upload service, so all of them share one compressor. Deprecated
 * methods go to DeprecatedUploadService or CompressService. The newer single and list upload
 * methods go to CommonMetadataService, AttatchmentMetaDataService or BatchUploadAttachmentService.
 * Only abort combines calls, chaining the abort of three of those services in a fixed order.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.UploadDataTypeCheckResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.service.upload.AttatchmentMetaDataService;
import com.huawei.hiresearch.bridge.service.upload.BatchUploadAttachmentService;
import com.huawei.hiresearch.bridge.service.upload.CommonMetadataService;
import com.huawei.hiresearch.bridge.service.upload.DeprecatedUploadService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.UploadClient;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

/**
 * 通用上传服务提供者类
 * <p/>
 * 构造函数中,生成并注入了CompressService的实例,压缩业务统一由CompressService进行处理
 *
 */
public class BridgeDataProvider extends SignatureVerify {
    /**
     * 通用服务接口
     */
    private final CommonService commonService;

    /**
     * 研究者门户相关服务接口
     */
    private final BridgeService bridgeService;

    /**
     * 全局鉴权接口
     */
    private final AuthenticationService authenticationService;

    /**
     * BridgeConfig的实例
     */
    private final BridgeConfig bridgeConfig;

    // 用于处理数据压缩上传相关逻辑的service接口
    private final CompressService compressService;

    /**
     * 数据上传服务接口
     */
    private final DataUploadService dataUploadService;

    // 元数据附件上传相关服务
    private final AttatchmentMetaDataService attatchmentMetaDataService;

    // 基本的元数据上传服务
    private final CommonMetadataService commonMetadataService;

    // 向下兼容的上传服务
    private final DeprecatedUploadService deprecatedUploadService;

    // 批量上传附件的服务
    private final BatchUploadAttachmentService batchUploadAttachmentService;

    /**
     * 构造函数
     * @param context 系统上下文
     * @param authenticationService 全局鉴权接口
     */
    public BridgeDataProvider(Context context, AuthenticationService authenticationService,
                              CommonService commonService, BridgeService bridgeService,
                              DataUploadService dataUploadService, BridgeConfig bridgeConfig) {
        super(context);
        this.bridgeConfig = bridgeConfig;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        // This must run before the upload services are built, because each of them receives
        // this.compressService. Moving it below them would pass null into every upload service.
        this.compressService = new CompressService(dataUploadService, bridgeService, bridgeConfig);
        this.dataUploadService = dataUploadService;
        // The attachment, common and deprecated services get the same seven arguments. The batch
        // attachment service built below is the only one created without a Context.
        this.attatchmentMetaDataService = new AttatchmentMetaDataService(context, commonService, bridgeService,
                authenticationService, dataUploadService, this.compressService, bridgeConfig);
        this.commonMetadataService = new CommonMetadataService(context, commonService, bridgeService,
                authenticationService, dataUploadService, this.compressService, bridgeConfig);
        this.deprecatedUploadService = new DeprecatedUploadService(context, commonService, bridgeService,
                authenticationService, dataUploadService, this.compressService, bridgeConfig);
        this.batchUploadAttachmentService = new BatchUploadAttachmentService(commonService, bridgeService,
                authenticationService, dataUploadService, this.compressService, bridgeConfig);
    }

    // 专门处理体征数据的上传接口
    @SignatureTrace()
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSportHealth(
        T data, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        // Takes a single sensor record. The list overload below calls the same uploadSensorData,
        // and progress for either one is reported through the given listener.
        return commonMetadataService.uploadSensorData(data, onMetadataUploadProgressChanged);
    }

    // 专门处理体征数据的上传接口
    @SignatureTrace()
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSportHealth(List<T> datas,
            OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        // The list is forwarded as one call, so the service decides how the records are split or
        // combined.
        return commonMetadataService.uploadSensorData(datas, onMetadataUploadProgressChanged);
    }

    // 采用可变参数的体征数据上传接口
    @SuppressWarnings("unchecked")
    public Observable<HttpMessageResponse> uploadSportHealth(
        OnMetadataUploadProgressChanged onMetadataUploadProgressChanged, List<? extends SensorData>... datas) {
        // A varargs parameter of generic lists creates a generic array, which is why the unchecked
        // warning is suppressed. The listener comes first because a varargs parameter has to be
        // last. Unlike the two overloads above, this one has no @SignatureTrace.
        return commonMetadataService.uploadSensorData(onMetadataUploadProgressChanged, datas);
    }

    // 上传元数据，没有附件
    @SignatureTrace()
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(T t,
        OnMetadataUploadProgressChanged progressChanged) {
        // Covers metadata with no attachment. The attachment variants go to
        // AttatchmentMetaDataService instead.
        return commonMetadataService.upload(t, progressChanged);
    }

    // 批量上传元数据，没有附件
    @SignatureTrace()
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(List<T> metadatas,
        OnMetadataUploadProgressChanged progressChanged) {
        return commonMetadataService.upload(metadatas, progressChanged);
    }

    /**
     * 对上传数据类的元数据进行校验并上传
     *
     * @param t                       上传数据类的元数据
     * @param encrypt                 是否加密，true，是；false，否
     * @return 一个 Observable 对象，其泛型为 HttpMessageResponse
     */
    @SignatureTrace()
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T t,
        OnAttatchmentUploadProgressChanged progressChanged, boolean encrypt) {
        // The encrypt flag is passed through as given. This class does not encrypt anything
        // itself.
        return attatchmentMetaDataService.uploadWithAttachment(t, progressChanged, encrypt);
    }

    /**
     * 批量上传带有附件的元数据
     *
     * @param metadatas 元数据类的执行实例
     * @param <T>          元数据类的泛型
     * @return 在完成批量上传后的observable，
     */
    @SignatureTrace()
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(List<T> metadatas) {
        // This batch overload takes neither a progress listener nor an encrypt flag, so any
        // settings for them are decided inside BatchUploadAttachmentService.
        return this.batchUploadAttachmentService.batchUploadWithAttachment(metadatas);
    }

    /**
     * 对上传数据类的元数据进行校验并上传
     *
     * @param batchResult             请求已经压缩好的压缩结果
     * @param t                       上传数据类的元数据
     * @param encrypt                 是否加密，true，是；false，否
     * @return 一个 Observable 对象，其泛型为 HttpMessageResponse
     */
    @SignatureTrace()
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T t,
        AttatchmentCompressResults batchResult, OnAttatchmentUploadProgressChanged progressChanged, boolean encrypt) {
        // Calls uploadWithAttachment1, an entry point separate from the one used by the
        // single-object overload above. It passes the caller's ready-made compression results
        // along with the metadata.
        return attatchmentMetaDataService.uploadWithAttachment1(t, batchResult, progressChanged, encrypt);
    }

    /**
     * 上传多个数据类的元数据
     *
     * @param dataList                上传数据类
     * @return 一个 Observable 对象，其泛型为 HttpMessageResponse
     */
    public <T extends UploadClient> Observable<HttpMessageResponse> batchUpload(List<T> dataList,
        OnMetadataUploadProgressChanged changed) {
        // The elements are UploadClient rather than HiResearchBaseMetadata, and unlike the
        // metadata overloads this method has no @SignatureTrace.
        return commonMetadataService.batchUpload(dataList, changed);
    }


    /**
     * 上传文件数据
     *
     * @param fileAssumedRespObservable 文件预上传响应
     * @param localUploadFileMetadata   文件路径和分块约束
     * @param uploadProgressListener    上传监听
     * @return 文件详情
     */
    public Observable<DataUploadResultResp> upload(Observable<AssumedResp> fileAssumedRespObservable,
        LocalUploadFileMetadata localUploadFileMetadata, UploadProgressListener uploadProgressListener) {
        // The pre-upload response is taken as an Observable, not a value, so the transfer can be
        // chained after it. The deprecated resumableUpload at the end of this class takes no such
        // response.
        return commonMetadataService.resumableUpload(fileAssumedRespObservable, localUploadFileMetadata,
            uploadProgressListener);
    }

    public Observable<Boolean> abort(String fileName) throws IOException {
        // The aborts run one after another: each flatMap starts the next service's abort only
        // after the previous one emits. The earlier Boolean results are ignored, so the value the
        // caller receives comes from deprecatedUploadService. If an earlier step errors or
        // completes without emitting, the later aborts are not called.
        return commonMetadataService.abort(fileName).flatMap(
                result -> attatchmentMetaDataService.abort(fileName)
        ).flatMap(
                result -> deprecatedUploadService.abort(fileName)
        );
    }


    /**
     * 根据元数据检查上传数据类型
     *
     * @param prefix                  本地文件的前缀
     * @param suffix                  本地文件的后缀
     * @param baseUploadMetadataClass 本次接口调用的元数据类型
     * @param <T>                     元数据类型的泛型
     * @return 根据类型生成的检测状态
     */
    @Deprecated
    public <T> Observable<UploadDataTypeCheckResultResp> checkUpladDataTyeByMetadata(String prefix, String suffix,
        Class<T> baseUploadMetadataClass) {
        // Delegated unchanged to the deprecated service. The newer upload methods above do not
        // call it.
        return deprecatedUploadService.checkUpladDataTyeByMetadata(prefix, suffix, baseUploadMetadataClass);
    }

    /**
     * 生成Json文件并压缩生成对应的zip文件
     *
     * @param archive 待压缩的文件描述对象
     * @return 对应的一次真正的上传服务响应
     */
    @Deprecated
    public Observable<UploadFileResp> JsonArchiveFile(Archive archive) {
        // Same as compressionAnsewer2Zip except that isQuestion is false.
        return compression2Zip(archive, false);
    }

    public Observable<HttpMessageResponse> uploadArchiveFile(HiResearchMetadataInfo meta, String fileId) {
        // Sends metadata together with a file id through the two-argument upload on the common
        // metadata service. No compression takes place in this path.
        return commonMetadataService.upload(meta, fileId);
    }

    /**
     * 将问题答案生成文本文件并压缩生成对应的zip文件
     *
     * @param archive 待压缩的文件描述对象
     */
    @Deprecated
    public Observable<UploadFileResp> compressionAnsewer2Zip(Archive archive) {
        return compression2Zip(archive, true);
    }

    /**
     * 执行生成离线文件的压缩包操作
     *
     * @param archive    待压缩的文件描述对象
     * @param isQuestion 本次上传是否为问题答案文件
     * @return 后续上传文件所需要的一系列辅助信息
     */
    @SignatureTrace()
    @Deprecated
    public Observable<UploadFileResp> compression2Zip(Archive archive, boolean isQuestion) {
        // Both deprecated wrappers reach this line. Every call from this class passes null as the
        // third argument and true as the fourth, so the only setting that differs between them is
        // isQuestion.
        return compressService.compression2Zip(archive, isQuestion, null, true);
    }

    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryCompressResultInfo batchResult,
        OnBinaryUploadProgressChanged onBinaryUploadProgressChanged) {
        // This overload takes the output of an earlier compression step. The one below takes
        // BinaryDataUploadInfo instead, and both go to the same service method name.
        return deprecatedUploadService.uploadFiles(batchResult, onBinaryUploadProgressChanged);
    }

    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryDataUploadInfo binaryDataUploadInfo,
        OnBinaryUploadProgressChanged onBinaryUploadProgressChanged) {
        return deprecatedUploadService.uploadFiles(binaryDataUploadInfo, onBinaryUploadProgressChanged);
    }

    @SignatureTrace()
    @Deprecated
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata,
        UploadProgressListener uploadProgressListener) {
        // Unlike the newer upload(Observable, LocalUploadFileMetadata, UploadProgressListener),
        // this one receives no pre-upload response from the caller.
        return deprecatedUploadService.resumableUpload(localUploadFileMetadata, uploadProgressListener);
    }
}
