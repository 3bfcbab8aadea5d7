/*
 * Bundles an account authorization result with a research-platform session so the pair can be
 * passed between Android components as one Parcelable. The Parcel constructor reads the two fields
 * in the same order that writeToParcel writes them, and CREATOR is the hook the platform calls to
 * rebuild an instance from a Parcel. Either field may be null, since writeParcelable and
 * readParcelable carry a null marker.
 */
package com.demo.respiratoryhealthstudy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hms.support.account.result.AuthAccount;

public class AuthInfo implements Parcelable {
    private AuthAccount authHuaweiId;
    private UserSessionInfo hiResearchUserSessionInfo;

    public AuthInfo() {
    }

    public AuthInfo(AuthAccount authHuaweiId, UserSessionInfo hiResearchUserSessionInfo) {
        this.authHuaweiId = authHuaweiId;
        this.hiResearchUserSessionInfo = hiResearchUserSessionInfo;
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping the two lines would hand each
     * field the other's bytes. Each field type's class loader is passed so the platform can
     * resolve that concrete class while unparcelling.
     */
    protected AuthInfo(Parcel in) {
        authHuaweiId = in.readParcelable(AuthAccount.class.getClassLoader());
        hiResearchUserSessionInfo = in.readParcelable(UserSessionInfo.class.getClassLoader());
    }

    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel in) {
            return new AuthInfo(in);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };

    public AuthAccount getAuthHuaweiId() {
        return authHuaweiId;
    }

    public UserSessionInfo getHiResearchUserSessionInfo() {
        return hiResearchUserSessionInfo;
    }

    public void setAuthHuaweiId(AuthAccount authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    public void setHiResearchUserSessionInfo(UserSessionInfo hiResearchUserSessionInfo) {
        this.hiResearchUserSessionInfo = hiResearchUserSessionInfo;
    }

    @Override
    public int describeContents() {
        // Zero means this object declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor, which reads authHuaweiId
        // first and the session second.
        dest.writeParcelable(authHuaweiId, flags);
        dest.writeParcelable(hiResearchUserSessionInfo, flags);
    }
}
