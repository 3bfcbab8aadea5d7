/*
 * Holds a public, mutable LinkedList of long feature ids; addFeatureId appends in call order and
 * keeps duplicates.
 */
package com.study.wearlink.model;

import java.util.LinkedList;

public class HealthBean {
    public LinkedList<Long> featureList = new LinkedList<>();

    public void addFeatureId(long featureId) {
        this.featureList.add(featureId);
    }
}
