// Stand-in for Tencent mars-xlog's appender (not served): plain-text lines in <dir>/<prefix>_<yyyyMMdd>[_n].xlog, no encryption.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each entry at or above the level given to open as one timestamped text line straight into
 * a file, under a lock, before the call returns; the real mars-xlog instead buffers entries in a
 * memory-mapped cache and compresses what it writes.
 */
public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    private static final String LEVELS = "VDIWE";

    private static int sLevel = LEVEL_INFO;
    private static String sDir;
    private static String sPrefix = "";
    private static boolean sConsole;
    private static long sMaxFileSize;
    private static OutputStream sOut;
    private static File sFile;

    /** Only the level, directory and prefix matter here; the library flag, mode, cache dir and key do not. */
    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                                         String namePrefix, String pubKey) {
        sLevel = level;
        sDir = logDir;
        sPrefix = namePrefix;
        new File(logDir).mkdirs();
    }

    public static void setConsoleLogOpen(boolean open) {
        sConsole = open;
    }

    public static void setMaxFileSize(long size) {
        sMaxFileSize = size;
    }

    @Override
    public void write(int level, String tag, String msg) {
        if (level < sLevel) {
            return;
        }
        if (sConsole) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, msg);
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + LEVELS.charAt(Math.max(0, Math.min(level, 4))) + "/" + tag + ": " + msg + "\n";
        synchronized (Xlog.class) {
            try {
                OutputStream out = stream();
                if (out != null) {
                    out.write(line.getBytes("UTF-8"));
                }
            } catch (IOException e) {
                android.util.Log.e("Xlog", "write: " + e);
            }
        }
    }

    /** The open file of today, or a next numbered one once the current one reaches the size limit. */
    private static OutputStream stream() throws IOException {
        if (sDir == null) {
            return null;
        }
        String base = sPrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (sFile == null || !sFile.getName().startsWith(base) || (sMaxFileSize > 0 && sFile.length() >= sMaxFileSize)) {
            closeStream();
            File file = new File(sDir, base + ".xlog");
            for (int n = 1; sMaxFileSize > 0 && file.length() >= sMaxFileSize; n++) {
                file = new File(sDir, base + "_" + n + ".xlog");
            }
            sFile = file;
            sOut = new FileOutputStream(file, true);
        }
        return sOut;
    }

    private static void closeStream() {
        if (sOut != null) {
            try {
                sOut.close();
            } catch (IOException ignored) {
                // nothing left to write
            }
        }
        sOut = null;
        sFile = null;
    }

    @Override
    public void flush(boolean sync) {
        // The sync flag is ignored and every call flushes in place, whereas in mars-xlog false
        // asks for an asynchronous flush.
        synchronized (Xlog.class) {
            try {
                if (sOut != null) {
                    sOut.flush();
                }
            } catch (IOException e) {
                android.util.Log.e("Xlog", "flush: " + e);
            }
        }
    }

    @Override
    public void close() {
        synchronized (Xlog.class) {
            closeStream();
        }
    }
}
