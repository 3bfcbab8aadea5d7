/*
 * Shared constants for the study app: measurement sources and types, key strings, request and
 * status codes, date patterns, a nickname regex, upload batch limits and health classification
 * codes. Most fields are literals. FILES_PATH is read from the application's files directory when
 * the class initializes, and the algorithm model paths are built from it by string concatenation.
 */
package com.demo.respiratoryhealthstudy.model.constants;

import com.misanix.common.utils.Utils;

/**
 * Literal primitive and String fields are compile-time constants copied into the code that reads
 * them, so a change takes effect only where that code is recompiled; the derived path fields are
 * read at run time instead.
 */
public class Constants {

    //测量时的来源，app上主动测量
    public static final byte MEASURE_FROM_APP = 0;
    //远程协助测量
    public static final byte MEASURE_FROM_DEVICE = 1;

    //当未连接蓝牙时，是否支持此设备测量
    public static final String KEY_SUPPORT_DEVICE_MEASURE = "key_support_device_measure";

    //所有权限请求码
    public static final int ALL_PERMISSIONS_REQUEST_CODE = 10001;
    //相册请求码
    public static final int ALBUM_REQUEST_CODE = 1;

    //文件存储文件夹
    public static final String FILES_PATH = Utils.getApp().getFilesDir().getPath();

    // 算法文件存放文件夹
    public static final String ALG_FILES_PATH = FILES_PATH + "/alg_files";

    //剔除问题帧模型文件
    public static final String OPTI_MODEL = "opti.model";
    //早搏分析模型文件
    public static final String SUB_MODEL = "sub.model";
    //房颤风险预测模型文件
    public static final String RISK_RISK_MODEL = "risk.model";
    //房颤风险预测 p.model 文件名
    public static final String RISK_PREDICTION_MODEL = "p.model";
    //早搏模型
    public static final String PREM_INDICES_NAME = "supportIndices.txt";
    /**
     * Bare file names for the premature-beat model data; the ALG_ path fields below prefix each
     * one with ALG_FILES_PATH and a slash.
     */
    public static final String PREM_COEF_NAME = "supportCoef.txt";
    public static final String PREM_VECTORS_NAME = "supportVectors.txt";
    //animation图片
    public static final String RISK_GRAPH_TXT = "graph.txt";

    //早搏模型
    public static final String ALG_PREM_INDICES_PATH = ALG_FILES_PATH + "/" + PREM_INDICES_NAME;
    /**
     * These paths depend on FILES_PATH, so reading any of them runs the class initializer, which
     * calls Utils.getApp().getFilesDir(). If that throws, initialization fails with
     * ExceptionInInitializerError and later uses fail with NoClassDefFoundError. Example: a files
     * directory of /data/x/files gives /data/x/files/alg_files/supportCoef.txt.
     */
    public static final String ALG_PREM_COEF_PATH = ALG_FILES_PATH + "/" + PREM_COEF_NAME;
    public static final String ALG_PREM_VECTORS_PATH = ALG_FILES_PATH + "/" + PREM_VECTORS_NAME;

    //风险预测 p.model 文件
    public static final String ALG_RISK_PREDICTION_MODEL_PATH = ALG_FILES_PATH + "/" + RISK_PREDICTION_MODEL;
    //风险预测 第一次解压完p.model 文件名为model,文件名不一样
    public static final String ALG_RISK_PREDICTION_MODEL_TEMP_PATH = ALG_FILES_PATH + "/model";

    //存储模型资源名称sp
    public static final String RISK_MODEL_VERSION_KEY = "risk_model_version";
    //历史算法的默认版本
    public static final int RISK_MODEL_DEFAULT_VERSION = 1;


    //日志
    public static final String RISK_LOG = "risk_cal.log";

    //测量类型
    public final static byte MEASURE_TYPE_PERIOD = 0;
    /**
     * Measurement type codes 0, 1 and 2 share values with MEASURE_FROM_APP and
     * MEASURE_FROM_DEVICE, so a byte alone does not say which of the two sets it belongs to.
     */
    public final static byte MEASURE_TYPE_ACTIVE = 1;
    public final static byte MEASURE_TYPE_DEVICE_ACTIVE = 2;

