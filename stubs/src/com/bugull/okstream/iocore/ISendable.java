// Stand-in for okstream's ISendable: what a serial port writes, as bytes.
package com.bugull.okstream.iocore;

public interface ISendable {
    byte[] parse();
}
