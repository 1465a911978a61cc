/*
 * Connects to one Wi-Fi Direct peer by address, then opens a NetworkService socket to the group
 * owner, driven by framework broadcasts and listener callbacks. connect stores the target and
 * starts discovery. A peers-changed broadcast leads to onPeersAvailable, which requests the
 * connection and sets isConnecting so later peer updates are ignored. A connected broadcast leads
 * to onConnectionInfoAvailable, which opens the NetworkService with readQueue and runs the
 * service's queued work on a single-thread executor. Power status goes to eventQueue as
 * StatusUpdateEvents, and disconnect undoes the receiver, group, socket and executor.
 */
package com.fenvilia.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import com.fenvilia.services.CommonService;
import com.fenvilia.services.posprinter.POSPrinterBaseService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import jpos.JposConst;
import jpos.events.JposEvent;
import jpos.events.StatusUpdateEvent;

public class WifiP2pService implements WifiP2pManager.PeerListListener, WifiP2pManager.ConnectionInfoListener {
	
	private static final String TAG = "WifiP2pService";
	
	private final Context context;
	private final WifiP2pManager wifiP2pManager;
	private final WifiP2pManager.Channel channel;
	
	private NetworkService networkService;
	
	private final CommonService service;
	private final BlockingQueue<byte[]> readQueue;
	private final BlockingQueue<JposEvent> eventQueue; 
	
	/**
	 * Holds the latest peer snapshot. It is replaced on each peer update and cleared when the link
	 * drops, but only its size is read.
	 */
	private final List<WifiP2pDevice> peerList = new ArrayList<WifiP2pDevice>();
	/**
	 * Set from the connect request until that request fails or connection info has been handled.
	 * While it is set, peer broadcasts do not request the peer list.
	 */
	private final AtomicBoolean isConnecting = new AtomicBoolean();
	
	private WifiP2pDevice wifiP2pDevice;
	
	private String deviceAddress;
	private int port;
	private int timeout;
	
