/*
 * Runs a passive serial test of one device at slot 3. A scan value starts a run on a single worker
 * thread, which sends a fixed sequence of commands (syn, uart, cfset, monitor, info, set) through
 * the slot's sender and connection manager and matches each one against the replies that parse
 * queues. Each command is sent again until a matching reply arrives or its retry budget runs out.
 * Some steps pause for an operator continue action or for a server lookup of SIM data. Reply maps
 * are collected into datasMap, and at the end MAC is compared with the scan value and the map is
 * uploaded if they match.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.util.Pair;

import com.bugull.okserial.SerialConnectionManager;
import com.bugull.okstream.iocore.IParser;
import com.bugull.okstream.iocore.ISendable;
import com.bugull.okstream.pojo.SerialData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.CommonData;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.QueuedBean;
import com.syrafen.coldchainpad.buzz.buzdelegate.parser.PassiveParser;
import com.syrafen.coldchainpad.buzz.buzdelegate.parser.PassiveSender;
import com.syrafen.coldchainpad.model.po.CheckList;
import com.syrafen.coldchainpad.model.po.DtuResult;
import com.syrafen.coldchainpad.model.po.SimcardInfo;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SerialDexDelegateImpl extends AbsSerialDexDelegate {

    /**
     * Values collected during one run: it starts as a copy of params and is filled from each
     * accepted reply map, with later keys overwriting earlier ones. It becomes the body of the
     * final upload.
     */
    private final HashMap<String, String> datasMap = new HashMap<>();
    /**
     * Value from the latest "passive_start" action. The run succeeds only if MAC equals it, so a
     * null scan value always ends in the mismatch branch.
     */
    private String scanValue;

    public SerialDexDelegateImpl() {
        // Assigns the final slot field. It indexes senders and managers and is passed to every UI,
        // status and net callback.
        pos = 3;
    }

    @Override
    public IParser provideParser() {
        return new PassiveParser();
    }

    @Override
    public ISendable provideSender() {
        return new PassiveSender();
    }

    @Override
    public void init(HashMap<String, String> map) {
        Logger.d("intelligenttooling init");
        super.init(map);
        Logger.d(map);
    }

    /**
     * Sends one progress line for this slot. The status values used in this class are 0, 1 and 2,
     * and the third pair element is always empty.
     */
    public void showUi(String info, int status) {
        if (uiValueCallback != null) {
            uiValueCallback.delieveUiValue(new Pair<Pair<String, Integer>, String>(new Pair<String, Integer>(info, status), ""), pos);
        }
    }

    /**
     * Compares sizes and how often each item occurs, so [a,a,b] and [a,b,b] differ. The order of
     * the items does not matter.
     */
    public static boolean areListsConsistent(ArrayList<String> list1, ArrayList<String> list2) {
        // Equal sizes are required first. With equal sizes, checking only the items of list1 is
        // enough: if every one of them has the same count in list2, the counts already add up to
        // list2's size, so list2 holds nothing else. Example: [a,b] against [a,c] gives a:1/1 and
        // then b:1/0, so the result is false. A null list throws, and the cfset step catches that
        // as an error.
        if (list1.size() != list2.size()) return false;
        for (String s : list1) {
            if (Collections.frequency(list1, s) != Collections.frequency(list2, s)) return false;
        }
        return true;
    }

    @Override
    protected void parse(SerialData serialData, int pos, SerialConnectionManager manager, ISendable sender) {
        // Only CommonData replies reach the worker, and any other SerialData is dropped. put
        // appends to the tail of an unbounded deque, so it never blocks on capacity.
        if (serialData instanceof CommonData) {
            try {
                serialDataQueue.put((CommonData) serialData);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void manualResult(Pair<String, String> action, Integer pos) {

        // A new scan replaces any run in progress. The old future is cancelled and polled every
        // 100 ms until it is done, so the single pool thread is free and two runs never share the
        // queues.
        if ("passive_start".equals(action.first)) {
            scanValue = action.second;
            Logger.d(scanValue);
            showUi("当前扫码值:" + (scanValue == null ? "空值" : scanValue), 2);
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }
            while (future != null && !future.isDone()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            future = pool.submit(new WorkTask());
        }
        // Wakes a worker that is parked on ackLock after its first monitor reply. If no worker is
        // waiting, the notify has no effect.
        if ("passive_continue".equals(action.first)) {
            synchronized (ackLock) {
                ackLock.notifyAll();
            }
        }


        // Parses a JSON object of string pairs and hands it to the sender of the slot passed in,
        // not the field pos, which this parameter shadows.
        if ("uart".equals(action.first)) {
            TypeToken<HashMap<String, String>> typeToken = new TypeToken<HashMap<String, String>>() {
            };
            HashMap<String, String> uartValue = gson.fromJson(action.second, typeToken.getType());
            ((PassiveSender) senders[pos]).initUartData(uartValue);
        }

        // Parses a JSON string array of check points. cfset replies are later compared with this
        // list through getCheckPoints.
        if ("checkPoint".equals(action.first)) {
            TypeToken<ArrayList<String>> typeToken = new TypeToken<ArrayList<String>>() {
            };
            ArrayList<String> cp = gson.fromJson(action.second, typeToken.getType());
            Logger.d(cp);
            ((PassiveSender) senders[pos]).initCheckPointData(cp);
        }

    }


    private void parseDataAndDelieveUiValue(HashMap<String, String> datas, int pos) {

        for (Map.Entry<String, String> item : datas.entrySet()) {
            // A key that params maps to a label is shown as "label:value", and any other key as
            // "key:value". Every line is sent with status 1.
            if (params.get(item.getKey()) != null) {
                if (uiValueCallback != null) {
                    uiValueCallback.delieveUiValue(new Pair<Pair<String, Integer>, String>(new Pair<>(params.get(item.getKey()) + ":" + item.getValue(), 1), ""), pos);
                }
            } else {
                if (uiValueCallback != null) {
                    uiValueCallback.delieveUiValue(new Pair<Pair<String, Integer>, String>(new Pair<>(item.getKey() + ":" + item.getValue(), 1), ""), pos);
                }
            }
        }
        datasMap.putAll(datas);
    }


    /**
     * Asks the net callback to set a "passive" isShow flag. The worker sends 0 when a run starts,
     * 2 while it waits for the monitor continue, and 1 when the run ends; open also sends 1.
     */
    public void passiveShow(int isShow, int pos) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("isShow", String.valueOf(isShow));
        netCallback.net("passive", datas, pos, null);
    }

    /**
     * Each run starts from the params entries, so they are included in the final upload unless
     * replies overwrite them.
     */
    public void resetDatasMap() {
        datasMap.clear();
        datasMap.putAll(params);
    }

    @Override
    public void close() {
        super.close();
        // Same cancel-and-wait as in passive_start. An interrupted sleep is only logged and the
        // loop keeps polling. The future is then cleared so a later start does not look at a
        // finished run.
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
        while (future != null && !future.isDone()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        future = null;
    }

    @Override
    public void open() {
        super.open();
        passiveShow(1, pos);
    }

    /**
     * One pass per submission. Every ending path, success or failure, throws or sets the interrupt
     * flag, and the catch blocks restore it so the outer while exits. future.cancel(true) also
     * ends a run by interrupting a blocked sleep, poll or wait.
     */
    public class WorkTask implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    PassiveSender passiveSender = (PassiveSender) senders[pos];
                    passiveSender.resetMsgId();
                    SerialConnectionManager manager = managers[pos];
                    resetDatasMap();
                    passiveShow(0, pos);
                    if (statusCallback != null) {
                        statusCallback.start(pos);
                    }
                    // The command sequence is rebuilt for every run. Each bean carries a command
                    // name, a retry budget, a reply timeout and, for some commands, a delay before
                    // sending.
                    taskQueue.clear();
                    taskQueue.put(new QueuedBean("syn", 20, 300));
                    taskQueue.put(new QueuedBean("uart", 5, 300));
                    taskQueue.put(new QueuedBean("cfset", 5, 300));
                    taskQueue.put(new QueuedBean("monitor", 20, 300, 1000));
                    taskQueue.put(new QueuedBean("info", 16, 300, 1000));
                    taskQueue.put(new QueuedBean("set", 16, 300, 1000));
                    boolean monitorConfirmed = false;
                    outer:
                    while (true) {
                        if (taskQueue.isEmpty()) {
                            break;
                        }
                        // peek leaves the bean at the head, so a failed attempt resends the same
                        // command, and only take after an accepted reply moves on to the next one.
                        QueuedBean currentTaskBean = taskQueue.peek();
                        // The budget is checked before sending, so a budget of N allows exactly N
                        // sends. For example, with a budget of 2 the command goes out twice, and
                        // on the third pass the count is 0, so the run fails.
                        if (currentTaskBean != null && currentTaskBean.getRetryCount() <= 0) {
                            showUi("重试多次均失败,请检查装置和连线", 2);
                            passiveShow(1, pos);
                            if (statusCallback != null) {
                                statusCallback.end(false, pos);
                            }
                            throw new InterruptedException();
                        }
                        // A delay of 0 means send at once. The Com_Port branch below raises this
                        // to 3000 ms for later resends of the same bean.
                        if (currentTaskBean != null && currentTaskBean.getDelay() != 0) {
                            Thread.sleep(currentTaskBean.getDelay());
                        }
                        showUi("发送指令:" + currentTaskBean.getCmd(), 2);
                        String cmdInfo = passiveSender.getCmdInfo(currentTaskBean.getCmd());
                        if (cmdInfo != null)
                            showUi("指令信息:" + cmdInfo, 2);
                        manager.send(passiveSender.getCmdInstance(currentTaskBean.getCmd()));
                        // Every send uses up one retry, including sends whose reply later turns
                        // out to be NC, NF, connecting or for another command.
                        currentTaskBean.setRetryCount(currentTaskBean.getRetryCount() - 1);

                        CommonData serialData;
                        try {
                            // Replies are added at the tail and pollLast takes the newest one,
                            // waiting up to the bean's timeout. Older replies are left in place
                            // and removed by the clear calls below.
                            serialData = serialDataQueue.pollLast(currentTaskBean.getTimeout(), TimeUnit.MILLISECONDS);
                            if (serialData == null) {
                                throw new Exception("serialData null");
                            } else {
                                Logger.d(new String(serialData.getRawData()));
                            }
                        } catch (InterruptedException e) {
                            // A cancelled run stops here instead of resending.
                            throw e;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A timeout or empty poll throws inside this try. The queue is cleared
                            // so stale replies cannot answer the resend, and the loop sends the
                            // same command again.
                            serialDataQueue.clear();
                            continue;
                        }
                        Logger.d("serialCmd:" + serialData.getCmd() + ",,,currentCmd:" + currentTaskBean.getCmd());
                        // syn is answered by "ack", not by a reply named syn, so it is accepted
                        // here and skips the generic matching below.
                        if ("ack".equals(serialData.getCmd()) && "syn".equals(currentTaskBean.getCmd())) {
                            showUi("串口通信正常", 1);
                            taskQueue.take();
                            continue;
                        }
                        if ("monitor".equals(serialData.getCmd()) && "monitor".equals(currentTaskBean.getCmd())) {
                            // The first monitor reply of the run, even one to a resend, parks the
                            // worker until a "passive_continue" action calls notifyAll on ackLock.
                            if (!monitorConfirmed) {
                                monitorConfirmed = true;
                                synchronized (ackLock) {
                                    passiveShow(2, pos);
                                    ackLock.wait();
                                }
                            }
                        }
                        // A reply for a different command falls through to the else branch, which
                        // clears the queue and resends the current command.
                        if (serialData.getCmd() != null && serialData.getCmd().equals(currentTaskBean.getCmd())) {
                            if (serialData.getParams() instanceof String) {
                                if ("NC".equals(serialData.getParams())) {
                                    showUi("设备未连接,尝试重新发送指令", 2);
                                    serialDataQueue.clear();
                                    continue outer;
                                }
                                if ("NF".equals(serialData.getParams())) {
                                    showUi("设备未完成指令,尝试重新发送指令", 2);
                                    serialDataQueue.clear();
                                    continue outer;
                                }
                            }

                            if ("cfset".equals(serialData.getCmd())) {
                                try {
                                    // The cast of the reply payload can throw ClassCastException.
                                    // That and a null list reach the generic catch below, which
                                    // fails the run.
                                    boolean pass = areListsConsistent((ArrayList<String>) serialData.getParams(), passiveSender.getCheckPoints());
                                    if (!pass) {
                                        showUi("cfset检测点列表存在错误,返回:" + gson.toJson(serialData.getParams()), 1);
                                        passiveShow(1, pos);
                                        if (statusCallback != null) {
                                            statusCallback.end(false, pos);
                                        }
                                        throw new InterruptedException();
                                    } else {
                                        showUi("cfset检测点列表一致:" + gson.toJson(passiveSender.getCheckPoints()), 1);
                                    }
                                } catch (InterruptedException e) {
                                    // The mismatch is reported above once; the run just stops.
                                    throw e;
                                } catch (Exception e) {
                                    showUi("cfset检测点检测报错,错误信息:" + (e.getMessage() == null ? "null" : e.getMessage()), 1);
                                    passiveShow(1, pos);
                                    if (statusCallback != null) {
                                        statusCallback.end(false, pos);
                                    }
                                    throw new InterruptedException();
                                }

                            }
                            // A "connecting" state in an info reply is not accepted. The bean
                            // stays at the head and is sent again.
                            if ("info".equals(serialData.getCmd()) && serialData.getParams() instanceof HashMap) {
                                HashMap<String, String> check = (HashMap<String, String>) serialData.getParams();
                                if (check.containsKey("Socket") && "connecting".equals(check.get("Socket"))) {
                                    showUi("Socket正在连接中,尝试重新发送指令", 2);
                                    serialDataQueue.clear();
                                    continue;
                                }
                                if (check.containsKey("Com_Port") && "connecting".equals(check.get("Com_Port"))) {
                                    showUi("Com_Port正在连接中，尝试重新发送指令", 2);
                                    currentTaskBean.setDelay(3000);
                                    serialDataQueue.clear();
                                    continue;
                                }
                            }
                            if ("query".equals(serialData.getCmd())) {

                            }

                            // Success is reported only when the echoed msisdn matches, ignoring
                            // case, the one set from the SIM lookup. The reply is still accepted
                            // either way.
                            if ("set".equals(serialData.getCmd()) && "set".equals(currentTaskBean.getCmd()) && serialData.getParams() instanceof HashMap) {
                                String msisdn = ((HashMap<String, String>) serialData.getParams()).get("msisdn");
                                if (msisdn != null && msisdn.equalsIgnoreCase(passiveSender.getCurrentMsisdn())) {
                                    showUi("设置MSISDN成功", 1);
                                }
                            }

                            // Any map payload, including info and set replies, is shown and merged
                            // into datasMap before the info and alias steps below read it.
                            if (serialData.getParams() instanceof HashMap) {
                                parseDataAndDelieveUiValue((HashMap<String, String>) serialData.getParams(), pos);
                            }

                            if ("info".equals(serialData.getCmd())) {
                                showUi("开始获取服务器sim卡信息...", 2);
                                HashMap<String, String> datas = new HashMap<>();
                                // Missing IMEI and IMSI are sent as empty strings, but taskId is
                                // passed as is and may be null.
                                datas.put("imei", datasMap.get("Gsm_Imei") == null ? "" : datasMap.get("Gsm_Imei"));
                                datas.put("taskId", datasMap.get("TASK_ID"));
                                datas.put("imsi", datasMap.get("Gsm_Imsi") == null ? "" : datasMap.get("Gsm_Imsi"));
                                // netLock is held from the request to the wait, so a quick answer
                                // cannot notify before the worker waits.
                                synchronized (netLock) {
                                    netCallback.net("simcardGetInfo2", datas, pos, new ISerialDexNetListener() {
                                        @Override
                                        public void netSuccess(Object object, Integer pos) {
                                            showUi("获取服务器sim卡信息成功", 1);
                                            // The object is cast to SimcardInfo. The msisdn stored
                                            // on the sender is what the set step compares its
                                            // reply with.
                                            SimcardInfo simcardInfo = (SimcardInfo) object;
                                            passiveSender.setCurrentMsisdn(simcardInfo.getMsisdn());
                                            passiveSender.setCreate_time(simcardInfo.getCreateTime());
                                            showUi("开始下发MSISDN:" + simcardInfo.getMsisdn(), 1);
                                            synchronized (netLock) {
                                                netLock.notifyAll();
                                            }
                                        }

                                        @Override
                                        public void netError(Throwable throwable, Integer pos) {
                                            // Clearing the msisdn is the signal the worker checks
                                            // after waking. The status end call is made here, so
                                            // the worker just stops.
                                            passiveSender.setCurrentMsisdn(null);
                                            passiveSender.setCreate_time(null);
                                            showUi("获取服务器sim卡信息失败", 0);
                                            passiveShow(1, pos);
                                            if (statusCallback != null) {
                                                statusCallback.end(false, pos);
                                            }
                                            synchronized (netLock) {
                                                netLock.notifyAll();
                                            }
                                        }
                                    });
                                    // block until the sim card request has answered
                                    netLock.wait();
                                }
                                // Set to null by netError, which has already reported the failure.
                                // A success that delivered a null msisdn also stops the run here,
                                // with no further status call.
                                if (passiveSender.getCurrentMsisdn() == null) {
                                    throw new InterruptedException();
                                }
                            }

                            // Copies Gsm_Imei to MAC and Mcu_Ver to VERSION after each accepted
                            // reply, so the scan comparison and the upload see them under those
                            // keys.
                            if (datasMap.get("Gsm_Imei") != null) {
                                datasMap.put("MAC", datasMap.get("Gsm_Imei"));
                            }
                            if (datasMap.get("Mcu_Ver") != null) {
                                datasMap.put("VERSION", datasMap.get("Mcu_Ver"));
                            }
                            // Only an accepted reply removes the bean. Clearing the queue keeps a
                            // late reply from being taken as the answer to the next command.
                            taskQueue.take();
                            serialDataQueue.clear();
                        } else {
                            serialDataQueue.clear();
                        }
                    }
                    // equals is called on MAC, so a missing MAC or a null scan value both take the
                    // mismatch branch.
                    if (datasMap.get("MAC") != null && datasMap.get("MAC").equals(scanValue)) {
                        showUi("模块值:" + (datasMap.get("MAC") != null ? datasMap.get("MAC") : "空值") + "  扫码值:" + scanValue, 1);
                        showUi("开始上报服务器", 2);
                        // The upload is asynchronous. The worker ends the run right after the
                        // request, and the listener reports the outcome and sends isShow 1 later.
                        netCallback.net("dtuResultUp2", datasMap, pos, new ISerialDexNetListener() {
                            @Override
                            public void netSuccess(Object object, Integer pos) {
                                DtuResult result = (DtuResult) object;
                                if (result.getResult()) {
                                    showUi("上报成功", 1);
                                    if (statusCallback != null) {
                                        statusCallback.end(true, pos);
                                    }
                                } else {
                                    StringBuilder builder = new StringBuilder();
                                    // Collects the names of failed check items, each followed by
                                    // two spaces. For example, if items A, B and C give pass, fail
                                    // and fail, the text is "B  C  ".
                                    for (CheckList checkList : result.getCheckList()) {
                                        if (!checkList.getCheckResult()) {
                                            builder.append(checkList.getName()).append("  ");
                                        }
                                    }
                                    showUi("上报失败", 1);
                                    showUi("失败原因:" + builder.toString(), 1);
                                    if (statusCallback != null) {
                                        statusCallback.end(false, pos);
                                    }
                                }
                                passiveShow(1, pos);
                            }

                            @Override
                            public void netError(Throwable throwable, Integer pos) {
                                if (throwable instanceof UnknownHostException) {
                                    showUi("上报失败,网络连接故障", 2);
                                } else {
                                    showUi("上报失败 " + throwable.getMessage(), 2);
                                }
                                if (statusCallback != null) {
                                    statusCallback.end(false, pos);
                                }
                                passiveShow(1, pos);

                            }
                        });
                        throw new InterruptedException();
                    } else {
                        showUi("扫码值与模块值不一致,模块值:" + (datasMap.get("MAC") != null ? datasMap.get("MAC") : "空值") + "  扫码值:" + scanValue, 2);
                        if (statusCallback != null) {
                            statusCallback.end(false, pos);
                        }
                        passiveShow(1, pos);
                        throw new InterruptedException();
                    }


                } catch (InterruptedException e) {
                    // Restores the interrupt flag, which the catch cleared, so the outer while
                    // stops instead of starting the sequence again.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                    // An unexpected error ends the run as a failure instead of starting it again.
                    passiveShow(1, pos);
                    if (statusCallback != null) {
                        statusCallback.end(false, pos);
                    }
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Handle of the current run, used by passive_start and close to cancel it and wait for it.
     */
    private Future future;
    /**
     * A single thread, so only one WorkTask runs at a time, and a new submission waits until the
     * old one finishes.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    /**
     * Monitor used to park the worker after its first monitor reply until a "passive_continue"
     * action arrives.
     */
    private final Object ackLock = new Object();
    /**
     * Monitor for the SIM lookup. The worker holds it from the request until wait, and the
     * listener notifies under it.
     */
    private final Object netLock = new Object();
    /**
     * Commands still to be confirmed in the current run, with the head being the one currently
     * being sent.
     */
    private final LinkedBlockingQueue<QueuedBean> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Replies from parse, consumed by the worker with pollLast and emptied after each attempt.
     */
    private final LinkedBlockingDeque<CommonData> serialDataQueue = new LinkedBlockingDeque<>();
    private final int pos;


}
