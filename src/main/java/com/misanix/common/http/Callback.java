/*
 * ResultCallback base with empty onBefore and onAfter, so subclasses implement only onSuccess and
 * onError.
 */
package com.misanix.common.http;

public abstract class Callback<T> implements ResultCallback<T> {

    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {

    }
}
