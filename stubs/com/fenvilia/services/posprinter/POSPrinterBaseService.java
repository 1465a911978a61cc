// Stand-in for com.fenvilia.services.posprinter.POSPrinterBaseService, the printer SDK's POS printer
// device service, missing from the tree. It serves the stand-in jpos.POSPrinter (open, claim,
// setDeviceEnabled, setCharacterEncoding, printNormal, close) and has the members the SDK files call:
// getProperties, get/setDirectIOCommand (ReadDataDispatchforBLE), executeRunnbles (WifiP2pService)
// and setPowerState (CommonService, from the transports).
//
// A printer is a device this build can not have. Whatever bus and address the device list gives
// (ReceiptViewFD registers a Bluetooth printer by its MAC address), claim connects through the SDK's
// own ConnectivityManager/NetworkService ("Ethernet") to a TCP endpoint on 127.0.0.1 standing for the
// printer; the port is the system property "pos.printer.port" (PORT_PROPERTY), or the SDK's default
// port 9100 when it is not set. printNormal sends the text there encoded in MS949, the code page the
// caller measures its columns in, with nothing added; close ends the connection. So a test that
// listens on that port reads exactly the printed bytes.
// setCharacterEncoding: the code passes only 0 and does not define the numbers; this stand-in takes 0
// as the printer's default code page, MS949, and refuses other values.
package com.fenvilia.services.posprinter;

import android.content.Context;

import com.fenvilia.config.editor.BXLConfigLoader;
import com.fenvilia.connectivity.ConnectivityManager;
import com.fenvilia.services.CommonService;
import com.fenvilia.services.PrintJob;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;
import jpos.events.JposEvent;
import jpos.events.StatusUpdateEvent;

/**
 * The service behind one opened POS printer.
 */
public class POSPrinterBaseService implements CommonService {

    /** System property giving the TCP port on 127.0.0.1 that stands for the printer. */
    public static final String PORT_PROPERTY = "pos.printer.port";

    private static final String PRINTER_HOST = "127.0.0.1";
    private static final Charset DEFAULT_CHARSET = Charset.forName("MS949");

    private final Context context;
    private final POSPrinterProperties properties = new POSPrinterProperties();
    private final BlockingQueue<byte[]> readQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<JposEvent> eventQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<PrintJob> printQueue = new LinkedBlockingQueue<>();

    private String logicalName;
    private boolean claimed;
    private boolean deviceEnabled;
    private int directIOCommand;
    private volatile int powerState = JposConst.JPOS_PS_UNKNOWN;

    public POSPrinterBaseService(Context context) {
        this.context = context;
    }

    /**
     * Open the printer listed under this logical name.
     * @throws JposException JPOS_E_NOEXIST when the device list is missing or does not name it
     */
    public synchronized void open(String logicalName) throws JposException {
        BXLConfigLoader loader = new BXLConfigLoader(context);
        try {
            loader.openFile();
        } catch (IOException e) {
            throw new JposException(JposConst.JPOS_E_NOEXIST, "no device list", e);
        }
        for (JposEntry entry : loader.getEntries()) {
            if (entry.getLogicalName().equals(logicalName)) {
                this.logicalName = logicalName;
                properties.setState(JposConst.JPOS_S_IDLE);
                return;
            }
        }
        throw new JposException(JposConst.JPOS_E_NOEXIST, "no device named " + logicalName);
    }

    /**
     * Connect to the printer.
     * @param timeout connect timeout in milliseconds; 0 or less waits without limit
     * @throws JposException JPOS_E_NOHARDWARE when the printer can not be reached
     */
    public synchronized void claim(int timeout) throws JposException {
        checkOpen();
        if (claimed) {
            return;
        }
        String port = System.getProperty(PORT_PROPERTY);
        String address = port == null ? PRINTER_HOST : PRINTER_HOST + ":" + port;
        try {
            ConnectivityManager.getInstance().connect(this, readQueue, eventQueue, "Ethernet", address,
                    false, timeout, logicalName);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_NOHARDWARE, "printer " + logicalName + " not reachable at " + address, e);
        }
        powerState = JposConst.JPOS_PS_ONLINE;
        claimed = true;
    }

    public synchronized void setDeviceEnabled(boolean deviceEnabled) throws JposException {
        checkClaimed();
        this.deviceEnabled = deviceEnabled;
    }

    /**
     * @param encoding 0, the printer's default code page (MS949; see the file header)
     * @throws JposException JPOS_E_ILLEGAL for any other value
     */
    public synchronized void setCharacterEncoding(int encoding) throws JposException {
        checkOpen();
        if (encoding != 0) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "unsupported character encoding " + encoding);
        }
    }

    /**
     * Print text on the receipt station.
     * @throws JposException when the printer is not enabled, the station is not the receipt, or the
     *         connection was lost
     */
    public synchronized void printNormal(int station, String data) throws JposException {
        checkClaimed();
        if (!deviceEnabled) {
            throw new JposException(JposConst.JPOS_E_DISABLED, "device not enabled");
        }
        if (station != POSPrinterConst.PTR_S_RECEIPT) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "station " + station + " not supported");
        }
        if (powerState == JposConst.JPOS_PS_OFF_OFFLINE) {
            throw new JposException(JposConst.JPOS_E_OFFLINE, "printer connection lost");
        }
        printQueue.add(new PrintJob(data.getBytes(DEFAULT_CHARSET)));
        executeRunnbles();
    }

    /**
     * Disconnect and close.
     */
    public synchronized void close() throws JposException {
        checkOpen();
        if (claimed) {
            ConnectivityManager.getInstance().disconnect();
        }
        claimed = false;
        deviceEnabled = false;
        logicalName = null;
        printQueue.clear();
        readQueue.clear();
        eventQueue.clear();
        properties.setState(JposConst.JPOS_S_CLOSED);
    }

    /**
     * Send the queued print jobs, in order, over the current connection.
     */
    public void executeRunnbles() {
        PrintJob job;
        while ((job = printQueue.poll()) != null) {
            job.run();
        }
    }

    /**
     * @return this printer's POSPrinterProperties
     */
    public Object getProperties() {
        return properties;
    }

    /**
     * @return the direct I/O command whose response is awaited, 0 for none
     */
    public synchronized int getDirectIOCommand() {
        return directIOCommand;
    }

    public synchronized void setDirectIOCommand(int directIOCommand) {
        this.directIOCommand = directIOCommand;
    }

    /**
     * Record the power state the transport reports; with notify, queue a StatusUpdateEvent for it.
     * After JPOS_SUE_POWER_OFF_OFFLINE printing fails until the printer is claimed again.
     */
    @Override
    public void setPowerState(int state, boolean notify) {
        powerState = state;
        if (notify) {
            eventQueue.offer(new StatusUpdateEvent(this, state));
        }
    }

    private void checkOpen() throws JposException {
        if (logicalName == null) {
            throw new JposException(JposConst.JPOS_E_CLOSED, "device not open");
        }
    }

    private void checkClaimed() throws JposException {
        checkOpen();
        if (!claimed) {
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "device not claimed");
        }
    }
}
