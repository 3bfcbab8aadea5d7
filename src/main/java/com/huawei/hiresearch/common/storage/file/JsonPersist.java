/*
 * Saves an object as JSON to a file path and loads it back into a given class. Both directions use
 * the shared GsonUtils.GSON instance.
 */
package com.huawei.hiresearch.common.storage.file;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class JsonPersist {

    public void write(Object obj, String fileName) throws IOException {
        // The object is serialized before the file is opened, so a serialization failure leaves an
        // existing file unchanged; a FileWriter replaces the file's contents rather than
        // appending.
        String value = GsonUtils.GSON.toJson(obj);
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(fileName);
            fileWriter.write(value);
        } finally {
            if (fileWriter != null) {
                fileWriter.close();
            }
        }
    }

    public <T> T read(String fileName, Class<T> clazz) throws IOException {
        // try-with-resources closes the reader even if parsing throws.
        try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
            return GsonUtils.GSON.fromJson(br, clazz);
        }
    }
}
