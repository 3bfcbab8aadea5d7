// Stand-in for the Wear Engine SDK's P2P client (not served): ping answers, sends are delivered to the watch host.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.WearHost;
import com.huawei.wearengine.WearWatch;
import com.huawei.wearengine.device.Device;

public class P2pClient {
    /** Ping: 202 the peer app answers (or what wear.ping says), 200 it is not installed. Send: 207 delivered. */
    public static final int PING_NOT_INSTALLED = 200;
    public static final int PING_REACHABLE = 202;
    public static final int SEND_OK = 207;

    /** The peer app is one setting of the host, shared by every client. */
    public void setPeerPkgName(String pkgName) {
        WearHost.setPeerPkgName(pkgName);
    }

    /** The host checks no certificate. */
    public void setPeerFingerPrint(String fingerPrint) {
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        if (!WearHost.isConnected(device)) {
            return Task.forException(new WearEngineException(WearHost.ERROR_DISCONNECTED));
        }
        int result = WearHost.appInstalled() ? WearHost.intSetting("wear.ping", PING_REACHABLE) : PING_NOT_INSTALLED;
        WearHost.post(() -> callback.onPingResult(result));
        return Task.forResult(null);
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        return send(device, null, message, callback);
    }

    public Task<Void> send(Peer peer, Message message, SendCallback callback) {
        return send(peer.getDevice(), peer.getPkgName(), message, callback);
    }

    /** A delivered message reaches the watch side, which answers as the settings say. */
    private Task<Void> send(Device device, String pkgName, Message message, SendCallback callback) {
        if (!WearHost.isConnected(device)) {
            return Task.forException(new WearEngineException(WearHost.ERROR_DISCONNECTED));
        }
        int result = WearHost.appInstalled() ? SEND_OK : PING_NOT_INSTALLED;
        WearHost.post(() -> callback.onSendResult(result));
        if (result == SEND_OK && message.getData() != null) {
            WearWatch.receive(device, pkgName, message.getData());
        }
        return Task.forResult(null);
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        WearHost.addReceiver(device, null, receiver);
        return Task.forResult(null);
    }

    public Task<Void> registerReceiver(Peer peer, Receiver receiver) {
        WearHost.addReceiver(peer.getDevice(), peer.getPkgName(), receiver);
        return Task.forResult(null);
    }

    public Task<Void> unregisterReceiver(Receiver receiver) {
        WearHost.removeReceiver(receiver);
        return Task.forResult(null);
    }

    public Task<Boolean> isAppInstalled(Device device, String pkgName) {
        if (!WearHost.isConnected(device)) {
            return Task.forException(new WearEngineException(WearHost.ERROR_DISCONNECTED));
        }
        return Task.forResult(WearHost.appInstalled());
    }
}
