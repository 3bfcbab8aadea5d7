/*
 * Wraps SPUtil preference reads and writes for app-wide flags: first start, signed agreement,
 * login, first measurement, scope guide shown and login-parse state. Each getter supplies its own
 * default, so a flag that was never written reads as that default.
 */
package com.demo.respiratoryhealthstudy.utils;

/**
 * 用来记录和获取当前状态的工具类
 */
public abstract class StateHelper {

    /**
     * 更新首次启动状态
     */
    public static void setFirstStartState() {
        // "isFirstStart" reads as true until this writes false, and nothing in this class sets it
        // back to true.
        SPUtil.putData("isFirstStart", false);
    }

    /**
     * 当前是否首次启动
     */
    public static boolean isFirstStart() {
        return SPUtil.getData("isFirstStart", true);
    }

    /**
     * 设置签署用户协议状态
     *
     * @param signState 签署状态
     */
    public static void setSignedContractState(boolean signState) {
        SPUtil.putData("hasSignedContract", signState);
    }

    /**
     * 是否已经签署协议
     */
    public static boolean hasSignedContract() {
        return SPUtil.getData("hasSignedContract", false);
    }

    /**
     * 设置登录状态
     *
     * @param loginState 登录状态
     */
    public static void setLoginState(boolean loginState) {
        SPUtil.putData("hasLogin", loginState);
    }

    /**
     * 当前是否登录？
     */
    public static boolean hasLogin() {
        return SPUtil.getData("hasLogin", false);
    }

    /**
     * 更新第一次测量状态
     */
    public static void setFirstMeasureState() {
        // Same pattern as the first-start flag: it reads true until this has been called once.
        SPUtil.putData("isFirstMeasure", false);
    }

    /**
     * 当前是否首次测量
     */
    public static boolean isFirstMeasure() {
        return SPUtil.getData("isFirstMeasure", true);
    }

    /**
     * 标记已显示呼吸测试指南弹框
     */
    public static void setHasScopeGuideState() {
        // Shares the "scope_guide" key with ShowScopeGuideHelper, which reads and sets it
        // directly.
        SPUtil.putData("scope_guide", true);
    }

    /**
     * 是否已显示呼吸测试指南弹框
     */
    public static boolean hasScopeGuide() {
        return SPUtil.getData("scope_guide", false);
    }

    /**
     * 用来标记用户当前的登录状态是否正常
     */
    public static void setParseLoginState(boolean loginState) {
        SPUtil.putData("key_has_login_parse", loginState);
    }

    /**
     * 登录状态是否正常
     */
    public static boolean hasLoginParse() {
        return SPUtil.getData("key_has_login_parse", false);
    }
}
