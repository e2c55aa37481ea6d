// Stand-in for FastBle's BleManager (a Bluetooth device library no registry here serves): the app
// only switches the adapter on at start.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private Application context;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    @SuppressWarnings("MissingPermission")
    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (context != null && adapter != null) {
            adapter.enable();
        }
    }
}
