// Stand-in for the printer SDK's jpos.POSPrinter. The served org.javapos:javapos has a jpos.POSPrinter
// too, but without the SDK's POSPrinter(Context) and setCharacterEncoding(int), and its open() looks
// for a device service through jpos.xml; ReceiptViewFD needs the SDK's class, so this one has the same
// name and takes its place (classes from source come before the jar's). It has the members
// ReceiptViewFD calls: POSPrinter(Context), open, claim, setDeviceEnabled, setCharacterEncoding,
// printNormal and close, and hands each to com.fenvilia.services.posprinter.POSPrinterBaseService.
// What is printed goes to a TCP endpoint on 127.0.0.1 whose port is the system property
// "pos.printer.port" (default 9100); see POSPrinterBaseService.
package jpos;

import android.content.Context;

import com.fenvilia.services.posprinter.POSPrinterBaseService;

/**
 * JavaPOS POS printer control.
 */
public class POSPrinter {

    private final Context context;
    private POSPrinterBaseService service;

    /**
     * @param context a context of the app; its application context is kept for the transports
     */
    public POSPrinter(Context context) {
        this.context = context.getApplicationContext();
        JavaPOSContext.getInstance().setContext(this.context);
    }

    /**
     * Open the printer configured under this logical name.
     */
    public void open(String logicalName) throws JposException {
        if (service != null) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "already open");
        }
        POSPrinterBaseService opened = new POSPrinterBaseService(context);
        opened.open(logicalName);
        service = opened;
    }

    /**
     * Connect to the printer.
     * @param timeout milliseconds to wait; 0 or less waits without limit
     */
    public void claim(int timeout) throws JposException {
        service().claim(timeout);
    }

    public void setDeviceEnabled(boolean deviceEnabled) throws JposException {
        service().setDeviceEnabled(deviceEnabled);
    }

    /**
     * @param encoding 0: the printer's default code page (MS949)
     */
    public void setCharacterEncoding(int encoding) throws JposException {
        service().setCharacterEncoding(encoding);
    }

    /**
     * @param station POSPrinterConst.PTR_S_RECEIPT
     * @param data text to print
     */
    public void printNormal(int station, String data) throws JposException {
        service().printNormal(station, data);
    }

    public void close() throws JposException {
        service().close();
        service = null;
    }

    private POSPrinterBaseService service() throws JposException {
        if (service == null) {
            throw new JposException(JposConst.JPOS_E_CLOSED, "device not open");
        }
        return service;
    }
}
