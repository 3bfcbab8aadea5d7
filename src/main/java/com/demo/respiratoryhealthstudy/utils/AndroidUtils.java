package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AndroidUtils {

    private static final String CPU_FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";

    private AndroidUtils() {
    }

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Highest frequency of cpu0 in kHz as text, "0" when unknown.
     */
    public static String getMaxCpuFreq() {
        return readCpuFreq("cpuinfo_max_freq");
    }

    /**
     * Lowest frequency of cpu0 in kHz as text, "0" when unknown.
     */
    public static String getMinCpuFreq() {
        return readCpuFreq("cpuinfo_min_freq");
    }

    private static String readCpuFreq(String name) {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_FREQ_DIR + name))) {
            String line = reader.readLine();
            return line == null || line.trim().isEmpty() ? "0" : line.trim();
        } catch (IOException e) {
            return "0";
        }
    }
}
