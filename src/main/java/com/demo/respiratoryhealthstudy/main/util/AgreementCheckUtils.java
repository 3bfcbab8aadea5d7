/*
 * Tracks which user agreement and privacy statement versions each user has accepted. The versions
 * are stored in shared preferences under SHA-256 keys built from the user's health code plus a
 * suffix. needUpdate compares versions supplied by the caller with the stored ones; when either is
 * newer it shows a bottom dialog whose message embeds highlighted, clickable document titles.
 * Committing that dialog calls mark to store the new versions. cacheSignVersion and saveCache add
 * a two-step path: versions are first parked under keys built from the fixed string "1", then
 * copied to the current user's keys once.
 */
package com.demo.respiratoryhealthstudy.main.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.Sha256;
import com.misanix.common.log.LogUtils;

public class AgreementCheckUtils {

    /**
     * Public and reassignable; init writes back the same values these fields start with.
     */
    public static String USER_AGREEMENT_LINK = "https://agreements.example/informedConsent/11/userAgreement.html";
    public static String PRIVACY_STATEMENT_LINK = "https://agreements.example/informedConsent/13/privacyStatement.html";
    private static final String TAG =  AgreementCheckUtils.class.getSimpleName();

    /**
     * Set by cacheSignVersion and cleared by saveCache, so one cacheSignVersion call leads to at
     * most one copy into per-user keys.
     */
    private static boolean useCache = false;
    public static void init() {
        USER_AGREEMENT_LINK = "https://agreements.example/informedConsent/11/userAgreement.html";
        PRIVACY_STATEMENT_LINK = "https://agreements.example/informedConsent/13/privacyStatement.html";
    }

    /**
     * The keys hash "1_AGREEMENT" and "1_STATEMENT", which do not depend on the current user, so a
     * later call overwrites an earlier one.
     */
    public static void cacheSignVersion(int userAgreementVersion, int privacyStatementVersion){
        SPUtil.putData(getMarkKey("1", "AGREEMENT"), userAgreementVersion);
        SPUtil.putData(getMarkKey("1", "STATEMENT"), privacyStatementVersion);
        useCache = true;
        LogUtils.e(TAG, "cacheSignVersion");
    }

    public static void saveCache(){
        if(useCache){
            LogUtils.e(TAG, "saveCache");
            // Reads the parked versions, defaulting to 1, and writes them under the keys of
            // whichever health code UserInfoManager holds at this moment.
            mark(SPUtil.getData(getMarkKey("1", "AGREEMENT"), 1),
                    SPUtil.getData(getMarkKey("1", "STATEMENT") , 1));
            useCache = false;
        }
    }

    /**
     * Overwrites both stored versions unconditionally, so a lower version passed here replaces a
     * higher one.
     */
    public static void mark(int userAgreementVersion, int privacyStatementVersion){
        SPUtil.putData(getUserAgreementMarkKey(), userAgreementVersion);
        SPUtil.putData(getPrivacyStatementMarkKey(), privacyStatementVersion);
    }

    /**
     * 为当前内置的用户协议和隐私说明分别加上当前用户的标识标记
     */
    private static String  getUserAgreementMarkKey() {
        // The key is recomputed on every call, so the stored version that is read or written
        // follows the health code current at call time.
        String key = getMarkKey(UserInfoManager.getInstance().getHealthCode(), "AGREEMENT");
        LogUtils.e(TAG, "getUserAgreementMarkKey -> " + key);
        return key;
    }

    private static String getPrivacyStatementMarkKey() {
        String key = getMarkKey(UserInfoManager.getInstance().getHealthCode(), "STATEMENT");
        LogUtils.e(TAG, "getPrivacyStatementMarkKey -> " + key);
        return key;
    }

