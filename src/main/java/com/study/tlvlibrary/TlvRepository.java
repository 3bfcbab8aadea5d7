/*
 * Encodes query requests as TLV bytes and decodes TLV responses into a DictionaryInfo.
 * buildSendMessage writes a leading 01 byte and then four tag-length-value entries (tags 1, 2, 5
 * and 6) into one hex string, which it converts to bytes. processTlvData strips that leading byte
 * and passes the rest to a shared TlvUtils instance, which builds a tree. The tree is accepted
 * only when its first entry is tag 1 with value 1. It is then walked: top-level tag 2 gives the
 * data type id, and nested children give each point's start and end times (tags 5 and 6) and its
 * field maps, keyed by tag 9 and filled from tags 10 and 11.
 */
package com.study.tlvlibrary;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * TlvRepository
 */
public class TlvRepository {
    private static final String TAG = "TlvRepository";
    private static final int DEFAULT_INDEX = 0;
    /**
     * A single static parser, shared by every instance of this class, that turns the response hex
     * string into a tree of entries.
     */
    private static TlvUtils mTlvUtils = new TlvUtils();

    /**
     * 构建请求数据
     *
     * @param receiverMessageType 消息类型id
     * @param digitTypeId         数据id
     * @param startTime           查询起始时间
     * @param endTime             查询终点时间
     * @return 组装完数据
     */
    public byte[] buildSendMessage(int receiverMessageType, int digitTypeId, long startTime, long endTime) {
        // Entries are appended in a fixed order: the lead byte, then tags 1, 2, 5 and 6. The 16 is
        // only an initial capacity, and the buffer grows as text is appended.
        StringBuffer stringBuffer = new StringBuffer(16);
        // This leading byte is the one processTlvData skips before it parses a response.
        stringBuffer.append("01");
        // 消息类型标签
        stringBuffer.append(HEXUtils.intToHex(1));
        String messageTypeIdHex = HEXUtils.intToHex(receiverMessageType);
        // The length field counts bytes, not hex characters, which is why the length is halved; a
        // 2-character value gives a length of 1.
        String messageTypeHexLength = HEXUtils.getTotalLengthHex(messageTypeIdHex.length() / 2);
        stringBuffer.append(messageTypeHexLength);
        stringBuffer.append(messageTypeIdHex);
        // 数据id标签
        stringBuffer.append(HEXUtils.intToHex(2));
        String digitTypeHex = HEXUtils.intToHex(digitTypeId);
        String digitTypeHexLength = HEXUtils.getTotalLengthHex(digitTypeHex.length() / 2);
        stringBuffer.append(digitTypeHexLength);
        stringBuffer.append(digitTypeHex);
        // 起始时间标签
        stringBuffer.append(HEXUtils.intToHex(5));
        // Times are long values, so they go through the 64-bit helper; a 16-character result would
        // get a length of 8.
        String startTimeHex = HEXUtils.int2Uint64Hex(startTime);
        String startTimeHexLength = HEXUtils.getTotalLengthHex(startTimeHex.length() / 2);
        stringBuffer.append(startTimeHexLength);
        stringBuffer.append(startTimeHex);
        // 终点时间标签
        stringBuffer.append(HEXUtils.intToHex(6));
        String endTimeHex = HEXUtils.int2Uint64Hex(endTime);
        String endTimeHexLength = HEXUtils.getTotalLengthHex(endTimeHex.length() / 2);
        stringBuffer.append(endTimeHexLength);
        stringBuffer.append(endTimeHex);
        return HEXUtils.hexToBytes(stringBuffer.toString());
    }

    /**
     * 处理Tlv返回数据
     *
     * @param response 返回数据
     * @return 处理完Tlv数据
     */
    public DictionaryInfo processTlvData(byte[] response) {
        if (response == null) {
            return null;
        }
        // The response is handled as hex text with two characters per byte, so the substring below
        // skips exactly the first byte.
        String resultString = HEXUtils.byteToHex(response);
        resultString = resultString.length() > 2 ? resultString.substring(2) : "";
        // Two bytes or fewer after the leading byte cannot hold a usable message, so the method
        // returns null.
        if (TextUtils.isEmpty(resultString) || resultString.length() <= 4) {
            return null;
        }
        try {
            TlvFather father = mTlvUtils.builderTlvList(resultString);
            List<Tlv> tlvList = father.getTlvList();
            // At least two top-level entries are required, the message type plus at least one
            // more; fewer fall through to null.
            if (tlvList != null && tlvList.size() >= 2) {
                String value = tlvList.get(DEFAULT_INDEX).getValue();
                // Index 0 is the same entry as DEFAULT_INDEX, so both the tag and the value come
                // from the first entry.
                int parseInt = CommonUtil.parseIntByRadix(tlvList.get(0).getTag());
                return processDataDictionaryMessage(parseInt, value, father);

            }
        } catch (TlvException exception) {

        }
        // Reached on a caught TlvException, on too few entries, or when the first entry is not a
        // dictionary message.
        return null;
    }

