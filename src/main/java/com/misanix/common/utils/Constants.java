/*
 * Holds compile-time constants shared by the app: string keys for stored flags and passed extras,
 * int request and result codes for activity and permission callbacks, and small int enumerations
 * for gender, account type and user state. The class keeps no state and cannot be instantiated;
 * callers read the static final fields directly. Because these are constant variables, the
 * compiler copies their values into calling classes, so changing one means recompiling its users.
 */
package com.misanix.common.utils;

public final class Constants {

    /**
     * The private constructor leaves the class as a pure holder of static fields.
     */
    private Constants() {}

    //法规相关
    public static final String KEY_USER_UNION_ID = "key_user_union_id";
    public static final String KEY_AUTH_REQUESTED = "auth_requested";
    public static final String KEY_CONSENT_HWIDS = "SignedHwids";
    public static final String KEY_HAS_LOGIN_PARSE = "key_has_login_parse";
    public static final String KEY_CONSENTS = "LocalInformedConsents";
    public static final String KEY_LOGIN_ERR_CODE = "LoginErrorCode";
    public static final String KEY_LOGIN_ERR_MSG = "LoginErrorMsg";
    public static final String KEY_LOGIN_INFO = "LoginInfo";
    public static final String KEY_LOGIN_REIGIT = "login_reigit";  //是否登录注冊了
    public static final String KEY_REGISTER_TIME = "RegisterTime";
    public static final String KEY_PROJECT_CODE = "ProjectCode";
    public static final String KEY_AGREE_PRIVACY = "key_agree_privacy";
    public static final String KEY_STATEMENT = "key_statement";
    public static final String KEY_AGREEMENT = "key_agreement";
    public static final String KEY_HAS_AGREE = "is_agree";
    /**
     * The two sign-in request codes differ, so one result handler can tell them apart by value.
     */
    public static final int REQUEST_SIGN_IN_LOGIN = 1000;
    public static final int REQUEST_SIGN_IN_LOGIN_CODE = 1003;
    public static final int PARSE_ERROR_OBJECT_NOT_FOUND = 101;
    public static final String USERCODE = "userCode";
    public static final String KEY_CURRENT_TIME = "key_current_time";
    public static final String KEY_REGTIMER = "RegisterTime";
    /**
     * Evaluates to 86,400,000 milliseconds; the product is computed in int arithmetic, which stays
     * in range because it is below Integer.MAX_VALUE of about 2.1 billion, and is then widened to
     * long.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final String KEY_QUERY_DETECT_TIME = "key_query_detect_time";
    public static final String KEY_ALG_INVALID_DATA = "key_alg_invalid_data";

    //配置表
    public static final String KEY_PARSE_USER_VISIT = "USER_VISIT";

    public static final String DEVICE_NAME_PREFIX = "Hagrid-B29";
    public static final String DEVICE_NAME_PREFIX_2 = "HUAWEI Scale 3 Pro";
    public static final String MAX_SCOPE = "max_scope";
    public static final String SCOPE_GUIDE = "scope_guide";

    public static final String KEY_AGREE_USE_TEST_VERSION = "key_agree_use_test_version";  //“我了解该版本为测试版”key

    public static final String HAS_SHOW_GUIDE_DETECT = "has_show_guide_detect";  //引导过用户是否去测一测

    public static final String HAS_SHOW_PHONE = "has_show_phone";  //注册时是否填入过电话
    public static final String HAS_INPUT_PHONE = "has_input_phone";
    public static final String PHONE_NUM = "phone_num";  //登录的电话号码


    //百人群相关参数最大上传数量
    public static final int MAX_COUNT = 50;

    //0表示女性、1表示男性、2表示保密
    public static final int FEMALE = 0;
    public static final int MALE = 1;
    public static final int SECRECY = 2;
    //1表示主账户、2表示副账户
    public static final int ACCOUNT = 0;
    public static final int MAIN_ACCOUNT = 1;
    public static final int CHILD_ACCOUNT = 2;

    public static final String TABLE_USER_PHOTO = "USER_PHOTO";  //用户头像表

    public static final int VIEW_TYPE_QUESTIONNAIRE = 1;  //问卷条目

    //shared表
    public static final String KEY_PWV_INIT = "pwv_init";  //pwv拉取配置表
    public static final String KEY_APP_IN_BACK = "key_app_in_back";  //APP是否在后台
    public static final String KEY_APP_IN_BACK_ACTIVITY = "key_app_in_back_activity";  //跳转的activity
    public static final String KEY_APP_IN_BACK_FRAGMENT = "key_app_in_back_fragment";  //跳转的Fragment

    public static final String HAS_QUERY_ACCOUNT = "QUERY_ACCOUNT";  //是否查过账号

    //监测地点城市相关
    public static final String LAST_ADDRESS="last_address";
    public static final String CURRENT_ACCOUNT="current_account";

    //第一次测试是否提示
    public static final String FIRST_DETECT_BACK_TIP = "first_detect_back_tip";
    public static final String FIRST_DETECT_RESULT_TIP = "first_detect_result_tip";
    public static final String FIRST_DETECT_TIP = "first_detect_tip";

    //最近登录的设备
    public static final String KEY_LAST_DEVICE = "last_device";

    //搜索蓝牙设备相关
    public static final String KEY_GUIDE_DEVICE = "key_guide_device";  //第一次去连接体脂秤

    /**
     * Key spellings mix camelCase, PascalCase and snake_case, and each must be matched exactly,
     * since stored entries are looked up by the literal string.
     */
    public static final String IS_FIRST_INSTALL = "isFirstInstall";
    public static final String KEY_USER_HEALTH_CODE = "key_user_health_code";  //用户健康状况码
    public static final String KEY_PUSH_TOKEN = "push_token";  //推送token
    public static final String KEY_DETECTED_ALREADY = "key_detect_already";
    public static final String KEY_JOIN_STUDY = "join_study";  //参加百人社群研究
    public static final String KEY_JOIN_STUDY_TIME = "join_study_time";  //参加百人社群研究时间