	private ExecutorService executorService;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        
	        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
	            final int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
	        }
	        else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
	        	if (wifiP2pManager != null && !isConnecting.get()) {
	                wifiP2pManager.requestPeers(channel, WifiP2pService.this);
	            }
	        }
	        else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
	        	
	        	if (wifiP2pManager == null) {
	        		return;
	        	}

	            // A connected network triggers a connection-info request, answered in
	            // onConnectionInfoAvailable; a disconnected one clears the cached peers.
	            final NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);

	            if (networkInfo.isConnected()) {
	            	wifiP2pManager.requestConnectionInfo(channel, WifiP2pService.this);
	            } else {
	                peerList.clear();
	            }
	        }
	        else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
	        	
	        	// Records this device's own Wi-Fi Direct details for getWifiP2pDevice; the field
	        	// is null until the first such broadcast.
	        	wifiP2pDevice = (WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);

	        }
	    }
	};
	
	public WifiP2pService(Context context, CommonService service, BlockingQueue<byte[]> readQueue, BlockingQueue<JposEvent> eventQueue) {
		
		wifiP2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
		// The channel uses the main looper, so listener callbacks such as onPeersAvailable and
		// onConnectionInfoAvailable run on the main thread.
		channel = wifiP2pManager.initialize(context, context.getMainLooper(), null);
		
        this.context = context;
        this.service = service;
        this.readQueue = readQueue;
        this.eventQueue = eventQueue;
        
	}
	
	WifiP2pDevice getWifiP2pDevice() {
		return wifiP2pDevice;
	}
	
	/**
	 * Only stores the target, registers the receiver and starts discovery. It returns before any
	 * connection exists, and the outcome arrives later as StatusUpdateEvents.
	 */
	void connect(String deviceAddress, int port, int timeout) throws InterruptedException {
		this.deviceAddress = deviceAddress;
		this.port = port;
		this.timeout = timeout;
		
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

        context.registerReceiver(receiver, filter);
        
        wifiP2pManager.discoverPeers(channel, new WifiP2pManager.ActionListener() {

            @Override
            public void onSuccess() {
            }
           
            @Override
            public void onFailure(int reasonCode) {
                // A discovery failure is reported as power-off-offline. Success posts nothing,
                // because the peers broadcast drives the next step.
                try {
					eventQueue.put(new StatusUpdateEvent(service, JposConst.JPOS_SUE_POWER_OFF_OFFLINE));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }
        });

	}
	
	/**
	 * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, for
	 * example if connect never ran, and that exception is ignored here.
	 */
	void disconnect() {
		
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}

		// Group removal is asynchronous, and the NetworkService is stopped and dropped only if it
		// succeeds.
		wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
			
			@Override
			public void onSuccess() {
                if (networkService != null) {
                	networkService.stop();
                    networkService = null;
                }
			}
			
			@Override
			public void onFailure(int reason) {
			}
		});
	
		// shutdownNow interrupts a running task. The loop then polls every 100 ms until the
		// executor ends, and an interrupt of the calling thread stops the wait early.
		if (executorService != null) {
			executorService.shutdownNow();
	        boolean terminated;
			try {
				do {
				    terminated = executorService.awaitTermination(100, TimeUnit.MILLISECONDS);
				} while (terminated == false);
			} catch (InterruptedException e) {
			}				
			executorService = null;
		}
	}
	
	void write(byte[] data) {
	    if (networkService != null) {
	    	networkService.write(data);
	    }
	}

	@Override
	public void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
        peerList.clear();
        peerList.addAll(wifiP2pDeviceList.getDeviceList());
        // An empty list does nothing. Otherwise a connection to the stored deviceAddress is
        // requested with keypad WPS setup, whether or not that address is in the list.
        if (peerList.size() == 0);
        else {
        	isConnecting.set(true);

            WifiP2pConfig config = new WifiP2pConfig();
            config.deviceAddress = deviceAddress;
            config.wps.setup = WpsInfo.KEYPAD;

	        wifiP2pManager.connect(channel, config, new WifiP2pManager.ActionListener() {

	            @Override
	            public void onSuccess() {
	            	try {
	        			// Success here means the framework accepted the request, so power-online
	        			// is posted before the group exists. isConnecting stays set until
	        			// onConnectionInfoAvailable finishes.
	        			eventQueue.put(new StatusUpdateEvent(service, JposConst.JPOS_SUE_POWER_ONLINE));
	        		} catch (InterruptedException e) {
	        		}
	            }

	            @Override
	            public void onFailure(int reason) {
	            	isConnecting.set(false);
	    			try {
	    				eventQueue.put(new StatusUpdateEvent(service, JposConst.JPOS_SUE_POWER_OFF_OFFLINE));
	    			} catch (InterruptedException e) {
	    				e.printStackTrace();
	    			}
	            }
	        });
        }
	}

	@Override
	public void onConnectionInfoAvailable(WifiP2pInfo p2pInfo) {

	    // Only a formed group is handled; the socket goes to the group owner's address at the port
	    // given to connect.
	    if (p2pInfo.groupFormed) {
	        try {
				networkService = new NetworkService(service, readQueue);
	        	networkService.connect(p2pInfo.groupOwnerAddress.getHostAddress(), port);
        		// Runs the service's pending work on a new single-thread executor and waits for
        		// it: up to timeout milliseconds when timeout is positive, otherwise without
        		// limit. Timeouts, interrupts, IO errors and task failures, including a failed
        		// cast, are all swallowed. A timed-out task keeps running until disconnect shuts
        		// the executor down.
        		Callable<Void> task = new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						((POSPrinterBaseService) service).executeRunnbles();
						return null;
					}        			
        		};
        		executorService = Executors.newSingleThreadExecutor(); 
        		if (timeout > 0) {
        			executorService.submit(task).get(timeout, TimeUnit.MILLISECONDS);
        		}
        		else {
        			executorService.submit(task).get();
        		}
			} catch (InterruptedException e) {
			} catch (ExecutionException e) {
			} catch (IOException e) {
			} catch (TimeoutException e) {
			} finally {
				// Cleared in every case, so later peer broadcasts can request the peer list again.
				isConnecting.set(false);
			}
	    } 
	}

    /**
     * Maps a WifiP2pDevice status constant to a label, with Unknown for any other value.
     */
    private String getDeviceStatus(int deviceStatus) {
        switch (deviceStatus) {
            case WifiP2pDevice.AVAILABLE:
                return "Available";
            case WifiP2pDevice.INVITED:
                return "Invited";
            case WifiP2pDevice.CONNECTED:
                return "Connected";
            case WifiP2pDevice.FAILED:
                return "Failed";
            case WifiP2pDevice.UNAVAILABLE:
                return "Unavailable";
            default:
                return "Unknown";

        }
    }

	/**
	 * Returns null for any reason code other than the three listed.
	 */
	private String getFailureReasonString(int reason) {
	    switch(reason) {
	         case WifiP2pManager.BUSY:
	                 return "BUSY";
	         case WifiP2pManager.ERROR:
	                 return "ERROR";
	         case WifiP2pManager.P2P_UNSUPPORTED:
	                 return "P2P_UNSUPPORTED";
	         default:
	                 return null;
	    }
	}
	
	/**
	 * Returns null for any state other than disabled or enabled.
	 */
	private String getStateString(int status) {
	    switch(status) {
	         case WifiP2pManager.WIFI_P2P_STATE_DISABLED:
	                 return "WIFI_P2P_STATE_DISABLED";
	         case WifiP2pManager.WIFI_P2P_STATE_ENABLED:
	                 return "WIFI_P2P_STATE_ENABLED";
	         default:
	                 return null;
	    }
	}
}
