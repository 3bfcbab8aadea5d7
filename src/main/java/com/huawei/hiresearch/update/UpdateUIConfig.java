/*
 * Holds two UI settings, a theme color and a top image resource id, each -1 until set, and carries
 * them between components as a Parcelable.
 */
package com.huawei.hiresearch.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *         UI界面配置类
 */
public class UpdateUIConfig implements Parcelable {

    private int themeColor = -1;        // 主题色

    private int topImageResId = -1;     // 头部背景图片

    public UpdateUIConfig() {

    }

    public UpdateUIConfig(int themeColor, int topImageResId) {
        this.themeColor = themeColor;
        this.topImageResId = topImageResId;
    }

    /**
     * Reads the two ints in the order writeToParcel writes them; changing one order without the
     * other swaps the two values.
     */
    protected UpdateUIConfig(Parcel in) {
        themeColor = in.readInt();
        topImageResId = in.readInt();
    }

    public int getThemeColor() {
        return themeColor;
    }
    public int getTopImageResId() {
        return topImageResId;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }
    public void setTopImageResId(int topImageResId) {
        this.topImageResId = topImageResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, here through the Parcel constructor
     * above.
     */
    public final static Creator<UpdateUIConfig> CREATOR = new Creator<UpdateUIConfig>() {
        public final UpdateUIConfig createFromParcel(Parcel parcel) {
            return new UpdateUIConfig(parcel);
        }

        public final UpdateUIConfig[] newArray(int i) {
            return new UpdateUIConfig[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeColor);
        dest.writeInt(topImageResId);
    }
}
