package com.fenvilia.connectivity;

import android.util.Log;

import com.fenvilia.services.CommonService;
import com.fenvilia.util.BXLUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Drives one TCP connection. Like BluetoothService, a single-thread executor runs the connect call
 * and then the receive loop, and received chunks go in order to readQueue.
 */
public class NetworkService {
	
	private static final String TAG = "NetworkService";
	
	private final CommonService service;
	private final BlockingQueue<byte[]> readQueue;
	private ConnectCallable connectCallable;
	private ConnectedThread connectedThread;
	private String connectedAddress = null;
	private final ExecutorService executorService = Executors.newSingleThreadExecutor();;
	
	static final int STATE_NONE = 0;       // Initial State
    static final int STATE_CONNECTING = 1; // During connect call
    static final int STATE_CONNECTED = 2;  // After connected
	
	private int state = STATE_NONE;
	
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
    
    // Constructor
    public NetworkService(CommonService service, BlockingQueue<byte[]> readQueue) {
    	this.service = service;
    	this.readQueue = readQueue;
    }
    
    /**
     * connect to network device.
     * @param ipAddr IP address
     * @param portNo port number
     * @throws IOException 
     */
    public void connect(String ipAddr, int portNo) throws InterruptedException, ExecutionException, IOException {
    	ConnectCallable callable;
    	Future<Socket> future;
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
        
        // Start the thread to connect with the given device
        setState(STATE_CONNECTING);
        connectCallable = new ConnectCallable(ipAddr, portNo);
        callable = connectCallable;
        future = executorService.submit(connectCallable);
    	}
        
        Socket socket = null;
        try {
        	// Waits outside the monitor so stop() can cancel it. With no timeout, an unreachable host
        	// leaves this call waiting until the OS gives up on the connection.
        	socket = future.get();
        } catch (InterruptedException | ExecutionException e) {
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
        	connected(socket);
        }
    }
    
    /**
     * Start the ConnectedThread to begin managing a network connection.
     * @param socket the Socket on which the connection was made
     * @throws InterruptedException 
     */
    private synchronized void connected(Socket socket) throws InterruptedException {

    	if (connectCallable != null) {
        	connectCallable = null;
        }
        
        // Cancel any thread currently running a connection
        if (connectedThread != null) {
        	connectedThread.cancel();
        	connectedThread = null;
        }
        
        // Start the thread to manage the connection and perform transmissions
        connectedThread = new ConnectedThread(socket);
        executorService.execute(connectedThread);

        connectedAddress = socket.getInetAddress().toString();
        
        setState(STATE_CONNECTED);
    }
    
    /**
     * Stop ConnectCallable, ConnectedThread.
     */
    public synchronized void stop() {
    	if (connectCallable != null) {
        	connectCallable.cancel();
        	connectCallable = null;
        }
        
        if (connectedThread != null) {
        	connectedThread.cancel();
        	connectedThread = null;
        }
        
        // Here the sockets are closed before shutdownNow. The read loop then sees an IOException
        // on the closed socket, reports power state 2004 and ends, even when stop() was called
        // deliberately.
        executorService.shutdownNow();
    	try {
			while (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS));
		} catch (InterruptedException e) {
		}
        
        setState(STATE_NONE);
    }
    
    /**
     * Write to NetworkService.
     * @param buffer The bytes to write
     */
    public void write(byte[] buffer) {
        synchronized (this) {
	        if (state != STATE_CONNECTED) return;
	        connectedThread.write(buffer);
        }
    }
    
    private class ConnectCallable implements Callable<Socket> {
    	
        final Socket socket;
        final String address;
        final int port;

        /**
         * Constructor.
         * @param address IP Address
         * @param port Port number
         * @throws IOException
         */
        public ConnectCallable(String address, int port) throws IOException {
            this.address = address;
            this.port = port;
            socket = new Socket();
        }
        
        public Socket call() throws Exception {
            
            try {
                // This is a blocking call and will only return on a successful connection or an exception
            	InetSocketAddress inetSocketAddress = new InetSocketAddress(address, port);
            	socket.connect(inetSocketAddress);
            } catch (IOException e) {
                try {
                	socket.close();
                } catch (IOException e2) {
                }
                throw e;
            }

            // Hand the connected socket back to the caller
            return socket;
        }
        
        void cancel() {
        	try {
        		socket.close();
        	} catch (IOException e) {
        	}
        }
    }
    
    
    
    private class ConnectedThread extends Thread {
        
    	final Socket socket;
        final InputStream inputStream;
        final OutputStream outputStream;

        public ConnectedThread(Socket socket) {
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the Socket input and output streams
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
            
            try {
                // Keep listening to the InputStream while connected
                while (!Thread.currentThread().isInterrupted()) {
                	try {
                        try {
                        	// Busy-polls available(). The continue still re-checks the interrupt
                        	// flag, so shutdownNow ends the loop. An exception from available()
                        	// falls through to read().
                        	if (inputStream.available() <= 0) {
                        		continue;
                        	}
                        } catch (Exception e) {
                        	e.printStackTrace();
                        }
                        
                        Log.d("SATAN", "BBBBBBBBBBBBBBBBBBBBB");
                        bytes = inputStream.read(buffer);
                        Log.d("SATAN", "1111111111");
                        if (bytes > 0) {
                        	Log.d("SATAN", "22222222222");
                        	readQueue.put(BXLUtility.copyOfRange(buffer, 0, bytes));
                        	Log.d("SATAN", "3333333333");
                        }
                        Log.d("SATAN", "44444444444444");
					} catch (IOException e) {
						// A read error is treated as a lost connection and reported as a power
						// state change with code 2004 before the loop ends.
						service.setPowerState(2004, true);
						break;
					}
                }
                Log.d("SATAN", "THREAD EXIT!!!!!");
            } catch (InterruptedException e) {
            }
        }

        /**
         * Write to the connected OutStream.
         * @param buffer The bytes to write
         */
        void write(byte[] buffer) {
            // Writes the whole buffer in one call with no chunking. Failures are swallowed, so the
            // caller is not told when a send is lost.
            try {
            	Log.d("SATAN", "TTTTTTTTTTTTTTT");
            	outputStream.write(buffer);
            } catch (IOException e) {
            }
        }

        public void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
