// Stand-in for the HiHealth kit's HiHealthDataStore (not served); plain health-app stand-in answering from HostSettings.
package com.huawei.hihealthkit.data.store;

import android.content.Context;

import com.huawei.HostSettings;
import com.huawei.hihealth.device.HiHealthDeviceInfo;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.HiHealthDataQueryOption;
import com.huawei.hihealthkit.data.HiHealthData;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.HiHealthSetData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The health app's data: the user's profile (hihealth.profile.*), stored records
 * (hihealth.data.&lt;type&gt;) and the result codes of live streams and workouts
 * (hihealth.realtime.code). Callbacks run on the calling thread.
 */
public final class HiHealthDataStore {
    /** Result code when the health app has no such value. */
    private static final int NO_DATA = 1;

    private HiHealthDataStore() {
    }

    public static void getWeight(Context context, ResultCallback callback) {
        String value = profile("weight");
        answer(callback, value.isEmpty() ? null : Float.valueOf(value));
    }

    public static void getHeight(Context context, ResultCallback callback) {
        String value = profile("height");
        answer(callback, value.isEmpty() ? null : Integer.valueOf(value));
    }

    public static void getGender(Context context, ResultCallback callback) {
        String value = profile("gender");
        answer(callback, value.isEmpty() ? null : Integer.valueOf(value));
    }

    public static void getBirthday(Context context, ResultCallback callback) {
        String value = profile("birthday");
        answer(callback, value.isEmpty() ? null : Integer.valueOf(value));
    }

    /**
     * Answers the stored records of the query's type within its span, oldest first (newest first
     * with order 1), paged by offset and limit. A record is "start,end,value" (point data) or
     * "start,end,key=value&amp;key=value" (set data); records are separated by ";".
     */
    public static void execQuery(Context context, HiHealthDataQuery query, int timeout, ResultCallback callback) {
        // The timeout argument is ignored here, while the kit waits at most that long for the
        // query.
        List<HiHealthData> result = new ArrayList<>();
        String text = HostSettings.get("hihealth.data." + query.getSampleType(), "");
        HiHealthDeviceInfo device = device();
        for (String record : text.split(";")) {
            String[] parts = record.trim().split(",", 3);
            if (parts.length < 3) {
                continue;
            }
            long start = Long.parseLong(parts[0].trim());
            long end = Long.parseLong(parts[1].trim());
            if (start < query.getStartTime() || start > query.getEndTime()) {
                continue;
            }
            String value = parts[2].trim();
            if (value.contains("=")) {
                Map<String, Object> map = new HashMap<>();
                for (String pair : value.split("&")) {
                    String[] kv = pair.split("=", 2);
                    map.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
                }
                result.add(new HiHealthSetData(start, end, device, map));
            } else {
                // Every point record gets unit code 0 here, whatever unit the value is in; the kit
                // reports the record's own unit.
                result.add(new HiHealthPointData(start, end, device, Integer.parseInt(value), 0));
            }
        }
        HiHealthDataQueryOption option = query.getOption();
        if (option != null) {
            if (option.getOrder() == 1) {
                Collections.reverse(result);
            }
            int from = Math.min(Math.max(option.getOffset(), 0), result.size());
            int to = option.getLimit() > 0 ? Math.min(from + option.getLimit(), result.size()) : result.size();
            result = new ArrayList<>(result.subList(from, to));
        }
        callback.onResult(0, result);
    }

    public static void startReadingHeartRate(Context context, HiRealTimeListener listener) {
        // Only onResult is called here and onChange never follows, while the kit goes on
        // delivering heart-rate readings through onChange after a successful start.
        listener.onResult(realtimeCode());
    }

    public static void stopReadingHeartRate(Context context, HiRealTimeListener listener) {
        listener.onResult(realtimeCode());
    }

    public static void startReadingRri(Context context, HiRealTimeListener listener) {
        // As with heart rate, no RRI readings ever reach onChange here.
        listener.onResult(realtimeCode());
    }

    public static void stopReadingRri(Context context, HiRealTimeListener listener) {
        listener.onResult(realtimeCode());
    }

    public static void startRealTimeSportData(Context context, HiSportDataCallback callback) {
        // onDataChanged is never called here, so no live workout data follows a successful start
        // as it does with the kit.
        callback.onResult(realtimeCode());
    }

    public static void stopRealTimeSportData(Context context, HiSportDataCallback callback) {
        callback.onResult(realtimeCode());
    }

    public static void registerSportData(Context context, HiSportDataCallback callback) {
        callback.onResult(realtimeCode());
    }

    public static void unregisterSportData(Context context, HiSportDataCallback callback) {
        callback.onResult(realtimeCode());
    }

    public static void startSport(Context context, int sportType, ResultCallback callback) {
        callback.onResult(realtimeCode(), null);
    }

    public static void stopSport(Context context, ResultCallback callback) {
        callback.onResult(realtimeCode(), null);
    }

    private static String profile(String key) {
        return HostSettings.get("hihealth.profile." + key, "").trim();
    }

    private static void answer(ResultCallback callback, Object value) {
        if (value == null) {
            callback.onResult(NO_DATA, "no data");
        } else {
            callback.onResult(0, value);
        }
    }

    private static int realtimeCode() {
        return Integer.parseInt(HostSettings.get("hihealth.realtime.code", "0").trim());
    }

    /**
     * @return the device named by hihealth.device ("uniqueCode,name,model"), or null
     */
    private static HiHealthDeviceInfo device() {
        String[] parts = HostSettings.get("hihealth.device", "").split(",", 3);
        return parts.length < 3 ? null : new HiHealthDeviceInfo(parts[0].trim(), parts[1].trim(), parts[2].trim());
    }
}
