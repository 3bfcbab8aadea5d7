// Stand-in for the research-platform SDK's ResManager (not served): message texts from string resources.
package com.huawei.hiresearch.common.manager;

import android.content.Context;

/**
 * Looks up the text of an SDK result code in the string resource named msg_&lt;code&gt;.
 */
public final class ResManager {
    private static Context context;

    private ResManager() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /**
     * @return the text of msg_&lt;code&gt;, or "" before init or when there is no such resource
     */
    public static String getString(int code) {
        Context ctx = context;
        if (ctx == null) {
            return "";
        }
        int id = ctx.getResources().getIdentifier("msg_" + code, "string", ctx.getPackageName());
        return id == 0 ? "" : ctx.getString(id);
    }
}
