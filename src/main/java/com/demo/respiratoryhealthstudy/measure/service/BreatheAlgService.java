/*
 * Runs a cough-analysis algorithm on a recorded PCM file inside a bound service and lets clients
 * block until its result is ready. A client binds, sets the PCM path on the binder and calls
 * start(). The binder then parses the file through PCMHelper, initialises the algorithm and hands
 * a TaskRunnable to ThreadUtil's executor. The runnable saves the input as a JSON log and as a
 * .wav copy, runs the algorithm, stores the result string and opens a one-shot latch on which
 * getResult() waits. A parse failure, empty audio or destruction of the service during a run also
 * opens that latch, so a waiting caller is not left blocked.
 */
package com.demo.respiratoryhealthstudy.measure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixderel.createpneucoughalg.PneuCoughAlg;
import com.ixderel.createpneucoughalg.bean.AlgInputDataBean;
import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.core.entry.RealAlgInputData;
import com.demo.respiratoryhealthstudy.measure.util.TemplateLogPrinter;
import com.demo.respiratoryhealthstudy.utils.PCMHelper;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ArrayUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class BreatheAlgService extends Service {

    public static final String PCM_MODE_KEY = "pcm_mode";
    public static final String PCM_PATH_KEY = "pcm_path";
    private static final String TAG = BreatheAlgService.class.getSimpleName();
    private BreatheAlgBinder mBinder;
    /**
     * Reflects only the requests made through the static start and stop helpers, guarded by
     * object; nothing in this class resets it when the service is destroyed.
     */
    private static volatile boolean IS_RUNNING = false;

    /**
     * One binder per service instance: it is created on the first bind and returned to every later
     * bind, so all clients share one task and one state.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e("onBind");
        if (null == mBinder) {
            LogUtils.e(TAG, "create new binder");
            mBinder = new BreatheAlgBinder();
        }
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Opens the latch for any client still waiting in getResult() if the task is running when
        // the service goes away.
        if (null != mBinder) {
            mBinder.destroy();
        }
        LogUtils.e(TAG, "Alg Service Destroy");
    }

    /**
     * 开启 分析服务
     */
    public static void start(Context context) {
        // IS_RUNNING is checked and set under one lock, so two concurrent calls cannot both send
        // startService; a start while already running does nothing.
        synchronized (object) {
            if (!IS_RUNNING) {
                Intent intent = new Intent(context, BreatheAlgService.class);
                context.startService(intent);
                IS_RUNNING = true;
            }
        }
    }

    public static void stop(Context context) {
        synchronized (object) {
            if (IS_RUNNING) {
                Intent intent = new Intent(context, BreatheAlgService.class);
                context.stopService(intent);
                IS_RUNNING = false;
            }
        }
    }

    public static boolean isServiceRunning() {
        synchronized (object) {
            return IS_RUNNING;
        }
    }

    /**
     * Lock for IS_RUNNING; static initialisation completes before any of the static methods above
     * can run, so it is never null when they use it.
     */
    private static final Object object = new Object();

    public class BreatheAlgBinder extends Binder {

        public static final String TAG = "BreatheAlgBinder";
        /**
         * PCM file to analyse; it must be set before start(), which uses it for parsing and for
         * the task's output paths.
         */
        private String mPath;

        public void setPath(String path) {
            mPath = path;
        }

        public String getPath() {
            return mPath;
        }

        /**
         * Replaced on each start(); the getters read whichever task is current and return defaults
         * before the first start.
         */
        private TaskRunnable taskRunnable;

        public long getAlgStartTime() {
            return null == taskRunnable ? 0 : taskRunnable.getAlgStartTime();
        }

        public synchronized int getState() {
            return null == taskRunnable ? STATE_NOT_START : taskRunnable.getState();
        }

        /**
         * Blocks until the current task's latch opens; returns an empty string at once if start()
         * has not been called.
         */
        public String getResult() {
            return null == taskRunnable ? "" : taskRunnable.getResult();
        }

        public long getInitTime() {
            return mInitTime;
        }

        public long getUsedTime() {
            return null == taskRunnable ? 0 : taskRunnable.mUsedTime;
        }

        /**
         * Milliseconds spent in PneuCoughInitial during the last successful parse.
         */
        private long mInitTime;

        /**
         * The task is marked running before parsing begins, so destroy() can open the latch for a
         * waiter even while parsing is still in progress.
         */
        public void start() {
            taskRunnable = new TaskRunnable();

            taskRunnable.setState(STATE_RUNNING);

            LogUtils.e(TAG, "pcm path -> " + mPath);

            TemplateLogPrinter.getInstance().log(TAG, "解析PCM");

            // 2、解析 PCM 数据
            PCMHelper.parser().getVirtualWAVFile(mPath, new PCMHelper.PCMCallback<PCMHelper.VirtualWAVFile>() {
                @Override
                public void onPCMSuccess(PCMHelper.VirtualWAVFile virtualWAVFile) {
                    TemplateLogPrinter.getInstance().log(TAG, "解析PCM完毕");
                    LogUtils.e(TAG, "byte size : " + virtualWAVFile.getCoughDataByte().length);
                    TemplateLogPrinter.getInstance().log(TAG, "咳嗽音算法初始化");
                    long startTime = System.currentTimeMillis();
                    // 【sdk 调用】初始化算法
                    int initCode = PneuCoughAlg.PneuCoughInitial();
                    LogUtils.e(TAG, "init Code = " + initCode);
                    mInitTime = System.currentTimeMillis() - startTime;

                    TemplateLogPrinter.getInstance().log(TAG, "咳嗽音算法初始化结束,init Code = " + initCode);
                    TemplateLogPrinter.getInstance().log(TAG, PneuCoughAlg.GetAlgVersion());
                    LogUtils.e(TAG, "====== 算法初始化时间：" + mInitTime + " ======");

                    TemplateLogPrinter.getInstance().log(TAG, "音频文件转为算法入参");

                    // Only audio with a positive data size is queued on the executor; the task
                    // then finishes there and opens its own latch.
                    if (virtualWAVFile.getDataSize() > 0) {
                        taskRunnable.setPath(mPath);
                        taskRunnable.setVirtualWAVFile(virtualWAVFile);

                        ThreadUtil.INST.excute(taskRunnable);
                    } else {
                        // 无音频数据时结束等待，避免 getResult 一直阻塞
                        taskRunnable.setState(STATE_ERROR);
                        taskRunnable.countDown();
                    }
                }

                @Override
                public void onPCMError(Exception e) {
                    // A parse failure takes the same path as empty audio: error state, then the
                    // latch opens, and the result stays empty.
                    taskRunnable.setState(STATE_ERROR);
                    taskRunnable.countDown();
                }
            });
        }

        /**
         * Task states: not start before any start(), running from start(), finished at the end of
         * run(), and error after a parse failure or empty audio.
         */
        public static final int STATE_NOT_START = 0;
        public static final int STATE_RUNNING = 1;
        public static final int STATE_FINISHED = 2;
        public static final int STATE_ERROR = 3;

        public void destroy() {
            // Only a running task is released; the latch starts at one, so a count-down after it
            // has opened changes nothing.
            if (null != taskRunnable &&
                    taskRunnable.getState() == STATE_RUNNING) {
                taskRunnable.countDown();
            }
        }

        public String ROOT_PATH;

    }

    /**
     * Holds one analysis. start() supplies the path and the parsed audio, run() executes once on
     * the executor, and the latch lets other threads wait for mResultStr.
     */
    public class TaskRunnable implements Runnable {

        /**
         * Set lazily by whichever save method runs first, and later saves on the same task reuse
         * it. run() calls saveAlgIntLog first, so the root becomes .../demo/voice/wav/, and a
         * later saveAlgLog on this task writes under .../wav/log/char.
         */
        private String ROOT_PATH;
        private String mPath;
        private PCMHelper.VirtualWAVFile virtualWAVFile;

        public void setPath(String path) {
            mPath = path;
        }

        public void setVirtualWAVFile(PCMHelper.VirtualWAVFile virtualWAVFile) {
            this.virtualWAVFile = virtualWAVFile;
        }

        /**
         * Both fields are volatile because run() writes them on the executor thread while callers
         * read them from other threads.
         */
        private volatile String mResultStr = "";
        private volatile int mState = BreatheAlgBinder.STATE_NOT_START;

        public synchronized void setState(int state) {
            mState = state;
        }

        public synchronized int getState() {
            return mState;
        }

        private long algStartTime;
        private long mUsedTime;

        public long getAlgStartTime() {
            return algStartTime;
        }

        public TaskRunnable() {
            countDownLatch = new CountDownLatch(1);
        }

        private CountDownLatch countDownLatch;

        /**
         * Waits with no timeout; an interrupt is printed and the result stored so far, possibly
         * empty, is returned.
         */
        public String getResult() {
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return mResultStr;
        }

        @Override
        public void run() {
            // 算法入参
            AlgInputDataBean coughInputData = new AlgInputDataBean(
                    virtualWAVFile.getChannel(),
                    virtualWAVFile.getFrequency(),
                    virtualWAVFile.getDataSize(),
                    ArrayUtils.toList(virtualWAVFile.getCoughDataByte())
            );

            TemplateLogPrinter.getInstance().log(TAG, "保存咳嗽音JSON到文件");
            String coughInputDataObject;

            // The input is saved as a JSON log before the algorithm is called, so it is on disk
            // before analysis starts.
            coughInputDataObject = RealAlgInputData.getByteInput(virtualWAVFile);
            saveAlgIntLog(coughInputDataObject);

            TemplateLogPrinter.getInstance().log(TAG, "保存咳嗽音JSON到文件结束");

            // The .wav copy is placed next to the source with .pcm replaced, so /x/cough_1_a-b.pcm
            // becomes /x/cough_1_a-b.wav; replace() changes every occurrence of .pcm in the name.
            File file = new File(mPath);
            String parentPath = file.getParent();

            String fileName = file.getName();

            TemplateLogPrinter.getInstance().log(TAG, "保存为WAV");
            saveAsWAV(parentPath + "/" + fileName.replace(".pcm", ".wav"), virtualWAVFile);
            TemplateLogPrinter.getInstance().log(TAG, "保存为WAV完毕");
            LogUtils.e(TAG, "保存LOG完毕");

            // 算法调用
            algStartTime = System.currentTimeMillis();
            TemplateLogPrinter.getInstance().log(TAG, "咳嗽音算法调用");
            PneuCoughAlg.getInstance();
            mResultStr = PneuCoughAlg.PneuCoughRun(coughInputData);

            TemplateLogPrinter.getInstance().log(TAG, "咳嗽音算法调用完毕");
            mUsedTime = System.currentTimeMillis() - algStartTime;
            LogUtils.e(TAG, "====== 算法分析耗时：" + mUsedTime + "======");

            // The state is set before the latch opens, so a caller returning from getResult() sees
            // FINISHED together with the stored result.
            setState(BreatheAlgBinder.STATE_FINISHED);
            countDownLatch.countDown();
        }

        /**
         * Non-empty text is written under ROOT_PATH/log/char through FileUtils.saveFile with the
         * current time; empty or null text is skipped.
         */
        public void saveAlgLog(String result) {
            if (TextUtils.isEmpty(ROOT_PATH)) {
                ROOT_PATH = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/demo/voice/2021-05-20_14-27-24/";
            }

            if (!TextUtils.isEmpty(result)) {

                String resultFilePath = ROOT_PATH + "log/char";
                FileUtils.saveFile(result, System.currentTimeMillis(), resultFilePath);
            }
        }

        /**
         * Works like saveAlgLog but writes under ROOT_PATH/log/int, and its default root differs
         * from that of the other save methods.
         */
        public void saveAlgIntLog(String coughData) {

            if (TextUtils.isEmpty(ROOT_PATH)) {
                ROOT_PATH = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/demo/voice/wav/";
            }

            if (!TextUtils.isEmpty(coughData)) {
                String resultFilePath = ROOT_PATH + "log/int";
                FileUtils.saveFile(coughData, System.currentTimeMillis(), resultFilePath);
            }

        }

        /**
         * 保存算法调用运行日志到日志
         */
        public void saveAlgByteLog(String jsonLog) {
            // Non-empty text goes under ROOT_PATH/log/byte, the same folder that the byte[]
            // overload writes to.
            if (TextUtils.isEmpty(ROOT_PATH)) {
                ROOT_PATH = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/demo/voice/2021-05-20_14-27-24/";
            }

            if (!TextUtils.isEmpty(jsonLog)) {
                String resultFilePath = ROOT_PATH + "log/byte";
                FileUtils.saveFile(jsonLog, System.currentTimeMillis(), resultFilePath);
            }
        }

        /**
         * Writes getHead() first and then the audio bytes, since a WAV reader expects the header
         * before the data; any failure is printed, and the stream is still closed if it was
         * opened.
         */
        private void saveAsWAV(final String path, PCMHelper.VirtualWAVFile virtualWAVFile) {

            FileOutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(path);
                outputStream.write(virtualWAVFile.getHead());

                outputStream.write(virtualWAVFile.getCoughDataByte());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * 保存算法调用运行日志到日志
         */
        public void saveAlgByteLog(byte[] coughData) {

            if (TextUtils.isEmpty(ROOT_PATH)) {
                ROOT_PATH = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/demo/voice/2021-05-20_14-27-24/";
            }


            // An empty array writes nothing; otherwise ROOT_PATH/log/byte/data_byte.txt is created
            // if missing and overwritten on each call.
            if (coughData.length > 0) {
                String resultFilePath = ROOT_PATH + "log/byte";
                File dir = new File(resultFilePath);

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                resultFilePath = resultFilePath + "/data_byte.txt";


                FileWriter fileWriter = null;
                try {
                    fileWriter = new FileWriter(resultFilePath);
                    // Each byte is written as a signed decimal followed by CRLF, with a comma
                    // before every value after the first, so {1, -2} becomes 1\r\n,-2\r\n.
                    for (int i = 0; i < coughData.length; i++) {
                        fileWriter.write(((int) coughData[i]) + "\r\n");

                        if (i != coughData.length - 1) {
                            fileWriter.write(",");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (null != fileWriter) {
                        try {
                            fileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * The constructor always creates the latch, and because it starts at one, only the first
         * count-down from any caller has an effect.
         */
        public void countDown() {
            if (null != countDownLatch) {
                countDownLatch.countDown();
            }
        }
    }
}
