// Stand-in for com.fenvilia.services.PrintJob, a class of the printer SDK that is missing from the
// tree. ReadDataDispatchforBLE only holds a BlockingQueue<PrintJob> and asks whether it is empty (a
// print is pending). In this stand-in a PrintJob is the encoded output of one print call, queued by
// POSPrinterBaseService and written to the open connection when the service runs its queue.
package com.fenvilia.services;

import com.fenvilia.connectivity.ConnectivityManager;

/**
 * Bytes waiting to be sent to the printer.
 */
public class PrintJob implements Runnable {

    private final byte[] data;

    public PrintJob(byte[] data) {
        this.data = data;
    }

    /**
     * Send the bytes over the connection ConnectivityManager holds.
     */
    @Override
    public void run() {
        ConnectivityManager.getInstance().write(data);
    }
}
