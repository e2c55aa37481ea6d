/*
 * A SerialData subtype that keeps the raw bytes as given and adds no parsing.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;

public class AfterConnectSData extends SerialData {

    public AfterConnectSData(byte[] rawData) {
        super(rawData);
    }

    public AfterConnectSData() {
    }
}
