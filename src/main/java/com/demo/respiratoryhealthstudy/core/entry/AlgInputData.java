/*
 * Holds one audio input for the cough algorithm: channel count, frequency, declared data size and
 * the samples as a Character list. Only the three integers cross a Parcel, so a parcelled copy
 * comes back with coughData null. RealAlgInputData.getInput turns an instance into a JSON string
 * with the samples written inline.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlgInputData implements Parcelable {

    private int channel;
    private int frequency;
    private int dataSize;
    private List<Character> coughData;

    public AlgInputData() {
    }

    /**
     * Reads the ints in the same order writeToParcel writes them. Changing the order on one side
     * alone shifts every later field.
     */
    protected AlgInputData(Parcel in) {
        channel = in.readInt();
        frequency = in.readInt();
        dataSize = in.readInt();
    }

    public static final Creator<AlgInputData> CREATOR = new Creator<AlgInputData>() {
        @Override
        public AlgInputData createFromParcel(Parcel in) {
            return new AlgInputData(in);
        }

        @Override
        public AlgInputData[] newArray(int size) {
            return new AlgInputData[size];
        }
    };

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public List<Character> getCoughData() {
        return coughData;
    }

    public void setCoughData(List<Character> coughData) {
        this.coughData = coughData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channel);
        dest.writeInt(frequency);
        dest.writeInt(dataSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
