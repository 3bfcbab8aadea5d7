/*
 * Acts as a do-nothing Watch reached through a lazily created single instance.
 */
package com.demo.respiratoryhealthstudy.model;

import android.widget.ImageView;

public class NullWatch extends Watch {

    private NullWatch() {
    }

    /**
     * The holder class is loaded on first getInstance call, creating the single instance then.
     */
    private static class Holder {
        private static final NullWatch INSTANCE = new NullWatch();
    }

    public static NullWatch getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Intentionally leaves the ImageView untouched.
     */
    @Override
    public void adapt(ImageView iv) {

    }
}
