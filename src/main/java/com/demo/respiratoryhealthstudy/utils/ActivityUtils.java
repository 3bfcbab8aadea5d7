/*
 * Static helpers that start an activity by class, with an optional Bundle the target reads back
 * under KEY_BUNDLE.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens; a Bundle travels as the extra "bundle".
 */
public class ActivityUtils {

    public static final String KEY_BUNDLE = "bundle";

    private ActivityUtils() {
    }

    public static void switchTo(Context context, Class<?> target) {
        // A null bundle adds no extra.
        switchTo(context, target, null);
    }

    public static void switchTo(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtra(KEY_BUNDLE, bundle);
        }
        // Outside an activity a new task is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void switchForResult(Activity activity, Class<?> target, int requestCode) {
        // Starts with a bare intent, with no bundle or flags; the result comes back to the
        // activity's onActivityResult with requestCode.
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }
}
