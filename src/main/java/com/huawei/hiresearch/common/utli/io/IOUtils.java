package com.huawei.hiresearch.common.utli.io;

import lombok.SneakyThrows;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IOUtils
 */
public final class IOUtils {
    private static final String TAG = "IOUtils";
    private static final int BUFF_SIZE = 4096;

    private IOUtils() {

    }

    /**
     * 关闭io流
     *
     * @param closeable needed close stream
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // do nothing.
        }
    }

    /**
     * 将输入流复制到输出流
     *
     * @param input 输入流
     * @param output 输出流
     *
     * @return long 复制的字节数
     */
    public static long copy(InputStream input, OutputStream output) {
        byte[] buffer = new byte[BUFF_SIZE];
        return copy(input, output, buffer);
    }

    /**
     * 将输入流复制到输出流
     *
     * @param input 输入流
     * @param output 输出流
     * @param buff 缓冲数组
     *
     * @return long 复制的字节数
     */
    @SneakyThrows
    public static long copy(InputStream input, OutputStream output, byte[] buff) {
        long count = 0L;
        int read;
        while (-1 != (read = input.read(buff))) {
            output.write(buff, 0, read);
            count += read;
        }
        return count;
    }

    /**
     * 将字节数组转换为输入流
     *
     * @param bytes 字节数组
     *
     * @return InputStream 输入流
     */
    public static InputStream toInputStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }
}
