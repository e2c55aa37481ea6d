/*
 * Holds one frame of the passive protocol: a command name, a message number and params of any
 * type. The three-argument constructor makes an outgoing frame whose bytes only exist after
 * combineToBytes, while the four-argument one keeps the raw bytes a reply arrived with.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * One JSON frame of the passive protocol: {"cmd":..,"msgId":..,"params":..}. params is null, a
 * String (NC, NF), a list (cfset) or a map (uart, info, set).
 */
public class CommonData<T> extends SerialData {
    private final String cmd;
    private final int msgId;
    private final T params;

    public CommonData(String cmd, int msgId, T params) {
        this.cmd = cmd;
        this.msgId = msgId;
        this.params = params;
    }

    public CommonData(byte[] rawData, String cmd, int msgId, T params) {
        super(rawData);
        this.cmd = cmd;
        this.msgId = msgId;
        this.params = params;
    }

    /**
     * Builds {"cmd","msgId","params"} with params turned into a JSON tree by the given Gson, then
     * stores the UTF-8 text as rawData and returns it. For example, cmd "syn" with msgId 0 gives a
     * frame whose cmd is "syn" and whose msgId is 0.
     */
    public byte[] combineToBytes(Gson gson) {
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", cmd);
        frame.addProperty("msgId", msgId);
        frame.add("params", gson.toJsonTree(params));
        rawData = frame.toString().getBytes(StandardCharsets.UTF_8);
        return rawData;
    }

    public String getCmd() {
        return cmd;
    }

    public int getMsgId() {
        return msgId;
    }

    public T getParams() {
        return params;
    }
}
