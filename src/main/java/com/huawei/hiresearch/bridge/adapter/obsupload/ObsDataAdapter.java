/*
 * Uploads one local file to OBS object storage as a resumable multipart transfer and reports
 * progress and outcome as a DataUploadResultResp. resumableUpload defers all work to a new thread:
 * it builds the client configuration from BridgeConfig and turns the temporary credentials in
 * DataUploadAssumedInfo into an ObsClient. It then runs uploadFile with checkpointing on and maps
 * the result, or any error thrown inside the upload block, into a response. The obsClient field is
 * the only state shared between calls, and close() closes whichever client it last points to.
 */
package com.huawei.hiresearch.bridge.adapter.obsupload;

import com.alibaba.fastjson.JSON;
import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.UploadClientConfiguration;
import com.huawei.hiresearch.bridge.model.dataupload.AssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.EncryptedSecertInfo;
import com.huawei.hiresearch.bridge.model.dataupload.StorageInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.UploadFileRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class ObsDataAdapter implements DataAdapter {

    private static final String TAG = "HWDataAdapterImpl";

    private final BridgeConfig config;
    /**
     * Used as the upload task count when the configured maximum of concurrent requests is 0.
     */
    private final int defaultTaskNum = 5;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes per part, so a 12,582,912-byte file is sent as three
     * parts, the last one 2,097,152 bytes.
     */
    private final int partSize = 5 * 1024 * 1024;
    /**
     * The client of the most recent upload, which close() closes to stop it. Each upload keeps and
     * closes its own client.
     */
    private ObsClient obsClient = null;

    public ObsDataAdapter(BridgeConfig config) {
        this.config = config;
    }

    @Override
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata, DataUploadAssumedInfo dataUploadAssumedInfo, UploadProgressListener listener) {
        // Nothing runs until subscription. Each subscriber gets a fresh thread and a fresh client,
        // and the lambda parameter shadows the outer dataUploadAssumedInfo with the same value.
        return Observable.just(dataUploadAssumedInfo).subscribeOn(Schedulers.newThread()).flatMap(new Function<DataUploadAssumedInfo, Observable<DataUploadResultResp>>() {
            @Override
            public Observable<DataUploadResultResp> apply(DataUploadAssumedInfo dataUploadAssumedInfo) throws Exception {

                if (dataUploadAssumedInfo == null) {
                    throw new NullPointerException("dataUploadAssumedInfo is null");
                }

                // 构造ObsClient的配置
                ObsConfiguration obsConfiguration = buildObsConfiguration(config.getUploadClientConfiguration());

                StorageInfo storageInfo = dataUploadAssumedInfo.getStorageInfo();

                AssumedInfo assumedInfo = dataUploadAssumedInfo.getAssumedInfo();
                EncryptedSecertInfo encryptedKeySecret = assumedInfo.getEncryptedKeySecret();
                String sks = encryptedKeySecret.getEncryptedSecret();

                // Without an IV the secret string is handed to the client as received; with one it
                // is first passed through EncryptUtil.decrypt.
                String ivParam = encryptedKeySecret.getIvParameter();

                // 解密秘密
                if (ivParam != null) {
                    sks = EncryptUtil.decrypt(ivParam, encryptedKeySecret.getEncryptedSecret());
                }

                // 终端节点
                obsConfiguration.setEndPoint(assumedInfo.getEndpoint());
                // Built before the upload; its status code and request id are set from the upload
                // result on the success path.
                DataUploadResultInfo ret = new DataUploadResultInfo(storageInfo.getBucketName(), storageInfo.getObjectKey(), storageInfo.getCloudType(), localUploadFileMetadata.getFilePath(), localUploadFileMetadata.getUploadId(), null, 0);

                /*
                 * ak、sk为临时获取获取
                 */
                // 使用临时AK、SK、SecurityToken初始化客户端示例
                final ObsClient client = new ObsClient(
                        assumedInfo.getAccessKeyId(),
                        sks,
                        assumedInfo.getSecurityToken(),
                        obsConfiguration
                );
                // Published to the field before the upload starts, so close() on another thread
                // can reach a client that is still transferring; a later upload replaces it.
                obsClient = client;

                // 初始化分段任务
                UploadFileRequest uploadFileRequest = new UploadFileRequest(storageInfo.getBucketName(), storageInfo.getObjectKey());

                // 本地文件路径
                uploadFileRequest.setUploadFile(localUploadFileMetadata.getFilePath());
                // Zero in the configuration means unset, so 0 gives 5 tasks while 3 gives 3.
                uploadFileRequest.setTaskNum(config.getUploadClientConfiguration().getMaxConcurrentRequest() == 0 ? defaultTaskNum : config.getUploadClientConfiguration().getMaxConcurrentRequest());
                // 设置分段大小为5MB
                uploadFileRequest.setPartSize(partSize);
                // 开启断点续传模式
                uploadFileRequest.setEnableCheckpoint(true);

                // 设置进度监听
                uploadFileRequest.setProgressListener(new ProgressListener() {
                    private int lastPercent = 0;

                    @Override
                    public void progressChanged(ProgressStatus status) {
                        if (status == null) {
                            return;
                        }

                        // Scales the whole-number percentage to the 0 to 1000 range that matches
                        // the total passed below, so 37% is reported as 370 of 1000 and values
                        // move in steps of 10.
                        int percent = status.getTransferPercentage() * 10;
                        // Reports only on a change, so repeated callbacks at the same percentage
                        // are dropped; lastPercent moves only when a listener exists.
                        if (lastPercent != percent) {
                            if (listener != null) {
                                UploadProgressStatus progressStatus = new UploadProgressStatus(localUploadFileMetadata.getUploadId(), storageInfo.getBucketName(), storageInfo.getObjectKey(), storageInfo.getCloudType(),
                                        localUploadFileMetadata.getFilePath(), percent, 1000);

                                lastPercent = percent;
                                listener.onProgress(progressStatus);
                            }
                        }
                    }
                });

                // Only failures inside this block become a response. An exception earlier, such as
                // from decryption or a null storage or credential object, ends the stream with
                // onError instead.
                try {
                    Logger.i(TAG, "uploadFile", "start uploadFile ");
                    CompleteMultipartUploadResult uploadFileResult = client.uploadFile(uploadFileRequest);
                    ret.setStatusCode(uploadFileResult.getStatusCode());
                    ret.setRequestId(uploadFileResult.getRequestId());

                    DataUploadResultResp sampleUploadResp = new DataUploadResultResp().setData(ret);

                    // A completed call with a status other than 200 still returns the filled
                    // result data, but marked with code "-1" and success false.
                    if (uploadFileResult.getStatusCode() != 200) {
                        Logger.e(TAG, "uploadFile", "mObsClient upload file failed,{0}", new String[]{String.valueOf(uploadFileResult.getStatusCode())});
                        sampleUploadResp.setCode("-1");
                        sampleUploadResp.setSuccess(false);
                    }

                    // The client is closed on both paths, while the field may still hold it until
                    // close() or the next upload replaces it.
                    client.close();
                    return Observable.just(sampleUploadResp).cache();
                } catch (Throwable e) {
                    client.close();

                    // Any Throwable becomes a normally emitted response with code 4410 and the
                    // exception message, so subscribers see no onError from the upload itself.
                    DataUploadResultResp sampleUploadResp = new DataUploadResultResp(4410, "4410", e.getMessage(), false);

                    Logger.e(TAG, "uploadFile Throwable", JSON.toJSONString(sampleUploadResp));
                    return Observable.just(sampleUploadResp).cache();
                }
            }
        });
    }

    @Override
    public Observable<Boolean> close() throws IOException {
        return Observable.just(true).subscribeOn(Schedulers.newThread()).flatMap(this::closeClient);
    }

    private ObservableSource closeClient(Boolean o) throws Exception {

        // If no upload has started yet, or a previous close already ran, this only emits the
        // value.
        if (obsClient != null) {
            obsClient.close();
            obsClient = null;
        }
        return Observable.just(o).cache();
    }


    /**
     * 构造ObsClient的配置
     * **/
    private ObsConfiguration buildObsConfiguration(UploadClientConfiguration uploadClientConfiguration) {
        ObsConfiguration obsConfiguration = new ObsConfiguration();
        // Each setting is copied straight from UploadClientConfiguration, and the
        // concurrent-request maximum also sets the connection limit here.
        obsConfiguration.setConnectionTimeout(uploadClientConfiguration.getConnectionTimeout());
        obsConfiguration.setSocketTimeout(uploadClientConfiguration.getSocketTimeout());
        obsConfiguration.setMaxErrorRetry(uploadClientConfiguration.getMaxErrorRetry());
        obsConfiguration.setMaxConnections(uploadClientConfiguration.getMaxConcurrentRequest());
        return obsConfiguration;
    }
}
