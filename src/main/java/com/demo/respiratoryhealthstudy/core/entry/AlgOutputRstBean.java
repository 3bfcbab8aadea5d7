/*
 * Top-level result of the cough algorithm: an integer error code and a nested AlgPneuCoughRst.
 * Gson fills the nested field from the JSON key mAlgPneuCoughRst. Both fields travel through a
 * Parcel, the nested one as a Parcelable.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AlgOutputRstBean implements Parcelable {

    private int errorCode;
    /**
     * Gson reads and writes this field under the key mAlgPneuCoughRst, not under the Java field
     * name.
     */
    @SerializedName("mAlgPneuCoughRst")
    private AlgPneuCoughRst algPneuCoughRst;

    public AlgOutputRstBean() {
    }

    /**
     * Reads errorCode and then the nested result, mirroring writeToParcel. The class loader lets
     * the nested type's Creator be found, and a null that was written comes back as null.
     */
    protected AlgOutputRstBean(Parcel in) {
        errorCode = in.readInt();
        algPneuCoughRst = in.readParcelable(AlgPneuCoughRst.class.getClassLoader());
    }

    public static final Creator<AlgOutputRstBean> CREATOR = new Creator<AlgOutputRstBean>() {
        @Override
        public AlgOutputRstBean createFromParcel(Parcel in) {
            return new AlgOutputRstBean(in);
        }

        @Override
        public AlgOutputRstBean[] newArray(int size) {
            return new AlgOutputRstBean[size];
        }
    };

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public AlgPneuCoughRst getAlgPneuCoughRst() {
        return algPneuCoughRst;
    }

    public void setmAlgPneuCoughRst(AlgPneuCoughRst algPneuCoughRst) {
        this.algPneuCoughRst = algPneuCoughRst;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeParcelable(algPneuCoughRst, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
