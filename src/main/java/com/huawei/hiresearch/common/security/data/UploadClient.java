/*
 * Writes metadata records as one JSON array onto a FilterOutputStream set by the caller, and can
 * fill in each record's uniqueid before it is written. The constructor reads
 * HiResearchRemoveDuplication from the metadata class once. When that annotation names primaryKey
 * fields, it resolves them by reflection into fieldList, which every later record reuses. Writing
 * must follow the order setFilterOutputStream, beginWrite, addWriteJsonLineToZip for each record,
 * then finishWrite, because isFirstWrite carries the bracket/comma state between those calls.
 * Subclasses supply the records through queryAndZip.
 */
package com.huawei.hiresearch.common.security.data;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class UploadClient {
    private String           healthCode        = null;
    private FilterOutputStream zos               = null;
    /**
     * Reset only by beginWrite; skipping beginWrite before a second batch makes that batch start
     * with "," instead of "[".
     */
    private boolean          isFirstWrite      = true;
    private Class            hiResearchBaseMetadataClass = null;
    /**
     * Stays null unless the annotation exists and its primaryKey is non-null; its order follows
     * field declaration order, not the order in primaryKey.
     */
    private List<Field>      fieldList         = null;
    private HiResearchRemoveDuplication removeDupAnno = null;

    /**
     * 初始化调用
     */
    public UploadClient(String healthCode, Class clazz) {
        hiResearchBaseMetadataClass = clazz;
        this.healthCode = healthCode;
        // The Class itself is passed, so the annotation is read from the metadata class and not
        // from java.lang.Class.
        removeDupAnno = getRemoveDupAnno(hiResearchBaseMetadataClass);
        if (removeDupAnno != null) {
            // An empty primaryKey still reaches here: "".split(",") gives [""], which matches no
            // field, so fieldList ends up empty.
            initFieldList(removeDupAnno.primaryKey());
        }
    }

    public void setFilterOutputStream(FilterOutputStream zos) {
        this.zos = zos;
    }

    /**
     * Writes "[" before the first record since beginWrite and "," before every later one. With no
     * stream set the call does nothing. An IOException is rethrown as a RuntimeException.
     */
    public <T extends HiResearchBaseMetadata> void addWriteJsonLineToZip(T data) {
        if (zos == null) {
            return;
        }
        try {
            if (isFirstWrite) {
                zos.write("[".getBytes());
                isFirstWrite = false;
            } else {
                zos.write(",".getBytes());
            }
            // preprocessingData may set uniqueid on the caller's own object before it is
            // serialized.
            zos.write(JSON.toJSONString(preprocessingData(data)).getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Appends the closing bracket, or "[]" when no record was written since beginWrite; the stream
     * is neither flushed nor closed here. An IOException is rethrown as a RuntimeException.
     */
    public void finishWrite() {
        if (zos == null) {
            return;
        }
        try {
            // Zero records since beginWrite give "[]"; records a and b give "[a,b]".
            zos.write((isFirstWrite ? "[]" : "]").getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Class getHiResearchBaseMetadataClass() {
        return hiResearchBaseMetadataClass;
    }

    public void beginWrite() {
        isFirstWrite = true;
    }

    public abstract void queryAndZip();

    private void initFieldList(String fieldNames) {
        if (fieldNames == null) {
            return;
        }
        Field[] childField = hiResearchBaseMetadataClass.getDeclaredFields();
        // Only the direct superclass is searched, so fields declared further up the hierarchy can
        // never become key fields.
        Field[] superField = hiResearchBaseMetadataClass.getSuperclass().getDeclaredFields();
        Field[] allField = new Field[childField.length + superField.length];
        // 合并子类和父类的所有field到allField中
        System.arraycopy(childField, 0, allField, 0, childField.length);
        System.arraycopy(superField, 0, allField, childField.length, superField.length);

        fieldList = new ArrayList<>();
        String[] fieldnames = fieldNames.split(",");
        for (Field field : allField) {
            for (String fieldName : fieldnames) {
                // Names are trimmed and matched exactly; for example, "id, time" selects the
                // fields named id and time.
                if (field.getName().equals(fieldName.trim())) {
                    fieldList.add(field);
                    // Stops at the first match, so a name listed twice in primaryKey still adds
                    // its field only once.
                    break;
                }
            }
        }
    }

    private <T> HiResearchRemoveDuplication getRemoveDupAnno(T data) {
        if (data != null) {
            // a Class argument is inspected itself, not java.lang.Class
            Class<?> clazz = data instanceof Class ? (Class<?>) data : data.getClass();
            Annotation[] ans = clazz.getAnnotations();
            if (ans != null) {
                for (Annotation an : ans) {
                    if (an instanceof HiResearchRemoveDuplication) {
                        return (HiResearchRemoveDuplication)an;
                    }
                }
            }
        }
        return null;
    }

    private <T extends HiResearchBaseMetadata> T preprocessingData(T in) {
        if (removeDupAnno == null) {
            return in;
        }
        // With no key fields named, the uniqueid becomes healthCode itself; otherwise it is built
        // from field values.
        if (Strings.isNullOrEmpty(removeDupAnno.primaryKey())) {
            return setPrimaryKeyWithData(in, healthCode);
        } else {
            return setPrimaryKeyWithField(in, removeDupAnno.useHealthCode());
        }
    }

    private <T extends HiResearchBaseMetadata> T setPrimaryKeyWithField(T in, boolean useHealthCodeIfSet) {
        if (in == null) {
            return in;
        }
        // 如果没有主键，或主键已经有值，不处理
        if (fieldList == null || fieldList.isEmpty() || (!Strings.isNullOrEmpty(in.getUniqueid()))) {
            return in;
        }
        try {
            StringBuffer uniqueidBuffer = new StringBuffer();
            // The parts are joined with no separator; for example, healthCode "h1", id=5 and
            // time=null give "h15null", since String.valueOf(null) yields "null".
            if (useHealthCodeIfSet) {
                uniqueidBuffer.append(healthCode);
            }
            for (Field field : fieldList) {
                field.setAccessible(true);
                uniqueidBuffer.append(String.valueOf(field.get(in)));
            }
            // The buffer can be empty only when healthCode is not used and every key field's value
            // renders as "".
            if (uniqueidBuffer.length() > 0) {
                in.setUniqueid(uniqueidBuffer.toString());
            }
        } catch (IllegalAccessException e) {
            // setUniqueid is not reached after a failed read, so the record is returned without a
            // uniqueid.
            Logger.e(UploadClient.class.getSimpleName(), "setPrimaryKeyWithField", "failed to get field value:" + e.toString(), e);
        }
        return in;
    }

    private <T extends HiResearchBaseMetadata> T setPrimaryKeyWithData(T in, String healthcode) {
        if (in == null) {
            return in;
        }
        // 已经有值，不处理
        if (!(Strings.isNullOrEmpty(in.getUniqueid()))) {
            return in;
        }
        // A null healthcode leaves uniqueid null.
        in.setUniqueid(healthcode);
        return in;
    }

    public FilterOutputStream getZos() {
        return zos;
    }
}
