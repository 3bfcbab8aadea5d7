/*
 * Aggregation kinds (sum, count, average, maximum, minimum), each carrying a fixed integer code
 * from 1 to 5 that getValue returns.
 */
package com.huawei.hihealthkit.data.type;

public enum AggregateFunction {


    SUM(1),


    COUNT(2),


    AVG(3),


    MAX(4),


    MIN(5);

    private final int value;

    AggregateFunction(int _value) {
        value = _value;
    }

    public final int getValue() {
        return value;
    }
}
