package com.misanix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.misanix.common.R;
import com.obrora.extra.dialog.GeneralDialog;

/**
 * Network state of the device and the no-network notice.
 */
public class NetworkUtils {

    private static final String DIALOG_TAG = "NetworkDialog";

    protected NetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when a network is present and usable.
     */
    public static boolean isAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    /**
     * True when a network is connected and can pass data.
     */
    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static void showDialogFragment(Activity activity) {
        showDialogFragment(activity, null);
    }

    /**
     * Shows the no-network notice once at a time; listener runs when it closes, however it
     * closes.
     */
    public static void showDialogFragment(Activity activity, View.OnClickListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || activity.getFragmentManager().findFragmentByTag(DIALOG_TAG) != null) {
            return;
        }
        new GeneralDialog.Builder(activity)
                .setTitle(R.string.note)
                .setMessage(R.string.base_no_network)
                .setConfirmText(R.string.i_have_know)
                .justOneButton(true)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                })
                .create()
                .showAllowingStateLoss(activity.getFragmentManager(), DIALOG_TAG);
    }
}
