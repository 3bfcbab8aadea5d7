/*
 * Turns PCM audio into a loudness curve. Bytes come either from a file loaded through
 * PCMHelper.VirtualWAVFile or from a caller's array. They are cut into chunks of the AudioRecord
 * minimum buffer size computed once in the constructor, and each chunk is read as little-endian
 * signed 16-bit samples. Each chunk yields one value of 10·log10(mean absolute sample + 1),
 * rounded to one decimal. The values and the length in whole seconds reach the caller in a
 * PCMVolumes through PCMHelper.PCMCallback from a posted task. The single instance comes from a
 * lazy holder class.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.media.AudioRecord;

import com.google.common.primitives.Doubles;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PCMParser {

    private final static String TAG = PCMParser.class.getSimpleName();

    private int mRecordMinBufferSize = -1;

    private PCMParser() {
        // Computed from PCMHelper's format constants; this byte count is the chunk size for every
        // volume value, so one value stands for mRecordMinBufferSize bytes of audio.
        mRecordMinBufferSize = AudioRecord.getMinBufferSize(PCMHelper.SAMPLE_RATE_IN_HZ, PCMHelper.CHANNEL_CONFIG_IN, PCMHelper.AUDIO_FORMAT);
    }

    public static PCMParser getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * The holder class is initialised on the first getInstance call, so the instance is
         * created lazily and once, under the JVM's class-initialisation guarantee.
         */
        private final static PCMParser INSTANCE = new PCMParser();
    }

    public int getRecordMinBufferSize() {
        return mRecordMinBufferSize;
    }

    public void getVirtualWAVFile(String wavPath, final PCMHelper.PCMCallback<PCMHelper.VirtualWAVFile> callback) {
        // Both the success and the error callback are invoked from inside the posted task.
        HandlerUtils.getInstance().huge(null).post(() -> {
            try {
                PCMHelper.VirtualWAVFile virtualWAVFile = PCMHelper.VirtualWAVFile.create(wavPath);
                callback.onPCMSuccess(virtualWAVFile);
            } catch (IOException e) {
                callback.onPCMError(e);
            }
        });
    }

    public PCMHelper.VirtualWAVFile getVirtualWAVFile(String wavPath) {
        try {
            return PCMHelper.VirtualWAVFile.create(wavPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null signals a read failure to callers of this synchronous variant.
        return null;
    }

    public PCMHelper.VirtualWAVFile parseWAVFile(File wavFile) {
        PCMHelper.VirtualWAVFile parsed;
        try {
            parsed = PCMHelper.VirtualWAVFile.parse(wavFile);
        } catch (IOException e) {
            // On failure, an empty VirtualWAVFile with null data and head and zero sizes is
            // returned instead of null.
            parsed = new PCMHelper.VirtualWAVFile();
        }
        return parsed;
    }

    public void getVolumes(String pcmPath, PCMHelper.PCMCallback<PCMVolumes> callback) {
        getVirtualWAVFile(pcmPath, new PCMHelper.PCMCallback<PCMHelper.VirtualWAVFile>() {

            @Override
            public void onPCMSuccess(PCMHelper.VirtualWAVFile virtualWAVFile) {
                List<Double> list = new ArrayList<>();
                int offset = 0;
                while (true) {
                    short[] shortData = nextShort(virtualWAVFile.getCoughDataByte(), offset, mRecordMinBufferSize);
                    if (shortData.length == 0) {
                        break;
                    }
                    double preValue = getVolumes(shortData);
                    list.add(preValue);

                    offset += mRecordMinBufferSize;
                }
                PCMVolumes pcmVolumes = new PCMVolumes();
                // At 44100 Hz, 2 channels and 16 bits, audio takes 176400 bytes per second; for
                // example, 441000 bytes is 2.5 s, and Math.round gives 3.
                pcmVolumes.second = (int) Math.round(virtualWAVFile.getDataSize() / 176400d);
                LogUtils.e(TAG, Arrays.toString(Doubles.toArray(list)));
                pcmVolumes.setVolumes(Doubles.toArray(list));
                callback.onPCMSuccess(pcmVolumes);
            }

            @Override
            public void onPCMError(Exception e) {
                callback.onPCMError(e);
            }
        });
    }

    public void getVolumes(byte[] pcmDate, PCMHelper.PCMCallback<PCMVolumes> callback) {
        HandlerUtils.getInstance().work(null).post(() -> {
            List<Double> list = new ArrayList<>();
            int offset = 0;
            while (true) {
                short[] shortData = nextShort(pcmDate, offset, mRecordMinBufferSize);
                if (shortData.length == 0) {
                    break;
                }
                double preValue = getVolumes(shortData);
                list.add(preValue);

                offset += mRecordMinBufferSize;
            }
            PCMVolumes pcmVolumes = new PCMVolumes();
            // Seconds are derived the same way as for files, assuming the array has the stereo
            // 44.1 kHz 16-bit layout.
            pcmVolumes.second = (int) Math.round(pcmDate.length / 176400d);
            LogUtils.e(TAG, Arrays.toString(Doubles.toArray(list)));
            pcmVolumes.setVolumes(Doubles.toArray(list));
            callback.onPCMSuccess(pcmVolumes);
        });
    }

    private short[] nextShort(byte[] coughdatabyte, int offset, int length) {
        if (offset >= coughdatabyte.length) {
            return new short[0];
        }
        byte[] dst = new byte[length];
        // Copies at most length bytes and zero-pads a final partial chunk to length. For example,
        // with a chunk size of 4096 and 10000 bytes, the third chunk copies 1808 bytes and leaves
        // the rest zero, which lowers that chunk's mean.
        System.arraycopy(coughdatabyte, offset, dst, 0, (coughdatabyte.length - offset > length) ? length : coughdatabyte.length - offset);
        return toShortData(dst);
    }

    private short[] toShortData(byte[] src) {
        short[] shortArr = new short[src.length / 2];
        for (int i = 0; i < src.length; i += 2) {
            // The low byte is masked to 0..255 and the high byte is kept signed and shifted,
            // giving a signed little-endian sample: bytes 0x34, 0x12 give 4660, and 0x00, 0xFF
            // give -256.
            shortArr[i / 2] = (short) ((src[i] & 0xff) | (((i + 1 > src.length) ? 0 : src[i + 1]) << 8));
        }
        return shortArr;
    }

    private double getVolumes(short[] shortArr) {
        double absum = 0;
        for (short aShortArr : shortArr) {
            absum += Math.abs(aShortArr);
        }
        double value = absum / shortArr.length;
        // The +1 keeps silence at 0 instead of log10(0); a mean of 99 gives 10·log10(100) = 20.0.
        double preValue = 10 * Math.log10(value + 1);
        int decimalPlace = 1;
        BigDecimal bigDecimal = new BigDecimal(preValue);
        return bigDecimal.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static class PCMVolumes {
        /**
         * Upper reference for the scale: 10·log10(32767) is about 45.15, stored as 45.2.
         */
        public final static double MAX = new BigDecimal(10 * Math.log10(0x7FFF)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

        private int second;
        private double[] volumes;

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public double[] getVolumes() {
            return volumes;
        }

        public void setVolumes(double[] volumes) {
            this.volumes = volumes;
        }

    }
}
