// Stand-in for com.fenvilia.services.msr.MSRBaseService, a class of the printer SDK that is missing
// from the tree. Its only caller, ReadDataDispatchforBLE, uses it as an event source and reads its
// properties (cast to MSRProperties).
package com.fenvilia.services.msr;

/**
 * The magnetic stripe reader service of a mobile printer.
 */
public class MSRBaseService {

    private final MSRProperties properties = new MSRProperties();

    /**
     * @return this reader's MSRProperties
     */
    public Object getProperties() {
        return properties;
    }
}
