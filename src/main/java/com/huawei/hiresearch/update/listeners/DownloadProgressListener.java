package com.huawei.hiresearch.update.listeners;

import io.reactivex.Observer;

/**
 * Download progress listener
 */
public interface DownloadProgressListener extends ProgressListener, Observer {
}
