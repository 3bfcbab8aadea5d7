// Stand-in for the research-platform SDK's HttpClientConfig (not served): OkHttp timeouts.
package com.huawei.hiresearch.bridge.config;

import java.util.concurrent.TimeUnit;

import lombok.Getter;

/**
 * Connect, read and write timeouts for the SDK's HTTP clients.
 */
@Getter
public class HttpClientConfig {
    private int connectTimeout = 30;
    private int readTimeout = 30;
    private int writeTimeout = 30;
    private TimeUnit timeUnit = TimeUnit.SECONDS;

    public HttpClientConfig() {
    }

    public HttpClientConfig(int connectTimeout, int readTimeout, int writeTimeout, TimeUnit timeUnit) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.timeUnit = timeUnit == null ? TimeUnit.SECONDS : timeUnit;
    }
}
