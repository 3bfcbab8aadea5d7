// Stand-in for the research-platform SDK's DownloadService2 (not served): the HTTP client of APK downloads.
package com.huawei.hiresearch.update.rest.download;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.utils.DownloadListenerRegistry;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads files by absolute URL with the SDK's timeouts; the base URL of the config only
 * completes Retrofit's setup.
 */
public class DownloadService2 {
    /**
     * Streams the file at url; start is the byte offset to begin at ("0": the whole file), sent as
     * the Range header.
     */
    public interface DownloadApi {
        @Streaming
        @GET
        Observable<ResponseBody> downloadApk(@Header("Range") String start, @Url String url);
    }

    public final DownloadApi downloadApi;
    public final DownloadListenerRegistry listenerRegistry = new DownloadListenerRegistry();
    public IUpdateVersionFailureListener failureListener;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public DownloadService2(HttpClientConfig httpConfig, BridgeConfig bridgeConfig, UpdateConfig updateConfig,
                            IUpdateVersionFailureListener failureListener) {
        this.failureListener = failureListener;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(httpConfig.getConnectTimeout(), httpConfig.getTimeUnit())
                .readTimeout(httpConfig.getReadTimeout(), httpConfig.getTimeUnit())
                .writeTimeout(httpConfig.getWriteTimeout(), httpConfig.getTimeUnit())
                .addInterceptor(chain -> {
                    // "bytes=<start>-" from the plain offset the callers pass.
                    okhttp3.Request request = chain.request();
                    String start = request.header("Range");
                    if (start != null && !start.startsWith("bytes=")) {
                        request = request.newBuilder().header("Range", "bytes=" + start + "-").build();
                    }
                    return chain.proceed(request);
                })
                .build();
        String baseUrl = bridgeConfig.getBaseUrl();
        downloadApi = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownloadApi.class);
    }
}
