package com.misanix.common.utils;

import android.os.HandlerThread;
import android.os.Process;

/**
 * Background-priority looper thread for long jobs, kept apart from the ordinary work thread.
 */
public class HugeThread extends HandlerThread {

    public HugeThread(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }
}
