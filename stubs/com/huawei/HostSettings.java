// Stand-in support (no outside counterpart): the one settings file the host stand-ins (sign-in, push, watch, health app) answer from.
package com.huawei;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public final class HostSettings {
    private static Properties props;

    private HostSettings() {
    }

    /**
     * Reads the file named by the system property "hosts.settings" (default stubs/hosts.properties,
     * relative to the working dir), or else the class path resource /hosts.properties.
     */
    private static synchronized Properties load() {
        if (props == null) {
            props = new Properties();
            File file = new File(System.getProperty("hosts.settings", "stubs/hosts.properties"));
            try (InputStream in = file.isFile() ? new FileInputStream(file)
                    : HostSettings.class.getResourceAsStream("/hosts.properties")) {
                if (in != null) {
                    props.load(new InputStreamReader(in, "UTF-8"));
                }
            } catch (Exception e) {
                System.err.println("HostSettings: " + e);
            }
        }
        return props;
    }

    /** Drops the loaded values, so the next get reads the file again. */
    public static synchronized void reload() {
        props = null;
    }

    public static String get(String key, String def) {
        return load().getProperty(key, def);
    }
}
