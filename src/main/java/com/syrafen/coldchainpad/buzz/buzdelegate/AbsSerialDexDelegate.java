/*
 * Base for code that drives four serial ports at once: init builds a connection manager, a sender
 * and a receiver for each port, open starts the ports and attaches the receivers, and close
 * detaches them all before shutting the ports. Each incoming SerialData reaches the subclass's
 * parse with its port index and that port's manager and sender. The delieve methods only store
 * callbacks in public fields for subclasses to use. init must run before open or close, because
 * both walk arrays that init fills.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import com.bugull.okserial.SerialConnectionManager;
import com.bugull.okstream.Options;
import com.bugull.okstream.delivery.IActionReceiver;
import com.bugull.okstream.iocore.IParser;
import com.bugull.okstream.iocore.ISendable;
import com.bugull.okstream.pojo.SerialData;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public abstract class AbsSerialDexDelegate implements ISerialDexDelegate {

    public final SerialConnectionManager[] managers = new SerialConnectionManager[4];
    public final IActionReceiver[] receivers = new IActionReceiver[4];
    public final ISendable[] senders = new ISendable[4];
    public HashMap<String, String> params;
    public ISerialDexUiValueCallback uiValueCallback;
    public ISerialDexNetCallback netCallback;
    public ISerialDexStatusCallback statusCallback;

    @Override
    public void init(HashMap<String, String> params) {
        this.params = params;
        Logger.d("init it");

        String baudRateValue = params.get("BAUNDRATE");
        int baudRate = 115200;
        // A missing BAUNDRATE entry keeps 115200, while a non-numeric value makes parseInt throw
        // out of init.
        if (baudRateValue != null) baudRate = Integer.parseInt(baudRateValue);

        Options options;
        for (int i = 0; i < 4; i++) {
            options = new Options.OptionsBuilder()
                    .isDebug(true)
                    .parser(provideParser())
                    .readInterval(100)
                    .writeDelay(100)
                    .build();
            // Port i opens device /dev/ttyS(i+1), so slots 0 to 3 map to ttyS1 to ttyS4;
            // provideParser and provideSender are each called once per port, so every port gets
            // its own instances.
            managers[i] = new SerialConnectionManager(options, "/dev/ttyS" + (i + 1), baudRate);

            senders[i] = provideSender();
            final int index = i;
            receivers[i] = new IActionReceiver() {
                @Override
                public void onReceive(SerialData message) {
                    parse(message, index, managers[index], senders[index]);
                }
            };
        }
    }

    @Override
    public void open() {
        for (int i = 0; i < 4; i++) {
            managers[i].open();
            managers[i].registerReceiver(receivers[i]);
        }
    }

    @Override
    public void close() {

        for (int i = 0; i < 4; i++) {
            managers[i].unRegisterReceiver(receivers[i]);
        }

        for (SerialConnectionManager manager : managers) {
            manager.close();
        }
    }

    @Override
    public void delieveUiValue(ISerialDexUiValueCallback callback) {
        this.uiValueCallback = callback;
    }

    @Override
    public void delieveNetEvent(ISerialDexNetCallback callback) {
        this.netCallback = callback;
    }

    @Override
    public void delieveStatusEvent(ISerialDexStatusCallback callback) {
        this.statusCallback = callback;
    }

    protected abstract void parse(SerialData message, int index, SerialConnectionManager manager, ISendable sender);

    public abstract IParser provideParser();

    public abstract ISendable provideSender();
}
