// Stand-in for okstream's SerialData (a serial-port library no registry here serves): one frame's
// raw bytes, subclassed by the app's frame types.
package com.bugull.okstream.pojo;

public class SerialData {
    protected byte[] rawData;

    public SerialData() {
    }

    public SerialData(byte[] rawData) {
        this.rawData = rawData;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
