/*
 * Parses informed-consent JSON into InformedConsent lists, either from a given string or from the
 * LocalInformedConsents setting, and finds a consent by type.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;

import java.lang.reflect.Type;
import java.util.List;

public class InformedConsentUtils {

    public static List<InformedConsent> getInformedConsents(String str) {
        // The anonymous TypeToken subclass keeps the List<InformedConsent> element type, so Gson
        // builds InformedConsent objects instead of generic maps.
        Type type = new TypeToken<List<InformedConsent>>() {}.getType();
        return new Gson().fromJson(str, type);
    }

    public static List<InformedConsent> getInformedConsents() {
        Type type = new TypeToken<List<InformedConsent>>() {}.getType();
        return new Gson().fromJson(SPUtil.getData("LocalInformedConsents", ""), type);
    }

    private static String[] getUrls(List<InformedConsent> informedConsentList) {
        String[] stringBuffer = new String[2];
        for (InformedConsent informedConsent : informedConsentList) {
            if (informedConsent.getType() == 0) {
                stringBuffer[0] = informedConsent.getUrl();
            } else {
                stringBuffer[1] = informedConsent.getUrl();
            }
        }
        return stringBuffer;
    }

    public static InformedConsent getInformedConsentByType(List<InformedConsent> informedConsentList, int type) {
        // Returns the first consent whose type matches, or null when none does; the list must not
        // be null.
        for (InformedConsent informedConsent : informedConsentList) {
            if (informedConsent.getType() == type) {
                return informedConsent;
            }
        }
        return null;
    }
}