    /**
     * 更具值处理数据
     *
     * @param tag    类型
     * @param value  消息类型
     * @param father 父辈
     * @return 完成解析的数据
     */
    private DictionaryInfo processDataDictionaryMessage(int tag, String value, TlvFather father) {
        // 标签1为消息类型，值1为数据字典消息
        if (tag == 1) {
            // Only a first entry with tag 1 and a value that parses to 1 is turned into a
            // DictionaryInfo; anything else gives null.
            int parseInt = CommonUtil.parseIntByRadix(value);
            if (parseInt == 1) {

                if (father == null) {
                    return null;
                }
                // The type id is read before the points because processPointData copies
                // getDigitTypeId into every point; swapping these two calls would copy an unset
                // id.
                DictionaryInfo mDictionaryInfo = new DictionaryInfo();
                processDigitTypeId(mDictionaryInfo, father);
                processPointData(mDictionaryInfo, father);
                return mDictionaryInfo;
            }
        }
        return null;
    }

    /**
     * 处理父辈数据
     *
     * @param mDictionaryInfo 数据字典的信息
     * @param father          父辈
     */
    private void processDigitTypeId(DictionaryInfo mDictionaryInfo, TlvFather father) {
        if (father == null) {
            return;
        }
        // Only top-level entries are scanned here; tag 2 entries nested inside points are not
        // looked at.
        List<Tlv> mTlvList = father.getTlvList();
        if (mTlvList == null) {
            return;
        }
        for (Tlv item : mTlvList) {
            String itemValue = item.getValue();
            int itemTag = CommonUtil.parseIntByRadix(item.getTag());
            if (itemTag == 2) {
                int digitTypeId = CommonUtil.parseIntByRadix(itemValue);
                mDictionaryInfo.setDigitTypeId(digitTypeId);
                // The loop stops at the first tag 2, so any later tag 2 is ignored.
                break;
            }
        }
    }

    /**
     * 处理点数据
     *
     * @param mDictionaryInfo 数据字典的信息
     * @param targetFather    要操作的数据
     */
    private void processPointData(DictionaryInfo mDictionaryInfo, TlvFather targetFather) {
        if (targetFather == null) {
            return;
        }
        // Points sit two levels below the root: each child block holds one child per point.
        List<TlvFather> tlvFatherList = targetFather.getTlvFatherList();
        List<DictionaryPointStruct> mDictionaryPointStructList = new ArrayList<>(16);
        for (TlvFather pointBlock : tlvFatherList) {
            List<TlvFather> tlvFatherList1 = pointBlock.getTlvFatherList();
            for (TlvFather singlePointData : tlvFatherList1) {
                // Each point gets fresh maps, so fields from one point never end up in another.
                HashMap<Integer, String> mFieldsMetaData = new HashMap<>(0);
                HashMap<Integer, Double> mFieldsValueData = new HashMap<>(0);
                DictionaryPointStruct mDictionaryPointStruct = new DictionaryPointStruct();
                List<Tlv> tlvList = singlePointData.getTlvList();
                createHiHealthDataInfo(mDictionaryPointStruct, tlvList);
                List<TlvFather> tlvFatherList2 = singlePointData.getTlvFatherList();
                createFieldsData(tlvFatherList2, mFieldsValueData, mFieldsMetaData);
                mDictionaryPointStruct.setFieldsValueData(mFieldsValueData);
                mDictionaryPointStruct.setFieldsMetaData(mFieldsMetaData);
                // Every point carries the message-wide type id read earlier from top-level tag 2.
                mDictionaryPointStruct.setmDigitTypeId(mDictionaryInfo.getDigitTypeId());
                mDictionaryPointStructList.add(mDictionaryPointStruct);

            }
        }
        // The list is set even when no points were found.
        mDictionaryInfo.setPointStruct(mDictionaryPointStructList);
    }

