/*
 * Tracks dialogs per Context in a process-wide singleton, so a screen can dismiss everything it
 * opened in one call. Callers register a context or let add and replace register it, then add or
 * swap dialogs in its list. They call stop to dismiss the showing ones, or destroy to also drop
 * the entry. showIfActivityTop also gates display on the top activity and on a StateProvider that
 * must first be installed through setProvider.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.demo.respiratoryhealthstudy.manager.ActivityManager;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogManager {

    private static final String TAG = DialogManager.class.getSimpleName();

    private DialogManager() {
    }

    private static class Holder {
        /**
         * Created on the first call to getInstance; class initialization makes that construction
         * thread-safe.
         */
        private static final DialogManager INSTANCE = new DialogManager();
    }

    public static DialogManager getInstance() {
        return Holder.INSTANCE;
    }

    private StateProvider mProvider;

    public static void setProvider(StateProvider provider) {
        getInstance().mProvider = provider;
    }

    /**
     * Entries hold each Context strongly until destroy removes them.
     */
    private Map<Context, List<Dialog>> map = new HashMap<>();

    /**
     * 注册Context到DialogManager，目的：可以重点dialog的管理，如果不进行注册，在add/replace等操作中，会自动注册context
     */
    public void register(Context context) {
        if (!map.containsKey(context)) {
            map.put(context, new ArrayList<>());
        }
    }

    public void add(Context context, Dialog dialog) {
        // Because showing dialogs are rejected, add must come before show, as it does in
        // addAndShow.
        if (context == null || dialog == null || dialog.isShowing()) {
            return;
        }
        if (!map.containsKey(context)) {
            register(context);
        }
        List<Dialog> dialogs = map.get(context);
        // Keeps each dialog listed at most once per context.
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    public void replace(Context context, Dialog oldDialog, Dialog newDialog) {
        if (context == null || newDialog == null || newDialog.isShowing()) {
            return;
        }
        if (!map.containsKey(context)) {
            register(context);
        }
        List<Dialog> dialogs = map.get(context);
        if (dialogs.contains(oldDialog)) {
            dialogs.remove(oldDialog);
        }
        dialogs.add(newDialog);
    }

    public void remove(Context context, Dialog dialog) {
        // A dialog that is still showing stays in the list, so dismiss it before removing it.
        if (context == null || dialog == null || dialog.isShowing()) {
            return;
        }
        if (!map.containsKey(context)) {
            return;
        }
        List<Dialog> dialogs = map.get(context);
        dialogs.remove(dialog);
    }

    public void showIfActivityTop(Activity activity, Dialog dialog, boolean add) {
        if (activity == null || dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            return;
        }
        LogUtils.e(TAG, "isForeground ? " + mProvider.isForeground());
        // Shows only when activity is the one ActivityManager reports on top and the provider's
        // isForeground returns false. mProvider is dereferenced unconditionally, so setProvider
        // must have run first.
        if (ActivityManager.getAppManager().currentActivity() == activity && !mProvider.isForeground()) {
            if (add) {
                add(activity, dialog);
            }
            dialog.show();
        }
    }

    public void addAndShow(Context context, Dialog dialog) {
        // show still runs when add declined the dialog, for example because context was null.
        add(context, dialog);
        if (dialog != null) {
            dialog.show();
        }
    }

    public void replaceAndShow(Context context, Dialog oldDialog, Dialog newDialog) {
        replace(context, oldDialog, newDialog);
        if (newDialog != null) {
            newDialog.show();
        }
    }

    public void stop(Context context) {
        if (context == null) {
            return;
        }
        if (!map.containsKey(context)) {
            return;
        }
        List<Dialog> dialogs = map.get(context);
        if (!dialogs.isEmpty()) {
            for (Dialog dialog : dialogs) {
                if (dialog.isShowing()) {
                    // Dismissed dialogs stay in the list after stop; only destroy clears it.
                    dialog.dismiss();
                }
            }
        }
    }

    public void destroy(Context context) {
        stop(context);
        map.remove(context);
    }

    public interface StateProvider {
        boolean isForeground();
    }
}
