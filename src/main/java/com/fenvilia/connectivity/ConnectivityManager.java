/*
 * A lazily created singleton that sends connect, write and disconnect calls to one transport
 * service, chosen by an interface name string. connect builds a Callable that replaces any earlier
 * service of that transport, runs it on a new single-thread executor and waits for it.
 * connectionType records which service field is live, and write, getDeviceName and disconnect
 * switch on it. When a connect attempt fails, disconnect stops the service, clears its field,
 * resets the type to NONE and shuts down the executor.
 */
package com.fenvilia.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.fenvilia.services.CommonService;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jpos.JavaPOSContext;
import jpos.events.JposEvent;

public class ConnectivityManager {

	public enum ConnectionType {
		NONE, BLUETOOTH, BLUETOOTH_LE, NETWORK, USB, WIFI_DIRECT
	}

	private static final String TAG = "ConnectivityManager";

	/**
	 * Created on the first getInstance call; the method is synchronized so two first calls running
	 * at once still share one object.
	 */
	private static ConnectivityManager instance;

	private BluetoothService bluetoothService;
	private NetworkService networkService;
	private UsbService usbService;
	private BluetoothLEService bluetoothLEService;
	private WifiP2pService wifiP2pService;

	private ExecutorService executorService;
	/**
	 * Holds the last timeout given to connect; disconnect reuses it as the step of its executor
	 * wait, using 100 ms when it is zero or negative.
	 */
	private int timeout;

	/**
	 * These two values are only passed on to BluetoothService.write, for BLUETOOTH connections.
	 */
	private int btPacketSize = 500;
	private int btSleepTime = 50;
	private ConnectionType connectionType = ConnectionType.NONE;

	private ConnectivityManager() {
	}

