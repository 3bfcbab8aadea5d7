/*
 * Archive file whose content is a JSON string kept in memory, either given directly or produced by
 * Gson from an object. getOriginFilePath returns null and isPositionWrite keeps its default false,
 * so Archive writes the UTF-8 bytes from getByteSource in a single write.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.common.io.ByteSource;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;

public class JsonArchiveFile extends ResearchArchiveFile{
    private final DateTime endDate;

    public static final String FILETYPE_JSON = "json";

    private final String json;

    public JsonArchiveFile(String filename, String metadataname,
                           String dataversion, DateTime endDate, String json,String metadataType) {
        // The timestamp is the time of construction, and the content type is always "json".
        super(filename, DateTime.now(), metadataname, dataversion, FILETYPE_JSON,metadataType);
        this.endDate = endDate;
        this.json = json;
    }

    /**
     * 此构造方法会使用Gson库将data转换为json字符串
     */
    public JsonArchiveFile(String filename, String metadataname,
                           String dataversion, DateTime endDate, Object data, Type dataType,String metadataType) {
        // Passes an explicit Type to Gson, so generic element types such as those of a List are
        // kept when data is serialized.
        this(filename, metadataname,
                dataversion, endDate, GsonUtils.GSON.toJson(data, dataType),metadataType);
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public ByteSource getByteSource() {
        // Encodes the string again on each call, giving a new wrapped array every time.
        return ByteSource.wrap(json.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getOriginFilePath() {
        return null;
    }

    @Override
    public int hashCode() {
        // Equality and hash use the file name, end date and JSON text only; the metadata fields
        // are not compared.
        return Objects.hashCode(getFileName(), endDate, json);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JsonArchiveFile that = (JsonArchiveFile) o;
        return Objects.equal(getFileName(), that.getFileName()) &&
                Objects.equal(endDate, that.endDate) &&
                Objects.equal(json, that.json);
    }

    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }
}
