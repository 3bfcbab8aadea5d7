/*
 * Folds separate per-metric point lists into one record per device data point, making
 * InnerSpo2Data from the SpO2 lists and InnerSportSumData from the sport lists. Each public merge
 * starts a fresh list and feeds each input list to a shared helper in a fixed order. The helper
 * wraps each point's device data in a new record, reuses an equal record already in the list or
 * appends it, and then writes the point's value into the field picked by the point's class.
 */
package com.huawei.hiresearch.sensor.utils;

import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.InnerSportSumData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerLastSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMaxSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMeanSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMinSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerCalorie;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerDistance;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerIntensity;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerStep;

import java.util.ArrayList;
import java.util.List;

public class InnerDataMerger {
    private static final String TAG = InnerDataMerger.class.getSimpleName();

    /**
     * Example: maxList holds a point with value 98, and minList a point whose wrapped record
     * equals it with value 92; the result holds one record with max 98 and min 92. Records keep
     * the order in which they first appeared.
     */
    public static List<InnerSpo2Data> mergeSpo2Data(List<InnerMaxSpo2Data> maxList, List<InnerMinSpo2Data> minList,
                                                    List<InnerMeanSpo2Data> meanList, List<InnerLastSpo2Data> lastList) {
        List<InnerSpo2Data> result = new ArrayList<>();
        mergeSpo2Points(result, maxList);
        mergeSpo2Points(result, minList);
        mergeSpo2Points(result, meanList);
        mergeSpo2Points(result, lastList);
        return result;
    }

    public static List<InnerSportSumData> mergeSportSumData(List<InnerStep> steps, List<InnerDistance> distances
            , List<InnerCalorie> calories, List<InnerIntensity> intensities) {
        List<InnerSportSumData> result = new ArrayList<>();
        // The flag is true for every list, so a point from any of the four lists can start a new
        // record.
        mergeSportPoints(result, steps, true);
        mergeSportPoints(result, distances, true);
        mergeSportPoints(result, calories, true);
        mergeSportPoints(result, intensities, true);
        return result;
    }

    /**
     * The raw List type lets all four typed lists share this helper. An element that is not both
     * IPointData and InnerDeviceBasicData is skipped without an error.
     */
    private static List<InnerSpo2Data> mergeSpo2Points(List<InnerSpo2Data> result, List list) {
        if (list == null || list.size() < 1) {
            return result;
        }
        for (Object data : list) {
            if (data instanceof IPointData && data instanceof InnerDeviceBasicData) {
                InnerDeviceBasicData basicData = (InnerDeviceBasicData) data;
                InnerSpo2Data result2Finish = new InnerSpo2Data(basicData);
                // contains and indexOf rely on InnerSpo2Data.equals, and each scans the list. The
                // merge time therefore grows with the product of the number of points and the
                // number of records.
                if (!result.contains(result2Finish)) {
                    result.add(result2Finish);
                } else {
                    result2Finish = result.get(result.indexOf(result2Finish));
                }
                // The value goes into the record held in the list, so fields set from earlier
                // lists are kept. A second matching point in the same list overwrites the first
                // one's value.
                applySpo2Value(data, result2Finish);
            }
        }
        return result;
    }

    private static InnerSpo2Data applySpo2Value(Object data, InnerSpo2Data result) {
        IPointData pointData = (IPointData) data;
        int value = pointData.getValue();
        // The point's class alone picks the field. A point of none of these four classes still
        // creates or finds a record but sets no value on it.
        if (data instanceof InnerMaxSpo2Data) {
            result.setMaxSpo2(value);
        } else if (data instanceof InnerMinSpo2Data) {
            result.setMinSpo2(value);
        } else if (data instanceof InnerMeanSpo2Data) {
            result.setMeanSpo2(value);
        } else if (data instanceof InnerLastSpo2Data) {
            result.setLastSpo2(value);
        }
        return result;
    }

    private static List<InnerSportSumData> mergeSportPoints(List<InnerSportSumData> result, List list, boolean autoAdd) {
        // Only null is checked here; an empty list just runs the loop zero times.
        if (list == null) {
            return result;
        }
        for (Object data : list) {
            if (data instanceof InnerDeviceBasicData && data instanceof IPointData) {
                IPointData pointData = (IPointData) data;
                InnerDeviceBasicData basicData = (InnerDeviceBasicData) data;
                InnerSportSumData result2Finish = new InnerSportSumData(basicData);
                if (!result.contains(result2Finish)) {
                    // When autoAdd is false, a point with no matching record is dropped, so only
                    // records made by earlier lists get values.
                    if (!autoAdd) {
                        continue;
                    }
                    result.add(result2Finish);
                } else {
                    result2Finish = result.get(result.indexOf(result2Finish));
                }
                applySportValue(data, pointData.getValue(), result2Finish);
            }
        }
        return result;
    }

    /**
     * Mirrors applySpo2Value for the four sport fields, taking the value already read from the
     * point.
     */
    private static InnerSportSumData applySportValue(Object data, int value, InnerSportSumData result) {
        if (data instanceof InnerStep) {
            result.setSteps(value);
        } else if (data instanceof InnerDistance) {
            result.setDistance(value);
        } else if (data instanceof InnerCalorie) {
            result.setCalories(value);
        } else if (data instanceof InnerIntensity) {
            result.setIntensity(value);
        }
        return result;
    }
}
