/*
 * Satisfies DataAdapter without any transfer. resumableUpload ignores its file, credentials and
 * listener and emits one empty DataUploadResultResp, and close emits true. The services and config
 * handed to the constructor are only kept in fields.
 */
package com.huawei.hiresearch.bridge.adapter.stub;

import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import io.reactivex.Observable;

import java.io.IOException;

public class StubDataAdapter implements DataAdapter {

    private final BridgeService bridgeService;

    private final AuthenticationService authenticationService;

    private final DataUploadService dataUploadService;

    private final CommonService commonService;

    private final BridgeConfig config;

    public StubDataAdapter(CommonService commonService, BridgeService bridgeService, AuthenticationService authenticationService, DataUploadService dataUploadService, BridgeConfig config) {
        this.bridgeService = bridgeService;
        this.dataUploadService = dataUploadService;
        this.config = config;
        this.authenticationService = authenticationService;
        this.commonService = commonService;
    }

    @Override
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata, DataUploadAssumedInfo dataUploadAssumedInfo, UploadProgressListener listener) {
        // No scheduler is applied, so the response arrives on the subscribing thread at once and
        // the listener never receives progress.
        return Observable.just(new DataUploadResultResp()).cache();
    }

    @Override
    public Observable<Boolean> close() throws IOException {
        // Holds no client, so there is nothing to release before emitting true.
        return Observable.just(true).cache();
    }
}
