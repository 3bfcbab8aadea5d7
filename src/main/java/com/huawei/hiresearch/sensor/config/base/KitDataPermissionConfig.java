/*
 * Turns a config object's annotated int switch fields into two duplicate-free arrays of permission
 * ids, one for reading and one for writing. build reflects over the fields declared by the runtime
 * subclass and hands each one to a PermissionItem, which reads the field's KitPermissionType
 * annotation. Every item is merged into one accumulator. A field that holds another config is
 * built first and its arrays are merged in. getRead and getWrite return null until build has run,
 * so build must be called first.
 */
package com.huawei.hiresearch.sensor.config.base;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据权限配置管理类
 *
 */
public class KitDataPermissionConfig {
    /**
     * Set only by build; each element is an id taken from a KitPermissionType annotation.
     */
    private int[] read;
    private int[] write;

    /**
     * 构建权限列表
     *
     * @return 当前类对象带read,write信息
     */
    public KitDataPermissionConfig build() {
        // The accumulator is new on every call, so building again after changing switches replaces
        // the arrays instead of adding to them.
        PermissionItem result = new PermissionItem();

        // Only fields declared by the runtime class are scanned, so read and write, inherited from
        // here, are not walked when a subclass calls build.
        Field[] fields = getClass().getDeclaredFields();
        if (fields != null && fields.length >= 1) {
            for (Field field : fields) {
                // Subclass switch fields are private, so access is forced before get.
                field.setAccessible(true);
                try {
                    Object value = field.get(this);
                    if (value != null) {
                        if (value instanceof KitDataPermissionConfig) {
                            // A nested config is built and its ids are merged in, so configs can
                            // be grouped inside one another.
                            result.append(new PermissionItem((KitDataPermissionConfig) value));
                        } else {
                            // Primitive int switches arrive boxed, so they are never null and
                            // always reach this branch.
                            result.append(new PermissionItem(field, value));
                        }
                    }
                } catch (IllegalAccessException e) {
                }
            }
            // Skipped when the class declares no fields; read and write then keep their previous
            // values, which are null on a new object.
            this.read = toArray(result.readList);
            this.write = toArray(result.writeList);
        }
        return this;
    }

    public int[] getRead() {
        return read;
    }

    public int[] getWrite() {
        return write;
    }

    /**
     * Unboxes in list order; an empty list gives a zero-length array, not null.
     */
    private int[] toArray(List<Integer> items) {
        if (items == null) {
            return null;
        }
        int size = items.size();
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = items.get(i);
        }
        return result;
    }

    /**
     * Collects the ids of one field or one nested config; parseRead and parseWrite keep each list
     * free of duplicates.
     */
    private class PermissionItem {
        private List<Integer> readList = new ArrayList<>();
        private List<Integer> writeList = new ArrayList<>();

        public PermissionItem() {
        }

        public PermissionItem(KitDataPermissionConfig config) {
            if (config != null) {
                // Building here makes the nested arrays reflect that config's current switches
                // before they are read.
                config.build();
                parseRead(config.getRead());
                parseWrite(config.getWrite());
            }
        }

        public PermissionItem(Field field, Object value) {
            if (field == null) {
                return;
            }
            Annotation[] annotations = field.getAnnotations();
            if (annotations == null || annotations.length <= 0) {
                return;
            }
            // A field without KitPermissionType contributes nothing.
            KitPermissionType permissionType = getPermissionType(annotations);
            if (permissionType == null) {
                return;
            }
            // Unboxing cast, so an annotated field must hold an int value or a ClassCastException
            // is thrown.
            int switchValue = (int) value;
            int[] permission = permissionType.permission();
            int[] read = permissionType.read();
            int[] write = permissionType.write();
            // 开关值：1 读，2 写，3 读写
            if (switchValue == 1 || switchValue == 3) {
                // Example: deviceData switched to 3 adds 101202 to both lists; switched to 1, it
                // adds 101202 only to read; 0 or any value outside 1 to 3 adds nothing.
                parseRead(permission);
                parseRead(read);
            }
            if (switchValue == 2 || switchValue == 3) {
                parseWrite(permission);
                parseWrite(write);
            }
        }

        public PermissionItem append(PermissionItem innerItem) {
            // Removing before adding keeps each id once: readList [1, 2] appended with [2, 3]
            // becomes [1] and then [1, 2, 3].
            this.readList.removeAll(innerItem.readList);
            this.readList.addAll(innerItem.readList);
            // After the merge the inner item shares this item's lists; build ignores the returned
            // item and keeps using its own accumulator.
            innerItem.readList = this.readList;

            this.writeList.removeAll(innerItem.writeList);
            this.writeList.addAll(innerItem.writeList);
            innerItem.writeList = this.writeList;

            return innerItem;
        }

        /**
         * Returns the first KitPermissionType among the field's annotations, or null if there is
         * none.
         */
        private KitPermissionType getPermissionType(Annotation[] annotations) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof KitPermissionType) {
                    return (KitPermissionType) annotation;
                }
            }
            return null;
        }

        /**
         * The contains check drops repeats, so read = {10006, 10006} yields a single 10006.
         */
        private void parseRead(int[] permission) {
            if (permission != null) {
                for (int i : permission) {
                    if (!this.readList.contains(i)) {
                        this.readList.add(i);
                    }
                }
            }
        }

        private void parseWrite(int[] permission) {
            if (permission != null) {
                for (int i : permission) {
                    if (!this.writeList.contains(i)) {
                        this.writeList.add(i);
                    }
                }
            }
        }
    }
}
