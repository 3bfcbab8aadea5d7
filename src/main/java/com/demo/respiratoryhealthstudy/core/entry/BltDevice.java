/*
 * Describes a Bluetooth wearable the app tracks: identifier, name, product type, connection state,
 * version and model. createDevice converts a Wear Engine Device into this form and maps its
 * connected flag to state 2 or 3. Gson uses m-prefixed keys for three of the fields. The Parcel
 * carries all six fields, and clone returns a field-by-field copy.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;

/**
 * 蓝牙设备信息类
 */

public class BltDevice implements Parcelable, Cloneable {

    //设备标识
    private String deviceIdentify = "";
    //连接状态
    @SerializedName("mDeviceConnectState")
    private int deviceConnectState;
    //设备名
    @SerializedName("mDeviceName")
    private String deviceName;
    //设备类型
    @SerializedName("mProductType")
    private int productType;

    /**
     * Set only by setVersion or by unparcelling. createDevice leaves it null.
     */
    private String version;

    //设备子类型
    private String model;

    public BltDevice() {

    }

    /**
     * Field order here must match writeToParcel: state, name, type, identifier, version, model. A
     * mismatch silently puts values in the wrong fields.
     */
    protected BltDevice(Parcel in) {
        deviceConnectState = in.readInt();
        deviceName = in.readString();
        productType = in.readInt();
        deviceIdentify = in.readString();
        version = in.readString();
        model = in.readString();
    }

    /**
     * Builds a device known only by its identifier. The other fields keep their defaults: 0 for
     * the ints and null for the other strings.
     */
    public BltDevice(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    /**
     * Copies the uuid, name, product type and model from the Wear Engine device, but not a
     * version. For example, a connected device yields state 2 and a disconnected one yields 3. The
     * device must not be null, because its getters are called directly.
     */
    public static BltDevice createDevice(Device device) {
        BltDevice bltDevice = new BltDevice();
        bltDevice.setDeviceIdentify(device.getUuid());
        bltDevice.setDeviceName(device.getName());
        bltDevice.setProductType(device.getProductType());
        bltDevice.setModel(device.getModel());
        //2：已连接，3：未连接
        bltDevice.setDeviceConnectState(device.isConnected() ? 2 : 3);
        // Logs the source device's full toString at info level on every conversion.
        LogUtils.i("BltDevice", "device:" + device.toString());
        return bltDevice;
    }

    public static final Creator<BltDevice> CREATOR = new Creator<BltDevice>() {
        @Override
        public BltDevice createFromParcel(Parcel in) {
            return new BltDevice(in);
        }

        @Override
        public BltDevice[] newArray(int size) {
            return new BltDevice[size];
        }
    };

    public int getDeviceConnectState() {
        return deviceConnectState;
    }

    public void setDeviceConnectState(int deviceConnectState) {
        this.deviceConnectState = deviceConnectState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getDeviceIdentify() {
        return deviceIdentify;
    }

    public void setDeviceIdentify(String deviceIdentify) {
        this.deviceIdentify = deviceIdentify;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceConnectState);
        dest.writeString(deviceName);
        dest.writeInt(productType);
        dest.writeString(deviceIdentify);
        dest.writeString(version);
        dest.writeString(model);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BltDevice{" +
                "deviceIdentify='" + deviceIdentify
                + "', deviceName='" + deviceName
                + "', deviceConnectState=" + deviceConnectState
                + "', productType=" + productType
                + "', version=" + version
                + "', model=" + model
                + '}';
    }

    /**
     * Shallow copy through Object.clone. Every field is a primitive or an immutable String, so
     * changing the copy with its setters never alters the source. Because the class implements
     * Cloneable, the declared exception is not raised here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
