/*
 * Runs a fixed sequence of serial commands against a device on one port, then reports the values
 * it collected to a server. Replies passed to parse() go into serialDataQueue. A WorkTask on a
 * single-thread executor sends each step from taskQueue, waits for a matching reply, resends on a
 * timeout or a mismatch, and merges reply maps into datasMap. manualResult() drives the run:
 * "passive_start" replaces any running task, "passive_continue" releases the pause after the first
 * monitor reply, and "uart"/"checkPoint" load sender data that the run reads later. Progress goes
 * out through showUi() and passiveShow(), and the outcome goes to statusCallback.end().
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

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SerialDexDelegateImpl extends AbsSerialDexDelegate {
    /**
     * Holds the values sent in the final report. resetDatasMap() seeds it with a copy of params at
     * the start of each run, and device replies then overwrite matching keys.
     */
    private final HashMap<String, String> datasMap = new HashMap<>();
    /**
     * Handle of the current WorkTask. passive_start and close() cancel it and wait for it to
     * finish before replacing it or clearing it.
     */
    private Future future;
    /**
     * A single thread means at most one WorkTask runs at a time, and a new submission queues
     * behind an unfinished one.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    /**
     * The worker waits on this monitor after the first monitor reply, and passive_continue
     * notifies it. A notify sent while no worker is waiting has no effect.
     */
    private final Object ackLock = new Object();
    //任务队列
    private final LinkedBlockingQueue<QueuedBean> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Filled by parse() from the reading side and drained by the worker. The worker takes the
     * newest entry and clears the rest after each outcome.
     */
    private final LinkedBlockingDeque<CommonData> serialDataQueue = new LinkedBlockingDeque<>();
    /**
     * Index used by the worker for senders, managers and callbacks, and by showUi() for UI
     * delivery. manualResult() instead uses the pos it is given.
     */
    private final int pos = 3;

    @Override
    public IParser provideParser() {
        return new PassiveParser();
    }

    @Override
    public ISendable provideSender() {
        return new PassiveSender();
    }


    @Override
    public void init(HashMap<String, String> params) {
        Logger.d("intelligenttooling init");
        super.init(params);
        Logger.d(params);
    }

    /**
     * Wraps the text and status code as ((content, success), "") and delivers it at the fixed
     * field pos. Nothing is delivered while uiValueCallback is null.
     */
    public void showUi(String content, int success) {
        if (null != uiValueCallback) {
            uiValueCallback.delieveUiValue((new Pair<>(new Pair<>(content, success), "")), pos);
        }
    }

    /**
     * Counts every item of list1 in both lists, which is quadratic in size. For example, [a,b,b]
     * and [b,a,b] pass because a occurs once and b twice in each. A null list throws, and the
     * cfset caller catches that as an error.
     */
    public static boolean areListsConsistent(ArrayList<String> list1, ArrayList<String> list2) {
        // The sizes and how often each item occurs are checked, so [a,a,b] and [a,b,c] differ. The
        // order of the items does not matter.
        if (list1.size() != list2.size()) {
            return false;
        }

        for (String item : list1) {
            if (Collections.frequency(list1, item) != Collections.frequency(list2, item)) {
                return false;
            }
        }

        return true;
    }


    @Override
    protected void parse(SerialData serialData, int pos, SerialConnectionManager manager, ISendable sender) {
        // Only CommonData replies are queued. Any other SerialData is dropped, so the worker never
        // sees it.
        if (serialData instanceof CommonData) {
            try {
                serialDataQueue.put((CommonData) serialData);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void manualResult(Pair<String, String> result, Integer pos) {
        // Cancels the old task, then polls every 100 ms until it is done, so two runs never share
        // the queues. An interrupt of the caller only prints and keeps waiting.
        if ("passive_start".equals(result.first)) {
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }

            while (future != null && !future.isDone()) {
                //等待这个future完成
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            future = pool.submit(new WorkTask());
        }
        //解锁
        if ("passive_continue".equals(result.first)) {
            //解锁执行  设备没完成，强制进入下一步
            synchronized (ackLock) {
                ackLock.notifyAll();
            }
        }

        // The JSON in result.second is parsed into a string map and given to the sender at the
        // caller's pos.
        if ("uart".equals(result.first)) {
            //初始化 uartData即带入默认cmd即可
            TypeToken<HashMap<String, String>> typeToken = new TypeToken<HashMap<String, String>>() {
            };
            HashMap<String, String> uartData = gson.fromJson(result.second, typeToken.getType());
            PassiveSender passiveSender = ((PassiveSender) senders[pos]);
            passiveSender.initUartData(uartData);
        }

        // These check points are what the worker later compares with the cfset reply.
        if ("checkPoint".equals(result.first)) {
            TypeToken<ArrayList<String>> typeToken = new TypeToken<ArrayList<String>>() {};
            ArrayList<String> checkPoints = gson.fromJson(result.second, typeToken.getType());
            Logger.d(checkPoints);
            PassiveSender passiveSender = ((PassiveSender) senders[pos]);
            passiveSender.initCheckPointData(checkPoints);
        }


    }


    /**
     * For a key present in params, the label is the params value. For example, params {Mcu_Ver:
     * Firmware} and data {Mcu_Ver: 1.2} show "Firmware:1.2". Other keys show as "key:value". All
     * entries are then merged into datasMap, and later replies overwrite earlier ones.
     */
    private void parseDataAndDelieveUiValue(HashMap<String, String> data, int pos) {
        Set<Map.Entry<String, String>> entries = data.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (params.get(entry.getKey()) != null) {
                //已知的字段就解析到ui上
                if (null != uiValueCallback) {
                    uiValueCallback.delieveUiValue((new Pair<>(new Pair<>(params.get(entry.getKey()) + ":" + entry.getValue(), 1), "")), pos);
                }
            } else {
                if (null != uiValueCallback) {
                    uiValueCallback.delieveUiValue((new Pair<>(new Pair<>(entry.getKey() + ":" + entry.getValue(), 1), "")), pos);
                }
            }
        }
        datasMap.putAll(data);
    }

    /**
     * Sends a "passive" request carrying isShow. This code sends 0 when a run starts, 2 while
     * paused for continue, and 1 when a run ends or open() is called. netCallback is not
     * null-checked here.
     */
    public void passiveShow(int isShow, int pos) {
        HashMap<String, String> passiveDatas = new HashMap<>();
        passiveDatas.put("isShow", String.valueOf(isShow));
        netCallback.net("passive", passiveDatas, pos, null);
    }

    public void resetDatasMap() {
        datasMap.clear();
        datasMap.putAll(params);
    }


    public class WorkTask implements Runnable {

        @Override
        public void run() {
            // Each path through the body ends by throwing InterruptedException or catching a
            // Throwable, and both set the interrupt flag. The loop therefore makes one pass per
            // submitted task.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    PassiveSender passiveSender = (PassiveSender) senders[pos];
                    passiveSender.resetMsgId();
                    SerialConnectionManager manager = managers[pos];

                    //清map 隐藏详情页面，解锁操作
                    resetDatasMap();
                    passiveShow(0, pos);
                    if (null != statusCallback) statusCallback.start(pos);
                    taskQueue.clear();
                    //发送 syn
                    taskQueue.put(new QueuedBean("syn", 20, 300));
                    //uart
                    taskQueue.put(new QueuedBean("uart", 5, 300));
                    //cfset
                    taskQueue.put(new QueuedBean("cfset", 5, 300));
                    taskQueue.put(new QueuedBean("monitor", 20, 300, 1000));
                    taskQueue.put(new QueuedBean("info", 16, 300, 1000));
                    boolean monitorConfirmed = false;
                    outer:
                    while (!taskQueue.isEmpty()) {
                        //peek queue
                        QueuedBean bean = taskQueue.peek();
                        // The count is checked before sending. A step with a count of 5 is sent
                        // five times, and the sixth pass fails the run.
                        if (bean != null && bean.getRetryCount() <= 0) {
                            showUi("重试多次均失败,请检查装置和连线", 2);
                            passiveShow(1, pos);
                            if (null != statusCallback) statusCallback.end(false, pos);
                            throw new InterruptedException();
                        }
                        // This sleep applies before every send of the step, including resends. The
                        // Com_Port branch raises it to 3000 ms.
                        if (bean != null && bean.getDelay() != 0) {
                            //延时
                            Thread.sleep(bean.getDelay());
                        }
                        showUi("发送指令:" + bean.getCmd(), 2);
                        String info = passiveSender.getCmdInfo(bean.getCmd());
                        if (info != null) {
                            showUi("指令信息:" + info, 2);
                        }
                        //获取sender 处理完 发送
                        manager.send(passiveSender.getCmdInstance(bean.getCmd()));
                        //减去一次重试次数
                        bean.setRetryCount(bean.getRetryCount() - 1);
                        CommonData serialData;

                        try {
                            //阻塞超时时间，pollLast 取最新的,pop取最旧的
                            serialData = serialDataQueue.pollLast(bean.getTimeout(), TimeUnit.MILLISECONDS);
                            if (null == serialData) {
                                throw new Exception("serialData null");
                            }
                            Logger.d(new String(serialData.getRawData()));
                        } catch (InterruptedException e) {
                            // A restart or close() while waiting for the reply stops the run here.
                            throw e;
                        } catch (Exception e) {
                            e.printStackTrace();
                            //清空serialDataQueue
                            serialDataQueue.clear();
                            // The step stays at the head, so the same command is resent with one
                            // retry fewer.
                            continue outer;
                        }

                        Logger.d("serialCmd:" + serialData.getCmd() + ",,," + "currentCmd:" + bean.getCmd());

                        // A syn step completes on an ack reply without checking params. Its queued
                        // replies are not cleared here.
                        if ("ack".equals(serialData.getCmd()) && "syn".equals(bean.getCmd())) {
                            //当发送syn时候收到ack  则下一步
                            showUi("串口通信正常", 1);
                            //消耗掉task
                            taskQueue.take();
                            continue;
                        }
                        // Only the first monitor reply of the run pauses it, even when it answers a
                        // resend; replies after that go straight on.
                        if ("monitor".equals(serialData.getCmd()) && "monitor".equals(bean.getCmd()) && !monitorConfirmed) {
                            //第一次收到monitor回复时锁定，等待后续解锁操作
                            monitorConfirmed = true;
                            // The worker blocks until passive_continue notifies ackLock. A cancel
                            // interrupts wait() and ends the run.
                            synchronized (ackLock) {
                                //显示继续的按钮
                                passiveShow(2, pos);
                                ackLock.wait();
                            }
                        }
                        //当收到的命令和发出的一致时候进入，继续往下走，否则则是匹配获取数据的逻辑
                        if (serialData.getCmd() != null && serialData.getCmd().equals(bean.getCmd())) {
                            //已收到数据
                            if (serialData.getParams() instanceof String) {
                                // NC and NF both count as a failed attempt, and the same command
                                // is resent.
                                if ("NC".equals(serialData.getParams())) {
                                    showUi("设备未连接,尝试重新发送指令", 2);
                                    serialDataQueue.clear();
                                    continue outer;
                                } else if ("NF".equals(serialData.getParams())) {
                                    showUi("设备未完成指令,尝试重新发送指令", 2);
                                    serialDataQueue.clear();
                                    continue outer;
                                }
                            }
                            if ("cfset".equals(serialData.getCmd())) {
                                try {
                                    //检测点对比
                                    boolean consistent = areListsConsistent(((ArrayList<String>) serialData.getParams()), passiveSender.getCheckPoints());
                                    if (!consistent) {
                                        showUi("cfset检测点列表存在错误,返回:" + gson.toJson(serialData.getParams()), 1);
                                        passiveShow(1, pos);
                                        if (null != statusCallback) statusCallback.end(false, pos);
                                        // InterruptedException doubles as the stop signal.
                                        // end(false) is called first because the outer catch does
                                        // not call it.
                                        throw new InterruptedException();
                                    } else {
                                        showUi("cfset检测点列表一致:" + gson.toJson(passiveSender.getCheckPoints()), 1);
                                    }
                                } catch (InterruptedException e) {
                                    throw e;
                                } catch (Exception e) {
                                    showUi("cfset检测点检测报错,错误信息:" + (e.getMessage() == null ? "null" : e.getMessage()), 1);
                                    passiveShow(1, pos);
                                    if (null != statusCallback) statusCallback.end(false, pos);
                                    throw new InterruptedException();
                                }
                            }
                            if ("info".equals(serialData.getCmd()) && serialData.getParams() instanceof HashMap) {
                                //获取info数据
                                HashMap<String, String> infoDatasMap = (HashMap<String, String>) serialData.getParams();
                                //Socket:"connecting"
                                //判断连接模块
                                if (infoDatasMap.containsKey("Socket") && "connecting".equals(infoDatasMap.get("Socket"))) {
                                    showUi("Socket正在连接中,尝试重新发送指令", 2);
                                    serialDataQueue.clear();
                                    continue outer;
                                } else if (infoDatasMap.containsKey("Com_Port") && "connecting".equals(infoDatasMap.get("Com_Port"))) {
                                    showUi("Com_Port正在连接中，尝试重新发送指令", 2);
                                    bean.setDelay(3000);
                                    serialDataQueue.clear();
                                    continue outer;
                                }

                            }
                            if ("query".equals(serialData.getCmd())) {

                            }
                            if (serialData.getParams() instanceof HashMap) {
                                //其他情况直接解析并且展示到ui上去
                                parseDataAndDelieveUiValue((HashMap<String, String>) serialData.getParams(), pos);
                            }
                            // UID is applied after Gsm_Imei, so it wins. With Gsm_Imei=X and
                            // UID=Y, both MAC and Gsm_Imei end as Y. Once UID is in datasMap, each
                            // later completed step sends the broadcast again.
                            if (datasMap.get("Gsm_Imei") != null) {
                                datasMap.put("MAC", datasMap.get("Gsm_Imei"));
                            }
                            if (datasMap.get("UID") != null) {
                                datasMap.put("MAC", datasMap.get("UID"));
                                datasMap.put("Gsm_Imei", datasMap.get("UID"));
                                if (null != netCallback) {
                                    HashMap<String, String> maps = new HashMap<>();
                                    maps.put("imei", datasMap.get("UID"));
                                    maps.put("product", "kangbai");
                                    maps.put("broadcast_action", "com.syrafen.coldchain.selfdevelopedtc.print");
                                    netCallback.net("broadcast", maps, pos, null);
                                }
                            }
                            if (datasMap.get("Mcu_Ver") != null) {
                                datasMap.put("VERSION", datasMap.get("Mcu_Ver"));
                            }
                            // Removing the head only on a matching reply advances to the next
                            // command.
                            taskQueue.take();
                            serialDataQueue.clear();
                        } else {
                            //目前是cmd不一致的情况，符合预期的则可以继续向下执行了，如果不一致则重新尝试补发送指令
                            serialDataQueue.clear();
                            // A reply for a different command counts as a used attempt, and the
                            // same step is resent.
                            continue;
                        }

                    }
                    showUi("开始上报服务器", 2);
                    // The report result arrives through these callbacks. They, not the worker,
                    // call end() and passiveShow(1) for the upload.
                    ISerialDexNetListener listener = new ISerialDexNetListener() {

                        @Override
                        public void netSuccess(Object o, Integer pos) {
                            DtuResult dtuResult = (DtuResult) o;
                            if (dtuResult.getResult()) {
                                //上报成功
                                showUi("上报成功", 1);
                                if (null != statusCallback) statusCallback.end(true, pos);
                            } else {
                                // Joins the names of failed check items, each followed by two
                                // spaces. For example, B and C failing give "B  C  ".
                                StringBuilder failReason = new StringBuilder();
                                for (CheckList checkList : dtuResult.getCheckList()) {
                                    if (checkList.getCheckResult() == false) {
                                        failReason.append(checkList.getName()).append("  ");
                                    }
                                }
                                //上报失败
                                showUi("上报失败", 1);
                                showUi("失败原因:" + failReason.toString(), 1);
                                if (null != statusCallback) statusCallback.end(false, pos);
                            }
                            passiveShow(1, pos);
                        }

                        @Override
                        public void netError(Throwable e, Integer pos) {
                            if (e instanceof UnknownHostException) {
                                showUi("上报失败,网络连接故障", 2);
                            } else {
                                showUi("上报失败" + " " + e.getMessage(), 2);
                            }

                            if (null != statusCallback) statusCallback.end(false, pos);
                            passiveShow(1, pos);
                        }
                    };
                    netCallback.net("dtuResultUp2", datasMap, pos, listener);
                    // Ends the pass after the upload is requested, without waiting for its result.
                    throw new InterruptedException();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt(); // 设置中断状态
                    e.printStackTrace();
                } catch (Throwable e) {
                    // Unlike the InterruptedException path, end(false) is reported here because no
                    // earlier step did it.
                    e.printStackTrace();
                    // An unexpected error ends the run as a failure instead of starting it again.
                    passiveShow(1, pos);
                    if (null != statusCallback) statusCallback.end(false, pos);
                    Thread.currentThread().interrupt();
                }
            }


        }
    }


    @Override
    public void close() {
        super.close();
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
        // Waits the same way as passive_start, so close() returns only after the task has stopped.
        while (future != null && !future.isDone()) {
            //等待这个future完成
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
        //显示 根据显示判断是否可以启动任务   false/true 开始/继续
        passiveShow(1, pos);
    }
}
