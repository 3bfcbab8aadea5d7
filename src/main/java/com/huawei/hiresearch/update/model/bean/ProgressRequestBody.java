/*
 * Wraps another OkHttp request body so its upload can be watched. writeTo sends the delegate's
 * bytes through a CountingSink, which counts each chunk. When the refresh interval has passed, or
 * the full length has been sent, it posts one progress update per listener onto the given Handler.
 * Write failures go to each listener's onError with the ProgressInfo id and are then rethrown. All
 * listeners share one ProgressInfo, which is filled in on the handler thread just before each
 * onProgress call.
 */
package com.huawei.hiresearch.update.model.bean;

import android.os.Handler;
import android.os.SystemClock;

import com.huawei.hiresearch.update.listeners.ProgressListener;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Request body that reports upload progress to its listeners
 */
public class ProgressRequestBody extends RequestBody {
    protected final ProgressListener[] progressListeners;
    protected final ProgressInfo progressInfo;
    protected final RequestBody mDelegate;
    protected Handler mHandler;
    protected int mRefreshingTime;
    private BufferedSink mBufferedSink;

    public ProgressRequestBody(Handler handler, RequestBody delegate,
                               List<ProgressListener> progressListeners, int refreshingTime) {
        this.mHandler = handler;
        this.mRefreshingTime = refreshingTime;
        this.mDelegate = delegate;
        // The list is copied into an array, so later changes to the caller's list do not reach
        // this body; a null list fails here with a NullPointerException.
        this.progressListeners = progressListeners.toArray(new ProgressListener[progressListeners.size()]);
        // Created once per body, so every write, including a retried one, reports through the same
        // ProgressInfo and id.
        this.progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    @Override
    public long contentLength() {
        try {
            return this.mDelegate.contentLength();
        } catch (IOException e) {
            // -1 is OkHttp's value for an unknown length; in that case the counted total never
            // equals it, so updates come only on the time interval and finish is never set.
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return this.mDelegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // Each call wraps the sink it is given, so a retry writes to the new request and counts
        // from 0.
        mBufferedSink = Okio.buffer(new CountingSink(bufferedSink));
        try {
            this.mDelegate.writeTo(mBufferedSink);
            mBufferedSink.flush();
        } catch (IOException e) {
            for (int i = 0; i < progressListeners.length; i++) {
                progressListeners[i].onError(progressInfo.getId(), e);
            }
            throw e;
        }
    }

    protected final class CountingSink extends ForwardingSink {
        // Bytes currently transmitted
        private long totalReadBytes = 0;
        // Time of last refresh
        private long lastRefreshingTime = 0;
        // Bytes transmitted since the last progress notification
        private long tempSize = 0;

        /***
         * Constructor
         *
         * @param delegate sink the counted bytes are written to
         */
        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public final void write(Buffer source, long byteCount) throws IOException {
            try {
                super.write(source, byteCount);
            } catch (IOException e) {
                for (int i = 0; i < progressListeners.length; i++) {
                    progressListeners[i].onError(progressInfo.getId(), e);
                }
                throw e;
            }
            // The length is read lazily on the first chunk; if the delegate reports 0 it stays 0
            // and is queried again on every write.
            if (progressInfo.getContentLength() == 0) {
                progressInfo.setContentLength(contentLength());
            }
            totalReadBytes += byteCount;
            tempSize += byteCount;
            if (progressListeners != null) {
                long curTime = SystemClock.elapsedRealtime();
                // lastRefreshingTime starts at 0, so the first chunk always reports. With a
                // 1000-byte body, a 150 ms interval and chunks of 400, 400 and 200 within 150 ms,
                // the first posts 400. The second is skipped. The third is forced by the length
                // match and posts eachBytes 600, current 1000, finish true.
                if (curTime - lastRefreshingTime >= mRefreshingTime
                        || totalReadBytes == progressInfo.getContentLength()) {
                    // The counters keep changing as writing continues, so the runnable gets
                    // snapshots taken now rather than reading the fields when it runs later on the
                    // handler thread.
                    final long finalTempSize = tempSize;
                    final long finalTotalBytesRead = totalReadBytes;
                    final long finalIntervalTime = curTime - lastRefreshingTime;
                    for (int i = 0; i < progressListeners.length; i++) {
                        final ProgressListener progressListener = progressListeners[i];
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressInfo.setEachBytes(finalTempSize);
                                progressInfo.setCurrentbytes(finalTotalBytesRead);
                                progressInfo.setIntervalTime(finalIntervalTime);
                                progressInfo.setFinish(finalTotalBytesRead == progressInfo.getContentLength());
                                progressListener.onProgress(progressInfo);
                            }
                        });
                    }
                    lastRefreshingTime = curTime;
                    tempSize = 0;
                }
            }
        }
    }
}
