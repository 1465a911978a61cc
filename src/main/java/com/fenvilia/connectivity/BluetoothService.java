package com.fenvilia.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenvilia.services.CommonService;
import com.fenvilia.util.BXLUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Drives one classic Bluetooth SPP link. It owns a single-thread executor that first runs the
 * connect call and then the receive loop, so every incoming chunk is pushed, in order, onto the
 * shared readQueue.
 */
public class BluetoothService {
	
	private static final String TAG = "BluetoothService";
	
	/**
	 * The standard Serial Port Profile UUID. The socket only reaches a peer that advertises this
	 * service record.
	 */
	private static final UUID SERIAL_PORT_PROFILE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	private final Context context;
	private final CommonService service;
	private final BlockingQueue<byte[]> readQueue;
	private ConnectCallable connectCallable;
	private ConnectedThread connectedThread;
	private String connectedDeviceName = null;
	private String connectedDeviceAddr = null;
	private final ExecutorService executorService = Executors.newSingleThreadExecutor();
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            BluetoothDevice deviceInfo = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // connectedDeviceAddr is set before the receiver is registered and cleared after it is
            // unregistered. A broadcast that arrives in between can still hit null here, and ACL
            // events for other devices are ignored.
            if (!connectedDeviceAddr.equals(deviceInfo.getAddress())) {
                return;
            }

