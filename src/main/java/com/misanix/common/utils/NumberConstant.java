/*
 * Holds named numeric constants for use elsewhere, each name spelling out its value: NUMBER_ for
 * int, NUMBER_F_ for float, with an underscore standing for the decimal point, as in NUMBER_F_0_25
 * = 0.25f. The class has only static final fields and a private constructor, so there is no
 * instance state, and neither outside code nor a subclass can call that constructor. Because every
 * field is a primitive initialised by a constant expression, the compiler copies its value into
 * each use, and classes compiled against an old value keep it until they are recompiled.
 */
package com.misanix.common.utils;

/**
 * Names encode the value, not a meaning, so changing a value without renaming leaves a name that
 * states the wrong number; adding a new constant keeps existing callers unchanged. Float constants
 * such as 0.1f, 3.8f and 8.2f hold the nearest float to the written decimal, not the exact value,
 * so equality tests against computed results can fail. NUMBER_86400000 is the only long; its
 * expression 24 × 60 × 60 × 1000 is evaluated in long arithmetic to 86,400,000. Fields are not in
 * numeric order, so look them up by name.
 */
public class NumberConstant {

    /**
     * private constructor
     */
    private NumberConstant() {
    }

    /**
     * number 2
     */
    public static final int NUMBER_2 = 2;

    /**
     * number 2.0
     */
    public static final float NUMBER_F_2 = 2.0f;

    /**
     * number 10.0
     */
    public static final float NUMBER_F_10 = 10.0f;


    /**
     * number 3
     */
    public static final int NUMBER_3 = 3;

    /**
     * number 4
     */
    public static final int NUMBER_4 = 4;


    /**
     * number 4.0
     */
    public static final float NUMBER_F_4 = 4.0f;

    /**
     * number 5
     */
    public static final int NUMBER_5 = 5;

    /**
     * number 6
     */
    public static final int NUMBER_6 = 6;

    /**
     * number 7
     */
    public static final int NUMBER_7 = 7;

    /**
     * number 8
     */
    public static final int NUMBER_8 = 8;

    /**
     * number 9
     */
    public static final int NUMBER_9 = 9;

    /**
     * number 10
     */
    public static final int NUMBER_10 = 10;

    /**
     * number 11
     */
    public static final int NUMBER_11 = 11;

    /**
     * number 11.0
     */
    public static final float NUMBER_F_11 = 11.0f;


    /**
     * number 12
     */
    public static final int NUMBER_12 = 12;

    /**
     * number 13
     */
    public static final int NUMBER_13 = 13;

    /**
     * number 14
     */
    public static final int NUMBER_14 = 14;

    /**
     * number 15
     */
    public static final int NUMBER_15 = 15;

    /**
     * number 17
     */
    public static final int NUMBER_17 = 17;

    /**
     * number 20
     */
    public static final int NUMBER_20 = 20;

    /**
     * number 25
     */
    public static final int NUMBER_25 = 25;



    /**
     * number 18
     */
    public static final int NUMBER_18 = 18;

    /**
     * number 30
     */
    public static final int NUMBER_30 = 30;

    /**
     * number 32
     */
    public static final int NUMBER_32 = 32;

    /**
     * number 40
     */
    public static final int NUMBER_40 = 40;

    /**
     * number 46
     */
    public static final int NUMBER_46 = 46;

    /**
     * number 50
     */
    public static final int NUMBER_50 = 50;

    /**
     * number 90.0
     */
    public static final float NUMBER_F_90 = 90f;

    /**
     * number 270
     */
    public static final int NUMBER_270 = 270;

    /**
     * number 359.0
     */
    public static final float NUMBER_F_359 = 359f;
    /**
     * number 100
     */
    public static final int NUMBER_100 = 100;

    /**
     * number 200
     */
    public static final int NUMBER_200 = 200;

    /**
     * number 201
     */
    public static final int NUMBER_201 = 201;


    /**
     * number 300
     */
    public static final int NUMBER_300 = 300;

    /**
     * number 400
     */
    public static final int NUMBER_400 = 400;

    /**
     * number 150
     */
    public static final int NUMBER_150 = 150;


    /**
     * number 170
     */
    public static final int NUMBER_170 = 170;

    /**
     * number 180
     */
    public static final int NUMBER_180 = 180;

    /**
     * number 0.25
     */
    public static final float NUMBER_F_0_25 = 0.25f;


    /**
     * number 0.1
     */
    public static final float NUMBER_F_0_1 = 0.1f;

    /**
     * number 0.5
     */
    public static final float NUMBER_F_0_5 = 0.5f;

    /**
     * number 1.5
     */
    public static final float NUMBER_F_1_5 = 1.5f;

    /**
     * number 2.5
     */
    public static final float NUMBER_F_2_5 = 2.5f;


    /**
     * number 3.0
     */
    public static final float NUMBER_F_3 = 3f;

    /**
     * number 3.5
     */
    public static final float NUMBER_F_3_5 = 3.5f;

    /**
     * number 3.8
     */
    public static final float NUMBER_F_3_8 = 3.8f;


    /**
     * number 0.001
     */
    public static final float NUMBER_F_0_001 = 0.001f;

    /**
     * number 1000
     */
    public static final int NUMBER_1000 = 1000;

    /**
     * number 2000
     */
    public static final int NUMBER_2000 = 2000;

    /**
     * number 3000
     */
    public static final int NUMBER_3000 = 3000;

    /**
     * number 30000
     */
    public static final int NUMBER_30000 = 30000;

    /**
     * number 60000
     */
    public static final int NUMBER_60000 = 60000;
    /**
     * number 8.2
     */
    public static final float NUMBER_F_8_2 = 8.2f;


    /**
     * number 18.5
     */
    public static final float NUMBER_F_18_5 = 18.5f;

    /**
     * number 1500
     */
    public static final int NUMBER_1500 = 1500;

    /**
     * number 8.0
     */
    public static final float NUMBER_F_8 = 8.0f;

    /**
     * number 9.0
     */
    public static final float NUMBER_F_9 = 9.0f;

    /**
     * number 120
     */
    public static final int NUMBER_120 = 120;

    /**
     * number 60
     */
    public static final int NUMBER_60 = 60;

    /**
     * number 70
     */
    public static final int NUMBER_70 = 70;

    /**
     * number 80
     */
    public static final int NUMBER_80 = 80;

    /**
     * number 90
     */
    public static final int NUMBER_90 = 90;

    /**
     * number 97
     */
    public static final int NUMBER_97 = 97;

    /**
     * number 72
     */
    public static final int NUMBER_72 = 72;

    /**
     * number 86400000
     */
    public static final long NUMBER_86400000 = 24L * 60L * 60L * 1000L;
}
