// Stand-in for okstream's IActionReceiver: gets each frame a serial port has read.
package com.bugull.okstream.delivery;

import com.bugull.okstream.pojo.SerialData;

public interface IActionReceiver {
    void onReceive(SerialData message);
}
