/*
 * Converts between byte arrays and boxed Byte lists and joins two arrays.
 */
package com.misanix.common.utils;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

    private ArrayUtils() {
    }

    public static List<Byte> toList(byte[] array) {
        // A null array gives an empty list. The capacity is sized up front so adding never regrows
        // the list.
        List<Byte> list = new ArrayList<>(array == null ? 0 : array.length);
        if (array != null) {
            for (byte b : array) {
                list.add(b);
            }
        }
        return list;
    }

    /**
     * A new array holding first followed by second.
     */
    public static byte[] mergeArray(byte[] first, byte[] second) {
        // Either argument null throws NullPointerException. For example, lengths 3 and 5 give 8
        // bytes, with second starting at index 3.
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }
}
