/*
 * Process-wide singleton holding two lazily created, integer-keyed maps of upload data, one filled
 * by setHiMap and the other by setPMap.
 */
package com.demo.respiratoryhealthstudy.model;

import java.util.HashMap;

public class UploadData {
    private HashMap<Integer, Object> hiMap;
    private HashMap<Integer, Object> pMap;

    private UploadData() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, when this nested class is
     * initialized.
     */
    private static class SingletonHolder {
        private static UploadData instance = new UploadData();
    }

    public static UploadData getInstance() {
        return SingletonHolder.instance;
    }

    public void setHiMap(Integer key, Object object) {
        if (null == hiMap) {
            hiMap = new HashMap<>();
        }
        hiMap.put(key, object);
    }

    public HashMap<Integer, Object> getMapData() {
        // If no map exists, a new empty map is returned but not stored, so entries put into it are
        // lost.
        return hiMap == null ? new HashMap<>() : hiMap;

    }

    public void setPMap(Integer key, Object object) {
        if (null == pMap) {
            pMap = new HashMap<>();
        }
        pMap.put(key, object);
    }

    public HashMap<Integer, Object> getPMapData() {
        return pMap == null ? new HashMap<>() : pMap;
    }

    public void clearPMapData() {
        if (pMap != null) {
            pMap.clear();
            // Setting the field to null makes the next setPMap start a new map.
            pMap = null;
        }
    }

    public void clearHiMapData() {
        if (hiMap != null) {
            hiMap.clear();
            hiMap = null;
        }
    }
}
