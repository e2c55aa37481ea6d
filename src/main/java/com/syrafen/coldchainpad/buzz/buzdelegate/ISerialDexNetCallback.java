/*
 * Requests a network call for one slot and reports back through the listener.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import java.util.HashMap;

public interface ISerialDexNetCallback {
    void net(String url, HashMap<String, String> body, Integer slot, ISerialDexNetListener listener);
}
