/*
 * Records stereo 16-bit PCM audio at 44100 Hz from the voice-communication source into a
 * timestamped .pcm file, and feeds a peak level for each buffer to the view. start() builds the
 * recorder and the file, then posts writeToFile to a handler. That loop reads, writes and calls
 * getVoice until stop() clears isRecording and releases the recorder. The read and the release
 * share this object's monitor, so stop() and the loop never touch the recorder at the same moment.
 * ROOT_PATH is static and set lazily, and both file creation and saveAlgLog use it.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.measure.contract.VoiceStreamContract;
import com.google.common.primitives.Shorts;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ArrayUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: VoiceStream 录音 业务实现
 */
public class VoiceStreamPresenter extends VoiceStreamContract.Presenter {

    private static final String TAG = VoiceStreamPresenter.class.getSimpleName();
    private AudioRecord mAudioRecord;

    /**
     * Used both as the recorder's buffer size and as the byte count of every read; a negative
     * value here is an error code from getMinBufferSize, meaning the device rejected this rate,
     * channel and format.
     */
    private int mMinBufferSize = 0;

    /**
     * Loop flag for writeToFile; stop() clears it, so the loop ends after the read in progress.
     */
    private boolean isRecording = false;
    /**
     * Static, so once set it is shared by every instance, by createFileByTimestamp and by
     * saveAlgLog.
     */
    public static String ROOT_PATH;

    public VoiceStreamPresenter() {
        mMinBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
        LogUtils.e(TAG, "minBufferSize : " + mMinBufferSize);
    }

