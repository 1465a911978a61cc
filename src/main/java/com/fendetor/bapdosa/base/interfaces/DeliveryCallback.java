/*
 * Groups five nested callback interfaces, each with one void method, so any of them can be a
 * lambda target. Only OnSelectCallback passes data, a String id.
 */
package com.fendetor.bapdosa.base.interfaces;

public interface DeliveryCallback {

    interface OnModelSelectDoneListener {
        void onModelListener();
    }

    interface OnDialogSwitchListener {
        void onDialogSwitchListener();
    }

    interface OnSelectCallback {
        void onSelectCallBack(String id);
    }

    interface OnDelivererListLoaded {
        void onDelivererListLoaded();
    }

    interface OnSaveListener {
        void onSaveListener();
    }


}
