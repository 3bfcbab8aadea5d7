// Stand-in for the research-platform SDK's UserSessionInfo (not served): session bean.
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * The session the server returns on sign-in and refresh. expireAt is epoch ms; joinTime is
 * "yyyy-MM-dd HH:mm:ss".
 */
@Getter
@Setter
public class UserSessionInfo implements Parcelable {
    private String sessionToken;
    private String reauthToken;
    private String healthCode;
    private Long expireAt;
    private Boolean authenticated;
    private Boolean consented;
    private Boolean hwAccountBinded;
    private Boolean mobileBinded;
    private String joinTime;

    public UserSessionInfo() {
    }

    protected UserSessionInfo(Parcel in) {
        sessionToken = in.readString();
        reauthToken = in.readString();
        healthCode = in.readString();
        expireAt = (Long) in.readValue(Long.class.getClassLoader());
        authenticated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        consented = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hwAccountBinded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mobileBinded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        joinTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionToken);
        dest.writeString(reauthToken);
        dest.writeString(healthCode);
        dest.writeValue(expireAt);
        dest.writeValue(authenticated);
        dest.writeValue(consented);
        dest.writeValue(hwAccountBinded);
        dest.writeValue(mobileBinded);
        dest.writeString(joinTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserSessionInfo> CREATOR = new Creator<UserSessionInfo>() {
        @Override
        public UserSessionInfo createFromParcel(Parcel in) {
            return new UserSessionInfo(in);
        }

        @Override
        public UserSessionInfo[] newArray(int size) {
            return new UserSessionInfo[size];
        }
    };
}