    /**
     * 创建健康信息
     *
     * @param targetPointStruct 数据
     * @param tlvList           标签列表
     */
    private void createHiHealthDataInfo(DictionaryPointStruct targetPointStruct, List<Tlv> tlvList) {
        if (tlvList == null) {
            return;
        }
        for (Tlv item : tlvList) {
            // Tags other than 5 and 6 are ignored, and a repeated 5 or 6 overwrites the earlier
            // time.
            int tag = CommonUtil.parseIntByRadix(item.getTag());
            String value = item.getValue();
            if (tag == 5) {
                // start time
                long startTime = CommonUtil.parseLongByRadix(value);
                targetPointStruct.setStartTime(startTime);
            } else if (tag == 6) {
                // end time
                long endTime = CommonUtil.parseLongByRadix(value);
                targetPointStruct.setEndTime(endTime);
            }
        }
    }

    /**
     * 创建参数的数据
     *
     * @param tlvFatherList     父类结构
     * @param mFieldsValueData  map集合
     * @param mFieldsMetaStruct map集合
     */
    private void createFieldsData(List<TlvFather> tlvFatherList, HashMap<Integer, Double> mFieldsValueData, HashMap<Integer, String> mFieldsMetaStruct) {
        // With no nested children the point keeps its empty field maps.
        if (tlvFatherList == null) {
            return;
        }
        for (TlvFather itemTlv : tlvFatherList) {
            List<TlvFather> tlvFatherList1 = itemTlv.getTlvFatherList();
            if (tlvFatherList1 == null) {
                return;
            }
            // Each field sits one more level down, and that level's plain entries carry the id,
            // value and meta tags.
            processFieldData(tlvFatherList1, mFieldsValueData, mFieldsMetaStruct);
        }
    }

    /**
     * 处理参数的数据
     *
     * @param tlvFatherList1    子列表
     * @param mFieldsValueData  map集合
     * @param mFieldsMetaStruct map集合
     */
    private void processFieldData(List<TlvFather> tlvFatherList1, HashMap<Integer, Double> mFieldsValueData, HashMap<Integer, String> mFieldsMetaStruct) {
        for (TlvFather subTlvFather : tlvFatherList1) {
            List<Tlv> subTlvFatherList = subTlvFather.getTlvList();
            if (subTlvFatherList == null) {
                return;
            }
            processFieldValue(subTlvFatherList, mFieldsValueData, mFieldsMetaStruct);
        }
    }

    /**
     * 处理参数的值
     *
     * @param subTlvFatherList  子类数据
     * @param mFieldsValueData  map集合
     * @param mFieldsMetaStruct map集合
     */
    private void processFieldValue(List<Tlv> subTlvFatherList, HashMap<Integer, Double> mFieldsValueData, HashMap<Integer, String> mFieldsMetaStruct) {

        // -1 means no id has been seen yet, so a value or meta entry before any tag 9 is dropped.
        // The id carries over between entries, so a later tag 9 changes the key for the entries
        // that follow it.
        int fieldId = -1;
        for (Tlv singleTlv : subTlvFatherList) {
            int singleType = CommonUtil.parseIntByRadix(singleTlv.getTag());
            String singleTypeValue = singleTlv.getValue();
            if (singleType == 9) {
                // field id
                fieldId = CommonUtil.parseIntByRadix(singleTypeValue);
            } else if (singleType == 10) {
                // field value
                if (fieldId != -1) {
                    long valueLong = CommonUtil.parseLongByRadix(singleTypeValue);
                    // The parsed long is read as raw IEEE-754 bits, not as a number: bits
                    // 0x3FF0000000000000 give 1.0.
                    Double valueDouble = Double.longBitsToDouble(valueLong);
                    // A duplicate field id overwrites the earlier value stored under that id.
                    mFieldsValueData.put(fieldId, valueDouble);
                }
            } else if (singleType == 11) {
                // field meta
                if (fieldId != -1) {
                    // Meta text arrives hex-encoded and is decoded to a string before it is stored
                    // under the current field id.
                    String metaValue = HEXUtils.hexToString(singleTypeValue);
                    mFieldsMetaStruct.put(fieldId, metaValue);
                }
            }
        }
    }


}
