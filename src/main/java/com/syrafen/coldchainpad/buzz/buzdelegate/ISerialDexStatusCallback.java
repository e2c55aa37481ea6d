/*
 * Callback through which a check run reports each numbered check's start and its pass or fail
 * result.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

public interface ISerialDexStatusCallback {

    void start(int pos); //一次检测开始

    void end(boolean result, int pos); //一次检测结束 true:通过
}
