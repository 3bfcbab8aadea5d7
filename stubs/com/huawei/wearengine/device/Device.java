// Stand-in for the Wear Engine SDK's Device (not served): a bonded watch as the host reports it.
package com.huawei.wearengine.device;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    private String uuid;
    private String name;
    private String model;
    private int productType;
    private String softwareVersion;
    /** 2 connected, 3 disconnected. */
    private int connectState;

    public Device() {
    }

    public Device(String uuid, String name, String model, int productType, String softwareVersion, int connectState) {
        this.uuid = uuid;
        this.name = name;
        this.model = model;
        this.productType = productType;
        this.softwareVersion = softwareVersion;
        this.connectState = connectState;
    }

    protected Device(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(), in.readInt());
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public boolean isConnected() {
        return connectState == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeInt(productType);
        dest.writeString(softwareVersion);
        dest.writeInt(connectState);
    }

    @Override
    public String toString() {
        return "Device{name=" + name + ", uuid=" + uuid + ", model=" + model + ", version=" + softwareVersion
                + ", connectState=" + connectState + "}";
    }
}
