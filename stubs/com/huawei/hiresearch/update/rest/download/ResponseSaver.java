// Stand-in for the research-platform SDK's ResponseSaver (not served).
package com.huawei.hiresearch.update.rest.download;

import com.huawei.hiresearch.update.listeners.ProgressListener;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.ProgressInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to the target file, reporting progress (at most every 200 ms, and at
 * the end) to the listeners registered for the download's URL.
 */
public class ResponseSaver implements Function<ResponseBody, File> {
    private static final long REFRESH_MS = 200;

    private final DownloadService2 download;
    private final DownloadInfo info;
    private final String path;

    public ResponseSaver(DownloadService2 download, DownloadInfo info, String path) {
        this.download = download;
        this.info = info;
        this.path = path;
    }

    @Override
    public File apply(ResponseBody body) throws IOException {
        File file = new File(path);
        ProgressInfo progress = new ProgressInfo(System.currentTimeMillis());
        long length = body.contentLength();
        progress.setContentLength(length > 0 ? length : info.getSize());
        long total = 0;
        long sinceLast = 0;
        long last = System.currentTimeMillis();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
                sinceLast += read;
                long now = System.currentTimeMillis();
                if (now - last >= REFRESH_MS) {
                    report(progress, total, sinceLast, now - last, false);
                    sinceLast = 0;
                    last = now;
                }
            }
        } catch (IOException e) {
            file.delete();
            for (ProgressListener listener : listeners()) {
                listener.onError(progress.getId(), e);
            }
            throw e;
        }
        if (progress.getContentLength() <= 0) {
            progress.setContentLength(total);
        }
        report(progress, total, sinceLast, System.currentTimeMillis() - last, true);
        return file;
    }

    private void report(ProgressInfo progress, long total, long each, long interval, boolean finish) {
        progress.setCurrentbytes(total);
        progress.setEachBytes(each);
        progress.setIntervalTime(interval);
        progress.setFinish(finish);
        for (ProgressListener listener : listeners()) {
            listener.onProgress(progress);
        }
    }

    private ProgressListener[] listeners() {
        List<ProgressListener> list = download.listenerRegistry.listeners.get(info.getVersionInfo().getDownloadUrl());
        if (list == null) {
            return new ProgressListener[0];
        }
        synchronized (list) {
            return list.toArray(new ProgressListener[0]);
        }
    }
}
