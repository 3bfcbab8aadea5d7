/*
 * Opens links and other apps from a Context through Android intents, falling back to toasts or a
 * dialog when nothing can handle them. openBrowser builds an ACTION_VIEW intent and starts it only
 * when some activity resolves it. jumpToAppByScheme builds a deep link whose query depends on
 * AppApplicationUtils.getSource and, when AppVersionUtils reports no support, shows an install
 * dialog from the calling Activity. jumpToApp checks installation with isAvailable, a scan of the
 * installed package list, before starting the package's launch intent, and its four-argument form
 * falls back to openBrowser or a toast.
 */
package com.misanix.common.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.misanix.common.R;
import com.misanix.common.log.LogUtils;
import com.obrora.extra.dialog.GeneralDialogFactory;

import java.util.ArrayList;
import java.util.List;

public class OpenLinkUtils {
    /**
     * mLogTag
     */
    private static String mLogTag = OpenLinkUtils.class.getSimpleName();

    /**
     * 来自运动健康服务页
     */
    public static final int FROM_HEALTH_SPORT_SERVICE_PAGE = 1;
    /**
     * 想要加入睡眠呼吸暂停研究
     */
    public static final int TO_JOIN_APNE_STUDY = 2;
    /**
     * 想要加入心跳异常筛查
     */
    public static final int TO_JOIN_HEART_STUDY = 4;

    /**
     * 运动健康的包名
     */
    private static final String HEALTH = "com.huawei.health";


    private OpenLinkUtils() {

    }

    /**
     * open browser
     *
     * @param context context
     * @param linkUrl link url
     */
    public static void openBrowser(final Context context, final String linkUrl) {
        Uri uri = Uri.parse(linkUrl);
        openBrowser(context, uri);
    }

