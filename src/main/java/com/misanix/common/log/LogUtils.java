/*
 * Routes log calls to either the platform logcat or the xlog library, depending on the isDebug
 * flag. The short-name methods v, d, i, w and e all funnel into writeLog, which splits long
 * messages and hands each piece to writeToXlog. writeToXlog queues the write on one background
 * HandlerThread. init must run first: it sets xlogPath and, in debug mode, the mFile target. In
 * debug mode each queued entry also goes to logcat and is appended to two plain-text files, one
 * made by init and one by initSportDir; otherwise entries go to xlog, whose buffered output
 * flushXlog forces to disk.
 */
package com.misanix.common.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.misanix.common.utils.FileUtils;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * log Utils
 */
public class LogUtils {
    private static final String TAG = "HealthySports";
    private static final String XLOG_PUB_KEY = "cdf6672dd68291c7ebc06ed96bac7052638b131bfc4d599b3e48dea30057f875f54c2fa75e6efa0119f6ea21f87083c6f0f29dbbe1d502355964c44c4b8ac765";
    /**
     * Chunk size used by writeLog; messages longer than this are emitted as several entries of at
     * most this many characters.
     */
    private static final int SECTION_LENGTH = 3600;
    /**
     * Shared formatter used both to name new text log files and to timestamp each line written to
     * them; it carries millisecond precision so files created in the same second still get
     * distinct names.
     */
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss_SSS");
    private static File mFile = null;
    private static File mFileSport = null;
    /**
     * Set only when the debug log directory exists after init, so a failed attempt leaves it false
     * and the next init call tries again.
     */
    private static boolean hasInit = false;
    private static boolean hasInitSport = false;
    private static final String MY_LOG_FILE_NAME = "Log.txt";
    private static final char VERBOSE = 'v';
    private static final char DEBUG = 'd';
    private static final char INFO = 'i';
    private static final char WARN = 'w';
    private static final char ERROR = 'e';
    /**
     * 1024 * 1024 bytes.
     */
    private static final long XLOG_MAX_SIZE = 1024 * 1024;//xlog文件达到1m后关闭，重新创建新的文件
    /**
     * 100 * 1024 = 102400 characters; messages of this length or longer bypass chunking and are
     * written as one entry.
     */
    private static final long MAX_LENGTH = 100 * 1024;//长度在SECTION_LENGTH与MAX_LENGTH之间的字符串按照分段写入

    private static String xlogPath = null;
    private static String xlogPathSport = null;

    private static boolean isDebug = false;
    /**
     * Single handler shared by every log call; because its looper runs one thread, queued writes
     * execute one at a time in the order they were posted.
     */
    private static Handler mHandler;

    static {
        if (null == mHandler) {
            // The thread is started and its looper fetched at class load, so logging works before
            // init, although file targets are not ready yet.
            HandlerThread logThread = new HandlerThread("logfile_thread");
            logThread.start();
            Looper looper = logThread.getLooper();
            mHandler = new Handler(looper);
        }
    }

    private static String nativeLogPath = null;

    private LogUtils() {
    }

    /**
     * 日志目录不存在时重新初始化
     *
     * @param context context
     */
    public static void MayInitRepeat(Context context) {
        // Expects init to have run at least once so xlogPath is non-null; this only checks whether
        // that directory has since disappeared.
        File file = new File(xlogPath);
        if (!file.exists() || !file.isDirectory()) {
            init(context);
        }
    }

