// Stand-in for the Wear Engine SDK's P2P peer (an app on a watch; not served).
package com.huawei.wearengine.p2p;

import com.huawei.wearengine.device.Device;

public class Peer {
    private final Device device;
    private final String pkgName;

    private Peer(Device device, String pkgName) {
        this.device = device;
        this.pkgName = pkgName;
    }

    public Device getDevice() {
        return device;
    }

    public String getPkgName() {
        return pkgName;
    }

    public static class Builder {
        private Device device;
        private String pkgName;

        public Builder setDevice(Device device) {
            this.device = device;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        /** The host checks no certificate. */
        public Builder setFingerPrint(String fingerPrint) {
            return this;
        }

        public Peer build() {
            return new Peer(device, pkgName);
        }
    }
}
