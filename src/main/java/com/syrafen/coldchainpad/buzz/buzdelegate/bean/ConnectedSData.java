/*
 * A SerialData subtype whose bytes pass unchanged to SerialData, with no parsing of its own.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;

public class ConnectedSData extends SerialData {

    public ConnectedSData(byte[] rawData) {
        super(rawData);
    }

    public ConnectedSData() {
    }
}
