/*
 * Writes debug text output of sensor and algorithm data into per-session files when the canOut
 * flag is set. createDirs(name) sets the session directory, initFile() builds the file paths under
 * it and the algData directory, and then sendOutPutData and writeAlgData append lines to those
 * files. That order matters because init builds paths from mDirsName, and writeAlgData reads
 * mAlgFile, which only init assigns. Each write is handed to ThreadUtil.INST, which opens the file
 * in append mode, writes the text plus a line separator, and closes it again. The class is a
 * lazily created singleton, so the flag, the paths and the handler are shared by all callers.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.demo.respiratoryhealthstudy.App;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileOutUtil {
    /**
     * Gates initFile, sendOutPutData, closeFile and writeAlgData; it starts false, so nothing is
     * written until setCanOut(true).
     */
    private boolean canOut = false;

    /**
     * These paths stay null until init runs; writeToFile returns early on a null path, so writes
     * made before init are dropped without error.
     */
    private String mFilterPpgPath;
    private String mPpgPath;
    private String mEcgPath;
    private String mFirstEcgPath;
    private String mSecondEcgPath;
    private String mHexDataPath;

    /**
     * Type codes that writeFile maps to a target file; any code not listed here falls through to
     * the hex data file.
     */
    public static final int PPG_ORIGINAL = 0;
    public static final int PPG_FILTER = 1;
    public static final int ECG_ORIGINAL = 2;
    public static final int ECG_FIRST = 3;
    public static final int ECG_SECOND = 4;
    public static final int HEX_DATA = 5;

    private String mHistoryPath;
    public static final int HISTORY = 6;


    private String mCheckEcgPath;
    public static final int CHECK_ECG = 7;

    private String mCheckPpgPath;
    public static final int CHECK_PPG = 8;


    /**
     * Background handler thread; the constructor creates it, and init creates a new one if its
     * thread has died.
     */
    private Handler mMyHandler;
    private String mDirsName;

    private FileOutUtil() {
        HandlerThread handlerThread = new HandlerThread("");
        handlerThread.start();
        mMyHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Holder idiom: the JVM initialises this class only on the first getInstance call, which gives
     * a lazy single instance that is safely published across threads.
     */
    private static class SingleInstanceHolder {
        private static final FileOutUtil INSTANCE =
                new FileOutUtil();
    }

    /**
     * Builds <app file path>/filterOut/<name>, for example name "s1" gives ".../filterOut/s1", and
     * stores it for init. Returns true if the directory already exists, otherwise the mkdirs
     * result; a plain file at that path makes mkdirs fail and return false.
     */
    public boolean createDirs(String name) {
        mDirsName = com.misanix.common.utils.FileUtils.getFilePath(Utils.getApp()) + "/filterOut/" + name;
        File fileDirs = new File(mDirsName);
        if (!fileDirs.exists() || !fileDirs.isDirectory()) {
            return fileDirs.mkdirs();
        }
        return true;
    }

    public static FileOutUtil getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }


    private void init() {
        // The algData directory is separate from the session directory; writeAlgData puts its
        // files here.
        String filePath = com.misanix.common.utils.FileUtils.getFilePath(App.getAppContext()) + "/algData";
        com.misanix.common.utils.FileUtils.createDirs(filePath);
        mAlgFile = new File(filePath);
        if (!mAlgFile.exists()) {
            boolean b = mAlgFile.mkdirs();
            if (b) {
                Log.i("", "----- 文件创建成功");
            }
        }

        // Each stream gets a fixed file name inside the session directory, so calling init twice
        // with the same mDirsName reuses and keeps appending to the same files.
        mPpgPath = mDirsName + "/1PpgOriginal.txt";
        com.misanix.common.utils.FileUtils.createFile(mPpgPath);
        mFilterPpgPath = mDirsName + "/2PpgFilter.txt";
        com.misanix.common.utils.FileUtils.createFile(mFilterPpgPath);

        mEcgPath = mDirsName + "/EcgOriginal.txt";
        com.misanix.common.utils.FileUtils.createFile(mEcgPath);
        mFirstEcgPath = mDirsName + "/EcgAfterAlg.txt";
        // The second ECG path and the check-PPG path are set without a createFile call; FileWriter
        // in append mode creates a missing file on first write as long as its directory exists.
        mSecondEcgPath = mDirsName + "/EcgSecond.txt";
        com.misanix.common.utils.FileUtils.createFile(mFirstEcgPath);

        mHexDataPath = mDirsName + "/HexData.txt";
        com.misanix.common.utils.FileUtils.createFile(mHexDataPath);


        mHistoryPath = mDirsName + "/history.txt";
        com.misanix.common.utils.FileUtils.createFile(mHistoryPath);


        mCheckEcgPath = mDirsName + "/checkEcg.txt";
        mCheckPpgPath = mDirsName + "/checkPpg.txt";
        com.misanix.common.utils.FileUtils.createFile(mCheckEcgPath);

        // Replaces the handler only when it is missing or its looper thread is no longer alive;
        // the new thread is named after the class.
        if (mMyHandler == null || !mMyHandler.getLooper().getThread().isAlive()) {
            HandlerThread handlerThread = new HandlerThread(FileOutUtil.class.getSimpleName());
            handlerThread.start();
            mMyHandler = new Handler(handlerThread.getLooper());
        }
    }

    private void closeOutPut() {

    }

    /**
     * Selects the target path by type code, for example PPG_FILTER (1) goes to 2PpgFilter.txt,
     * while HEX_DATA and any unknown code such as 9 go to HexData.txt.
     */
    private void writeFile(String data, int currentType) {
        switch (currentType) {
            case PPG_ORIGINAL:
                writeToFile(mPpgPath, data);
                break;
            case PPG_FILTER:
                writeToFile(mFilterPpgPath, data);
                break;
            case ECG_ORIGINAL:
                writeToFile(mEcgPath, data);
                break;
            case ECG_FIRST:
                writeToFile(mFirstEcgPath, data);
                break;
            case ECG_SECOND:
                writeToFile(mSecondEcgPath, data);
                break;
            case HISTORY:
                writeToFile(mHistoryPath, data);
                break;
            case CHECK_ECG:
                writeToFile(mCheckEcgPath, data);
                break;
            case CHECK_PPG:
                writeToFile(mCheckPpgPath, data);
                break;
            case HEX_DATA:
            default:
                writeToFile(mHexDataPath, data);
                break;
        }

    }

    /**
     * Static and assigned only in init, so writeAlgData depends on init having run first.
     */
    private static File mAlgFile;

    /**
     * 写算法的输入数据和结果
     *
     * @param fileName     文件名
     * @param oriAlgorData 写入的数据
     */
    public void writeAlgData(String fileName, String oriAlgorData) {
        // Targets algData/<fileName>.txt; if createNewFile fails, the failure is logged and the
        // append write is still attempted.
        if (canOut) {
            File newFile = new File(mAlgFile.toString(), fileName + ".txt");
            if (!newFile.exists()) {
                try {
                    newFile.createNewFile();
                } catch (IOException e) {
                    LogUtils.w(FileOutUtil.class.getSimpleName(), "writeToFile " + "IOException error");
                }
            }
            writeToFile(newFile.toString(), oriAlgorData);
        }
    }

    /**
     * Silently drops writes with a null path; otherwise each call runs on a ThreadUtil worker and
     * opens, appends and closes the file independently.
     */
    private void writeToFile(String filePath, String data) {
        if (filePath == null) {
            return;
        }
        ThreadUtil.INST.excute(() -> {
            FileWriter filerWriter = null;
            BufferedWriter bufWriter = null;
            try {
                //打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
                filerWriter = new FileWriter(filePath, true);
                bufWriter = new BufferedWriter(filerWriter);
                bufWriter.write(data);
                bufWriter.newLine();
            } catch (IOException e) {
                LogUtils.w(FileOutUtil.class.getSimpleName(), "writeToFile " + "write error " + e);
            } finally {
                // Closing the BufferedWriter first flushes its buffered text into the FileWriter;
                // the separate close afterwards covers the case where the BufferedWriter was never
                // created.
                if (bufWriter != null) {
                    try {
                        bufWriter.close();
                    } catch (IOException e) {
                        LogUtils.i(FileOutUtil.class.getSimpleName(), "bufWriter close error " + e);
                    }
                }
                if (filerWriter != null) {
                    try {
                        //关闭文件
                        filerWriter.close();
                    } catch (IOException e) {
                        LogUtils.i(FileOutUtil.class.getSimpleName(), "filerWriter close error " + e);
                    }
                }
            }
        });

    }

    /**
     * Paths are set only when canOut is true at this call, so enabling output later needs another
     * initFile call before sendOutPutData reaches any file.
     */
    public void initFile() {
        if (canOut) {
            init();
        }
    }

    public void sendOutPutData(String data, int currentType) {
        if (canOut) {
            writeFile(data, currentType);
        }
    }

    public void closeFile() {
        if (canOut) {
            closeOutPut();
        }
    }

    public boolean canOut() {
        return canOut;
    }

    public void setCanOut(boolean canOut) {
        this.canOut = canOut;
    }

}
