// Stand-in for com.fenvilia.services.CommonService, a type of the printer SDK that is missing from
// the tree. Written from its callers: ConnectivityManager and the transports in
// com.fenvilia.connectivity take the device service as a CommonService, use it as an event source and
// report a lost link to it with setPowerState(2004 = JPOS_SUE_POWER_OFF_OFFLINE, true).
// WifiP2pService casts it to POSPrinterBaseService, which implements it.
package com.fenvilia.services;

/**
 * A device service, as the transports see it.
 */
public interface CommonService {

    /**
     * Report a power state change of the device.
     * @param state one of the JposConst.JPOS_SUE_POWER_* codes
     * @param notify whether a StatusUpdateEvent is to be raised for it
     */
    void setPowerState(int state, boolean notify);
}
