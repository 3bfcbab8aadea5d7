/*
 * Supplies the project code, service addresses and Parse settings, picking release or test values
 * through isRelease. The public constants are computed once, when the class is initialized. The
 * Parse getters read system properties on every call, so a property set later still takes effect
 * there.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.Configs;

/**
 * URL相关
 */
public final class URLS extends Configs {

    private URLS() {
    }

    public static final String PROJECT_CODE = getProjectCode();

    /**
     * This constant is evaluated at class initialization, so platform.url must be set before URLS
     * is first used for it to take effect.
     */
    public static final String HIRESEARCH_SDK_URL = getHiResearchSdkUrl();

    public static final String PROTOCOL_AGREEMENT = getAgreement();

    public static final String PROTOCOL_PRIVACY = getStatement();

    public static final String FAQ = getFaqURL();

    /**
     * 不同的项目需要修改对应的项目邀请码
     */
    private static String getProjectCode() {
        if (isRelease()) {
            return "YOUR_PROJECT_CODE";
        } else {
            return "YOUR_TEST_PROJECT_CODE";
        }
    }


    /**
     * The system properties parse.url, parse.appId and parse.clientKey point the app at another
     * Parse server; unset, the values below are used.
     */
    public static String getParseServer() {
        return System.getProperty("parse.url", isRelease() ? "https://respiratory.example/parse" : "https://parse-gamma.example/parse");
    }

    public static String getAppId() {
        return System.getProperty("parse.appId", isRelease() ? "YOUR_APP_ID" : "YOUR_TEST_APP_ID");
    }

    private static String getAgreement() {
        return "https://hiresearch.cbg-app.huawei.com/informedConsent/zdubadmt/3/userAgreement.html";
    }

    public static String getClientKey() {
        // Unlike the server and the app id, the default client key does not depend on the build
        // type.
        return System.getProperty("parse.clientKey", "clientKey");
    }

    private static String getFaqURL() {
        return "https://mp.weixin.qq.com/mp/appmsgalbum?__biz=MzI4NDM5NzAxNw==&action=getalbum&album_id=2178962847551062020#wechat_redirect";
    }

    protected static String getHiResearchSdkUrl() {
        // The setting platform.url points the app at another research-platform server.
        return System.getProperty("platform.url", "https://hiresearch-kit.cbg-app.huawei.com");
    }

    private static String getStatement() {
        return "https://hiresearch.cbg-app.huawei.com/informedConsent/zdubadmt/4/privacyStatement.html";
    }

    /**
     * @return 构建类型名称
     */
    public static String getTypeName() {
        // The type name is fixed, so isRelease returns true and every release/test choice takes
        // its release branch.
        return "RELEASE";
    }

    /**
     * @return 是否为RELEASE
     */
    public static boolean isRelease() {
        return getTypeName().equals("RELEASE");
    }
}
