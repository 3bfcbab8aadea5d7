/*
 * Keeps four groups of algorithm features (rri, spo2, respiration rate and temperature), both as
 * raw JSON array strings and as lists of feature beans, plus one start timestamp. The strings are
 * set only by their plain setters. Each list is filled only by its String-taking set...List
 * method, which sanitizes the text, parses it with Gson and appends the result. cloneAlg rebuilds
 * the copy's lists from the stored strings, so the two forms agree only when callers give both
 * setters the same text.
 */
package com.study.wearlink.model.result;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.json.JsonSanitizer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlgFeatureBean {


    /**
     * Raw JSON text as last passed to the matching ...ArrStr setter; cloneAlg re-parses this
     * instead of copying the lists.
     */
    private String rriFeatureArrStr;
    private String spo2FeatureArrStr;
    private String respRateFeatureArrStr;
    private String tempFeatureArrStr;


    /**
     * Each list is created on its first parse and only appended to after that; until then its
     * getter returns null.
     */
    private List<RriFeatureBean> rriFeatureBeanList;
    private List<Spo2FeatureBean> spo2FeatureBeanList;
    private List<RespRateFeatureBean> respRateFeatureBeanList;
    private List<TemperatureFeatureBean> tempFeatureBeansList;

    /**
     * Read and written through getStartTimeStamp and setStartTimeStamp.
     */
    private long timestamp;

    public long getStartTimeStamp() {
        return timestamp;
    }

    public void setStartTimeStamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getRriFeatureArrStr() {
        return rriFeatureArrStr;
    }

    public void setRriFeatureArrStr(String rriFeatureArrStr) {
        this.rriFeatureArrStr = rriFeatureArrStr;
    }

    public String getSpo2FeatureArrStr() {
        return spo2FeatureArrStr;
    }

    public void setSpo2FeatureArrStr(String spo2FeatureArrStr) {
        this.spo2FeatureArrStr = spo2FeatureArrStr;
    }

    public String getRespRateFeatureArrStr() {
        return respRateFeatureArrStr;
    }

    public void setRespRateFeatureArrStr(String respRateFeatureArrStr) {
        this.respRateFeatureArrStr = respRateFeatureArrStr;
    }

    public String getTempFeatureArrStr() {
        return tempFeatureArrStr;
    }

    public void setTempFeatureArrStr(String tempFeatureArrStr) {
        this.tempFeatureArrStr = tempFeatureArrStr;
    }

    public List<RriFeatureBean> getRriFeatureBeanList() {
        return rriFeatureBeanList;
    }

    public List<Spo2FeatureBean> getSpo2FeatureBeanList() {
        return spo2FeatureBeanList;
    }

    public List<RespRateFeatureBean> getRespRateFeatureBeanList() {
        return respRateFeatureBeanList;
    }

    public List<TemperatureFeatureBean> getTempFeatureBeansList() {
        return tempFeatureBeansList;
    }

    /**
     * Appends instead of replacing, so two calls with the same text hold every entry twice.
     */
    public void setRriFeatureBeanList(String rriFeatureArrStr) {
        if (rriFeatureBeanList == null) {
            rriFeatureBeanList = new ArrayList<RriFeatureBean>();
        }
        // Only the parameter is reassigned; the rriFeatureArrStr field keeps its value. sanitize
        // turns loosely formed JSON into well-formed JSON for Gson.
        rriFeatureArrStr = JsonSanitizer.sanitize(rriFeatureArrStr);

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // RriFeatureBean objects rather than generic maps.
        Type type = new TypeToken<List<RriFeatureBean>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson sets each bean's fields by matching JSON keys to field names, without calling its
        // setters.
        List<RriFeatureBean> tempRriFeatureBeanList = gson.fromJson(rriFeatureArrStr, type);
        rriFeatureBeanList.addAll(tempRriFeatureBeanList);
    }

    /**
     * Same steps as the rri version: create the list if needed, sanitize, parse, append.
     */
    public void setSpo2FeatureBeanList(String spo2FeatureArrStr) {
        if (spo2FeatureBeanList == null) {
            spo2FeatureBeanList = new ArrayList<Spo2FeatureBean>();
        }
        spo2FeatureArrStr = JsonSanitizer.sanitize(spo2FeatureArrStr);

        Type type = new TypeToken<List<Spo2FeatureBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<Spo2FeatureBean> tempSpo2FeatureBeanList = gson.fromJson(spo2FeatureArrStr, type);
        spo2FeatureBeanList.addAll(tempSpo2FeatureBeanList);
    }

    public void setRespRateFeatureBeanList(String respRateFeatureArrStr) {
        if (respRateFeatureBeanList == null) {
            respRateFeatureBeanList = new ArrayList<RespRateFeatureBean>();
        }
        respRateFeatureArrStr = JsonSanitizer.sanitize(respRateFeatureArrStr);


        Type type = new TypeToken<List<RespRateFeatureBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<RespRateFeatureBean> tempRespRateFeatureBeanList = gson.fromJson(respRateFeatureArrStr, type);

        respRateFeatureBeanList.addAll(tempRespRateFeatureBeanList);
    }

    public void setTempFeatureBeansList(String tempFeatureArrStr) {
        if (tempFeatureBeansList == null) {
            tempFeatureBeansList = new ArrayList<TemperatureFeatureBean>();
        }
        tempFeatureArrStr = JsonSanitizer.sanitize(tempFeatureArrStr);

        Type type = new TypeToken<List<TemperatureFeatureBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<TemperatureFeatureBean> tempTemperatureFeatureBeansList = gson.fromJson(tempFeatureArrStr, type);
        tempFeatureBeansList.addAll(tempTemperatureFeatureBeansList);
    }

    /**
     * Parses the four strings again, so the copy's feature beans are new objects and a group with
     * a null string keeps a null list; the strings and timestamp are then copied as they are.
     */
    public AlgFeatureBean cloneAlg() {
        AlgFeatureBean algFeatureBean = new AlgFeatureBean();
        if (getRespRateFeatureArrStr() != null) algFeatureBean.setRespRateFeatureBeanList(getRespRateFeatureArrStr());
        if (getRriFeatureArrStr() != null) algFeatureBean.setRriFeatureBeanList(getRriFeatureArrStr());
        if (getSpo2FeatureArrStr() != null) algFeatureBean.setSpo2FeatureBeanList(getSpo2FeatureArrStr());
        if (getTempFeatureArrStr() != null) algFeatureBean.setTempFeatureBeansList(getTempFeatureArrStr());
        algFeatureBean.setStartTimeStamp(getStartTimeStamp());

        algFeatureBean.setRespRateFeatureArrStr(getRespRateFeatureArrStr());
        algFeatureBean.setRriFeatureArrStr(getRriFeatureArrStr());
        algFeatureBean.setSpo2FeatureArrStr(getSpo2FeatureArrStr());
        algFeatureBean.setTempFeatureArrStr(getTempFeatureArrStr());
        return algFeatureBean;
    }

    /**
     * Shows the four strings and the timestamp; the parsed lists are left out.
     */
    @Override
    public String toString() {
        return "AlgFeatureBean{" +
                "rriFeatureArrStr='" + rriFeatureArrStr + '\'' +
                ", spo2FeatureArrStr='" + spo2FeatureArrStr + '\'' +
                ", respRateFeatureArrStr='" + respRateFeatureArrStr + '\'' +
                ", tempFeatureArrStr='" + tempFeatureArrStr + '\'' +
                ", AlgFeatureBean.timestamp=" + timestamp +
                '}';
    }
}
