/*
 * Translates between three descriptions of a metadata field type: its display name, its numeric
 * code and the Java class that holds it. mapIS, filled once in the static block, pairs each code
 * with a name, and mapCI pairs Java class names with a subset of those codes. The convert
 * overloads look up either map, and unmatched input falls back to the String type, code 1, except
 * that a null Class gives 0. Chaining them, a field's Java type resolves to a code and the code to
 * a name, for example java.util.List to 8 to Array.
 */
package com.huawei.hiresearch.common.convertor;

import com.google.common.base.Strings;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 元模型类型转换
 *
 */

public class HiResearchMetadataTypeConvertor {
    /**
     * 基础数据类型
     */
    public static final String STRING = "String";
    public static final String TEXT = "Text";
    public static final String INTEGER = "Integer";
    public static final String BOOLEAN = "Boolean";
    public static final String DOUBLE = "Double";
    public static final String NUMBER = "Number";
    public static final String ATTACHMENT = "Attachment";
    public static final String ARRAY = "Array";

    /**
     * 复合数据类型
     */
    public static final String UNIT_VALUE = "UnitValue";
    public static final String TEMPERATURE_UNIT_VALUE = "TemperatureUnitValue";
    public static final String LENGTH_UNIT_VALUE = "LengthUnitValue";
    public static final String DURATION_UNIT_VALUE = "DurationUnitValue";
    public static final String KCAL_UNIT_VALUE = "KcalUnitValue";
    public static final String MASS_UNIT_VALUE = "MassUnitValue";
    public static final String STEP_UNIT_VALUE = "StepUnitValue";
    public static final String HEART_RATE_UNIT_VALUE = "HeartRateUnitValue";
    public static final String BLOOD_PRESSURE_UNIT_VALUE = "BloodPressureUnitValue";
    public static final String BLOOD_GLUCOSE_UNIT_VALUE = "BloodGlucoseUnitValue";
    public static final String ACCELERATION_UNIT_VALUE = "AccelerationUnitValue";
    public static final String ANGULAR_VELOCITY_UNIT_VALUE = "AngularVelocityUnitValue";
    public static final String CURRENT_UNIT_VALUE = "CurrentUnitValue";
    public static final String VOLTAGE_UNIT_VALUE = "VoltageUnitValue";
    public static final String ELECTRICAL_IMPEDANCE_UNIT_VALUE = "ElectricalImpedanceUnitValue";

    /**
     * 样本数据类型
     */
    public static final String TIME_FRAME = "TimeFrame";
    public static final String CALORIES_BURNED = "CaloriesBurned";
    public static final String DISTANCE = "Distance";
    public static final String STEP_COUNT = "StepCount";
    public static final String REPORTED_ACTIVITY_INTENSITY = "ReportedActivityIntensity";
    public static final String PHYSICAL_ACTIVITY = "PhysicalActivity";
    public static final String HEART_RATE = "HeartRate";
    public static final String RRI = "RRI";
    public static final String BLOOD_PRESSURE = "BloodPressure";
    public static final String BLOOD_GLUCOSE = "BloodGlucose";

    public static final String SLEEP_STATISTICS = "SleepStatistics";
    public static final String OXYGEN_SATURATION = "OxygenSaturation";
    public static final String BODY_HEIGHT = "BodyHeight";
    public static final String BODY_WEIGHT = "BodyWeight";
    public static final String WRIST_CIRCUMFERENCE = "WristCircumference";
    public static final String AMBIENT_TEMPERATURE = "AmbientTemperature";
    public static final String BODY_SURFACE_WET_STATUS = "BodySurfaceWetStatus";
    public static final String WET_STATUS = "WetStatus";
    public static final String PPG = "PPG";
    public static final String ECG = "ECG";
    public static final String ACCELERATION = "Acceleration";
    public static final String ORIENTATION = "Orientation";

    public static final String CLASS_INT = "int";
    public static final String CLASS_INTEGER = "java.lang.Integer";
    public static final String CLASS_LONG = "java.lang.Long";
    public static final String CLASS_LONG_SMALL = "long";
    public static final String CLASS_DOUBLE = "java.lang.Double";
    public static final String CLASS_DOUBLE_SMALL = "double";
    public static final String CLASS_STRING = "java.lang.String";
    public static final String CLASS_NUMBER = "java.lang.Number";
    public static final String CLASS_LIST = "java.util.List";

    /**
     * Maps each code to a type name, and each name appears once, so the reverse search in
     * convert(String) finds at most one key. Codes are grouped by range: 1 to 8 are basic types,
     * 17 to 37 unit values, and 49 and above sample types.
     */
    public static final Map<Integer, String> mapIS = new HashMap<>();
    /**
     * Maps each Java class name to a code, and several classes share one code: int, Integer, Long
     * and long all map to 3, so this map cannot be inverted.
     */
    public static final Map<String, Integer> mapCI = new HashMap<>();

