/*
 * Keeps the latest single group of spo2, rri, respiration-rate and temperature values, plus a list
 * of bean batches for each of those four kinds. Each set...Data method overwrites one group's
 * fields in one call. The bean lists start empty and are replaced wholesale by their setters.
 * Values are held by reference; nothing here parses, copies or checks them. It also stores a
 * Context and a listener whose interface has a success callback receiving this hub and a failure
 * callback receiving an exception.
 */
package com.study.wearlink.model.sync;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SyncDataHub {

    /**
     * Package-visible, like the bean lists and context, so classes in the same package can reach
     * these fields without the accessors.
     */
    OnSyncHealthHubListener listener;
    private int spo2DataLen;//spo2数据长度
    private List<Integer> spo2SqiArr;//sqi数据集合
    private List<Integer> spo2DataArr;//spo2数据集合
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list unless setSpo2DataBeans
     * is given null.
     */
    List<Spo2DataBean> spo2DataBeans = new ArrayList<>();
    private long startSpo2TimeStamp;//当前这组数据的第一个数据的时间戳
    private int rriDataLen;//rri数据长度
    private List<Integer> sqiResultArr;//rri sqi数据集合
    private List<Integer> rriDataArr;//rri数据集合
    List<RriDataBean> rriDataBeans = new ArrayList<>();
    private long startRriTimeStamp;//当前这组数据的第一个数据的时间戳
    private int respRateDataLen;//解析后的rri呼吸率数据长度
    private List<Integer> confidenceArr;//解析后的置信度数据集合
    /**
     * An Integer list here, unlike the Float list in RespRateBean.
     */
    private List<Integer> respRateDataArr;//解析后的呼吸率数据集合
    List<RespRateBean> respRateBeans = new ArrayList<>();
    private long startRespRateTimeStamp;//当前这组数据的第一个数据的时间戳
    private int bodyTemperature;//人体躯干温，体温
    private int skinTemperature;//皮肤温
    private int ambientTemperature;//环境温
    private int confidence;//体温数据置信度
    private long startTemperaTimeStamp;//当前这组数据的第一个数据的时间戳
    List<TemperatureBean> temperatureBeans = new ArrayList<>();

    /**
     * Set by the constructor; none of the methods shown here read it.
     */
    Context context;

    public SyncDataHub(Context context) {
        this.context = context;

    }

    /**
     * A later call replaces the earlier listener; one is held at a time.
     */
    public void setSyncDataListener(OnSyncHealthHubListener listener) {
        this.listener = listener;
    }


    /**
     * The int timestamp is widened to long, so the stored value equals the argument. A caller
     * holding a long timestamp must use setStartSpo2TimeStamp or cast it down.
     */
    public void setSpo2Data(int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, int timeStamp) {
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startSpo2TimeStamp = timeStamp;

    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }


    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }


    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }


    public long getStartSpo2TimeStamp() {
        return startSpo2TimeStamp;
    }


    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public void setSpo2SqiArr(List<Integer> spo2SqiArr) {
        this.spo2SqiArr = spo2SqiArr;
    }

    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
    }

    public void setStartSpo2TimeStamp(long startSpo2TimeStamp) {
        this.startSpo2TimeStamp = startSpo2TimeStamp;
    }

    /**
     * Returns the held list itself, so callers can add batches to it directly.
     */
    public List<Spo2DataBean> getSpo2DataBeans() {
        return spo2DataBeans;
    }

    /**
     * Replaces the list reference rather than copying entries, with no null check, so passing null
     * makes getSpo2DataBeans return null.
     */
    public void setSpo2DataBeans(List<Spo2DataBean> spo2DataBeans) {
        this.spo2DataBeans = spo2DataBeans;
    }


    /**
     * Overwrites all four rri fields together, with the same int-to-long timestamp widening as
     * setSpo2Data.
     */
    public void setRriData(int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, int startRriTimeStamp) {
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startRriTimeStamp = startRriTimeStamp;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public List<Integer> getSqiResultArr() {
        return sqiResultArr;
    }

    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public long getStartRriTimeStamp() {
        return startRriTimeStamp;
    }

    public void setRriDataLen(int rriDataLen) {
        this.rriDataLen = rriDataLen;
    }

    public void setSqiResultArr(List<Integer> sqiResultArr) {
        this.sqiResultArr = sqiResultArr;
    }

    public void setRriDataArr(List<Integer> rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    public void setStartRriTimeStamp(long startRriTimeStamp) {
        this.startRriTimeStamp = startRriTimeStamp;
    }

    public List<RriDataBean> getRriDataBeans() {
        return rriDataBeans;
    }

    public void setRriDataBeans(List<RriDataBean> rriDataBeans) {
        this.rriDataBeans = rriDataBeans;
    }

    /**
     * Same pattern for respiration rate: the four fields are replaced in one call.
     */
    public void setRespRateData(int respRateDataLen, List<Integer> confidenceArr, List<Integer>  respRateDataArr, int startRespRateTimeStamp) {
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startRespRateTimeStamp = startRespRateTimeStamp;
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public List<Integer> getConfidenceArr() {
        return confidenceArr;
    }

    public List<Integer> getRespRateDataArr() {
        return respRateDataArr;
    }

    public long getStartRespRateTimeStamp() {
        return startRespRateTimeStamp;
    }

    public void setRespRateDataLen(int respRateDataLen) {
        this.respRateDataLen = respRateDataLen;
    }

    public void setConfidenceArr(List<Integer> confidenceArr) {
        this.confidenceArr = confidenceArr;
    }

    public void setRespRateDataArr(List<Integer> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
    }

    public void setStartRespRateTimeStamp(long startRespRateTimeStamp) {
        this.startRespRateTimeStamp = startRespRateTimeStamp;
    }

    public List<RespRateBean> getRespRateBeans() {
        return respRateBeans;
    }

    public void setRespRateBeans(List<RespRateBean> respRateBeans) {
        this.respRateBeans = respRateBeans;
    }

    /**
     * Keeps one reading per temperature kind plus a single confidence, unlike TemperatureBean,
     * which has a confidence for each kind.
     */
    public void setTemperatureData(int bodyTemperature, int skinTemperature, int ambientTemperature, int confidence, int startTemperaTimeStamp) {
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.confidence = confidence;
        this.startTemperaTimeStamp = startTemperaTimeStamp;
    }

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public int getConfidence() {
        return confidence;
    }

    public long getStartTemperaTimeStamp() {
        return startTemperaTimeStamp;
    }

    public void setBodyTemperature(int bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public void setSkinTemperature(int skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setStartTemperaTimeStamp(long startTemperaTimeStamp) {
        this.startTemperaTimeStamp = startTemperaTimeStamp;
    }

    public List<TemperatureBean> getTemperatureBeans() {
        return temperatureBeans;
    }

    public void setTemperatureBeans(List<TemperatureBean> temperatureBeans) {
        this.temperatureBeans = temperatureBeans;
    }

    /**
     * onSuccess receives a request code and a hub whose getters expose the stored values; onFailed
     * receives an exception.
     */
    public interface OnSyncHealthHubListener {


        void onSuccess(int requestCode, SyncDataHub syncDataHub);

        void onFailed(Exception e);

    }

}