    @Override
    public void start() {
        // 1、初始化 需要的数据
        init();

        // Holds one read's worth of bytes; writeToFile reuses this same array for every read and
        // for the level calculation.
        final byte[] buffer = new byte[mMinBufferSize];
        isRecording = true;

        // The file is created before recording starts, so its directory already exists when the
        // background writer opens it.
        File file = createFileByTimestamp();
        // 2、开始采样
        mAudioRecord.startRecording();

        // When the recorder did not reach the recording state, no writer is posted: the view is
        // told, and the recorder is stopped, released and nulled, so stop() later finds nothing to
        // release.
        if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            // writeToFile blocks in its loop until recording stops, so it runs on the handler from
            // huge(null) instead of the caller's thread.
            HandlerUtils.getInstance().huge(null).post(() -> {
                writeToFile(file, buffer);
            });
        } else {
            mView.micBeOccupied();

            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    /**
     * Builds ROOT_PATH/<formatted current date>/cough_<millis>_<brand>-<model>.pcm and creates the
     * date directory first; at 1700000000000 ms on a device with brand x and model y the name is
     * cough_1700000000000_x-y.pcm. If the canonical path cannot be resolved, the returned File is
     * ROOT_PATH itself.
     */
    public File createFileByTimestamp() {
        File file;
        LogUtils.e(TAG, "创建文件");
        long current = System.currentTimeMillis();

        if (TextUtils.isEmpty(ROOT_PATH)) {
            ROOT_PATH = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/demo/voice/";
        }

        file = new File(String.format("%s/%s", ROOT_PATH, TimeUtils.formatTime(new Date())));


        if (!file.exists()) {
            file.mkdirs();
        }

        String fileName = String.format("cough_%d_%s.pcm", current, getPhoneTag());
        try {
            return new File(String.format("%s/%s",
                    file.getCanonicalPath(),
                    fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new File(ROOT_PATH);
    }

    private String getPhoneTag() {
        return Build.BRAND + "-" + Build.MODEL;
    }

    /**
     * Runs on every start(), using the buffer size computed once in the constructor.
     */
    private void init() {
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE_IN_HZ,
                CHANNEL_CONFIG, AUDIO_FORMAT, mMinBufferSize);
        LogUtils.e(TAG, "init getAudioSessionId -> " + mAudioRecord.getAudioSessionId());
    }

    // 将采样后的数据保存到 文件中
    private void writeToFile(File file, byte[] buffer) {
        // A local snapshot, because stop() may null the field at any time; the loop below rereads
        // the field under the lock instead.
        AudioRecord audioRecord = mAudioRecord;
        if (audioRecord == null) {
            return;
        }
        LogUtils.e(TAG, "writeToFile getAudioSessionId -> " + audioRecord.getAudioSessionId());
        FileOutputStream outputStream = null;
        // If opening fails, the file is created and the open is tried once more; a second failure
        // sends fail() to the view and returns before any read.
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "文件未找到，重新创建文件");
            try {
                file.createNewFile();
                outputStream = new FileOutputStream(file);
            } catch (IOException ioException) {
                ioException.printStackTrace();
                Log.e(TAG, "文件未找到，重新创建文件失败，退出录制");
                mView.fail();
                return;
            }
        }

        File finalFile = file;
        // Gives the view the output path on the UI thread, but only if a view is still bound when
        // the post runs.
        HandlerUtils.getInstance().ui(null).post(() -> {
            if (hasBindView()) {
                mView.ready(finalFile.getAbsolutePath());
            }
        });

        if (null == outputStream) {
            return;
        }

        byte[] data = new byte[] {};

        // Exits when stop() clears isRecording, or at the null check once stop() has released the
        // recorder.
        while (isRecording) {
            int read;
            // stop() releases the recorder under the same lock, so a read never meets a released one.
            synchronized (this) {
                if (mAudioRecord == null) {
                    break;
                }
                read = mAudioRecord.read(buffer, 0, mMinBufferSize);
            }

            // Called on every pass, even when read is zero or a negative error code, so the shown
            // level comes from the whole buffer.
            getVoice(buffer, read);

            if (read > 0) {
                try {
                    data = ArrayUtils.mergeArray(data, buffer);

                    LogUtils.e(TAG, "write data size:" + data.length);
                    // Only the first read bytes are written, so a short read adds no stale bytes
                    // from an earlier pass to the file.
                    outputStream.write(buffer, 0, read);
                } catch (IOException e) {
                    LogUtils.e(TAG, "writeToFile error : \n" + Log.getStackTraceString(e));
                }
            }
        }

        // Flush and close run only after the loop, so the file is complete only once recording has
        // been stopped.
        try {
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Turns the buffer into 16-bit samples and sends the largest magnitude to the view. For each
     * odd index i, buffer[i] is the high byte and buffer[i - 1] the low byte, so samples are read
     * little-endian. Zero samples are dropped, and when every sample is zero no update is sent.
     */
    private void getVoice(byte[] buffer, int bufferReadResult) {

        List<Short> array = new ArrayList<>();

        for (int i = 0; i < buffer.length; i++) {

            // 该语句片段将 byte 数据转换为 short（合并byte 的高低位）
            if (i % 2 != 0) {
                short result = getShort(buffer[i], buffer[i - 1]);

                if (result != 0) {
                    array.add(result);
                }
            }
        }

        short[] shorts = Shorts.toArray(array);

        // 简单验证 buffer 中是否为有效数据
        if (hasBindView() && shorts.length > 0) {
            // Locking on the view serialises level updates with any other code that locks the same
            // object.
            synchronized (mView) {
                short max = 0;

                for (short current : shorts) {
                    // Negating -32768 as a short gives -32768 again, so that one sample value
                    // never raises max.
                    if (current < 0) {
                        current = (short) -current;
                    }
                    max = (short) Math.max(max, current);
                }
                mView.updateVoiceWave(max);
            }
        }
    }

    /**
     * 保存算法日志 分析结果日志
     */
    @Override
    public void saveAlgLog(String result) {
        // Sets ROOT_PATH itself in case no recording has set it yet; non-empty results are written
        // through FileUtils.saveFile into ROOT_PATH/log/ with the current time, and empty or null
        // results are skipped.
        if (TextUtils.isEmpty(ROOT_PATH)) {
            ROOT_PATH = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/demo/voice/";
        }

        if (!TextUtils.isEmpty(result)) {
            String resultFilePath = ROOT_PATH + "log/";
            FileUtils.saveFile(result, System.currentTimeMillis(), resultFilePath);
        }
    }

    @Override
    public synchronized void stop() {
        // Holds the same monitor as the read block in writeToFile: the flag is cleared and the
        // recorder is nulled under this lock, so the loop stops at its next check and never reads
        // from a released recorder.
        isRecording = false;
        if (null != mAudioRecord) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    @Override
    public void destroy() {
        // Simply calls stop(); a repeated call finds the recorder already null and only clears the
        // flag again.
        stop();
    }


    // ====================================== 声音相关配置 ======================================
    // 采样频率
    private static final int SAMPLE_RATE_IN_HZ = 44100;
    // 声道配置 双声道
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    // 采样位宽 AudioFormat.ENCODING_PCM_16BIT表示16位, 也可以设置为AudioFormat.ENCODING_PCM_8BIT;
    // 8bit可以理解为8个二进制数表示一个数, 而16bit则是16个二进制数字表示一个数字,
    // 从信号处理的角度看, 后者量化的精度更高, 声音还原度更好.

    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;


    // 高位字节 highByte, 低位字节 lowByte
    public short getShort(byte highByte, byte lowByte) {
        // The mask keeps the low byte unsigned before it fills the eight bits freed by the shift.
        // High 0x01 and low 0xF0 (-16) give 0x01F0, which is 496; an unmasked -16 would also flip
        // every bit of the high byte.
        short mask = 0xFF;
        short temp = (short) highByte;
        temp <<= 8;
        temp ^= (short) lowByte & mask;
        return temp;
    }
}
