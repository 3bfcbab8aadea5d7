// Stand-in for the HMS Account Kit's signed-in account (not served).
package com.huawei.hms.support.account.result;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthAccount implements Parcelable {
    private final String openId;
    private final String unionId;
    private final String displayName;
    private final String accessToken;
    private final String avatarUri;

    public AuthAccount(String openId, String unionId, String displayName, String accessToken, String avatarUri) {
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
        this.accessToken = accessToken;
        this.avatarUri = avatarUri;
    }

    protected AuthAccount(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<AuthAccount> CREATOR = new Creator<AuthAccount>() {
        @Override
        public AuthAccount createFromParcel(Parcel in) {
            return new AuthAccount(in);
        }

        @Override
        public AuthAccount[] newArray(int size) {
            return new AuthAccount[size];
        }
    };

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatarUriString() {
        return avatarUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(unionId);
        dest.writeString(displayName);
        dest.writeString(accessToken);
        dest.writeString(avatarUri);
    }

    /** Names the account without its token. */
    @Override
    public String toString() {
        return "AuthAccount{openId=" + openId + ", displayName=" + displayName + "}";
    }
}
