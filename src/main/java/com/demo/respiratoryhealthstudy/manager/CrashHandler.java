/*
 * Installs itself as the process-wide handler for uncaught exceptions, logs each crash, appends
 * the stack trace to a text file on a pool thread, waits one second, then asks the app manager to
 * exit. init must run first: it keeps the previous default handler and the Context that getLogFile
 * and getCrashLogFiles use to resolve the CrashLogs folder. getCrashLogFiles reads back the .txt
 * files that saveCrashInfo appends to.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * Description:
 * 说明： 使用方式：在自定义的Application中
 * <code>CrashHandler crashHandler = CrashHandler.getInstance();</code>
 * <code>crashHandler.init(getApplicationContext());</code>
 * </p>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "MyCrashHandler";
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Cached pool that runs saveCrashInfo off the crashing thread; it is created once, in the
     * private constructor.
     */
    private ExecutorService executorService;
    /**
     * CrashHandler实例
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * 程序的Context对象
     */
    private Context mContext;

    /**
     * Guards getInstance, although instance is already built eagerly when the class loads.
     */
    private static final Object LOCK_OBJECT = new Object();
    /**
     * getLogFile deletes an existing log longer than 1,048,576 bytes before the next append.
     */
    private static final int MAX_LOGFILE_LENGTH = 1024 * 1024; // 崩溃记录最大长度 1M
    private static final int CRASH_SLEEP_TIME = 1000; // 崩溃后等待写入日志的时间 1S

    /**
     * 用于格式化写入日志文件的崩溃时间
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
    private static final String TXT_FILE_SUFFIX = ".txt";
    private static final String CRASH_LOG_NAME_PRE = "/crashLog_";
    /**
     * Captured once when the class loads, so getLogFile builds the same file name for every crash
     * within one process.
     */
    private static Date date = new Date();
    /**
     * Lazily set to the CrashLogs folder under FileUtils.getFilePath(mContext); both readers of it
     * need mContext from init.
     */
    private String path;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
        executorService = Executors.newCachedThreadPool();
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        synchronized (LOCK_OBJECT) {
            return instance;
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        LogUtils.i(TAG, "init()");
        // mContext must be set before any crash or getCrashLogFiles call, since both resolve path
        // from it.
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public File[] getCrashLogFiles() {
        if (TextUtils.isEmpty(path)) {
            path = FileUtils.getFilePath(mContext) + "/CrashLogs";
        }
        File logDir = new File(path);
        // A missing folder, or a plain file at that path, yields an empty array rather than null.
        if (logDir.isFile() || (!logDir.exists()))
            return new File[0];
        // Keeps only regular files ending in .txt, the suffix getLogFile gives each crash log.
        return  logDir.listFiles((paramFile) -> paramFile.isFile() && paramFile.getName().endsWith(TXT_FILE_SUFFIX));
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        LogUtils.i(TAG, "uncaughtException()");
        // handleException returns false only when ex is null, and only then does the saved
        // previous handler take over. Every other case, including a null ex with no previous
        // handler, reaches exitApp.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // 退出程序
            LogUtils.i(TAG, "crash::exitApp");
            ActivityManager.getAppManager().exitApp();
        }
    }

    /**
     * 自定义错误处理,记录错误信息并保存日志文件.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            LogUtils.i(TAG, "handleException() ex null");
            return false;
        }
        LogUtils.i(TAG, "handleException()");
        LogUtils.e(TAG, "crash::" + Log.getStackTraceString(ex));
        // 保存日志文件
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                saveCrashInfo(ex);
            }
        });
        try {
            // Gives the pool thread up to 1000 ms to write the file before control returns and the
            // app exits; the write itself is not awaited.
            Thread.sleep(CRASH_SLEEP_TIME);
        } catch (InterruptedException e) {
            LogUtils.e(TAG, Log.getStackTraceString(e));
        }
        return true;
    }

    private void saveCrashInfo(Throwable ex) {
        LogUtils.i(TAG, "saveCrashInfo()");
        FileOutputStream fos = null;
        try {
            String time = getFormatTime();
            // append
            File logFile = getLogFile();
            if (null == logFile) {
                return;
            }
            // Append mode, so crashes sharing one file name accumulate there, each entry a time
            // line followed by the stack trace.
            fos = new FileOutputStream(logFile, true);
            fos.write((time + System.lineSeparator()).getBytes("utf-8"));
            fos.write(Log.getStackTraceString(ex).getBytes("utf-8"));
            fos.flush();
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG, "a FileNotFoundException occured while writing file...");
            return;
        } catch (IOException e) {
            LogUtils.e(TAG, "a IOException occured while writing file...");
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "close fos fail");
                }
            }
        }
    }

    /**
     * synchronized because SimpleDateFormat keeps mutable state and is not thread-safe.
     */
    private synchronized String getFormatTime() {
        return mFormatter.format(new Date());
    }


    private File getLogFile() {
        // The file-name pattern differs from mFormatter: date and time parts are joined by an
        // underscore.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        if (TextUtils.isEmpty(path)) {
            path = FileUtils.getFilePath(mContext) + "/CrashLogs";
        }
        FileUtils.createDirs(path);
        File file = new File(path + CRASH_LOG_NAME_PRE + simpleDateFormat.format(date)
                + TXT_FILE_SUFFIX);
        // A file over the limit is deleted and a File for the same path is returned, so the
        // following append recreates it empty; a file of exactly 1,048,576 bytes is kept.
        if (file.exists() && file.length() > MAX_LOGFILE_LENGTH) {
            file.delete();
            file = new File(path + CRASH_LOG_NAME_PRE + simpleDateFormat.format(date)
                    + TXT_FILE_SUFFIX);
        }
        return file;
    }


}
