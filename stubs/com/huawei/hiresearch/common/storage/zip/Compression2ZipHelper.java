// Stand-in for the research-platform SDK's Compression2ZipHelper (not served): writes an archive to a zip file.
package com.huawei.hiresearch.common.storage.zip;

import android.util.Base64;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Persists an {@link Archive} (encrypted when it carries a key) and describes the written file.
 */
public final class Compression2ZipHelper {
    private static final String CONTENT_TYPE = "application/zip";

    private Compression2ZipHelper() {
    }

    /**
     * @return uploadId, path, name, length, Base64 MD5 (contentSignature) and type of the zip
     */
    public static LocalUploadFileMetadata persistWithEncrypte(String uploadId, String zipPath, Archive archive,
                                                              OnProgressChangeListener<ArchiveInfo> listener)
            throws IOException {
        File file = new File(zipPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // writeTo closes the zip stream (and so the file) itself.
            archive.writeTo(out, listener);
        }
        LocalUploadFileMetadata metadata = new LocalUploadFileMetadata();
        metadata.setUploadId(uploadId);
        metadata.setFilePath(file.getAbsolutePath());
        metadata.setFileName(file.getName());
        metadata.setContentLength(file.length());
        metadata.setContentSignature(md5Base64(file));
        metadata.setContentType(CONTENT_TYPE);
        return metadata;
    }

    private static String md5Base64(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
