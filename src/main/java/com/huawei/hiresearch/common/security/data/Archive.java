/*
 * Collects archive files and their metadata, then streams them into one zip. The zip starts with
 * an info.json entry, holding the metadata as JSON, followed by one entry per file in the order
 * the files were added. When a public key is set, the zip is written through a cipher stream built
 * by EncryptUtil.initAESCipher from the key and IV, so the whole zip is encrypted. An optional
 * listener gets progress on a scale of 1000 steps per file, with the finished files' steps carried
 * in progressBaseValue, and gets onSuccess once the stream is closed.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import lombok.SneakyThrows;

/**
 * 档案数据
 *
 */
public class Archive {
    //单个文件的进度条最大值
    private static final int ONEFILE_PROGRESS_MAX = 1000;
    private static final String ARCHIVE_INFO_FILE_NAME = "info.json";
    /**
     * Default read buffer of 100 KiB for files streamed from a local path; setBufferSize replaces
     * it.
     */
    private static final int READ_CONTENT_LEN = 100 * 1024;
    private final ArchiveInfo archiveInfo;
    /**
     * Kept alongside archiveInfo by add: the files supply zip content, while archiveInfo lists the
     * same objects as entries for info.json.
     */
    private final List<ArchiveFile> dataFiles;
    private int readContentLen = READ_CONTENT_LEN;

    private String publicKey;
    private String ivParameter;
    /**
     * The three progress fields are reset at the start of each writeTo call.
     */
    private int progressCurrentValue;
    private int progressMaxValue;
    private int progressBaseValue;

    public Archive(String projectCode) {
        archiveInfo = new ArchiveInfo(projectCode);
        dataFiles = new ArrayList<>();
    }

    /**
     * The file is always appended to dataFiles, but addFileInfo skips one equal to an entry it
     * already holds. An equal duplicate is then written to the zip twice yet listed once in
     * info.json.
     */
    public void add(ResearchArchiveFile archiveFile) {
        dataFiles.add(archiveFile);
        archiveInfo.addFileInfo(archiveFile);
    }

    /**
     * 将档案的所有数据写入outputStream
     */
    public ZipOutputStream writeTo(OutputStream outputStream) {
        // Same write with no progress or success callbacks.
        return writeTo(outputStream,null);
    }
    /**
     * 将档案的所有数据写入outputStream
     */
    @SneakyThrows
    public ZipOutputStream writeTo(OutputStream outputStream,OnProgressChangeListener<ArchiveInfo> changeListener) {
        ZipOutputStream zos;
        // Total progress range: for example, 3 files give 3000 steps.
        progressMaxValue = dataFiles.size() * ONEFILE_PROGRESS_MAX;
        progressCurrentValue = 0;
        progressBaseValue = 0;
        // Encryption runs only when publicKey is non-null and non-empty; ivParameter is passed on
        // as it is.
        if (!Strings.isNullOrEmpty(publicKey)) {
            Cipher aesCipher = EncryptUtil.initAESCipher(publicKey, ivParameter);
            zos = new ZipOutputStream(new CipherOutputStream(outputStream, aesCipher));
        } else {
            zos = new ZipOutputStream(outputStream);
        }

        try {
            //首先写入info到zip中
            zos.putNextEntry(new ZipEntry(ARCHIVE_INFO_FILE_NAME));
            // Serializes a clone rather than archiveInfo itself. FileInfo.clone rebuilds each
            // entry as a plain FileInfo, so only the six FileInfo fields reach the JSON and fields
            // of the file classes do not.
            String infoInString = GsonUtils.GSON.toJson(archiveInfo.clone());
            zos.write(infoInString.getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
            //遍历文件写入到zip中
            for (ArchiveFile fileInfo : dataFiles) {
                // Each entry is named by getFilename, so two files with the same name make
                // ZipOutputStream reject the second entry.
                zos.putNextEntry(new ZipEntry(fileInfo.getFilename()));
                writeFile2Zos(zos, fileInfo, changeListener);
                zos.closeEntry();
                // Moves the base up by one file's share after that file finishes, so the next
                // file's progress starts from there.
                progressBaseValue += ONEFILE_PROGRESS_MAX;
            }
        } finally {
            // Closing the zip stream also closes the cipher stream, if any, and the caller's
            // outputStream.
            zos.close();
        }
        // This runs after zos is closed, so the zip trailer and any final cipher block are
        // already written.
        if (changeListener!=null){
            changeListener.onSuccess(archiveInfo);
        }
        // The returned stream is already closed and can't take more entries.
        return zos;
    }

    public void setBufferSize(int bufferSizeKb) {
        // Converts kilobytes to bytes: 64 gives 65536.
        this.readContentLen = 1024 * bufferSizeKb;
    }

    @SneakyThrows
    private void writeFile2Zos(FilterOutputStream filterOutputStream, ArchiveFile archiveFile, OnProgressChangeListener<ArchiveInfo> changeListener) {
        // Picks one of three ways to write content. A position-writing file writes the entry
        // itself. With no origin path, the whole ByteSource is read into memory. Otherwise the
        // local file is streamed in chunks, and only this last path reports progress.
        if (archiveFile.isPositionWrite()) {
            archiveFile.writeBytesByPosition(filterOutputStream);
        } else if (Strings.isNullOrEmpty(archiveFile.getOriginFilePath())) {
            byte[] content = archiveFile.getByteSource().read();
            filterOutputStream.write(content);
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(archiveFile.getOriginFilePath());
                // available() on a freshly opened file stream serves as the file length for the
                // progress ratio. An empty file reads -1 at once, so the loop never divides by its
                // zero length.
                double entryLength = fileInputStream.available();
                byte[] buf = new byte[readContentLen];

                int len;
                int recordSent = 0;
                // Stops only when read returns -1 at end of file.
                while ((len = fileInputStream.read(buf)) >= 0) {
                    filterOutputStream.write(buf, 0, len);
                    int newSent = recordSent + len;
                    // Each file's share is scaled to 0..1000 and added to the earlier files' steps.
                    // For example, 51200 of 204800 bytes gives 250 for that file.
                    int newProcess = progressBaseValue + (int) ((double) newSent / entryLength * ONEFILE_PROGRESS_MAX);

                    // The listener is called only when the step value changes, so chunks too small
                    // to move it by one step are not reported.
                    if (changeListener != null && progressCurrentValue != newProcess) {
                        this.progressCurrentValue = newProcess;
                        changeListener.onProgress(progressCurrentValue, this.progressMaxValue);
                    }
                    recordSent = newSent;

                }
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        }
    }

    public ArchiveInfo getArchiveInfo() {
        return archiveInfo;
    }

    public List<ArchiveFile> getDataFiles() {
        return dataFiles;
    }

    public Archive setUploadId(String uploadId) {
        archiveInfo.setUploadId(uploadId);
        return this;
    }

    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
