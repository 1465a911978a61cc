// Stand-in for com.fenvilia.connectivity.BluetoothLEService, the printer SDK's Bluetooth Low Energy
// transport, missing from the tree. Written from its only caller, ConnectivityManager (constructor,
// setCntRetry, DEFINE_RETRY_CONNECTION_TIMES, connect, write, stop, disconnect, getState,
// getDeviceName). A BLE printer is reached through its own GATT service and characteristics, whose
// UUIDs the code does not give, so this stand-in can not reach one: connect fails with an IOException,
// which ConnectivityManager passes on as a failed connect. The value of DEFINE_RETRY_CONNECTION_TIMES
// is not determined by the code (3 here). The app never selects this transport.
package com.fenvilia.connectivity;

import android.content.Context;

import com.fenvilia.services.CommonService;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

import jpos.events.JposEvent;

/**
 * Bluetooth Low Energy link to a printer (not available in this build, see the file header).
 */
public class BluetoothLEService {

    /** Connection attempts ConnectivityManager asks for. */
    public static final int DEFINE_RETRY_CONNECTION_TIMES = 3;

    static final int STATE_NONE = 0;

    private static int cntRetry;

    private int state = STATE_NONE;

    public BluetoothLEService(Context context, CommonService service, BlockingQueue<byte[]> readQueue,
            BlockingQueue<JposEvent> eventQueue) {
    }

    /**
     * @param count number of connection attempts
     */
    public static synchronized void setCntRetry(int count) {
        cntRetry = count;
    }

    /**
     * @param address Bluetooth address of the printer
     * @throws IOException always: no BLE printer profile is known (see the file header)
     */
    public void connect(String address) throws IOException {
        throw new IOException("Bluetooth Low Energy printer " + address + " can not be reached: no printer GATT profile");
    }

    /**
     * Nothing is connected, so nothing is sent.
     */
    public void write(byte[] buffer) {
    }

    public synchronized void stop() {
        state = STATE_NONE;
    }

    public void disconnect() {
        stop();
    }

    synchronized int getState() {
        return state;
    }

    /**
     * @return null: no device is connected
     */
    public String getDeviceName() {
        return null;
    }
}
