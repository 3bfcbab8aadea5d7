/*
 * A Gson adapter that writes a Joda DateTime as ISO 8601 text with milliseconds and a zone offset,
 * and parses that same form back.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import lombok.SneakyThrows;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * DateTimeTypeAdapter
 */
public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
    /**
     * withOffsetParsed keeps the offset written in the text. A value ending in +08:00 is read back
     * in +08:00 rather than in the default zone.
     */
    private static final DateTimeFormatter FORMATTER = ISODateTimeFormat.dateTime().withOffsetParsed();

    @Override
    @SneakyThrows
    public DateTime read(JsonReader reader) {
        if (reader == null) {
            // @SneakyThrows lets this checked IOException escape even though the method declares
            // none.
            throw new IOException("reader is null");
        }
        String text = reader.nextString();
        return FORMATTER.parseDateTime(text);
    }

    @Override
    @SneakyThrows
    public void write(JsonWriter writer, DateTime value) {
        if (writer == null) {
            throw new IOException("write error!");
        }
        // A null DateTime is written as JSON null.
        if (value != null) {
            writer.value(FORMATTER.print(value));
        } else {
            writer.nullValue();
        }
    }
}
