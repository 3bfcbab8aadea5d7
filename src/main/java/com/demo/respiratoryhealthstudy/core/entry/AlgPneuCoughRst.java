/*
 * Cough result from the algorithm: a status integer, a prediction integer and a nested
 * AlgPneuCoughFeatureOutput. It sits inside AlgOutputRstBean and is parcelled field by field. The
 * feature object is parcelled as a nested Parcelable whose lists do not survive the trip.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class AlgPneuCoughRst implements Parcelable {
    private int pneuCoughStatus;
    private int predictRes;
    private AlgPneuCoughFeatureOutput featureArray;


    public AlgPneuCoughRst() {
    }

    /**
     * The order matches writeToParcel: status, prediction, then features. readParcelable yields
     * null when null was written.
     */
    protected AlgPneuCoughRst(Parcel in) {
        pneuCoughStatus = in.readInt();
        predictRes = in.readInt();
        featureArray = in.readParcelable(AlgPneuCoughFeatureOutput.class.getClassLoader());
    }

    public static final Creator<AlgPneuCoughRst> CREATOR = new Creator<AlgPneuCoughRst>() {
        @Override
        public AlgPneuCoughRst createFromParcel(Parcel in) {
            return new AlgPneuCoughRst(in);
        }

        @Override
        public AlgPneuCoughRst[] newArray(int size) {
            return new AlgPneuCoughRst[size];
        }
    };

    public int getPneuCoughStatus() {
        return pneuCoughStatus;
    }

    public void setPneuCoughStatus(int pneuCoughStatus) {
        this.pneuCoughStatus = pneuCoughStatus;
    }

    public int getPredictRes() {
        return predictRes;
    }

    public void setPredictRes(int predictRes) {
        this.predictRes = predictRes;
    }

    public AlgPneuCoughFeatureOutput getFeatureArray() {
        return featureArray;
    }

    public void setFeatureArray(AlgPneuCoughFeatureOutput featureArray) {
        this.featureArray = featureArray;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pneuCoughStatus);
        dest.writeInt(predictRes);
        // writeParcelable accepts a null featureArray and records it, so the reader gets null back
        // instead of failing.
        dest.writeParcelable(featureArray, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