    static {
        mapIS.put(1, STRING);
        mapIS.put(2, TEXT);
        mapIS.put(3, INTEGER);
        mapIS.put(4, BOOLEAN);
        mapIS.put(5, DOUBLE);
        // Insertion order is irrelevant to a HashMap, so codes listed out of sequence, such as 7
        // before 6, behave the same.
        mapIS.put(7, NUMBER);
        mapIS.put(6, ATTACHMENT);
        mapIS.put(8, ARRAY);

        mapIS.put(17, UNIT_VALUE);
        mapIS.put(18, TEMPERATURE_UNIT_VALUE);
        mapIS.put(19, LENGTH_UNIT_VALUE);
        mapIS.put(20, DURATION_UNIT_VALUE);
        mapIS.put(21, KCAL_UNIT_VALUE);
        mapIS.put(22, MASS_UNIT_VALUE);
        mapIS.put(23, STEP_UNIT_VALUE);
        mapIS.put(24, HEART_RATE_UNIT_VALUE);
        mapIS.put(25, BLOOD_PRESSURE_UNIT_VALUE);
        mapIS.put(32, BLOOD_GLUCOSE_UNIT_VALUE);

        mapIS.put(33, ACCELERATION_UNIT_VALUE);
        mapIS.put(34, ANGULAR_VELOCITY_UNIT_VALUE);
        mapIS.put(35, CURRENT_UNIT_VALUE);
        mapIS.put(36, VOLTAGE_UNIT_VALUE);
        mapIS.put(37, ELECTRICAL_IMPEDANCE_UNIT_VALUE);

        mapIS.put(49, TIME_FRAME);
        mapIS.put(65, CALORIES_BURNED);
        mapIS.put(66, DISTANCE);
        mapIS.put(67, STEP_COUNT);
        mapIS.put(68, REPORTED_ACTIVITY_INTENSITY);
        mapIS.put(69, PHYSICAL_ACTIVITY);
        mapIS.put(85, HEART_RATE);
        mapIS.put(86, RRI);
        mapIS.put(81, BLOOD_PRESSURE);
        mapIS.put(82, BLOOD_GLUCOSE);
        mapIS.put(84, SLEEP_STATISTICS);
        mapIS.put(83, OXYGEN_SATURATION);
        mapIS.put(97, BODY_HEIGHT);
        mapIS.put(98, BODY_WEIGHT);
        mapIS.put(99, WRIST_CIRCUMFERENCE);
        mapIS.put(113, AMBIENT_TEMPERATURE);
        mapIS.put(114, BODY_SURFACE_WET_STATUS);
        mapIS.put(115, WET_STATUS);
        mapIS.put(129, PPG);
        mapIS.put(130, ECG);
        mapIS.put(131, ACCELERATION);
        mapIS.put(132, ORIENTATION);

        // Only these nine class names get a specific code; any other class, including Boolean,
        // Float and arrays, falls back to 1 in convertByClassName.
        mapCI.put(CLASS_STRING, 1);
        mapCI.put(CLASS_NUMBER, 7);
        mapCI.put(CLASS_DOUBLE, 5);
        mapCI.put(CLASS_DOUBLE_SMALL, 5);
        mapCI.put(CLASS_INTEGER, 3);
        mapCI.put(CLASS_INT, 3);
        mapCI.put(CLASS_LONG, 3);
        mapCI.put(CLASS_LONG_SMALL, 3);
        mapCI.put(CLASS_LIST, 8);
    }

    /**
     * 转换类型
     *
     * @param typeName 类型名称
     * @return 类型编号，未知时为String类型
     */
    public static int convert(String typeName) {
        // Null or empty input gives 1, the String code, the same as an unknown name.
        if (Strings.isNullOrEmpty(typeName)) {
            return 1;
        }
        // A linear search over the 45 entries with a case-insensitive match, so "heartrate" and
        // "HeartRate" both return 85.
        for (Map.Entry<Integer, String> entry : mapIS.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(typeName)) {
                return entry.getKey();
            }
        }
        return 1;
    }

    public static String convert(int type) {
        // Unknown codes such as 0 or 9 map to the String name rather than null, so callers always
        // get a name.
        if (mapIS.containsKey(type)) {
            return mapIS.get(type);
        }
        return STRING;
    }

    /**
     * Resolves a parameterized type to its raw class and a Class to its name, so
     * "java.util.List<java.lang.String>" and Integer both match mapCI; other types use toString().
     */
    public static int convert(Type type) {
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (type instanceof Class) {
            return convert((Class<?>) type);
        }
        // Types that are neither Class nor ParameterizedType are matched by their toString text;
        // for a type variable T or a wildcard this text is not a key, so the result is 1.
        return convertByClassName(type.toString());
    }

    public static int convert(Class<?> type) {
        // A null class yields 0, a code that mapIS does not define, so convert(int) would turn it
        // back into String.
        if (type == null) {
            return 0;
        }

        // getName gives "int" for the primitive and "java.lang.Integer" for the wrapper, which is
        // why mapCI lists both spellings.
        return convertByClassName(type.getName());
    }

    private static int convertByClassName(String className) {
        int type;
        if (mapCI.containsKey(className)) {
            type = mapCI.get(className);
        } else {
            // Unmapped classes take 1, the same code that java.lang.String receives.
            type = 1;
        }

        return type;
    }
}