    public static void init(Context context) {
        if (!isDebug) {
            // Flushing and closing the current appender before reopening lets this method be
            // called again, as MayInitRepeat does, without leaving an earlier xlog appender
            // running.
            Log.appenderFlush(true);
            Log.appenderClose();
            String filePath = FileUtils.getFilePath(context);
            xlogPath = filePath + "/xlogs";
            FileUtils.createDirs(xlogPath);
            // Opens xlog at INFO level in the app's xlogs directory, with no cache directory, file
            // prefix "respiratory" and the embedded public key for the log files.
            Xlog.open(true, Xlog.LEVEL_INFO, 0, "", xlogPath, "respiratory", XLOG_PUB_KEY);
            // Console output is turned off, so in this mode entries reach disk only through xlog,
            // not logcat.
            Xlog.setConsoleLogOpen(false);
            Log.setLogImp(new Xlog());
            Xlog.setMaxFileSize(XLOG_MAX_SIZE);
        } else {
            if (!hasInit) {//只要有一次初始化失败，就会一直尝试初始化
                String os = "";
                if (Build.VERSION.SDK_INT >= 29) {
                    os = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    os = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
                String filePath = FileUtils.getFilePath(context);

                xlogPath = filePath + "/xlogs";
                FileUtils.createDirs(xlogPath);
                File mXlogFile = new File(xlogPath);
                if (!mXlogFile.exists()) {
                    mXlogFile.mkdirs();
                }
                FileUtils.createDirs(filePath + "/algData");
                Date date = new Date();
                String fileName = myLogSdf.format(date);
                // The timestamp prefix gives each successful init its own text file inside the
                // xlogs directory rather than appending to an earlier one.
                mFile = new File(mXlogFile.toString(), fileName + MY_LOG_FILE_NAME);
                if (!mFile.exists()) {
                    try {
                        mFile.createNewFile();
                    } catch (IOException e) {
                        android.util.Log.e(TAG, "----- " + android.util.Log.getStackTraceString(e));
                    }
                }
                // Success is judged by the directory alone; a failure to create the file itself is
                // only logged and does not reset hasInit.
                if (mXlogFile.exists()) {
                    hasInit = true;
                } else {
                    hasInit = false;
                }
            }
        }
    }

    /**
     * 在isDebug模式下，创建运动日志目录和日志文件
     *
     * @param context context
     */
    public static void initSportDir(Context context) {
        // Outside debug mode this method does nothing, and mFileSport stays unset.
        if (isDebug) {
            if (hasInitSport) {
                return;
            }

            String sportBaseDir;
            // The base directory under external storage differs between SDK 29 and later and
            // earlier releases.
            if (Build.VERSION.SDK_INT >= 29) {
                sportBaseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/com.huawei.health/files/huaweisystem/com.huawei.health/com.huawei.health/com.study.respiratory";
            } else {
                sportBaseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huaweisystem/com.huawei.health/com.huawei.health/com.study.respiratory";
            }
            String filePath = FileUtils.getFilePath(context);
            xlogPathSport = sportBaseDir + "/xlogs";
            FileUtils.createDirs(xlogPathSport);
            File mXlogFile = new File(xlogPathSport);
            if (!mXlogFile.exists()) {
                try {
                    android.util.Log.e(TAG, "mkdirs= " + mXlogFile.mkdirs());
                } catch (Exception e) {
                    android.util.Log.e(TAG, "mkdirs----- " + android.util.Log.getStackTraceString(e));
                }

            }
            // This creates the algData folder under the app path from FileUtils, not under the
            // sport directory.
            FileUtils.createDirs(filePath + "/algData");

            Date date = new Date();
            String fileName = myLogSdf.format(date);
            // Like init, names the sport text file by creation time, so one is made per successful
            // call and later calls return early once hasInitSport is true.
            mFileSport = new File(mXlogFile.toString(), fileName + MY_LOG_FILE_NAME);
            if (!mFileSport.exists()) {
                try {

                    android.util.Log.e(TAG, "createNewFile= " + mFileSport.createNewFile());
                } catch (IOException e) {
                    android.util.Log.e(TAG, "----- " + android.util.Log.getStackTraceString(e));
                }
            }
            if (mXlogFile.exists()) {
                hasInitSport = true;
            } else {
                hasInitSport = false;
            }
        }

    }


    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        writeLog(VERBOSE, tag, msg);
    }

