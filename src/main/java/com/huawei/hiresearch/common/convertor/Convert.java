/*
 * Converts an Integer, Long, Float, Double, BigDecimal or String into a boxed Integer, Double,
 * Long or Float. Each method tests the runtime type in a fixed order. It returns null for null,
 * for any other type and for a string that fails to parse, and toInt also returns null when a
 * value falls outside the int range. Callers must therefore check for null rather than catch
 * exceptions.
 */
package com.huawei.hiresearch.common.convertor;

import java.math.BigDecimal;

/**
 * 通用类型转换工具类
 *
 */

public class Convert {
    /**
     * 转换为Int类型
     */
    public static Integer toInt(Object value) {
        Integer result = null;
        if (value == null) {
            return result;
        }
        try {
            if (value instanceof Integer) {
                result = (Integer) value;
            } else if (value instanceof String) {
                // Only whole-number strings parse: "42" gives 42, while "42.0", " 42" or "" throw
                // and end as null.
                result = Integer.parseInt((String) value);
            } else if (value instanceof Double) {
                // Narrowing truncates toward zero and clamps to the int range, so 3.9 gives 3,
                // -3.9 gives -3, 1e10 gives Integer.MAX_VALUE and NaN gives 0.
                result = ((Double) value).intValue();
            } else if (value instanceof Float) {
                result = ((Float) value).intValue();
            } else if (value instanceof BigDecimal) {
                BigDecimal bigValue = (BigDecimal) value;
                // The range check keeps intValue from keeping only the low 32 bits: 3000000000
                // fails it and leaves null, while 12.7 passes and truncates to 12.
                if (bigValue.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) >= 0
                        && bigValue.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) <= 0) {
                    result = bigValue.intValue();
                }
            } else if (value instanceof Long) {
                // Values outside int range, such as 2147483648L, give null as for strings.
                long longValue = (Long) value;
                if (longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE) {
                    result = (int) longValue;
                }
            }
        } catch (NumberFormatException e) {
            result = null; // out int Max, for example 2147483648
        }
        return result;
    }

    /**
     * 转换为Double类型
     */
    public static Double toDouble(Object value) {
        Double result = null;
        try {
            // A null value matches no instanceof test and falls through to null.
            if (value instanceof Integer) {
                result = ((Integer) value).doubleValue();
            } else if (value instanceof String) {
                // Unlike in toInt, decimal strings such as "1.5" parse here; "abc" throws and
                // becomes null.
                result = Double.parseDouble(String.valueOf(value));
            } else if (value instanceof Double) {
                result = (Double) value;
            } else if (value instanceof Float) {
                result = ((Float) value).doubleValue();
            } else if (value instanceof BigDecimal) {
                result = ((BigDecimal) value).doubleValue();
            } else if (value instanceof Long) {
                result = ((Long) value).doubleValue();
            }
        } catch (NumberFormatException e) {
            result = null;
        }
        return result;
    }

    /**
     * 转换成Long类型
     */
    public static Long toLong(Object value) {
        Long result = null;
        try {
            if (value instanceof Integer) {
                result = ((Integer) value).longValue();
            } else if (value instanceof String) {
                // Long.parseLong accepts only whole numbers, so "7.0" yields null.
                result = Long.parseLong(String.valueOf(value));
            } else if (value instanceof Double) {
                result = ((Double) value).longValue();
            } else if (value instanceof Float) {
                result = ((Float) value).longValue();
            } else if (value instanceof BigDecimal) {
                // longValue drops any fraction, so 9.99 gives 9.
                result = ((BigDecimal) value).longValue();
            } else if (value instanceof Long) {
                result = (Long) value;
            }
        } catch (NumberFormatException e) {
            result = null;
        }
        return result;
    }

    /**
     * 转换为Float类型
     */
    public static Float toFloat(Object value) {
        Float result = null;
        try {
            if (value instanceof Integer) {
                result = ((Integer) value).floatValue();
            } else if (value instanceof String) {
                result = Float.parseFloat(String.valueOf(value));
            } else if (value instanceof Double) {
                result = ((Double) value).floatValue();
            } else if (value instanceof Float) {
                result = (Float) value;
            } else if (value instanceof BigDecimal) {
                result = ((BigDecimal) value).floatValue();
            } else if (value instanceof Long) {
                // Long to float can lose precision: 16777217L becomes 16777216.0f, since a float
                // holds 24 significant bits.
                result = ((Long) value).floatValue();
            }
        } catch (NumberFormatException e) {
            result = null;
        }
        return result;
    }

}
