/*
 * Holds the SDK's per-app settings and derives request headers from the device: the service base
 * URL chosen by environment, project code and name, upload client limits, the Accept-Language
 * value and the User-Agent string. The string setters ignore null or empty input, so a value once
 * set can only be replaced. Getters fill in defaults lazily on first read.
 */
package com.huawei.hiresearch.bridge.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.common.base.Strings;

import huawei.com.bridge.R;

import java.text.MessageFormat;
import java.util.Locale;

public class BridgeConfig {

    public static final String DEFAULTACCEPTLANGUAGE = "zh-cn";
    private final Context applicationContext;

    private String bridgeServiceBaseUrl;

    private int env = 2;

    private String projectCode;

    private String projectName;
    private UploadClientConfiguration uploadClientConfiguration;

    public BridgeConfig(Context context) {
        if (context == null) {
            throw new NullPointerException();
        }
        // The application context is kept instead of the given one, so an activity passed in is
        // not held by the config.
        applicationContext = context.getApplicationContext();
        // Starts on the production URL; env stays 2 until setEnv is called.
        setBaseUrl(context.getString(R.string.url_production));
    }

    /**
     * 取得header中的用户语言
     */
    public String getAcceptLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the whole locale list is sent comma-separated, e.g. "en-US,fr-FR". API
            // 21 to 23 send only the primary locale's tag, and older versions build
            // "language-country" by hand, e.g. "en-US".
            return applicationContext.getResources().getConfiguration().getLocales().toLanguageTags();
        } else {
            Locale current = applicationContext.getResources().getConfiguration().locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return current.toLanguageTag();
            } else {
                return MessageFormat.format("{0}-{1}", current.getLanguage(), current.getCountry());
            }
        }
    }

    /**
     * 取得 $organization/$major ($deviceName; $deviceOS) $framework/$bridgeVersion
     *
     * @return The user agent string to be used for communication with the Study Server.
     */
    public final String getUserAgent() {
        // With the defaults this yields "Test Study/1 (Foo F1; Android R) BridgeSDK/2", where R is
        // Build.VERSION.RELEASE.
        return getStudyName() + "/" + getAppVersion() + " (" +
                getDeviceName() + "; Android " +
                Build.VERSION.RELEASE + ") BridgeSDK/" +
                getSdkVersion();
    }

    /*
     * 取得设备名称
     *
     * @return 设备名称
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "Unknown";
        }
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "Android";
        }
        // The prefix test is case-sensitive: manufacturer "foo" with model "F1" or "foo F1" gives
        // "Foo F1", but model "FOO F1" gives "Foo FOO F1".
        return model.startsWith(manufacturer) ? capitalize(model) : capitalize(manufacturer) + ' ' + model;
    }

    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);
        // Only the first character changes and the rest keeps its case, so "f1" becomes "F1".
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public String getBaseUrl() {
        return bridgeServiceBaseUrl;
    }

    public void setBaseUrl(String bridgeServiceBaseUrl) {
        if (!Strings.isNullOrEmpty(bridgeServiceBaseUrl)) {
            this.bridgeServiceBaseUrl = bridgeServiceBaseUrl;
        }
    }

    public void setEnv(int env) {
        this.env = env;
        // Only 1 selects beta; any other value, including the default 2, selects production.
        if (env == 1) {
            setBaseUrl(applicationContext.getString(R.string.url_beta));
        } else {
            setBaseUrl(applicationContext.getString(R.string.url_production));
        }
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        if (!Strings.isNullOrEmpty(projectCode)) {
            this.projectCode = projectCode;
        }
    }

    public String getStudyName() {
        if (Strings.isNullOrEmpty(this.projectName)) {
            // Caches the fallback in the field, and later setProjectName calls still replace it.
            this.projectName = "Test Study";
        }

        return this.projectName;
    }

    public void setProjectName(String projectName) {
        if (!Strings.isNullOrEmpty(projectName)) {
            this.projectName = projectName;
        }
    }

    public int getAppVersion() {
        return 1;
    }

    public int getSdkVersion() {
        return 2;
    }

    public int getEnv() {
        return env;
    }

    public UploadClientConfiguration getUploadClientConfiguration() {
        if (uploadClientConfiguration == null) {
            // Created once on first read; setting null brings the default back on the next read.
            // The OBS adapter reads this same object for timeouts, retries and concurrency.
            uploadClientConfiguration = new UploadClientConfiguration(30000, 30000, 5, 2, true);
        }

        return uploadClientConfiguration;
    }

    public void setUploadClientConfiguration(UploadClientConfiguration uploadClientConfiguration) {
        this.uploadClientConfiguration = uploadClientConfiguration;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
