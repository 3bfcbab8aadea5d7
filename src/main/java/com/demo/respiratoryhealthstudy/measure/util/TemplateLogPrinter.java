/*
 * Collects timestamped log lines in memory, echoes each one to the error log, and writes them all
 * to one file when finish is called. A printer can be registered by tag in a static map or set as
 * the single global instance, so other code can look it up without having it passed along. Finish
 * removes a printer from the tag map but leaves the global instance as it is.
 */
package com.demo.respiratoryhealthstudy.measure.util;

import com.huawei.hiresearch.common.utli.DateUtil;
import com.misanix.common.log.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 记录日志数据，finish 时写入文件
 */
public class TemplateLogPrinter {
    private boolean isFirstWrite = true;
    private StringBuilder logBuilder = new StringBuilder();
    private String dir;

    /**
     * Both constructors create the directory if it is missing; the tagged one also registers the
     * printer under its tag and replaces any printer already held there.
     */
    public TemplateLogPrinter(String dir) {
        this.dir = dir;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public TemplateLogPrinter(String tag, String dir) {
        this.dir = dir;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (cache == null) {
            cache = new HashMap<>();
        }
        cache.put(tag, this);
    }

    public void asCache(String tag) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        cache.put(tag, this);
    }

    public String getDir() {
        return dir;
    }

    public void log(String tag, String content) {
        long mills = System.currentTimeMillis();
        String dateStr = DateUtil.getDateStr(mills);
        // For content "start" at 1000 ms the line reads "====== start:1000(...) ======", with the
        // bracketed date text coming from DateUtil.
        String log = String.format("====== %s:%d(%s) ======", content, mills, dateStr);
        LogUtils.e(tag, log);
        // The flag puts a newline between entries, with none before the first entry or after the
        // last.
        if (!isFirstWrite) {
            logBuilder.append("\n");
        } else {
            isFirstWrite = false;
        }
        logBuilder.append(log);
    }

    public void finish(String name) {
        // The name is appended to dir with no separator, so dir must end with one. Any existing
        // file is replaced, and the buffer is kept, so a second finish writes every line again.
        String path = dir + name;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        FileWriter fileWriter = null;
        try {
            file.createNewFile();
            fileWriter = new FileWriter(file);
            fileWriter.write(logBuilder.toString());
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (cache == null || !cache.containsValue(this)) {
            return;
        }
        // Only the first tag found for this printer is removed, so a printer registered under two
        // tags stays reachable through the other one.
        Iterator<String> iterator = cache.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (cache.get(next).equals(this)) {
                cache.remove(next);
                break;
            }
        }

    }

    private static Map<String, TemplateLogPrinter> cache;
    public static void setInstance(TemplateLogPrinter logPrinter) {
        instance = logPrinter;
    }

    private static TemplateLogPrinter instance;
    public static TemplateLogPrinter getInstance() {
        return instance;
    }

    public static TemplateLogPrinter getInstance(String key) {
        return cache == null ? null : cache.get(key);
    }
}
