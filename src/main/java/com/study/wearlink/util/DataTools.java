/*
 * Turns one group of sync data points into beans. Each processX method reads the value and second
 * field of every point through field or floatField, then packs them into one bean, or one bean per
 * point for sleep. Each bean is stamped with a start time and a fixed type code. A missing field
 * map or field reads as 0. Every method returns an empty list for an empty group; processSleepData
 * gets this from its loop alone.
 */
package com.study.wearlink.util;

import com.study.tlvlibrary.DictionaryPointStruct;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 把运动表同步来的一组数据点（约1分钟）转成数据bean。
 * 每个点的字段：呼吸率、RRI、血氧、温度的字段1为数值、字段2为置信度(sqi)；睡眠的字段1为endType、字段2为index。
 */
public class DataTools {
    public static final int FIELD_VALUE = 1;
    public static final int FIELD_CONFIDENCE = 2;

    private DataTools() {
    }

    /**
     * Rounds the double to the nearest integer, halves up, so 36.5 becomes 37 and 97.4 becomes 97.
     * A null map or an absent field gives 0, which cannot be told apart from a real 0 reading.
     */
    private static int field(DictionaryPointStruct point, int fieldId) {
        Double value = point.getFieldsValueData() == null ? null : point.getFieldsValueData().get(fieldId);
        return value == null ? 0 : (int) Math.round(value);
    }

    /**
     * Always reads FIELD_VALUE and keeps the fraction, so 16.5 stays 16.5 instead of being rounded
     * as field would do.
     */
    private static float floatField(DictionaryPointStruct point) {
        Double value = point.getFieldsValueData() == null ? null : point.getFieldsValueData().get(FIELD_VALUE);
        return value == null ? 0f : value.floatValue();
    }

    /**
     * 一组呼吸率
     */
    public static List<RespRateBean> processRespData(LinkedList<DictionaryPointStruct> points) {
        List<RespRateBean> beans = new ArrayList<>();
        if (points.isEmpty()) {
            return beans;
        }
        List<Integer> confidence = new ArrayList<>();
        List<Float> rate = new ArrayList<>();
        for (DictionaryPointStruct point : points) {
            // The rate keeps its fraction through floatField, while the confidence is rounded to
            // an int.
            rate.add(floatField(point));
            confidence.add(field(point, FIELD_CONFIDENCE));
        }
        // The count equals the number of points. Only the first point's start time is kept; the
        // other points' times are dropped.
        beans.add(new RespRateBean(rate.size(), confidence, rate, points.getFirst().getStartTime(), 600001));
        return beans;
    }

    /**
     * 一组RRI
     */
    public static List<RriDataBean> processRriData(LinkedList<DictionaryPointStruct> points) {
        List<RriDataBean> beans = new ArrayList<>();
        if (points.isEmpty()) {
            return beans;
        }
        List<Integer> sqi = new ArrayList<>();
        List<Integer> rri = new ArrayList<>();
        for (DictionaryPointStruct point : points) {
            rri.add(field(point, FIELD_VALUE));
            sqi.add(field(point, FIELD_CONFIDENCE));
        }
        RriDataBean bean = new RriDataBean(rri.size(), sqi, rri, points.getFirst().getStartTime());
        // The type is set after construction, unlike the respiration bean, which takes it in its
        // constructor.
        bean.setDataType(700001);
        beans.add(bean);
        return beans;
    }

    /**
     * 一组血氧
     */
    public static List<Spo2DataBean> processSpo2Data(LinkedList<DictionaryPointStruct> points) {
        List<Spo2DataBean> beans = new ArrayList<>();
        if (points.isEmpty()) {
            return beans;
        }
        List<Integer> sqi = new ArrayList<>();
        List<Integer> spo2 = new ArrayList<>();
        for (DictionaryPointStruct point : points) {
            spo2.add(field(point, FIELD_VALUE));
            sqi.add(field(point, FIELD_CONFIDENCE));
        }
        Spo2DataBean bean = new Spo2DataBean(spo2.size(), sqi, spo2, points.getFirst().getStartTime());
        bean.setDataType(800001);
        beans.add(bean);
        return beans;
    }

    /**
     * 每个睡眠点一条记录
     */
    public static List<SleepStateBean> processSleepData(LinkedList<DictionaryPointStruct> points) {
        // An empty group simply yields an empty list. Each point keeps its own start and end
        // times.
        List<SleepStateBean> beans = new ArrayList<>();
        for (DictionaryPointStruct point : points) {
            // The first field becomes the third constructor argument and the second field the
            // fourth, both rounded. The type code 1200001 is fixed.
            beans.add(new SleepStateBean(point.getStartTime(), point.getEndTime(),
                    field(point, FIELD_VALUE), field(point, FIELD_CONFIDENCE), 1200001));
        }
        return beans;
    }

    /**
     * 一组温度取首个点，按类型填体温(900001)、皮温(1000001)或环境温(1100001)
     */
    public static List<TemperatureBean> processTemperatureData(int digitId, LinkedList<DictionaryPointStruct> points) {
        List<TemperatureBean> beans = new ArrayList<>();
        if (points.isEmpty()) {
            return beans;
        }
        // Only the first point is read; any further points in the group are ignored.
        DictionaryPointStruct point = points.getFirst();
        int value = field(point, FIELD_VALUE);
        int confidence = field(point, FIELD_CONFIDENCE);
        TemperatureBean bean = new TemperatureBean();
        // Any digitId other than 900001 or 1000001 falls into the ambient branch, so an unknown id
        // is stored as ambient temperature while dataType still records that id.
        if (digitId == 900001) {
            bean.setBodyTemperature(value);
            bean.setBodyConfidence(confidence);
        } else if (digitId == 1000001) {
            bean.setSkinTemperature(value);
            bean.setSkinConfidence(confidence);
        } else {
            bean.setAmbientTemperature(value);
            bean.setAmbientConfidence(confidence);
        }
        // The general confidence repeats the kind-specific one, and both timestamps come from the
        // same start time.
        bean.setConfidence(confidence);
        bean.setStartTimeStamp(point.getStartTime());
        bean.setStartTemperaTimeStamp(point.getStartTime());
        bean.setDataType(digitId);
        beans.add(bean);
        return beans;
    }
}
