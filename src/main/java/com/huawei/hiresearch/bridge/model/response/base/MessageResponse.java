/*
 * Common result carrying a string code, a nullable Boolean success flag and a message, defaulting
 * to "0", true and "ok". It prints itself as Gson JSON and crosses Android components as a
 * Parcelable; writeToParcel and the Parcel constructor must handle the same three values in the
 * same order: code, one success byte, then message.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * 接口通用返回值
 *
 */

public class MessageResponse implements Parcelable {

    @SerializedName("code")
    private String code = "0";

    private Boolean isSuccess = true;

    @SerializedName("message")
    private String message = "ok";

    public MessageResponse() {
    }

    protected MessageResponse(Parcel in) {
        // A null Parcel leaves all three defaults in place instead of throwing.
        if (in != null) {
            this.code = in.readString();
            byte bb = in.readByte();
            // Decodes the byte from writeToParcel: 0 gives null, 1 gives true, any other value (2
            // as written) gives false.
            this.isSuccess = bb == 0 ? null : (bb == 1);
            this.message = in.readString();
        }
    }

    /**
     * @param code 状态码
     */
    public MessageResponse(String code) {
        this.code = code;
    }

    /**
     * @param code    提示状态码
     * @param message 提示信息
     */
    public MessageResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * @param code      状态码
     * @param message   描述信息
     * @param isSuccess 是否业务成功
     */
    public MessageResponse(String code, String message, Boolean isSuccess) {
        // Runs the two-argument constructor first, then replaces the default true, which may
        // become null here.
        this(code, message);
        this.isSuccess = isSuccess;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.code);
            // 注意，Boolean类型会是null，不能直接用byte = (byte) (isSuccess?1:0)
            parcel.writeByte((byte) (isSuccess == null ? 0 : isSuccess ? 1 : 2));
            parcel.writeString(this.message);
        }
    }

    public static final Creator<MessageResponse> CREATOR = new Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel in) {
            return new MessageResponse(in);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };
}