    /**
     * Where these strings name stored entries, the text itself is the lookup key, so editing a
     * value leaves anything saved under the old text unreachable.
     */
    public static final String KEY_DEVICES_TYPE = "key_devices_type";
    public static final String KEY_LAST_DEVICE = "last_device";
    public static final String KEY_NOT_STATISTICS_DAYS = "not_statistics_days";
    public static final String KEY_NOT_STATISTICS_LOCAL_DATA_DAYS = "not_statistics_local_data_days";
    public static final String KEY_ISWRITEQUESTION = "key_iswritequestion";
    public static final String HEART_STUDY_PROJECT_STATUS = "heart_study_project_status";

    public static final String CITY_DATA = "province.json";

    public static final String KEY_PARSE_UID = "key_parse_uid";
    public static final String KEY_UNIQUEID = "key_uniqueid";
    public static final String KEY_HEARTSTUDY_OBJECTID = "key_heartstudy_objectid";
    public static final String USER_SEX = "user_sex";
    public static final String KEY_DOWNLOAD_STATISTICS_DATA_NEW = "download_statistics_data_new";
    public static final String KEY_DOWNLOAD_ECG_STATISTICS_DATA_NEW = "key_download_ecg_statistics_data";
    public static final String KEY_DOWNLOAD_DRAW_DATA = "download_draw_data";
    public static final String KEY_DOWNLOAD_ECG_RESULT_DATA = "key_download_ecg_result_data";
    public static final String KEY_DOWNLOAD_RISK_STATISTICS_DATA = "download_risk_statistics_data";
    public static final String KEY_REFRESH_OR_NOT = "key_refresh_or_not";
    public static final String KEY_WEAR_KIT_PERMISSION = "wear_kit_permission";
    public static final String KEY_IN_APP = "KEY_IN_APP";
    public static final String GUIDE_HOME_STEP = "guide_home_step";
    public static final String GUIDE_HOME = "guide_home";
    public static final String SP_CHOOSE_DATE_GUIDE = "sp_choose_date_guide";
    public static final String EMERGENCYCONTACT = "emergency_contact";
    public static final String EMERGENCYCONTACTNAME = "emergency_contact_name";
    public static final String EMERGENCYCONTACTPHONE = "emergency_contact_phone";
    public static final String EMERGENCYCONTACTNOTICE = "emergency_contact_notice";
    public static final String REGISTERTIME = "registerTime";
    public static final String USERCODE = "userCode";
    public static final String STARTDAY = "startDay";
    public static final String MAFAID = "mafaId";
    public static final String VIEW_REPORT = "view_report";
    public static final String HAD_LAUNCHED = "had_launched";
    public static final String DEVICE = "device";
    public static final String LAST_ADDRESS = "last_address";
    public static final String KEY_MAFA_INFO = "key_mafa_info";
    public static final String KEY_AUTO_PERMISSION_MANAGER = "is_permission_manager";
    //自启动
    public static final String GUIDE_AUTO_PERMISSION = "guide_permission";
    /**
     * One day as 24 × 60 × 60 × 1000 = 86,400,000 ms. The field is long, so ONE_WEEK_MS =
     * 604,800,000 and any further multiples are computed in long arithmetic.
     */
    public static final long ONE_DAY_MS = 86400000;
    public static final long ONE_WEEK_MS = ONE_DAY_MS * 7;
    public static final int CHANGE_CITY = 310;
    // 最好的体征范围
    public static final String MAX_SCOPE = "max_scope";
    public static final String SCOPE_GUIDE = "scope_guide";

    /**
     * Byte-typed heart-rate type codes 4, 6, 7, 8 and 9; the int-typed codes 0 to 3 with the same
     * prefix appear further down, and no constant here uses 5. A byte compared with an int
     * constant widens to int, so equality checks work across both groups.
     */
    public static final byte HEART_RATE_TYPE_NOT_NOMAL_2 = 4;
    public static final byte HEART_RATE_TYPE_LOW_RATE = 7;
    public static final byte HEART_RATE_TYPE_HIGH_RATE = 6;
    public final static byte HEART_RATE_TYPE_PREMATURE_MID_RISK = 8;
    public final static byte HEART_RATE_TYPE_PREMATURE_HIGH_RISK = 9;

    public static final int HAS_NO_HEART_BEAT_PREMATURE = 0;

    public static final int HAS_HEART_BEAT_PREMATURE = 1;
    public static final String ECG_HEART_RATE_TIME = "ecg_heart_rate_time";
    public static final String ECG_MEASURE_TIME = "ecg_measure_time";
    public static final String ECG_RESULT_FROM = "ecg_result_from";
    public static final String ISTODOCTORFLAG = "flag";

