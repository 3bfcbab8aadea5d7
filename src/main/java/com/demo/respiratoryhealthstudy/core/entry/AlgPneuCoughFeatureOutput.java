/*
 * Feature output of the cough algorithm: two lists of doubles, the total results and the filtered
 * feature results, each with integer counts beside them. Gson or the setters fill it, but the
 * Parcel form keeps only the three counts. After unparcelling, both lists are null. It is nested
 * inside AlgPneuCoughRst, which parcels it as a Parcelable.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlgPneuCoughFeatureOutput implements Parcelable {

    /**
     * The full feature values. They are not written to the Parcel, so only code holding the
     * original object sees them.
     */
    private List<Double> pneuCoughfeatureTotalRes;

    /**
     * Counts kept beside the lists. Nothing in this class checks them against the list sizes.
     */
    private int pneuCoughfeatureSegmentNum;
    private int pneuCoughfeatureTotalNum;

    /**
     * The filtered feature values, which are also left out of the Parcel.
     */
    private List<Double> pneuCoughfeatureFiltFeatureRes;

    private int pneuCoughfeatureFiltFeatureNumber;

    public AlgPneuCoughFeatureOutput() {
    }

    /**
     * Reads the three counts in writeToParcel's order: segment, total, then filtered.
     */
    protected AlgPneuCoughFeatureOutput(Parcel in) {
        pneuCoughfeatureSegmentNum = in.readInt();
        pneuCoughfeatureTotalNum = in.readInt();
        pneuCoughfeatureFiltFeatureNumber = in.readInt();
    }

    public static final Creator<AlgPneuCoughFeatureOutput> CREATOR = new Creator<AlgPneuCoughFeatureOutput>() {
        @Override
        public AlgPneuCoughFeatureOutput createFromParcel(Parcel in) {
            return new AlgPneuCoughFeatureOutput(in);
        }

        @Override
        public AlgPneuCoughFeatureOutput[] newArray(int size) {
            return new AlgPneuCoughFeatureOutput[size];
        }
    };

    public List<Double> getPneuCoughfeatureTotalRes() {
        return pneuCoughfeatureTotalRes;
    }

    public void setPneuCoughfeatureTotalRes(List<Double> pneuCoughfeatureTotalRes) {
        this.pneuCoughfeatureTotalRes = pneuCoughfeatureTotalRes;
    }

    public int getPneuCoughfeatureSegmentNum() {
        return pneuCoughfeatureSegmentNum;
    }

    public void setPneuCoughfeatureSegmentNum(int pneuCoughfeatureSegmentNum) {
        this.pneuCoughfeatureSegmentNum = pneuCoughfeatureSegmentNum;
    }

    public int getPneuCoughfeatureTotalNum() {
        return pneuCoughfeatureTotalNum;
    }

    public void setPneuCoughfeatureTotalNum(int pneuCoughfeatureTotalNum) {
        this.pneuCoughfeatureTotalNum = pneuCoughfeatureTotalNum;
    }

    public List<Double> getPneuCoughfeatureFiltFeatureRes() {
        return pneuCoughfeatureFiltFeatureRes;
    }

    public void setPneuCoughfeatureFiltFeatureRes(List<Double> pneuCoughfeatureFiltFeatureRes) {
        this.pneuCoughfeatureFiltFeatureRes = pneuCoughfeatureFiltFeatureRes;
    }

    public int getPneuCoughfeatureFiltFeatureNumber() {
        return pneuCoughfeatureFiltFeatureNumber;
    }

    public void setPneuCoughfeatureFiltFeatureNumber(int pneuCoughfeatureFiltFeatureNumber) {
        this.pneuCoughfeatureFiltFeatureNumber = pneuCoughfeatureFiltFeatureNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ints are written. Any change to this order must be made in the Parcel
        // constructor too, or the values land in the wrong fields.
        dest.writeInt(pneuCoughfeatureSegmentNum);
        dest.writeInt(pneuCoughfeatureTotalNum);
        dest.writeInt(pneuCoughfeatureFiltFeatureNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
