/*
 * Receives the outcome of a network call, tagged with its slot index.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

public interface ISerialDexNetListener {

    void netSuccess(Object value, Integer index);

    void netError(Throwable ex, Integer index);

}
