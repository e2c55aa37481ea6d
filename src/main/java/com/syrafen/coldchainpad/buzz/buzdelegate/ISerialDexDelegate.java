/*
 * Contract for a serial-port delegate: init, then open, later close, plus three callback setters
 * and manualResult, which hands over one slot's result for upload.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.util.Pair;

import java.util.HashMap;

public interface ISerialDexDelegate {

    void init(HashMap<String, String> params);

    void open();

    void close();

    void delieveUiValue(ISerialDexUiValueCallback callback); //处理ui参数上传

    void delieveNetEvent(ISerialDexNetCallback callback); //处理网络请求

    void delieveStatusEvent(ISerialDexStatusCallback callback); //处理状态参数上传

    void manualResult(Pair<String, String> value, Integer slot);//手动传递结果数据上传服务器

}
