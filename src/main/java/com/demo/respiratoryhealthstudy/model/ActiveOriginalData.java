/*
 * Process-wide store of raw active-measurement data keyed by measure type, reached through
 * getInstance, filled by setActiveMap, read by getActiveMapData and dropped by clearActiveMapData.
 */
package com.demo.respiratoryhealthstudy.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主动测量原始数据
 */
public class ActiveOriginalData {

    private HashMap<Integer, Object> activeMap;

    private ActiveOriginalData() {
    }

    private static class SingletonHolder {
        private static final ActiveOriginalData instance = new ActiveOriginalData();
    }

    public static ActiveOriginalData getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Each call replaces any earlier entry for the type with a new one-element list, so only the
     * latest raw data per type survives.
     */
    public void setActiveMap(Integer measureType, Object rawData) {
        List list = new ArrayList<>();
        list.add(rawData);
        if (activeMap == null) {
            activeMap = new HashMap<>();
        }
        activeMap.put(measureType, list);
    }

    public HashMap<Integer, Object> getActiveMapData() {
        // When nothing is stored a fresh empty map is returned but not kept, so writes to it are
        // lost.
        return activeMap == null ? new HashMap<>() : activeMap;
    }

    public void clearActiveMapData() {
        if (activeMap != null) {
            activeMap.clear();
            activeMap = null;
        }
    }
}
