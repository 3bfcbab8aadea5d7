// Stand-in for the Wear Engine SDK (not served); plain device stand-in: the one watch host state behind all clients, read from HostSettings.
package com.huawei.wearengine;

import com.huawei.HostSettings;
import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.monitor.MonitorListener;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Receiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WearHost {
    /** Error code of the host when the watch is not connected. */
    public static final int ERROR_DISCONNECTED = 16;

    private static List<Device> watches;
    private static final Set<String> worn = new HashSet<>();
    private static final Set<String> sportWatches = new HashSet<>();
    private static Set<String> granted;
    private static final List<Object[]> monitors = new ArrayList<>();
    private static final Map<Receiver, String> receivers = new LinkedHashMap<>();
    private static String peerPkgName;

    private WearHost() {
    }

    public static String setting(String key, String def) {
        return HostSettings.get(key, def).trim();
    }

    public static int intSetting(String key, int def) {
        return Integer.parseInt(setting(key, String.valueOf(def)));
    }

    /** Runs a host callback on the main thread, as the SDK's do. */
    public static void post(Runnable r) {
        Task.main().post(r);
    }

    /** The bonded watches wear.watch.1..wear.watches; name, model and version default from the kind. */
    private static List<Device> watches() {
        if (watches == null) {
            watches = new ArrayList<>();
            for (int i = 1; i <= intSetting("wear.watches", 0); i++) {
                String p = "wear.watch." + i + ".";
                boolean sport = "sport".equals(setting(p + "kind", "smart"));
                String uuid = setting(p + "uuid", String.format("00:11:22:33:44:%02X", i));
                watches.add(new Device(uuid, setting(p + "name", (sport ? "HUAWEI JUPITER-B0" : "HUAWEI WATCH 3-A0") + i),
                        setting(p + "model", sport ? "Jupiter" : "Galileo"), 0,
                        setting(p + "version", sport ? "2.0.1.133" : "2.0.0.191"),
                        Boolean.parseBoolean(setting(p + "connected", "true")) ? 2 : 3));
                if (sport) {
                    sportWatches.add(uuid);
                }
                if (Boolean.parseBoolean(setting(p + "worn", "true"))) {
                    worn.add(uuid);
                }
            }
        }
        return watches;
    }

    public static synchronized List<Device> bondedDevices() {
        List<Device> list = new ArrayList<>();
        for (Device d : watches()) {
            list.add(copy(d));
        }
        return list;
    }

    private static Device copy(Device d) {
        return new Device(d.getUuid(), d.getName(), d.getModel(), d.getProductType(), d.getSoftwareVersion(),
                d.isConnected() ? 2 : 3);
    }

    private static Device find(Device device) {
        for (Device d : watches()) {
            if (device != null && d.getUuid().equals(device.getUuid())) {
                return d;
            }
        }
        return null;
    }

    public static synchronized boolean isConnected(Device device) {
        Device d = find(device);
        return d != null && d.isConnected();
    }

    /** Smart (intelligent mode) unless the settings give the watch the kind sport. */
    public static synchronized boolean isSmart(Device device) {
        watches();
        return !sportWatches.contains(device.getUuid());
    }

    public static synchronized boolean isWorn(Device device) {
        return isConnected(device) && worn.contains(device.getUuid());
    }

    /** The watch side: connects or drops the watch, telling each connection monitor of it. */
    public static void setConnected(String uuid, boolean connected) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (WearHost.class) {
            for (Device d : watches()) {
                if (d.getUuid().equals(uuid)) {
                    d.setConnectState(connected ? 2 : 3);
                }
            }
            for (Object[] m : monitors) {
                if (uuid.equals(m[0]) && ((List<?>) m[1]).contains(MonitorItem.MONITOR_ITEM_CONNECTION)) {
                    targets.add(m);
                }
            }
        }
        MonitorData data = new MonitorData(connected ? 2 : 3);
        for (Object[] m : targets) {
            post(() -> ((MonitorListener) m[2]).onChanged(0, MonitorItem.MONITOR_ITEM_CONNECTION, data));
        }
    }

    public static synchronized void addMonitor(Device device, List<MonitorItem> items, MonitorListener listener) {
        monitors.add(new Object[]{device.getUuid(), new ArrayList<>(items), listener});
    }

    public static synchronized void removeMonitor(MonitorListener listener) {
        for (int i = monitors.size() - 1; i >= 0; i--) {
            if (monitors.get(i)[2] == listener) {
                monitors.remove(i);
            }
        }
    }

    /** Permissions granted so far, first those the settings list in wear.permissions. */
    private static Set<String> granted() {
        if (granted == null) {
            granted = new HashSet<>(Arrays.asList(setting("wear.permissions", "").split("\\s*,\\s*")));
        }
        return granted;
    }

    public static synchronized boolean isGranted(Permission permission) {
        return granted().contains(permission.getName());
    }

    public static synchronized void grant(Permission[] permissions) {
        for (Permission p : permissions) {
            granted().add(p.getName());
        }
    }

    public static synchronized void setPeerPkgName(String pkgName) {
        peerPkgName = pkgName;
    }

    /** Receivers by device listen to the peer app set with setPeerPkgName; by peer, to that app. */
    public static synchronized void addReceiver(Device device, String pkgName, Receiver receiver) {
        receivers.put(receiver, device.getUuid() + "|" + (pkgName == null ? "" : pkgName));
    }

    public static synchronized void removeReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    /** The watch side: the app pkgName (null: the peer app) on watch uuid sends a message to the phone. */
    public static void deliver(String uuid, String pkgName, Message message) {
        List<Receiver> targets = new ArrayList<>();
        synchronized (WearHost.class) {
            for (Map.Entry<Receiver, String> e : receivers.entrySet()) {
                if (e.getValue().equals(uuid + "|" + (pkgName == null ? "" : pkgName))
                        || (e.getValue().equals(uuid + "|") && (pkgName == null || pkgName.equals(peerPkgName)))) {
                    targets.add(e.getKey());
                }
            }
        }
        for (Receiver r : targets) {
            post(() -> r.onReceiveMessage(message));
        }
    }

    /** Whether the peer app is on the watch (wear.app.installed). */
    public static boolean appInstalled() {
        return Boolean.parseBoolean(setting("wear.app.installed", "true"));
    }

    /**
     * Drops the watches, permissions and data, so the next call reads the settings again; what the
     * phone registered (receivers, monitors, peer app) stays, as across a restart of the watch.
     */
    public static synchronized void reset() {
        watches = null;
        granted = null;
        worn.clear();
        sportWatches.clear();
        HostSettings.reload();
        WearWatch.reset();
    }
}
