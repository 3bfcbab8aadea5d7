/*
 * Turns cough audio from several source types into the JSON string the algorithm takes. The string
 * holds a Gson-serialised header of channel, frequency and dataSize, with coughData written as an
 * inline JSON array. Each static variant fills a fresh instance, sets coughData to the placeholder
 * REAL and serialises it with HTML escaping off. It then replaces the quoted placeholder with an
 * array built by one of three private helpers. Character samples become quoted one-character
 * strings, while Byte lists and byte arrays become signed decimal numbers. The Parcel form carries
 * only the three integers.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixderel.createpneucoughalg.bean.AlgInputDataBean;
import com.demo.respiratoryhealthstudy.utils.PCMHelper;
import com.google.gson.GsonBuilder;

import java.util.List;

public class RealAlgInputData implements Parcelable {
    private int channel;
    private int frequency;
    private int dataSize;
    /**
     * Holds only the placeholder during serialisation, so the real samples never pass through
     * Gson.
     */
    private String coughData;

    public RealAlgInputData() {
    }

    /**
     * Reads channel, frequency and dataSize in writeToParcel's order. coughData is not parcelled
     * and stays null.
     */
    protected RealAlgInputData(Parcel in) {
        channel = in.readInt();
        frequency = in.readInt();
        dataSize = in.readInt();
    }

    public static final Creator<RealAlgInputData> CREATOR = new Creator<RealAlgInputData>() {
        @Override
        public RealAlgInputData createFromParcel(Parcel in) {
            return new RealAlgInputData(in);
        }

        @Override
        public RealAlgInputData[] newArray(int size) {
            return new RealAlgInputData[size];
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

    public String getCoughData() {
        return coughData;
    }

    public void setCoughData(String coughData) {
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


    /**
     * Serialises the header with Gson, then swaps the quoted placeholder for a raw JSON array of
     * one-character strings. For example, data a and " gives "coughData":["a","\""]. getCoughData
     * must not be null, or charsToString throws.
     */
    public static String getInput(AlgInputData algInputData) {
        RealAlgInputData realAlgInputData = new RealAlgInputData();
        realAlgInputData.channel = algInputData.getChannel();
        realAlgInputData.dataSize = algInputData.getDataSize();
        realAlgInputData.frequency = algInputData.getFrequency();
        realAlgInputData.coughData = "REAL";
        // With HTML escaping off, Gson writes characters such as = and < literally instead of as
        // unicode escapes.
        String input = new GsonBuilder().disableHtmlEscaping().create().toJson(realAlgInputData);
        return input.replace("\"REAL\"", charsToString(algInputData.getCoughData()));
    }

    /**
     * Byte-list variant. For example, bytes 1 and -2 give "coughData":[1,-2]. String.replace swaps
     * every match, but the other header fields are ints, so only the coughData value can equal the
     * quoted placeholder. A null getCoughData throws inside bytesToString.
     */
    public static String getInput(AlgInputDataBean algInputData) {
        RealAlgInputData realAlgInputData = new RealAlgInputData();
        realAlgInputData.channel = algInputData.getChannel();
        realAlgInputData.dataSize = algInputData.getDataSize();
        realAlgInputData.frequency = algInputData.getFrequency();
        realAlgInputData.coughData = "REAL";
        String input = new GsonBuilder().disableHtmlEscaping().create().toJson(realAlgInputData);
        return input.replace("\"REAL\"", bytesToString(algInputData.getCoughData()));
    }

    /**
     * Produces exactly the same string as getInput(AlgInputDataBean), because it copies the same
     * fields and calls the same helper.
     */
    public static String getIntInput(AlgInputDataBean algInputData) {
        RealAlgInputData realAlgInputData = new RealAlgInputData();
        realAlgInputData.channel = algInputData.getChannel();
        realAlgInputData.dataSize = algInputData.getDataSize();
        realAlgInputData.frequency = algInputData.getFrequency();
        realAlgInputData.coughData = "REAL";
        String input = new GsonBuilder().disableHtmlEscaping().create().toJson(realAlgInputData);
        return input.replace("\"REAL\"", bytesToString(algInputData.getCoughData()));
    }

    /**
     * Variant for an in-memory WAV file that reads its samples as a primitive array from
     * getCoughDataByte. For example, bytes 0, 127 and -128 give [0,127,-128].
     */
    public static String getByteInput(PCMHelper.VirtualWAVFile algInputData) {
        RealAlgInputData realAlgInputData = new RealAlgInputData();
        realAlgInputData.channel = algInputData.getChannel();
        realAlgInputData.dataSize = algInputData.getDataSize();
        realAlgInputData.frequency = algInputData.getFrequency();
        realAlgInputData.coughData = "REAL";
        String input = new GsonBuilder().disableHtmlEscaping().create().toJson(realAlgInputData);
        return input.replace("\"REAL\"", byteToString(algInputData.getCoughDataByte()));
    }


    /**
     * Builds a JSON array of quoted single characters. Only a quote or a backslash gets a
     * backslash prefix; every other character is copied as is. An empty list gives [], and a null
     * element throws when it is unboxed in the comparison.
     */
    private static String charsToString(List<Character> list) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (int i = 0; i < list.size(); i++) {
            Character tmp = list.get(i);
            stringBuffer.append("\"");
            if (tmp == '\"' || tmp == '\\') {
                stringBuffer.append("\\");
            }
            stringBuffer.append(tmp);
            stringBuffer.append("\"");
            // The comma goes after every element except the last, so there is never a trailing
            // comma; a one-element list gives ["x"].
            if (i != list.size() - 1) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }

    /**
     * Writes one decimal per element, from -128 to 127. Without the cast to int, append would take
     * the Byte as an Object, which prints the same digits but goes through toString. A null
     * element throws on unboxing.
     */
    private static String bytesToString(List<Byte> list) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (int i = 0; i < list.size(); i++) {
            Byte tmp = list.get(i);
            stringBuffer.append((int) tmp);
            if (i != list.size() - 1) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }

    /**
     * Same layout for a primitive array. Each byte widens to int, so it is written as a signed
     * decimal, and an empty array yields [].
     */
    private static String byteToString(byte[] list) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (int i = 0; i < list.length; i++) {
            stringBuffer.append(list[i]);
            if (i != list.length - 1) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