    public static final byte UPLOAD_SUCCESS = 1;

    //互动
    public static final String KEY_CONCERN_MSG_COUNT = "key_concern_msg_count";
    public static final String CONCERN_INFO_REFRESH_TIME = "concern_info_refresh_time";
    //关注状态，0关注请求，1关注成功[拒绝]，2，关注成功[同意]
    public static final int CONCERNSTATUS_REQUIRE = 0;
    public static final int CONCERNSTATUS_REFUSE = 1;
    public static final int CONCERNSTATUS_AGREE = 2;


    /**
     * 设待检测用户的手部
     */
    public static final String SET_WEAR_HAND = "set_weare_hand";

    /**
     * 柱状图加载界面标识
     */
    public static final int BAR_CHART_FLAG_WEEK = 1;
    /**
     * Bar-chart view flags 1 to 3 for week, month and year. None is 0, so an int field left at its
     * default matches no view.
     */
    public static final int BAR_CHART_FLAG_MONTH = 2;
    public static final int BAR_CHART_FLAG_YEAR = 3;

    /**
     * Date patterns in Java date-format letters: MMdd gives a four-digit month-day with no
     * separator, yyyy-MM-dd gives a dash-separated full date, and yyyy gives the year alone.
     */
    public static final String MM_DD = "MMdd";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String YYYY = "yyyy";
    public static final String DAY = "day";
    /**
     * Nickname rule: one or more characters, each being a CJK ideograph in U+4E00–U+9FA5, a \w
     * character (by default an ASCII letter, digit or underscore), a bullet U+2022 or a middle dot
     * U+00B7. With String.matches the whole text must fit, so "abc_1·x" passes and "ab c" fails on
     * the space; an empty string fails because of the +.
     */
    public static final String NIKE_NAME_PATTERN = "[\u4e00-\u9fa5\\w\u2022\u00b7]+";
    public static final String HEART_RATE = "heart_rate";
    //全局变量
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String SHOW_JOIN_RISK_PREDICTION_STUDY = "show_join_risk_prediction_study";
    public static final String KEY_JOIN_RISK_PREDICTION_STUDY_TIME = "join_risk_prediction_study_time";

    public static final String KEY_SHOW_APNEA_CARD_TIME = "show_apnea_card_time";
    //通过以下 key 存储预测的历史结果数据
    public static final String RISK_PREDICTION_HISTORY = "history_info";

    public static final String KEY_RISK_PREDICTION_SYN_TIME = "risk_prediction_syn_time";

    //当前用户是否为高风险标识
    //risk_prediction_user_type   true:高风险   fasle:非高风险
    public static final String RISK_PREDCTION_USER_TYPE = "risk_prediction_user_type";
    //高风险是否上传服务器 true:已上传    fasle:未上传
    public static final String RISK_PREDCTION_USER_TYPE_UPLOAD = "risk_prediction_user_type_is_upload";

    //风险预测相关
    public static final byte RISK_LEVEL_NORMAL = 0x01;       // 预测无风险（结果未达到次数）
    public static final byte RISK_LEVEL_LOW = 0x02;          // 风险偏低
    public static final byte RISK_LEVEL_HIGH = 0x03;

    //存储预测的结果数据
    public static final String KEY_RISK_TOTAL_COUNT = "risk_total_count";
    //存储预测后得到正常的结果
    public static final String KEY_RISK_WARNING_COUNT = "risk_warning_count";

    //存储预测的结果数据对应的id
    public static final String KEY_RISK_PREDICTION_STUDY_DATA_ID = "risk_prediction_study_data_id";

    //用户数据初始化标记
    public static final String SP_KEY_USER_PREM_FLAG = "sp_key_user_prem_flag";

    /**
     * 长按提示是否已显示
     */
    public static final String SP_LONG_CLICK_TIP_DISPLAY = "long_click_tip_displayed";


    /**
     * 风险预测小数保留位数，四舍五入
     */
    public static final int RISK_DECIMAL_LEN = 4;


    /**
     * 风险预测同步时间存储key
     */
    public static final String KEY_RISK_WARNING_SYN_TIME = "risk_warning_syn_time";
    public static final String KEY_ECG_NO_TIP_ANYMORE = "key_ecg_no_tip_anymore";