            if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                // Do nothing
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            	// A drop of the ACL link is reported to the service as a power state change with
            	// code 2004. No read error is needed for this path.
            	service.setPowerState(2004, true);
            }
        }
    };
	
	private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();;
	
	static final int STATE_NONE = 0;       // Initial State
    static final int STATE_CONNECTING = 1; // During connect call
    static final int STATE_CONNECTED = 2;  // After connect
	
	private int state = STATE_NONE;
	
	/**
	 * The switch has no effect, so all cases fall through without action. Only the stored value
	 * matters.
	 */
	private synchronized void setState(int state) {
		this.state = state;
		switch (this.state) {
	    case STATE_NONE:
	    	break;
	    case STATE_CONNECTING:
	    	break;
	    case STATE_CONNECTED:
	    	break;
	    }
	}

    synchronized int getState() {
        return state;
    }
    
    String getDeviceName() {
    	return connectedDeviceName;
    }
    
    
    /*
     * Constructor
     */
    public BluetoothService(Context context, CommonService service, BlockingQueue<byte[]> readQueue) {
    	this.context = context;
    	this.service = service;
    	this.readQueue = readQueue;
    }
    
    
    /**
     * Connect to remote device.
     * @param device Remote device
     * @param secure Communication mode
     * @throws IOException
     */
    public void connect(BluetoothDevice device, boolean secure) throws InterruptedException, ExecutionException, IOException {
    	ConnectCallable callable;
    	Future<ConnectionInfo> future;
    	synchronized (this) {
    	
    	// Cancel any thread attempting to connect
        if (state == STATE_CONNECTING) {
            if (connectCallable != null) {
            	connectCallable.cancel();
            	connectCallable = null;
            }
        }
        
        // Cancel any thread currently running a connection
        if (connectedThread != null) {
        	connectedThread.cancel();
        	connectedThread = null;
        }
        
        // Start connect thread
        setState(STATE_CONNECTING);
        connectCallable = new ConnectCallable(device, secure);
        callable = connectCallable;
        future = executorService.submit(connectCallable);
    	}
        
        ConnectionInfo connectionInfo = null;
        try {
        	// Waits outside the monitor so stop() can cancel it. Because the executor is
        	// single-threaded, the task runs before any receive loop queued later.
        	connectionInfo = future.get();
        } catch (InterruptedException | ExecutionException e) {
        	// stop() shuts the executor down for good, so this instance cannot connect again.
        	// Callers build a new BluetoothService for each attempt.
        	synchronized (this) {
        		if (connectCallable == callable) {
        			stop();
        		}
        	}
        	throw e;
        }
        
        synchronized (this) {
        	if (connectCallable != callable) {
        		callable.cancel();
        		throw new IOException("Connection cancelled");
        	}
        	connectCallable = null;
        	connected(connectionInfo.socket, connectionInfo.device, connectionInfo.socketType);
        }
    }
    
    /**
     * Connect to remote device.
     * @param device Remote device
     * @param secure Communication mode
     * @param timeout Timeout in milliseconds
     * @throws IOException
     * @throws TimeoutException
     */
    public synchronized void connect(BluetoothDevice device, boolean secure, int timeout) throws InterruptedException, ExecutionException, IOException, TimeoutException {
    	
    	// Cancel any thread attempting to connect
        if (state == STATE_CONNECTING) {
            if (connectCallable != null) {
            	connectCallable.cancel();
            	connectCallable = null;
            }
        }
        
        // Cancel any thread currently running a connection
        if (connectedThread != null) {
        	connectedThread.cancel();
        	connectedThread = null;
        }
        
        // Start connect thread
        setState(STATE_CONNECTING);
        connectCallable = new ConnectCallable(device, secure);
        
        ConnectionInfo connectionInfo = null;
        try {
        	// On timeout the socket connect may still be blocking. stop() closes that socket so
        	// the pending connect() fails and the worker can exit.
        	connectionInfo = executorService.submit(connectCallable).get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
        	stop();
        	throw e;
        }
        
        connectCallable = null;
        connected(connectionInfo.socket, connectionInfo.device, connectionInfo.socketType);
    }

    /**
     * Start the ConnectedThread to begin managing a Bluetooth connection.
     * @param socket The BluetoothSocket on which the connection was made
     * @param device The BluetoothDevice that has been connected
     * @param socketType Socket type
     * @throws InterruptedException 
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device, String socketType) throws InterruptedException {
        
        if (connectCallable != null) {
        	connectCallable = null;
        }
        
        // Cancel any thread currently running a connection
        if (connectedThread != null) {
        	connectedThread.cancel();
        	connectedThread = null;
        }
        
        // Start the thread to manage the connection and perform transmissions
        connectedThread = new ConnectedThread(socket, socketType);
        // The receive loop occupies the executor's only thread until it is interrupted or hits an
        // IO error. Any further submit() queues behind it.
        executorService.execute(connectedThread);
        
        connectedDeviceName = device.getName();
        connectedDeviceAddr = device.getAddress();
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The receiver is registered once per connected() call. stop() removes it, and the
        // IllegalArgumentException is ignored when nothing was registered.
        context.registerReceiver(mReceiver, intentFilter);
        
        setState(STATE_CONNECTED);;
    }
    
    /**
     * Stop ConnectCallable, ConnectedThread.
     */
    public synchronized void stop() {
    	// shutdownNow interrupts the receive loop, which checks the interrupt flag on every pass.
    	// The wait repeats in 100 ms steps until the thread is gone.
    	if (connectCallable != null) {
    		connectCallable.cancel();
    	}
    	executorService.shutdownNow();
    	try {
			while (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS));
		} catch (InterruptedException e) {
		}
    	
        if (connectCallable != null) {
        	connectCallable.cancel();
            connectCallable = null;
        }
        
        if (connectedThread != null) {
        	connectedThread.cancel();
        	connectedThread = null;
        }
        
        try {
        	context.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
        }
        
        connectedDeviceName = null;
        connectedDeviceAddr = null;
        
        setState(STATE_NONE);
    }
    
    /**
     * Write to BluetoothService.
     * @param buffer The bytes to write
     * @param packetSize Packet size (bytes)
     * @param sleepTime Sleep time (millisecond)
     */
    public void write(byte[] buffer, int packetSize, int sleepTime) {
    	// packetSize and sleepTime are not used here. Chunking follows MAX_PACKET_SIZE and
    	// SLEEP_TIME inside ConnectedThread. Holding the monitor keeps stop() from clearing
    	// connectedThread during a write.
    	synchronized (this) {
	        if (state != STATE_CONNECTED) return;
	        connectedThread.write(buffer);
    	}
    }
    
    private class ConnectCallable implements Callable<ConnectionInfo> {

        private final BluetoothSocket socket;
        private final BluetoothDevice device;
        private String socketType;

        /**
         * Constructor.
         * @param device The BluetoothDevice to connect
         * @param secure Socket security type
         * @throws IOException
         */
        public ConnectCallable(BluetoothDevice device, boolean secure) throws IOException {
            this.device = device;
            
            socketType = secure ? "Secure" : "Insecure";
            
            BluetoothSocket tmp;
			try {
				tmp = secure ?
						device.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE_UUID) :
						device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE_UUID);
			} catch (IOException e) {
				throw e;
			}
            socket = tmp;
        }
        
        /**
         * Runs on the executor thread. On failure the socket is closed before the exception is
         * rethrown, so the ExecutionException seen by connect() never leaves an open socket
         * behind.
         */
        public ConnectionInfo call() throws Exception {
            // Always cancel discovery because it will slow down a connection
        	bluetoothAdapter.cancelDiscovery();
            
            try {
                // This is a blocking call and will only return on a successful connection or an exception
            	socket.connect();
            } catch (IOException e) {
                try {
                	socket.close();
                } catch (IOException e2) {
                }
                throw e;
            }

            // Hand the connected socket back to the caller
            return new ConnectionInfo(socket, device, socketType);
        }
        
        void cancel() {
        	try {
        		socket.close();
        	} catch (IOException e) {
        	}
        }
    }
    
    
    /**
     * Submitted to the executor as a Runnable, so it runs on the pool thread and never through its
     * own start().
     */
    private class ConnectedThread extends Thread {
        
    	final int SLEEP_TIME = 50;
    	int MAX_PACKET_SIZE = 500;
    	
    	BluetoothSocket socket;
        InputStream inputStream;
        OutputStream outputStream;

        public ConnectedThread(BluetoothSocket socket, String socketType) {
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the BluetoothSocket input and output streams
            try {
                tmpIn = this.socket.getInputStream();
                tmpOut = this.socket.getOutputStream();
            } catch (IOException e) {
            }

            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        public void run() {
            byte[] buffer = new byte[1024];
            int bytes;
            
            // Keep listening to the InputStream while connected
            while (true) {
            	try {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    
					// available() is polled in a busy loop, so read() only runs when data is
					// waiting. An idle link spins the CPU, and the interrupt check is never
					// blocked by read().
					if (inputStream != null && inputStream.available() > 0) {
					    bytes = inputStream.read(buffer);
					    if (bytes > 0) {
					    	// The chunk is copied because the buffer is reused on the next read.
					    	// put() may block while the queue is full.
					    	readQueue.put(BXLUtility.copyOfRange(buffer, 0, bytes));
					    }
					}
				} catch (InterruptedException e) {
					return;
				} catch (IOException e) {
					break;
				}
            }
        }

        /**
         * Write to the connected OutStream.
         * @param buffer The bytes to write
         */
        void write(byte[] buffer) {
        	// Sends in slices of at most MAX_PACKET_SIZE bytes, pausing SLEEP_TIME ms between
        	// slices and not after the last. For example, 1200 bytes go out as 500, 500 and 200
        	// with two 50 ms pauses. An empty buffer writes zero bytes once. IO errors and
        	// interrupts are dropped silently.
        	try {
        		int sentSize = 0;
    			int packetSize = 0;
    			
    			while(true) {

        			if (buffer.length - sentSize > MAX_PACKET_SIZE) {
        				packetSize = MAX_PACKET_SIZE;
        			} else {
        				packetSize = buffer.length - sentSize;
        			}

        			outputStream.write(buffer, sentSize, packetSize);
        			outputStream.flush();
        			sentSize += packetSize;
        			
        			if (sentSize >= buffer.length) {
        				break;
        			}
    				
    				Thread.sleep(SLEEP_TIME);
    			}
        	} catch (IOException e) {
            } catch (InterruptedException e) {
            }
        }

        public void cancel() {
            try {
            	if (socket != null) {
            		socket.close();
            		socket = null;
            	}
            } catch (IOException e) {
            }
        }
    }
    
    private class ConnectionInfo {
    	final BluetoothSocket socket;
        final BluetoothDevice device;
        final String socketType;
        
        public ConnectionInfo(BluetoothSocket socket, BluetoothDevice device, String socketType) {
        	this.socket = socket;
        	this.device = device;
        	this.socketType = socketType;
        }
    }
}
