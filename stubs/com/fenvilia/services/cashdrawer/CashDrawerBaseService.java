// Stand-in for com.fenvilia.services.cashdrawer.CashDrawerBaseService, a class of the printer SDK
// that is missing from the tree. Its only caller, ReadDataDispatchforBLE, reads its properties (cast
// to CashDrawerProperties).
package com.fenvilia.services.cashdrawer;

/**
 * The cash drawer service of a printer with a drawer port.
 */
public class CashDrawerBaseService {

    private final CashDrawerProperties properties = new CashDrawerProperties();

    /**
     * @return this drawer's CashDrawerProperties
     */
    public Object getProperties() {
        return properties;
    }
}