    public static final String KEY_WEEKLY_READ_STATE = "key_weekly_read_state";
    public static final String KEY_WEEKLY_TIMESTAMP = "key_weekly_timestamp";
    public static final String SP_SHOW_CONCERN_GUIDE = "sp_show_concern_guide";


    /**
     * 蓝牙以及硬件使用相关
     */
    //用户已取消
    public static final int USER_CANCELED = 2;
    //用户未加入该项目
    public static final int USER_UNREGISTER_PROJECT = 3;
    /**
     * CREATE_NEW_USER, MAIN_ACCOUNT and SUPPORT_WEAR_KIT all equal 1, and USER_CANCELED equals 2,
     * so these values only mean something alongside the call or field they came from.
     */
    public static final int CREATE_NEW_USER = 1;
    public static final int MAIN_ACCOUNT = 1;
    //支持手表形态相关的测量-wearkit
    public static final int SUPPORT_WEAR_KIT = 1;

    /**
     * 调用组件
     */
    public static final String KEY_JOIN_RISK_PREDICTION_STUDY = "join_risk_prediction_study";
    //发送服务
    public static final int JOIN_RISK_WARNING_STUDY = 30120;
    /**
     * Service and request codes in the 30000 range; each is distinct from the others declared
     * here, so they can serve as separate case labels in one switch.
     */
    public static final int SYNC_APP_DATA_START = 30110;
    public static final int JUMPER_RISK_PREDCTION = 30121;

    /**
     * 请求处理
     */
    public static final int GET_DATA_FROM_DEVICE = 30003;
    public static final int SAVE_DATA_TO_DEVICE = 30004;

    /**
     *性别
     */
    public static final int MALE = 1;
    /**
     * FEMALE is 0, the default value of an int field, so an unset gender reads as female when
     * compared against these.
     */
    public static final int FEMALE = 0;
    public static final int FIVE = 5;
    /**
     * 体温
     */
    public static final byte TEMPERATURE_NO = 0;
    public static final byte TEMPERATURE_LOW = 1;
    public static final byte TEMPERATURE_NORMAL = 2;
    public static final byte TEMPERATURE_HIGH = 3;
    /**
     * 每次上传多少条上报数据
     */
    public static final int ONE_UPLOAD_MAX_COUNT_ACTIVE = 20;
    /**
     * Per-upload record caps: for example, 45 active records need three uploads of at most 20 each
     * (20, 20, 5), while up to 300 daily RR records or 40 daily PPG records fit in one.
     */
    public static final int ONE_UPLOAD_MAX_COUNT_DAILY_RR = 300;
    public static final int ONE_UPLOAD_MAX_COUNT_DAILY_PPG = 40;
    //包括年 月 周 日统计
    public static final int DAY_STATISTIC = 6;
    /**
     * Statistic period codes 6 to 9 for day, week, month and year, separate from the bar-chart
     * flags 1 to 3 above.
     */
    public static final int WEEK_STATISTIC = 7;
    public static final int MONTH_STATISTIC = 8;
    public static final int YEAR_STATISTIC = 9;

    /**
     * 接口访问相关
     */
    public static final String ANSWER_QUESTIONNAIRE_ID = "answer_questionnaire_id";



    /**
     * 心率类型
     */
    public static final int HEART_RATE_TYPE_NORMAL = 0;
    /**
     * HEART_RATE_TYPE_NOT_NOMAL here is 1, while HEART_RATE_TYPE_NOT_NOMAL_2 above is 4, so the
     * two names are not interchangeable.
     */
    public static final int HEART_RATE_TYPE_NOT_NOMAL = 1;
    public static final int HEART_RATE_TYPE_DOUBLT = 2;
    public static final int HEART_RATE_TYPE_UNUSE = 3;
    /**
     * 心律类型
     */
    public static final int HEART_BEAT_REGULAR = 0;
    /**
     * Heart-rhythm codes 0 to 3. HEART_BEAT_PREMATURE is 3, whereas HAS_HEART_BEAT_PREMATURE above
     * is the separate yes/no flag 1, so the two must not be compared with each other.
     */
    public static final int HEART_BEAT_DISTURB = 1;
    public static final int HEART_BEAT_IRREGULAR = 2;
    public static final int HEART_BEAT_PREMATURE = 3;

}
