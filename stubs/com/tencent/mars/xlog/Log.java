// Stand-in for Tencent mars-xlog's Log front (not served).
package com.tencent.mars.xlog;

public class Log {
    /** Where the lines go; Xlog is the one the app sets. */
    public interface LogImp {
        void write(int level, String tag, String msg);

        void flush(boolean sync);

        void close();
    }

    /**
     * Until setLogImp is called, every line, flush and close is dropped here, whereas mars-xlog's
     * own Log starts with a fallback that prints to the Android console.
     */
    private static volatile LogImp imp;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static void appenderFlush(boolean sync) {
        LogImp i = imp;
        if (i != null) {
            i.flush(sync);
        }
    }

    public static void appenderClose() {
        LogImp i = imp;
        if (i != null) {
            i.close();
        }
    }

    private static void write(int level, String tag, String msg) {
        LogImp i = imp;
        if (i != null) {
            i.write(level, tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        write(Xlog.LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Xlog.LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Xlog.LEVEL_ERROR, tag, msg);
    }
}