    private static void writeLog(final char type, final String TAG, final String msg) {
        // Null or empty messages are dropped before anything is queued.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int length = msg.length();
        // Example: length 8000 gives count 8000 / 3600 = 2, plus 1 for the 800-character
        // remainder, so 3 entries: [0,3600), [3600,7200) and [7200,8000). A length of exactly 3600
        // is not greater than SECTION_LENGTH and is written whole; 7200 gives count 2 with no
        // remainder.
        if (length > SECTION_LENGTH && length < MAX_LENGTH) {
            int count = length / SECTION_LENGTH;
            if (length % SECTION_LENGTH > 0) {
                count++;
            }
            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    // The last chunk takes everything from its start, which covers both a partial
                    // remainder and an exact multiple.
                    writeToXlog(type, TAG, msg.substring(i * SECTION_LENGTH));
                } else {
                    writeToXlog(type, TAG, msg.substring(i * SECTION_LENGTH,
                            (i + 1) * SECTION_LENGTH));
                }
            }
        } else {
            writeToXlog(type, TAG, msg);
        }
    }

    /**
     * 在日志线程中写入日志
     *
     * @param type log等级的缩写，用于解析xlog文件
     * @param TAG log标记,用于解析xlog文件
     * @param msg 日志字符串
     */
    private static void writeToXlog(final char type, final String TAG, final String msg) {
        // Posting moves all I/O off the caller's thread; the entry is written later, and isDebug
        // is read when the runnable runs, not when it is posted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDebug) {
                    switch (type) {
                        case VERBOSE:
                            android.util.Log.v(TAG, msg);
                            break;
                        case DEBUG:
                            android.util.Log.d(TAG, msg);
                            break;
                        case INFO:
                            android.util.Log.i(TAG, msg);
                            break;
                        case WARN:
                            android.util.Log.w(TAG, msg);
                            break;
                        case ERROR:
                            android.util.Log.e(TAG, msg);
                            break;
                        // Unknown type characters are ignored in both branches, but in debug mode
                        // they are still written to both text files below.
                        default:
                            break;
                    }
                    // Both files are written for every debug entry, so this relies on init and
                    // initSportDir having set mFile and mFileSport.
                    writeToFile(type, TAG, msg);
                    writeToSportFile(type, TAG, msg);
                } else {
                    switch (type) {
                        case VERBOSE:
                            Log.v(TAG, msg);
                            break;
                        case DEBUG:
                            Log.d(TAG, msg);
                            break;
                        case INFO:
                            Log.i(TAG, msg);
                            break;
                        case WARN:
                            Log.w(TAG, msg);
                            break;
                        case ERROR:
                            Log.e(TAG, msg);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    private static void writeToFile(char type, String tag, String msg) {

        Date date = new Date();
        // Line layout is timestamp, level character, tag and message, separated by four spaces.
        String needWriteMessage = myLogSdf.format(date) + "    " + type + "    " + tag + "    " + msg;
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            // A new writer is opened per entry and closed in finally, so each line is on disk when
            // the method returns, at the cost of one open and close per line.
            filerWriter = new FileWriter(mFile, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            bufWriter = new BufferedWriter(filerWriter);

            bufWriter.write(needWriteMessage);
            bufWriter.newLine();

        } catch (IOException e) {
            android.util.Log.i("writeToFile", "----- " + android.util.Log.getStackTraceString(e));
        } finally {
            if (bufWriter != null) {
                try {
                    // Closing the buffered writer flushes it and closes the underlying FileWriter;
                    // the second close below then has nothing left to release.
                    bufWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (filerWriter != null) {
                try {
                    filerWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void writeToSportFile(char type, String tag, String msg) {

        Date date = new Date();
        String needWriteMessage = myLogSdf.format(date) + "    " + type + "    " + tag + "    " + msg;
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            // Same per-line append as writeToFile, targeting the sport file set by initSportDir.
            filerWriter = new FileWriter(mFileSport, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            bufWriter = new BufferedWriter(filerWriter);

            bufWriter.write(needWriteMessage);
            bufWriter.newLine();

        } catch (IOException e) {
            android.util.Log.i("writeToSportFile", "----- " + android.util.Log.getStackTraceString(e));
        } finally {
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (filerWriter != null) {
                try {
                    filerWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        writeLog(DEBUG, tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        writeLog(INFO, tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        writeLog(WARN, tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        writeLog(ERROR, tag, msg);
    }

    /*
     * 获取xlog日志文件
     */
    public static File[] getXlogFiles() {
        File mXlogFile = new File(xlogPath);
        if (mXlogFile.exists() && mXlogFile.isDirectory()) {
            // Keeps only regular files whose names end in ".xlog", leaving out the text files that
            // init creates in the same directory.
            File[] xlogs = mXlogFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isFile() && pathname.getName().endsWith(".xlog");
                }
            });
            return xlogs;
        } else {
            // Warns and returns an empty array rather than null when the directory is missing or
            // is not a directory.
            w(TAG, "\u6ca1\u6709xlog\u65e5\u5fd7\u76ee\u5f55");
            return new File[0];
        }
    }

    /**
     * 将缓存的日志写入xlog文件
     */
    public static void flushXlog(boolean sync) {
        // Debug-mode writes go straight to logcat and files, so there is no xlog buffer to flush
        // then.
        if (!isDebug) {
            Log.appenderFlush(sync);
        }
    }

    /**
     * Logs s, prints the whole stack to standard output, and returns "Class.method" for the first
     * frame after the first LogUtils frame whose class differs from LogUtils. If no such frame
     * exists, it returns that LogUtils frame itself. The result is also logged at error level.
     */
    public static String codeLocation(String s) {
        // The input message is logged at error level first, and like every log call here it is
        // only queued, not written yet.
        e(s);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            System.out.println(element.getClassName() + "\t" + element.getMethodName() + "\t" + element.getLineNumber());
        }
        // Index 0 is skipped, and the scan stops at the second-to-last frame even if no LogUtils
        // frame is found. Example: for frames [getStackTrace, LogUtils.codeLocation, Caller.run],
        // start becomes 1 and the loop below returns "Caller.run".
        int start = 1;
        while (start < elements.length - 1
                && !elements[start].getClassName().equals(LogUtils.class.getName())) {
            start++;
        }
        StackTraceElement logUtilsFrame = elements[start];
        String needReturn = null;
        for (int i = start; i < elements.length; i++) {
            StackTraceElement element = elements[i];
            // Frames are compared by class name only, so any further LogUtils methods on the
            // stack, such as the convenience overloads, are skipped as well.
            if (!element.getClassName().equals(logUtilsFrame.getClassName())) {
                needReturn = element.getClassName() + "." + element.getMethodName();
                break;
            }
        }
        if (needReturn == null) {
            needReturn = logUtilsFrame.getClassName() + "." + logUtilsFrame.getMethodName();
        }
        e(needReturn);
        return needReturn;

    }

}