	public static synchronized ConnectivityManager getInstance() {
		if (instance == null) {
			instance = new ConnectivityManager();
		}
		return instance;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public void setBTPacketSize(int size) {
		btPacketSize = size;
	}

	private int getBTPacketSize() {
		return btPacketSize;
	}

	public void setBTSleepTime(int time) {
		btSleepTime = time;
	}

	private int getBTSleepTime() {
		return btSleepTime;
	}

	/**
	 * interfaceName must match one of the branch names exactly, case included; any other name
	 * leaves connectTask null, so nothing runs and connectionType keeps its previous value.
	 */
	public void connect(final CommonService service,
			final BlockingQueue<byte[]> readQueue,
			final BlockingQueue<JposEvent> eventQueue,
			String interfaceName, final String address, final boolean secure,
			int timeout, String friendlyName) throws Exception {

		this.timeout = timeout;

		Callable<Void> connectTask = null;
		if (interfaceName.equals("Bluetooth")) { // Classic Bluetooth

			connectionType = ConnectionType.BLUETOOTH;
			connectTask = new Callable<Void>() {
				public Void call() throws Exception {
					// Stopping the previous Bluetooth service closes its socket and threads before
					// a new service and device are set up.
					if (bluetoothService != null) {
						bluetoothService.stop();
						bluetoothService = null;
					}
					bluetoothService = new BluetoothService(JavaPOSContext.getInstance().getContext(), service,
							readQueue);
					// getRemoteDevice accepts only upper-case hex in a MAC address, so the address
					// is upper-cased first.
					BluetoothDevice device = BluetoothAdapter
							.getDefaultAdapter().getRemoteDevice(
									address.toUpperCase(Locale.getDefault()));
					bluetoothService.connect(device, secure);
					return null;
				}
			};

		} else if (interfaceName.equals("Bluetooth Low Energy")) { // Bluetooth
																	// Low
																	// Energy

			connectionType = ConnectionType.BLUETOOTH_LE;
			connectTask = new Callable<Void>() {
				public Void call() throws Exception {
					if (bluetoothLEService != null) {
						bluetoothLEService.disconnect();
						bluetoothLEService = null;
					}
					bluetoothLEService = new BluetoothLEService(JavaPOSContext.getInstance().getContext(), service,
							readQueue, eventQueue);
					BluetoothLEService
							.setCntRetry(BluetoothLEService.DEFINE_RETRY_CONNECTION_TIMES);
					bluetoothLEService.connect(address
							.toUpperCase(Locale.getDefault()));
					return null;
				}
			};

		} else if (interfaceName.equals("Ethernet")
				|| interfaceName.equals("Wi-Fi")) {

			connectionType = ConnectionType.NETWORK;
			connectTask = new Callable<Void>() {
				public Void call() throws Exception {
					if (networkService != null) {
						networkService.stop();
						networkService = null;
					}
					networkService = new NetworkService(service, readQueue);
					String[] split = address.split(":");
					if (split.length > 1) {
						networkService.connect(split[0],
								Integer.valueOf(split[1]));
					} else {
						networkService.connect(address, 9100);
					}
					return null;
				}
			};

		} else if (interfaceName.equals("USB")) {

			connectionType = ConnectionType.USB;
			connectTask = new Callable<Void>() {
				public Void call() throws Exception {
					if (usbService != null) {
						usbService.disconnect();
						usbService = null;
					}
					usbService = new UsbService(JavaPOSContext.getInstance().getContext(), 
							service, readQueue);
					usbService.connect();
					return null;
				}
			};
		} else if (interfaceName.equals("Wi-Fi Direct")) {

			connectionType = ConnectionType.WIFI_DIRECT;
			connectTask = new Callable<Void>() {
				public Void call() throws Exception {
					if (wifiP2pService != null) {
						wifiP2pService.disconnect();
						wifiP2pService = null;
					}
					wifiP2pService = new WifiP2pService(JavaPOSContext.getInstance().getContext(), service,
							readQueue, eventQueue);
					// Wi-Fi Direct lower-cases the address and also receives the timeout for its
					// own use.
					wifiP2pService.connect(address.toLowerCase(Locale.getDefault()), 9100, timeout);
					return null;
				}
			};
		}

		if (connectTask != null) {

			// A new executor is made for each connect; disconnect shuts it down and sets the field
			// to null.
			executorService = Executors.newSingleThreadExecutor();
			try {
				// With a timeout of 3000, get throws TimeoutException after 3 s; with 0 or less,
				// get waits until the task ends.
				if (timeout > 0) {
					executorService.submit(connectTask).get(timeout,
							TimeUnit.MILLISECONDS);
				
				} else {
					executorService.submit(connectTask).get();
				}
			} catch (InterruptedException | TimeoutException e) {
				disconnect();
				throw e;
			} catch (ExecutionException e) {
				disconnect();
				throw (Exception) e.getCause();
			}
		}
	}

	public void disconnect() {

		// Each case uses the service field for the current type and expects the connect task to
		// have assigned it.
		switch (connectionType) {
		case BLUETOOTH:
			bluetoothService.stop();
			// Spins until the service reports state 0. For Bluetooth, stop sets this state before
			// it returns, so the loop ends after one check.
			do {
			} while (bluetoothService.getState() != 0);
			bluetoothService = null;
			break;

		case BLUETOOTH_LE:
			bluetoothLEService.stop();
			do {
			} while (bluetoothLEService.getState() != 0);
			bluetoothLEService = null;
			break;

		case NETWORK:
			networkService.stop();
			do {
			} while (networkService.getState() != 0);
			networkService = null;
			break;

		case USB:
			usbService.disconnect();
			usbService = null;
			break;

		case WIFI_DIRECT:
			wifiP2pService.disconnect();
			wifiP2pService = null;
			break;
		default:
			break;
		}
		connectionType = ConnectionType.NONE;

		// shutdownNow interrupts the connect task; the loop then waits in steps of timeout ms, or
		// 100 ms, until the task ends. An InterruptedException ends the wait early.
		if (executorService != null) {
			executorService.shutdownNow();
			try {
				while (!executorService.awaitTermination(
						timeout > 0 ? timeout : 100, TimeUnit.MILLISECONDS))
					;
			} catch (InterruptedException e) {
			}
			executorService = null;
		}

	}

	/**
	 * When connectionType is NONE, the buffer is dropped without any error.
	 */
	public void write(byte[] buffer) {
		switch (connectionType) {
		case BLUETOOTH:
			bluetoothService.write(buffer, getBTPacketSize(), getBTSleepTime());
			break;
		case BLUETOOTH_LE:
			bluetoothLEService.write(buffer);
			break;
		case NETWORK:
			networkService.write(buffer);
			break;
		case USB:
			usbService.write(buffer);
			break;
		case WIFI_DIRECT:
			wifiP2pService.write(buffer);
			break;
		default:
			break;
		}
	}

	/**
	 * Only the two Bluetooth transports report a device name; all other types return null.
	 */
	public String getDeviceName() {
		switch (connectionType) {
		case BLUETOOTH:
			return bluetoothService.getDeviceName();
		case BLUETOOTH_LE:
			return bluetoothLEService.getDeviceName();
		case NETWORK:
		case USB:
		case WIFI_DIRECT:
		default:
			return null;
		}
	}

}
