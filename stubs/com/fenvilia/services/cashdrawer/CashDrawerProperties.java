// Stand-in for com.fenvilia.services.cashdrawer.CashDrawerProperties, a class of the printer SDK that
// is missing from the tree. Its only caller, ReadDataDispatchforBLE, keeps the drawer's open state in
// it from the printer's automatic status.
package com.fenvilia.services.cashdrawer;

/**
 * Properties of a cash drawer attached to the printer.
 */
public class CashDrawerProperties {

    private boolean drawerOpened;

    public boolean isDrawerOpened() {
        return drawerOpened;
    }

    public void setDrawerOpened(boolean drawerOpened) {
        this.drawerOpened = drawerOpened;
    }
}
