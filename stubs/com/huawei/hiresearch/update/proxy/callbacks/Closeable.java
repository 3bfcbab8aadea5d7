// Stand-in for the research-platform SDK's Closeable (not served).
package com.huawei.hiresearch.update.proxy.callbacks;

/**
 * Something a finished download closes (the download service).
 */
public interface Closeable {
    void close();
}