    /**
     * open browser
     *
     * @param context context
     * @param linkUri Uri
     */
    public static void openBrowser(Context context, Uri linkUri) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, linkUri);
        // NEW_TASK lets this start from a non-Activity Context such as the application context;
        // resolveActivity returns null when no installed activity handles the Uri, in which case
        // startActivity would throw ActivityNotFoundException.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(browserIntent);
        } else {
            Toast.makeText(context,
                    context.getString(R.string.device_not_done), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 使用Scheme外链进行跳转到华为运动健康页
     *
     * @param context 上下文
     */
    public static void jumpToAppByScheme(final Context context) {
        jumpToAppByScheme(context, null);
    }

    /**
     * jumpToAppByScheme
     *
     * @param context                context
     * @param onDismissListenerParam onDismissListenerParam
     */
    public static void jumpToAppByScheme(final Context context, DialogInterface.OnDismissListener onDismissListenerParam) {
        String uri;
        int from = AppApplicationUtils.getSource();
        // Only source FROM_HEALTH_SPORT_SERVICE_PAGE (1) picks healthType=12; every other value,
        // including TO_JOIN_APNE_STUDY and TO_JOIN_HEART_STUDY, picks 11.
        if (FROM_HEALTH_SPORT_SERVICE_PAGE == from) {
            uri = "huaweischeme://healthapp/basicHealth?healthType=12&from=hearthealth";
        } else {
            uri = "huaweischeme://healthapp/basicHealth?healthType=11&from=hearthealth";
        }
        LogUtils.i(mLogTag, "uri:" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        // Unlike openBrowser, this intent gets no NEW_TASK flag and no resolveActivity check, so
        // starting it relies on the support check passing.
        boolean isAvailable = AppVersionUtils.isSportHealthSupport();
        if (isAvailable) {
            context.startActivity(intent);
        } else {
            // The cast throws ClassCastException unless context is an Activity, so callers that
            // can reach this branch must pass one.
            Activity activity = ((Activity) context);
            // Looking up the same tag that show uses below keeps repeated calls from stacking a
            // second dialog while one is still attached.
            Fragment dialogFragment = activity.getFragmentManager()
                    .findFragmentByTag("not_install_huawei_health");
            LogUtils.e(mLogTag, "GeneralDialogFactory == null ? " + (dialogFragment == null));
            if (dialogFragment == null) {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When Build.BRAND matches the brand string, the store page for HEALTH
                        // opens through a market: Uri and a missing store app is only logged;
                        // otherwise the download page goes through openBrowser, which toasts if
                        // nothing resolves it.
                        if ("HUAWEI".equals(Build.BRAND)) {
                            Uri uri = Uri.parse("market://details?id=" + HEALTH);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            openBrowser(context, "http://a.vmall.com/appdl/C10414141");
                        }

                    }
                };
                // onDismissListenerParam is handed to the dialog as is; the one-argument
                // jumpToAppByScheme passes null.
                GeneralDialogFactory.createDialog(context, R.string.note, R.string.not_install_huawei_health,
                        onClickListener, onDismissListenerParam).show(activity.getFragmentManager(), "not_install_huawei_health");
            }
        }
    }

    /**
     * open browser
     *
     * @param context       context
     * @param linkUri       Uri
     * @param enableBrowser enable browser
     */
    public static void openBrowser(Context context, Uri linkUri, boolean enableBrowser) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, linkUri);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // enableBrowser only decides whether the user sees a toast when nothing resolves; with
        // false the failure is just logged.
        if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
            LogUtils.i(mLogTag, "尝试用其他应用打开");
            context.startActivity(browserIntent);
        } else if (enableBrowser) {
            Toast.makeText(context, context.getString(R.string.device_not_done), Toast.LENGTH_SHORT).show();
        } else {
            LogUtils.i(mLogTag, "nothing");
        }
    }


    /**
     * 跳转到华为运动健康
     *
     * @param mContext 上下文信息
     */
    public static void jumpToHwHealth(Context mContext) {
        jumpToApp(mContext, HEALTH);
    }

    /**
     * jumpToApp
     *
     * @param mContext context
     * @param packageName packageName
     */
    public static void jumpToApp(Context mContext, String packageName) {
        boolean isAvailable = isAvailable(mContext, packageName);
        if (isAvailable) {
            LogUtils.i(mLogTag, "要跳转到运动健康了");
            // The launch intent is null for an installed package without a launcher activity; then
            // only a warning is logged and no toast is shown.
            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                mContext.startActivity(launchIntent);
            } else {
                LogUtils.w(mLogTag, "no launch intent for " + packageName);
            }
        } else {
            // The toast uses a fixed string resource whatever packageName was passed.
            Toast.makeText(mContext, R.string.huawei_health_is_not_install, Toast.LENGTH_LONG).show();
            LogUtils.w(mLogTag, "not install huawei health");
        }
    }


    /**
     * jumpToApp
     *
     * @param mContext    context
     * @param packageName 包名
     * @param toastText   toast text
     * @param url         url
     */
    public static void jumpToApp(Context mContext, String packageName, String toastText, String url) {
        boolean isAvailable = isAvailable(mContext, packageName);
        if (isAvailable) {
            // An installed package with no launch intent only logs; the url and toastText
            // fallbacks apply only when isAvailable returns false.
            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                mContext.startActivity(launchIntent);
            } else {
                LogUtils.w(mLogTag, "no launch intent for " + packageName);
            }
        } else {
            // Fallback order: the installed app, then the url in a browser (with a toast if
            // nothing handles it), then toastText shown as toast text.
            if (!TextUtils.isEmpty(url)) {
                //拉去H5
                Uri uri = Uri.parse(url);
                // true makes openBrowser show a toast when no activity resolves the url.
                openBrowser(mContext, uri, true);
            } else {
                Toast.makeText(mContext, toastText, Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * isAvailable
     *
     * @param context      context
     * @param pageName pageName
     * @return boolean
     */
    public static boolean isAvailable(Context context, String pageName) {
        // Flags 0 request no extra package details; a null list leaves pageNames empty, so the
        // result is false.
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> pageNames = new ArrayList<String>(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                pageNames.add(pn);
            }
        }
        // Exact, case-sensitive match; every installed name is copied first, so cost grows with
        // the number of installed packages.
        return pageNames.contains(pageName);
    }
}
