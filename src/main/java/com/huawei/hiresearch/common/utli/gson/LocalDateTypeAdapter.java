/*
 * A Gson adapter that writes a Joda LocalDate as its ISO yyyy-MM-dd text and parses it back with
 * LocalDate.parse.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import lombok.SneakyThrows;

import java.io.IOException;

import org.joda.time.LocalDate;

/**
 *
 * LocalDateTypeAdapter
 */
public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {
    @Override
    @SneakyThrows
    public LocalDate read(JsonReader in) {
        if (in == null) {
            throw new IOException("reader is empty");
        }
        return LocalDate.parse(in.nextString());
    }

    @Override
    @SneakyThrows
    public void write(JsonWriter out, LocalDate value) {
        if (out == null) {
            throw new IOException("writer is empty");
        }
        if (value != null) {
            out.value(value.toString());
        } else {
            // A null date becomes JSON null.
            out.nullValue();
        }
    }
}
