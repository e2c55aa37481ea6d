/*
 * Byte helpers for protocol work: hex strings from byte arrays, XOR checks over all bytes or all
 * but the last, and widening of signed values to unsigned ones.
 */
package com.syrafen.coldchainpad.utils;

public class ByteUtils {
    /**
     * 字节数据转换为16进制数据，无分隔符的字符串
     */
    public static String byteToHex(byte[] byteValues) {
        return byteToHex(byteValues, "");
    }

    /**
     * 字节数据转换为16进制数据，并由指定的分隔符分隔的字符串
     */
    public static String byteToHex(byte[] byteValues, String splitter) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < byteValues.length; i++) {
            // Masking with 0xFF drops sign extension, so byte -1 prints as "ff", not "ffffffff"; a
            // single digit such as "b" for 0x0b is padded to "0b" below.
            String hex = Integer.toHexString(byteValues[i] & 0xFF);//byte to int
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex).append(splitter);
        }
        // A splitter is appended after the last byte too; trim removes it only when it is
        // whitespace, so {0x01, 0x0b} with " " gives "01 0b".
        return sb.toString().trim();
    }

    public static void main(String[] args) {
        byte[] data = new byte[]{0x01, 0x03, 0x0b, 0x0f, 0x17, 0x37};
        System.out.println(byteToHex(data, " "));
    }

    /**
     * 求所有字节的异或值
     * @throws Exception
     */
    public static byte getXor(byte [] data) throws Exception{
        byte temp = 0;
        if (data == null){
            throw new Exception("data error");
        }
        if (data.length == 1){
            return data[0];
        }
        temp = data[0];
        for(int i=1;i<data.length;i++){
            // For {0x01, 0x03, 0x0b}: 0x01 ^ 0x03 = 0x02, then 0x02 ^ 0x0b = 0x09.
            temp ^= data[i];
        }
        return temp;
    }

    /**
     * 除最后一位外 求异或值
     * @throws Exception
     */
    public static byte getXorExceptLastOne(byte [] data) throws Exception{
        byte temp = 0;
        if (data == null){
            throw new Exception("data error");
        }
        if (data.length == 1){
            return data[0];
        }
        temp = data[0];
        // Ending at length - 1 leaves the last byte out, so a two-byte array returns data[0]
        // unchanged; an empty array fails at data[0] with an index exception.
        for(int i=1;i<data.length - 1;i++){
            temp ^= data[i];
        }
        return temp;
    }

    public static int getUnsignedByte(byte data) {      //将data字节型数据转换为0~255 (0xFF 即BYTE)。
        return data & 0xFF;
    }

    public static long getUnsignedInt(int data) {     //将int数据转换为0~4294967295 (0xFFFFFFFF 即 DWORD)。
        return data & 0xFFFFFFFFL;
    }

    public static int getUnsignedShort(short data) {      //将short数据转换为0~65535 (0xFFFF 即 WORD)。
        return data & 0xFFFF;
    }
}
