/*
 * Builds outgoing command frames for a device link. Each command method wraps a command name, the
 * current msgId and an optional payload in a CommonData, serializes it with the shared Gson into
 * the single datas buffer, then increments msgId. The caller reads that buffer through parse(), so
 * a command method must run before each parse, and each new command overwrites the previous bytes.
 * UART and checkpoint payloads come from the init methods, and the set payload comes from the
 * msisdn and create-time setters.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.parser;

import android.util.Log;

import com.bugull.okstream.iocore.ISendable;
import com.google.gson.Gson;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.CommonData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @说明 : 本接口ISendable单独使用，无IParser配合
 * @注意 ：业务实现无任何耗时、异步
 */
public class PassiveSender implements ISendable {
    /**
     * Holds only the most recently built frame; it stays null until a command method runs, so
     * parse() called first returns null.
     */
    private byte[] datas;
    private Gson gson = new Gson();
    /**
     * Each command is stamped with the current value and then incremented, e.g. syn goes out with
     * 0 and a following uart with 1.
     */
    private int msgId = 0;
    // 原始参数值
    private final ArrayList<String> checkPoints = new ArrayList<>();
    private final HashMap<String, String> uartData = new HashMap<>();
    private final ArrayList<String> querydata = new ArrayList<>();
    // 修改后的新值
    private String currentMsisdn = null;
    private String create_time = null;

    /**
     * Lets the numbering restart, so the next command, such as a fresh syn, carries id 0 again.
     */
    public void resetMsgId() {
        this.msgId = 0;
    }

    // 连接信息
    public PassiveSender sendConnectCmd() {
        Log.d("xxxx", "in connected cmd");
        CommonData<String> data1 = new CommonData<>("syn", msgId, null);
        datas = data1.combineToBytes(gson);
        Log.d("xxxx", new String(datas));
        // msgId 自增
        msgId++;
        return this;
    }

    //具体业务方法
    public PassiveSender sendUart() {
        Log.d("xxxx", "in uart cmd");
        CommonData<HashMap<String, String>> data = new CommonData<>("uart", msgId, uartData);
        datas = data.combineToBytes(gson);
        Log.d("xxxx", new String(datas));
        msgId++;
        return this;
    }

    public PassiveSender cfSet() {
        Log.d("xxxx", "in cfset cmd");
        CommonData<ArrayList<String>> data = new CommonData<>("cfset", msgId, checkPoints);
        datas = data.combineToBytes(gson);
        Log.d("xxxx", new String(datas));
        msgId++;
        return this;
    }

    public PassiveSender monitor() {
        Log.d("xxxx", "in monitor cmd");
        CommonData<String> data = new CommonData<>("monitor", msgId, null);
        datas = data.combineToBytes(gson);
        Log.d("xxxx", new String(datas));
        msgId++;
        return this;
    }

    public PassiveSender sendGetInfoCmd() {
        Log.d("xxxx", "in getinfo cmd");
        CommonData<String> data = new CommonData<>("info", msgId, null);
        datas = data.combineToBytes(gson);
        msgId++;
        return this;
    }

    public PassiveSender sendQueryCmd() {
        Log.d("xxxx", "in query cmd");
        CommonData<ArrayList<String>> data = new CommonData<>("query", msgId, querydata);
        datas = data.combineToBytes(gson);
        msgId++;
        return this;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCurrentMsisdn() {
        return currentMsisdn;
    }

    public void setCurrentMsisdn(String currentMsisdn) {
        this.currentMsisdn = currentMsisdn;
    }

    /**
     * A new map is built on every call, so the frame carries the msisdn and create time held at
     * that moment; unset fields are put in as null.
     */
    public PassiveSender sendSetMsisdnCmd() {
        Log.d("xxxx", "in set cmd:" + currentMsisdn);
        HashMap<String, String> sets = new HashMap<>();
        sets.put("msisdn", currentMsisdn);
        sets.put("CREAT_TIME", create_time);
        CommonData<HashMap<String, String>> data = new CommonData<>("set", msgId, sets);
        datas = data.combineToBytes(gson);
        msgId++;
        return this;
    }

    // only command,ignore params
    public PassiveSender sendSetCmd() {
        // Uses the same "set" name as sendSetMsisdnCmd but with a null payload; getCmdInstance
        // routes "set" to the msisdn variant, not this one.
        CommonData<Object> data = new CommonData<>("set", msgId, null);
        datas = data.combineToBytes(gson);
        msgId++;
        return this;
    }

    public PassiveSender cfGet() {
        CommonData<Object> data = new CommonData<>("cfget", msgId, null);
        datas = data.combineToBytes(gson);
        msgId++;
        return this;
    }

    //初始化Uart参数
    public void initUartData(HashMap<String, String> uartData) {
        // Clearing before putAll replaces the old entries instead of merging, and later edits to
        // the caller's map do not reach the stored copy.
        this.uartData.clear();
        this.uartData.putAll(uartData);
    }

    public void initCheckPointData(ArrayList<String> checkPoints) {
        this.checkPoints.clear();
        this.checkPoints.addAll(checkPoints);
    }

    /**
     * Returns the live internal list, so changes made through it appear in the next cfset frame;
     * getUartData behaves the same for uart.
     */
    public ArrayList<String> getCheckPoints() {
        return checkPoints;
    }

    public HashMap<String, String> getUartData() {
        return uartData;
    }

    /**
     * An unknown name hits default, leaving datas and msgId untouched, so parse() still returns
     * the previous frame; a null cmd throws NullPointerException in the string switch.
     */
    public PassiveSender getCmdInstance(String cmd) {
        switch (cmd) {
            case "syn":
                sendConnectCmd();
                break;
            case "cfset":
                cfSet();
                break;
            case "uart":
                sendUart();
                break;
            case "monitor":
                monitor();
                break;
            case "info":
                sendGetInfoCmd();
                break;
            case "set":
                sendSetMsisdnCmd();
                break;
            case "query":
                sendQueryCmd();
                break;
            case "cfget":
                cfGet();
                break;
            default:
                break;
        }

        return this;
    }

    /**
     * Only cfset, uart and set have stored payload text; every other name, including syn and
     * query, yields null.
     */
    public String getCmdInfo(String cmd) {
        switch (cmd) {
            case "cfset":
                return gson.toJson(checkPoints);
            case "uart":
                return gson.toJson(uartData);
            case "set":
                return "msisdn:" + currentMsisdn + "\n" +
                        "create_time:" + create_time;
            default:
                return null;
        }
    }

    // 获取数据
    public byte[] parse() {
        // Returns the internal array itself, not a copy, and the next command method replaces it.
        return datas;
    }
}
