/*
 * Provides a process-wide publish/subscribe registry keyed by event name. Observers register under
 * a name. doNotify walks that name's list and hands the payload to each observer in registration
 * order. clear drops every registration. All callers share one static map.
 */
package com.misanix.common.contract;

import com.misanix.common.log.LogUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class EventCenter {
    private static final String TAG = "EventCenter";
    private EventCenter() {
    }

    private static final int CAPACITY = 5;
    private static final Map<String, List<EventObserver>> OBSERVERS = new HashMap<>(CAPACITY);

    /**
     * An observer registered twice for one event is stored twice and so is notified twice.
     */
    public static void registerObserver(EventObserver observer, String event) {
        if (!OBSERVERS.containsKey(event)) {
            LinkedList linkedList = new LinkedList<EventObserver>();
            OBSERVERS.put(event, linkedList);
        }
        OBSERVERS.get(event).add(observer);
    }

    /**
     * Removes only the first occurrence, in the first event list (in map iteration order) that
     * contains the observer. An observer registered under several events stays in the others.
     */
    public static void unregisterObserver(EventObserver observer) {
        for (Map.Entry<String, List<EventObserver>> entry : OBSERVERS.entrySet()) {
            if (entry.getValue().remove(observer)) {
                LogUtils.i(TAG, "Event " + entry.getKey() + " is removed!");
                break;
            }
        }
    }

    public static void doNotify(String event) {
        LogUtils.i(TAG, "doNotify "+ event);
        doNotify(event, null);
    }

    /**
     * Unknown events are logged and ignored. The payload is passed on unchanged, null included.
     */
    public static <T> void doNotify(String event, T data) {
        List<EventObserver> observers = OBSERVERS.get(event);
        if (observers == null) {
            LogUtils.i(TAG, event + " not exists.");
            return;
        }
        for (EventObserver observer : observers) {
            observer.onEvent(data);
        }
    }

    public static void clear(){
        LogUtils.i(TAG, "clear "+ OBSERVERS.size());
        if (!OBSERVERS.isEmpty()){
            OBSERVERS.clear();
        }
    }

}
