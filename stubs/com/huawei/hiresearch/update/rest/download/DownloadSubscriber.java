// Stand-in for the research-platform SDK's DownloadSubscriber (not served).
package com.huawei.hiresearch.update.rest.download;

import com.huawei.hiresearch.update.listeners.ProgressListener;
import com.huawei.hiresearch.update.model.bean.ProgressInfo;
import com.huawei.hiresearch.update.proxy.callbacks.FileDownloadCallBack;

import java.io.File;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the saved file (or the failure) and the progress of one download and hands them to
 * its FileDownloadCallBack; unregisters itself from the URL's listeners at the end.
 */
public class DownloadSubscriber implements Observer<File>, ProgressListener {
    private final DownloadService2 download;
    private final FileDownloadCallBack callBack;
    private final String path;

    public DownloadSubscriber(DownloadService2 download, FileDownloadCallBack callBack, String path) {
        this.download = download;
        this.callBack = callBack;
        this.path = path;
    }

    @Override
    public void onSubscribe(Disposable d) {
        download.disposables.add(d);
    }

    @Override
    public void onNext(File file) {
        callBack.onSuccess(file);
    }

    @Override
    public void onError(Throwable e) {
        unregister();
        new File(path).delete();
        callBack.onFail(e);
    }

    @Override
    public void onComplete() {
        unregister();
    }

    @Override
    public void onProgress(ProgressInfo progressInfo) {
        callBack.onProgress(progressInfo.getCurrentbytes(), progressInfo.getContentLength());
    }

    @Override
    public void onError(long id, Exception e) {
        // The same failure also ends the stream, which reports it through onError(Throwable).
    }

    private void unregister() {
        for (List<ProgressListener> list : download.listenerRegistry.listeners.values()) {
            list.remove(this);
        }
    }
}
