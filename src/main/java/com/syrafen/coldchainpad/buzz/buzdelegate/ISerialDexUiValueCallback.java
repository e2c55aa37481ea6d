/*
 * Receives one parsed value for display, together with its port index.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.util.Pair;

public interface ISerialDexUiValueCallback {
    void delieveUiValue(Pair<Pair<String, Integer>, String> value, Integer index); //处理ui数据解析
}
