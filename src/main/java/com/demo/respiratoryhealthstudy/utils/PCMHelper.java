/*
 * Holds the shared audio format (44.1 kHz, stereo, 16-bit PCM) and builds in-memory WAV images
 * from files on disk. VirtualWAVFile.create reads a whole file as raw PCM, while parse reads a
 * file after skipping its first 44 bytes. Both attach a freshly built 44-byte header sized to the
 * loaded data, so head followed by the data bytes forms a complete WAV image. Channel count and
 * sample rate are fixed at 2 and 44100 rather than read from the file. parser() and player() hand
 * out the PCMParser and PCMPlayer singletons.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.media.AudioFormat;

import com.misanix.common.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PCMHelper {

    /**
     * These three values are passed together to AudioRecord.getMinBufferSize in PCMParser, which
     * fixes the chunk size used for volume analysis; the 44100 rate also fills the frequency field
     * of every VirtualWAVFile.
     */
    public static final int SAMPLE_RATE_IN_HZ = 44100;
    public static final int CHANNEL_CONFIG_IN = AudioFormat.CHANNEL_IN_STEREO;
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;//PCM 16Bit

    private final static String TAG = PCMHelper.class.getSimpleName();

    public static PCMParser parser() {
        return PCMParser.getInstance();
    }

    public static PCMPlayer player() {
        return PCMPlayer.getInstance();
    }

    /**
     * Result channel for the asynchronous PCMParser methods: success delivers the produced value,
     * failure the exception.
     */
    public interface PCMCallback<T> {
        public void onPCMSuccess(T result);

        public void onPCMError(Exception e);
    }

    /**
     * In-memory WAV: head is the 44-byte header from buildHead and coughDataByte holds the sample
     * bytes; when built by create or parse, dataSize equals coughDataByte.length.
     */
    public static class VirtualWAVFile {
        //代表声道
        private int channel;
        //采样率
        private int frequency;
        //音频数据大小
        private int dataSize;
        //音频数据
        private byte[] coughDataByte;
        //wav文件头
        private byte[] head;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getDataSize() {
            return dataSize;
        }

        public void setDataSize(int dataSize) {
            this.dataSize = dataSize;
        }

        public byte[] getCoughDataByte() {
            return coughDataByte;
        }

        public void setCoughDataByte(byte[] coughdatabyte) {
            this.coughDataByte = coughdatabyte;
        }

        public byte[] getHead() {
            return head;
        }

        public void setHead(byte[] head) {
            this.head = head;
        }

        /**
         * Treats the whole file at path as raw PCM; on a read error loadPCMByte yields an empty
         * array, giving dataSize 0 and a header that describes no data.
         */
        public static VirtualWAVFile create(String path) throws IOException {
            VirtualWAVFile virtualWav = new VirtualWAVFile();
            virtualWav.channel = 2;
            virtualWav.frequency = SAMPLE_RATE_IN_HZ;
            virtualWav.coughDataByte = loadPCMByte(path);
            virtualWav.dataSize = virtualWav.coughDataByte.length;
            virtualWav.head = buildHead(virtualWav.dataSize);
            return virtualWav;
        }

        /**
         * For a file with a standard 44-byte header: the file's own header is dropped and replaced
         * by one rebuilt from the remaining data length.
         */
        public static VirtualWAVFile parse(File file) throws IOException {
            VirtualWAVFile virtualWav = new VirtualWAVFile();
            virtualWav.channel = 2;
            virtualWav.frequency = SAMPLE_RATE_IN_HZ;
            virtualWav.coughDataByte = loadWAVByte(file);
            virtualWav.dataSize = virtualWav.coughDataByte.length;
            virtualWav.head = buildHead(virtualWav.dataSize);
            return virtualWav;
        }


        /**
         * 加载PCM文件
         *
         * @param inFilename
         * @return
         * @throws IOException
         */
        private static byte[] loadPCMByte(String inFilename) throws IOException {
            FileInputStream in = null;
            int size = 0;
            byte[] buffer = new byte[0];
            try {
                in = new FileInputStream(new File(inFilename));
                // available() on the file stream is taken as the file length, and the whole file
                // is read with one read call; the returned count is only logged.
                int byteSize = in.available();
                buffer = new byte[byteSize];
                for (int i = 0; i < byteSize; i++) {
                    buffer[i] = (byte) (buffer[i] & 0xff);
                }
                size = in.read(buffer);
                LogUtils.e(TAG, "byte size : " + byteSize + ";length:" + size);
            } catch (IOException e) {
                e.printStackTrace();
                // Open and read failures are swallowed here, so the caller gets an empty array
                // rather than an exception; only close() in finally can still throw.
                return new byte[0];
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            return buffer;
        }

        /**
         * 加载WAV文件
         *
         * @param inFilename
         * @return
         * @throws IOException
         */
        private static byte[] loadWAVByte(File inFilename) throws IOException {
            //读入wav文件；
            try (FileInputStream stream = new FileInputStream(inFilename)) {
                int byteSize = stream.available();
                // Files shorter than a header yield no data. Otherwise, for example, a 1044-byte
                // file gives a 1000-byte buffer, filled from offset 44 onward after skip(44).
                if (byteSize < 44) {
                    return new byte[0];
                }

                byte[] buffer = new byte[byteSize - 44];
                for (int i = 0; i < byteSize - 44; i++) {
                    if (i < 44) {
                        continue;
                    }
                    buffer[i] = (byte) (buffer[i] & 0xff);
                }
                stream.skip(44);
                int size = stream.read(buffer);
                LogUtils.e(TAG, "byte size : " + byteSize + ";length=" + size);
                return buffer;
            } catch (IOException e) {
                e.printStackTrace();
                return new byte[0];
            }
        }

        /**
         * 生成44字节的WAV文件头（PCM编码，双通道，44100Hz，16位）
         */
        public static byte[] buildHead(long songLength) {
            // RIFF块大小 = 数据区大小 + 36
            long chunkSize = songLength + 36;
            // The RIFF chunk size counts everything after the first 8 bytes: the remaining 36
            // header bytes plus the data. Multi-byte fields are little-endian, low byte first, and
            // only the low 32 bits of each length are kept. For songLength 1000, the chunk size
            // 1036 is written as 0x0C, 0x04, 0, 0 and the data size as 0xE8, 0x03, 0, 0. Byte rate
            // 176400 is 44100 × 2 channels × 2 bytes, and block align 4 is 2 channels × 2 bytes.
            return new byte[]{
                    // 起始标识RIFF
                    'R', 'I', 'F', 'F',
                    (byte) (chunkSize & 0xff), (byte) ((chunkSize >> 8) & 0xff),
                    (byte) ((chunkSize >> 16) & 0xff), (byte) ((chunkSize >> 24) & 0xff),
                    // 格式标识WAVE
                    'W', 'A', 'V', 'E',
                    //过度字节
                    'f', 'm', 't', ' ',
                    // 格式标识的长度为16，因为采用的是PCM编码
                    16, 0, 0, 0,
                    // PCM编码值为1
                    1, 0,
                    // 通道数，双通道
                    2, 0,
                    // 采样率 44100
                    (byte) 0x44, (byte) 0xAC, 0, 0,
                    // 每秒播放字节数 176400
                    (byte) 0x10, (byte) 0xB1, 0x02, 0,
                    // 块对齐单位
                    4, 0,
                    // 单采样数据大小
                    16, 0,
                    // 数据区标识data
                    'd', 'a', 't', 'a',
                    // 数据区大小
                    (byte) (songLength & 0xff), (byte) ((songLength >> 8) & 0xff),
                    (byte) ((songLength >> 16) & 0xff), (byte) ((songLength >> 24) & 0xff)
            };
        }

    }
}
