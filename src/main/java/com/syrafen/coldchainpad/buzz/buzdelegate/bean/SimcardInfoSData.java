/*
 * Extracts one length-prefixed text segment from a SIM card frame.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;

public class SimcardInfoSData extends SerialData {

    public SimcardInfoSData(byte[] rawData) {
        super(rawData);
    }

    public SimcardInfoSData() {
    }


    /**
     * Reads the unsigned length byte at offset 3 and returns that many bytes from offset 4 as
     * text; returns null when no bytes are stored or the frame is shorter than the stated length.
     */
    public String parseSimcardMISIDN() {
        if (rawData == null) return null;

        try {
            int index = 3;
            int length = rawData[index] & 0x00ff;
            return new String(rawData, index + 1, length);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
