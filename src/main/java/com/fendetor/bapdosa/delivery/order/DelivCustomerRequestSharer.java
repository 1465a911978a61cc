/*
 * Static handoff slot for one DelivCustomerRequestInfo. Building a sharer registers it as the
 * current instance, get_inst returns it, and release empties the slot. Until a sharer is built,
 * and after release, get_inst returns null.
 */
package com.fendetor.bapdosa.delivery.order;

public class DelivCustomerRequestSharer {
    static DelivCustomerRequestSharer _inst;
    private final DelivCustomerRequestInfo requestInfo;

    public static DelivCustomerRequestSharer get_inst() {
        return _inst;
    }

    public void release() {
        _inst = null;
    }

    public DelivCustomerRequestSharer(DelivCustomerRequestInfo requestInfo) {
        _inst = this;
        this.requestInfo = requestInfo;
    }

    public DelivCustomerRequestInfo getRequestInfo() {
        return requestInfo;
    }
}
