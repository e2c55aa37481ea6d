// Stand-in for okserial's SerialConnectionManager (a serial-port library and a device no registry
// here serves). No /dev is touched: an open port is found by its path with port(path), where a test
// or a try plays the device: takeSent() reads what the app wrote, reply(bytes) answers through the
// port's parser to its receivers.
package com.bugull.okserial;

import android.util.Log;

import com.bugull.okstream.Options;
import com.bugull.okstream.delivery.IActionReceiver;
import com.bugull.okstream.iocore.ISendable;
import com.bugull.okstream.pojo.SerialData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SerialConnectionManager {
    private static final Map<String, SerialConnectionManager> OPEN = new ConcurrentHashMap<>();

    private final Options options;
    private final String path;
    private final int baudRate;
    private final List<IActionReceiver> receivers = new CopyOnWriteArrayList<>();
    private final BlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();

    public SerialConnectionManager(Options options, String path, int baudRate) {
        this.options = options;
        this.path = path;
        this.baudRate = baudRate;
    }

    public static SerialConnectionManager port(String path) {
        return OPEN.get(path);
    }

    public void open() {
        OPEN.put(path, this);
    }

    public void close() {
        OPEN.remove(path, this);
    }

    public void registerReceiver(IActionReceiver receiver) {
        receivers.add(receiver);
    }

    public void unRegisterReceiver(IActionReceiver receiver) {
        receivers.remove(receiver);
    }

    public void send(ISendable sendable) {
        byte[] bytes = sendable.parse();
        if (options.debug) {
            Log.d("okserial", path + "@" + baudRate + " <- " + new String(bytes));
        }
        sent.add(bytes);
    }

    /** The device side: the next bytes the app wrote, or null after timeoutMs. */
    public byte[] takeSent(long timeoutMs) throws InterruptedException {
        return sent.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** The device side: bytes the device answers, handed to the receivers as one parsed frame. */
    public void reply(byte[] bytes) {
        SerialData frame = options.parser.parse(bytes);
        for (IActionReceiver receiver : receivers) {
            receiver.onReceive(frame);
        }
    }
}
