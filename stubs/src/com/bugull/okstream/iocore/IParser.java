// Stand-in for okstream's IParser: turns the bytes read from a serial port into one frame.
package com.bugull.okstream.iocore;

import com.bugull.okstream.pojo.SerialData;

public interface IParser {
    SerialData parse(byte[] data);
}
