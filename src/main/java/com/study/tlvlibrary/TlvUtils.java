package com.study.tlvlibrary;

/**
 * TLV解析：标签一个字节，最高位为1表示值里是嵌套的TLV；长度编码见HEXUtils.getTotalLengthHex
 */
public class TlvUtils {
    private static final int NESTED_FLAG = 0x80;

    /**
     * 解析十六进制字符串为TLV树
     *
     * @param hex 十六进制数据
     * @return 顶层
     * @throws TlvException 数据不完整
     */
    public TlvFather builderTlvList(String hex) throws TlvException {
        if (hex == null || hex.length() % 2 != 0) {
            throw new TlvException();
        }
        TlvFather father = new TlvFather();
        int index = 0;
        try {
            while (index < hex.length()) {
                String tag = hex.substring(index, index + 2);
                index += 2;
                int length = 0;
                int lengthByte;
                do {
                    lengthByte = Integer.parseInt(hex.substring(index, index + 2), 16);
                    index += 2;
                    length = (length << 7) | (lengthByte & 0x7F);
                } while ((lengthByte & 0x80) != 0);
                String value = hex.substring(index, index + length * 2);
                index += length * 2;
                if ((Integer.parseInt(tag, 16) & NESTED_FLAG) != 0) {
                    father.getTlvFatherList().add(builderTlvList(value));
                } else {
                    father.getTlvList().add(new Tlv(tag, length, value));
                }
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            throw new TlvException();
        }
        return father;
    }
}
