/*
 * Holds shared constants for dictionary sync: header and mode lengths, a command code, a wear-side
 * package name and fingerprint, index and field positions, length checks, data mode codes, a retry
 * limit and action codes. The private constructor keeps the class from being instantiated.
 */
package com.study.tlvlibrary;

/**
 * 字典数据常量类
 *
 */
public class DataDictionaryConstants {
    /**
     * 数据头部长度
     */
    public static final int HEAD_DATA_LENGTH = 4;

    /**
     * 数据模式长度
     */
    public static final int HEAD_DATA_MODE_LENGTH = 2;

    /**
     * 命令指令，字典同步
     */
    public static final int COMMAND_TYPE_SYNC = 1;

    /**
     * 穿戴侧模块包名及指纹
     */
    public static final String WEAR_TEMPERATURE_MODULE_PACKAGE = "hw.watch.health.filesync";
    /**
     * Paired with the package name above to name the wear-side module.
     */
    public static final String WEAR_TEMPERATURE_MODULE_FINGERPRINT = "SystemApp";

    /**
     * 数据位数 - 字典同步时
     */
    public static final int DATA_LENGTH_FIRST_INDEX = 0;
    /**
     * Indexes continue from DATA_LENGTH_FIRST_INDEX at 0, so they run 0, 1, 2.
     */
    public static final int DATA_LENGTH_SEC_INDEX = 1;
    public static final int DATA_LENGTH_THIRD_INDEX = 2;
    /**
     * These field values are distinct, so each one picks out a single field of a sync record.
     */
    public static final int DATA_MESSAGE_TYPE_BIT = 1;
    public static final int DATA_DIGITAL_ID_BIT = 2;
    public static final int DATA_START_TIME_BIT = 5;
    public static final int DATA_END_TIME_BIT = 6;
    public static final int DATA_KEY_BIT = 9;
    public static final int DATA_VALUE_BIT = 10;
    public static final int DATA_METADATA_BIT = 11;

    /**
     * The three check lengths are 1, 2 and 3.
     */
    public static final int DATA_LENGTH_ONE_CHECK = 1;
    public static final int DATA_LENGTH_TWO_CHECK = 2;
    public static final int DATA_LENGTH_THREE_CHECK = 3;
    public static final int HEX_LENGTH_BASE = 2;

    /**
     * The codes 1, 2 and 3 are distinct, so one int can select TLV, JSON or PB.
     */
    public static final int DATA_MODE_TLV = 1;
    public static final int DATA_MODE_JSON = 2;
    public static final int DATA_MODE_PB = 3;

    /**
     * 最大尝试次数 - 字典同步时
     */
    public static final int DEFAULT_COUNT_MAX = 3;

    /**
     * 状态集合 - 字典同步时
     */
    public static final int ACTION_SYNC_TYPE = 0X01;
    /**
     * Action codes run from 0x01 to 0x07 with no gaps, continuing ACTION_SYNC_TYPE.
     */
    public static final int ACTION_READ_HI_HEALTH = 0X02;
    public static final int ACTION_INSERT_HI_HEALTH = 0X03;
    public static final int ACTION_GENERATE_CACHE = 0X04;
    public static final int ACTION_PARSE_DIC_INFO = 0X05;
    public static final int ACTION_SYNC_NEXT_DIC_INFO = 0X06;
    public static final int ACTION_BUILD_SEND_MSG = 0X07;

    /**
     * 整型默认值
     */
    public static final int INT_DEFAULT = -1;

    /**
     * 构造方法
     */
    private DataDictionaryConstants() {
    }
}
