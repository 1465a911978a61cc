/*
 * Opens a bulk USB link to the first attached device whose vendor ID and interface class, subclass
 * and protocol match the constants, and moves bytes over it. connect walks the device list and
 * hands each candidate to setUsbInterface. setUsbInterface tears down any current connection
 * before it claims a new one and starts a WaiterThread. That thread holds the endpoints: write
 * sends data in chunks on the caller's thread, while run puts incoming packets on the shared
 * readQueue and reports power-off-offline to the CommonService when it stops.
 */
package com.fenvilia.connectivity;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.fenvilia.services.CommonService;
import com.fenvilia.util.BXLUtility;

import java.util.concurrent.BlockingQueue;

import jpos.JposConst;

public class UsbService {
	
	private static final String TAG = "UsbService";
	
	/**
	 * A device with any other vendor ID is skipped before its interfaces are examined, and an
	 * interface must match all three values below.
	 */
	private static final int VENDOR_ID = 0x1504;
	private static final int INTERFACE_CLASS = 7;
	private static final int INTERFACE_SUBCLASS = 1;
	private static final int INTERFACE_PROTOCOL = 2;
	
	private final UsbManager usbManager;
	
	private UsbDeviceConnection usbDeviceConnection;
	private UsbInterface usbInterface;
	
	private WaiterThread waiterThread;
	
	private final CommonService service;
	private final BlockingQueue<byte[]> readQueue;
	
	public UsbService(Context context, CommonService service, BlockingQueue<byte[]> readQueue) {
		this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		this.service = service;
		this.readQueue = readQueue;
	}
	
	/**
	 * setUsbInterface is called for every device, even when no interface matched, so any existing
	 * connection is closed on the first pass. The loop stops at the first device that is opened
	 * and claimed, and the method throws if none is, including for an empty device list.
	 */
	void connect() throws Exception {
	    for (final UsbDevice usbDevice : usbManager.getDeviceList().values()) {
	    	UsbInterface intf = findUsbInterface(usbDevice);
	    	if (setUsbInterface(usbDevice, intf)) {
	    		break;
	    	}
	    }
	    if (usbDeviceConnection == null) {
	    	throw new Exception("open failed");
	    }
	}
	
	void disconnect() {
		setUsbInterface(null, null);
	}
	
	/**
	 * Returns the first interface in index order that matches all three constants, or null when
	 * the vendor differs or nothing matches.
	 */
	private UsbInterface findUsbInterface(UsbDevice usbDevice) {
		if (usbDevice.getVendorId() != VENDOR_ID) {
			return null;
		}
	    final int interfaceCount = usbDevice.getInterfaceCount();
	    for (int idx = 0; idx < interfaceCount; idx++) {
	        final UsbInterface usbInterface = usbDevice.getInterface(idx);
	        if ((usbInterface.getInterfaceClass() == INTERFACE_CLASS) &&
	            (usbInterface.getInterfaceSubclass() == INTERFACE_SUBCLASS) &&
	            (usbInterface.getInterfaceProtocol() == INTERFACE_PROTOCOL)) {
	            return usbInterface;
	        }
	    }
	    return null;
	}
	
	/**
	 * Releases and closes the current connection first. Then, if both arguments are non-null, it
	 * opens the device and claims the interface with force, starts a reader thread and returns
	 * true. Nulls, as passed by disconnect, only tear down.
	 */
	private boolean setUsbInterface(UsbDevice usbDevice, UsbInterface usbInterface) {
		if (usbDeviceConnection != null) {
			if (this.usbInterface != null) {
				usbDeviceConnection.releaseInterface(this.usbInterface);
				this.usbInterface = null;
			}
			usbDeviceConnection.close();
			usbDeviceConnection = null;
		}

		if ((usbDevice != null) && (usbInterface != null)) {
	        final UsbDeviceConnection usbDeviceConn = usbManager.openDevice(usbDevice);
	        if (usbDeviceConn != null) {
	            if (usbDeviceConn.claimInterface(usbInterface, true)) {
	                usbDeviceConnection = usbDeviceConn;
	                this.usbInterface = usbInterface;
	                waiterThread = new WaiterThread(usbDeviceConnection, usbInterface);
	        	    waiterThread.start();
	                return true;
	            } else {
	            	// The unclaimed connection is closed here because it was never stored in a
	            	// field.
	            	usbDeviceConn.close();
	            }
	        }
		}
		// With no connection left, the old reader is interrupted and dropped, so write becomes a
		// no-op.
		if (usbDeviceConnection == null && waiterThread != null) {
			waiterThread.interrupt();
			waiterThread = null;
		}
		return false;
	}
	
	void write(byte[] data) {
	    if (waiterThread != null) {
	    	waiterThread.write(data);
	    }
	}
	
	private class WaiterThread extends Thread {

	    final UsbDeviceConnection deviceConnection;
	    final UsbEndpoint endpointOut;
	    final UsbEndpoint endpointIn;
	    final int MAX_PACKET_SIZE = 16384;
	    
	    final String serial;

	    public WaiterThread(UsbDeviceConnection deviceConnection, UsbInterface usbInterface) {
	    	
	        this.deviceConnection = deviceConnection;
	        this.serial = this.deviceConnection.getSerial();
	        
	        UsbEndpoint epOut = null;
	        UsbEndpoint epIn = null;
	        // If several bulk endpoints share a direction, the last one wins; endpoints of other
	        // transfer types are ignored.
	        for (int idx = 0; idx < usbInterface.getEndpointCount(); idx++) {
	            final UsbEndpoint ep = usbInterface.getEndpoint(idx);
	            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
	                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
	                    epOut = ep;
	                } else {
	                    epIn = ep;
	                }
	            }
	        }
	        if ((epOut == null) || (epIn == null)) {
	            throw new IllegalArgumentException("not all endpoints found");
	        }
	        endpointOut = epOut;
            endpointIn = epIn;
	    }
	    
	    /**
	     * Splits data into MAX_PACKET_SIZE pieces, each sent with no timeout; 40000 bytes go as
	     * 16384, 16384 and 7232. A negative bulkTransfer result stops the loop, so the rest is not
	     * sent.
	     */
	    void write(byte[] data) {
	    	int offset = 0;
	    	while (offset < data.length) {
	    		int size = (MAX_PACKET_SIZE + offset > data.length) ? (data.length - offset) : MAX_PACKET_SIZE; 
	    		byte[] byteCommands = BXLUtility.copyOfRange(data, offset, offset + size);
	    		int ret = deviceConnection.bulkTransfer(endpointOut, byteCommands, byteCommands.length, 0);
	    		if (ret < 0) {
	    			break;
	    		}
	    		offset += size;
	    	}
	    }

	    /**
	     * Blocks on the IN endpoint with no timeout and copies each positive-length read into a
	     * new array for readQueue, waiting if the queue is full. A zero-length read loops again. A
	     * negative result or an interrupt ends the loop, and the finally block then reports
	     * power-off-offline.
	     */
	    public void run() {
	        try {
	            final byte[] buffer = new byte[1024];
	            do {
	                if (Thread.currentThread().isInterrupted()) {
	                    break;
	                }

	                final int len = deviceConnection.bulkTransfer(endpointIn, buffer, buffer.length, 0);
					if (len > 0) {
						byte[] bytes = BXLUtility.copyOfRange(buffer, 0, len);
							readQueue.put(bytes);
					} else if (len < 0) {
						break;
					}
	            }
	            while (true);
	        } catch (InterruptedException interruptedException) {
	        } finally {
				service.setPowerState(JposConst.JPOS_SUE_POWER_OFF_OFFLINE, true);
	        }
	    }
	}	
}
