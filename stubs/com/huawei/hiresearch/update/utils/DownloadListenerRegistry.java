// Stand-in for the research-platform SDK's DownloadListenerRegistry (not served).
package com.huawei.hiresearch.update.utils;

import com.huawei.hiresearch.update.listeners.ProgressListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Progress listeners of each download, by URL.
 */
public class DownloadListenerRegistry {
    public final Map<String, List<ProgressListener>> listeners = new ConcurrentHashMap<>();
}
