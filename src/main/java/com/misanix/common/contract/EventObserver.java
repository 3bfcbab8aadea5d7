/*
 * Callback contract for EventCenter: it receives the payload given to doNotify for the event it
 * was registered under.
 */
package com.misanix.common.contract;

public interface EventObserver<T> {
    void onEvent(T data);
}
