// Stand-in for the research-platform SDK's UploadClientConfiguration (not served): object-storage client settings.
package com.huawei.hiresearch.bridge.config;

import lombok.Getter;

/**
 * Timeouts (ms), part concurrency and retries of the object-storage upload client.
 */
@Getter
public class UploadClientConfiguration {
    private final int connectionTimeout;
    private final int socketTimeout;
    private final int maxConcurrentRequest;
    private final int maxErrorRetry;
    private final boolean keepAlive;

    public UploadClientConfiguration(int connectionTimeout, int socketTimeout, int maxConcurrentRequest,
                                     int maxErrorRetry, boolean keepAlive) {
        this.connectionTimeout = connectionTimeout;
        this.socketTimeout = socketTimeout;
        this.maxConcurrentRequest = maxConcurrentRequest;
        this.maxErrorRetry = maxErrorRetry;
        this.keepAlive = keepAlive;
    }
}