    public static final String KEY_WEEK_DETECT = "key_week_detect";  //本周是否测过量
    public static final String KEY_DAY_STATISTIC = "key_day_statistic";  //首页当天报告是否统计过波形

    //城市数据
    public static final String CITY_DATA = "province.json";
    public static final String CITY = "city";
    public static final String PROVINCE = "province";

    public static final int CHANGE_CITY = 310;

    //请求相册requestCode
    public static final int ALBUM_REQUEST_CODE = 1;

    //请求所有权限
    public static final int ALL_PERMISSIONS_REQUEST_CODE = 10001;

    /**
     * These status codes run consecutively from 2001 and lie outside the values of the request
     * codes in this class.
     */
    public static final int ENABLE = 2001;      //启用
    public static final int DISABLE = 2002;     //停用
    public static final int BLUETOOTH_NOT_SUPPORT = 2003;     //不支持蓝牙设备

    public static final int DEVICE_CONNECT_TYPE = 30000;
    public static final int HMS_REQUEST_CODE = 8887;
    public static final int LOGIN_REQUEST_CODE = 8888;

    public static final String SET_WEAR_HAND = "set_weare_hand";

    public static final String BUY_URL = "https://m.vmall.com/";

    /**
     * These values are opaque identifiers used exactly as written; three of them have a *_RELEASE
     * counterpart, while RECOVERY has none.
     */
    public static final String COMMON_SENSE = "cJBKCA5c";
    public static final String COMMON_SENSE_RELEASE = "RapsdhCC";
    public static final String CATEGORY_LATEST = "a7APnFiV";
    public static final String CATEGORY_LATEST_RELEASE = "Nyc0B7yX";
    public static final String RECOVERY = "cBlSTtQU";
    public static final String DIET = "KO5lP97A";
    public static final String DIET_RELEASE = "66FjlUYD";

    public static final String REQUEST_BANNER = "request_banner";
    public static final String REGISTERED = "registered";
    public static final String LOGIN = "login";
    public static final String TOKEN = "token";
    public static final String USER_STATE = "userState";
    public static final String UPLOAD_LOCATION_TIME = "upload_location_time";
    public static final String ACCOUNT_ID = "account_id";

    //问卷
    public static final String QUESTIONNAIRE_TITLE = "questionnaire_title";
    /**
     * A result code rather than a request code; its value 61001 does not collide with any other
     * int in this class.
     */
    public static final int QUESTIONNAIRE_SUBMIT_SUCCESS = 61001;
    public static final String QUESTIONNAIRE_RESULT = "questionnaire_result";

    public static final String LICENSE_URL = "file:////android_asset/license.html";

    public static final String QUESTIONNAIRE = "questionnaire";  //跳转测量页传的Bundle key

    public static final String PUPOP_FILL_PERSIONAL_INFO = "pupup_fill_persional_info";  //弹出填写个人信息弹窗

    //用户状态
    public static final int USER_VALID_STATE = 0;    //有效用户
    public static final int USER_INVALID_STATE = 1;

}