    /**
     * Joins key and suffix with an underscore before hashing, e.g. "1" and "STATEMENT" hash
     * "1_STATEMENT"; if hashing throws, the stack trace is printed and the fallback return is
     * used.
     */
    private static String getMarkKey(String key, String suffix) {
        try {
            return Sha256.getSha256( key + "_" + suffix );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Defaults to 1 when nothing is stored for the current user, so an incoming version of 1 never
     * counts as new, while 2 or higher does.
     */
    public static int getSaveUserAgreementVersion(){
        return SPUtil.getData(getUserAgreementMarkKey(), 1);
    }


    public static int getSavePrivacyStatementVersion(){
        return SPUtil.getData(getPrivacyStatementMarkKey(), 1);
    }

    /**
     * Example: stored 1 and 1, incoming 2 and 1 gives only hasNewUserAgreement, so the dialog
     * shows just the agreement link. The method returns true right after showing the dialog;
     * stored versions change only later, when the user commits.
     */
    public static boolean needUpdate(Activity activity, int userAgreementVersion, String userAgreementLink,
                                     int privacyStatementVersion, String privacyStatementLink) {

        int saveUserAgreementVersion = getSaveUserAgreementVersion();
        int savePrivacyStatementVersion = getSavePrivacyStatementVersion();

        boolean hasNewUserAgreement = userAgreementVersion > saveUserAgreementVersion;
        boolean hasNewPrivacyStatement = privacyStatementVersion > savePrivacyStatementVersion;
        boolean needUpdate = hasNewUserAgreement || hasNewPrivacyStatement;

        if (needUpdate) {
            // Commit stores both incoming versions, including the one that was not newer.
            BottomTipDialog dialog = new BottomTipDialog(activity, true) {
                @Override
                public void commit() {
                    AgreementCheckUtils.mark(userAgreementVersion, privacyStatementVersion);
                    dismiss();
                }
            };
            dialog.setCancelable(false);

            dialog.setDialogTitle(App.getAppContext().getString(R.string.change_notice))
                    .setClickableMessage(buildMessage(activity, hasNewUserAgreement, hasNewPrivacyStatement,
                            userAgreementLink,privacyStatementLink))
                    .show();
        }

        return needUpdate;
    }



    /**
     * Chooses one of three builders from the flags; with both flags false it returns null, a case
     * needUpdate never reaches because it only calls this when one flag is true.
     */
    private static SpannableStringBuilder buildMessage(Activity activity, boolean hasNewUserAgreement,
                                                       boolean hasNewPrivacyStatement,
                                                       String userAgreementLink, String privacyStatementLink) {
        SpannableStringBuilder ssBuilder = null;

        if (hasNewUserAgreement && hasNewPrivacyStatement) {
            ssBuilder = buildAllUpdateMessage(activity, userAgreementLink, privacyStatementLink);

        } else if (hasNewUserAgreement) {
            ssBuilder = buildUserAgreementMessage(activity, userAgreementLink);

        } else if (hasNewPrivacyStatement) {
            ssBuilder = buildPrivacyStatementMessage(activity, privacyStatementLink);
        }

        return ssBuilder;
    }

    /**
     * 用户协议和隐私说明都有更新
     */
    private static SpannableStringBuilder buildAllUpdateMessage(Activity activity, String userAgreementLink, String privacyStatementLink) {
        LogUtils.e(TAG, "buildAllUpdateMessage");
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        // All three builders start from this same string resource and differ only in which titles
        // follow; two titles are joined with "、", and every message ends with "。".
        ssBuilder.append(App.getAppContext().getString(R.string.change_protocol_privacy_content));

        SpannableStringBuilder userAgrement = getUserAgreementSpannableString(activity, userAgreementLink);
        SpannableStringBuilder privacyStatement = getPrivacyStatementSpannableString(activity, privacyStatementLink);

        ssBuilder.append(userAgrement).append("、").append(privacyStatement).append("。");

        return ssBuilder;
    }

    /**
     * 用户协议有更新
     */
    private static SpannableStringBuilder buildUserAgreementMessage(Activity activity, String userAgreementLink) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        ssBuilder.append(App.getAppContext().getString(R.string.change_protocol_privacy_content));

        SpannableStringBuilder userAgrement = getUserAgreementSpannableString(activity, userAgreementLink);
        ssBuilder.append(userAgrement).append("。");
        return ssBuilder;
    }

    /**
     * 隐私说明有更新
     */
    private static SpannableStringBuilder buildPrivacyStatementMessage(Activity activity, String privacyStatementLink) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        ssBuilder.append(App.getAppContext().getString(R.string.change_protocol_privacy_content));

        SpannableStringBuilder privacyStatement = getPrivacyStatementSpannableString(activity, privacyStatementLink);
        ssBuilder.append(privacyStatement).append("。");
        return ssBuilder;
    }


    private static SpannableStringBuilder getUserAgreementSpannableString(final Activity activity, final String userAgreementLink) {
        // The same color is set again in setClickText's updateDrawState, so the title keeps it
        // whichever span is drawn last.
        ForegroundColorSpan highLightSpan = new ForegroundColorSpan(Color.parseColor("#0A59F7"));
        SpannableStringBuilder spanString = new SpannableStringBuilder(App.getAppContext().getString(R.string.statement_1));
        spanString.setSpan(highLightSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AgreementCheckUtils.setClickText(spanString, view -> {
            LogUtils.e("用户协议");
            // With an empty link, a tap only logs and opens nothing.
            if(!TextUtils.isEmpty(userAgreementLink)){
                CustomWebViewActivity.start(activity, "用户协议", userAgreementLink, 2);
            }
        });

        return spanString;
    }

    private static SpannableStringBuilder getPrivacyStatementSpannableString(final Activity activity, final String privacyStatementLink) {
        ForegroundColorSpan highLightSpan = new ForegroundColorSpan(Color.parseColor("#0A59F7"));
        SpannableStringBuilder spanString = new SpannableStringBuilder(App.getAppContext().getString(R.string.statement_4));
        spanString.setSpan(highLightSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AgreementCheckUtils.setClickText(spanString, view -> {
            LogUtils.e("关于隐私的声明");
            if(!TextUtils.isEmpty(privacyStatementLink)){
                CustomWebViewActivity.start(activity, "关于隐私的声明", privacyStatementLink, 2);
            }
        });
        return spanString;
    }

    /**
     * The clickable span covers the whole text, so a tap anywhere on the title fires the listener;
     * updateDrawState replaces ClickableSpan's default styling by forcing the color and removing
     * the underline.
     */
    private static void setClickText(SpannableStringBuilder spanString, View.OnClickListener onClickListener) {
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LogUtils.e(TAG, "Span Click");
                onClickListener.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0A59F7"));
                ds.setUnderlineText(false);
            }
        }, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }
}
