// Stand-in for com.fenvilia.services.posprinter.POSPrinterProperties, a class of the printer SDK that
// is missing from the tree. Written from its callers: ReadDataDispatchforBLE reads and sets the cover
// and paper conditions and sets the JavaPOS state (2 = JPOS_S_IDLE, 4 = JPOS_S_ERROR);
// POSPrinterBaseService sets the state on open and close.
package com.fenvilia.services.posprinter;

import jpos.JposConst;

/**
 * Properties of a POS printer device.
 */
public class POSPrinterProperties {

    private boolean coverOpen;
    private boolean recEmpty;
    private boolean recNearEnd;
    private int state = JposConst.JPOS_S_CLOSED;

    public boolean isCoverOpen() {
        return coverOpen;
    }

    public void setCoverOpen(boolean coverOpen) {
        this.coverOpen = coverOpen;
    }

    public boolean isRecEmpty() {
        return recEmpty;
    }

    public void setRecEmpty(boolean recEmpty) {
        this.recEmpty = recEmpty;
    }

    public boolean isRecNearEnd() {
        return recNearEnd;
    }

    public void setRecNearEnd(boolean recNearEnd) {
        this.recNearEnd = recNearEnd;
    }

    public void setState(int state) {
        this.state = state;
    }
}
