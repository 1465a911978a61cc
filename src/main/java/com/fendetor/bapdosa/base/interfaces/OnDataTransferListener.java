package com.fendetor.bapdosa.base.interfaces;

/**
 * A single callback carries many kinds of data. The TYPE code decides how the Object must be cast,
 * so the sender and receiver must agree on each code.
 */
public interface OnDataTransferListener {
    /**
     * 1. 작업시 0번부터 쓰도록 하고 겹치지 않도록 조심할 것!!
     * 2. ADD로 추가하면 생각않한 곳에 가서 에러로 뜨므로 꼭 위치 파악할 것!!
     * */
    int MEMO_MODIFY_TO_REQUEST = 0;
    /**
     * Codes run in sequence from 0. A new code must not reuse an existing number, or the wrong
     * receiver casts the object.
     */
    int TABLE_SELECT = 1; //table Selected
    int DISCOUNTFD_TO_CALCA = 2;
    int CUSTOMER = 3; //보냄 : order to customer
    int TIME_PICKER_TO_STRING = 4; //보냄 : timePicker to order
    int CALENDAR_PICKER = 5; //보냄 : calendarPicker to order
    int SELECTED_TABLE_LIST = 6; //보냄 : order to tableSelection
    int TIME_RANGE = 7; //보냄 : order to tableSelection
    int BUILDING = 8; //보냄 : order to buildingSelection
    int TABLE_ORDER = 9; //보냄 : order to building
    int PRICE_DIFFERENT = 10;
    int QUANTITY_AMOUNT = 11; //보냄 : order to customer request
    int NAME = 12; //보냄 : order to customer name
    int MEMO_CREATE_CUSTOMER_REQUEST = 13;
    int DISCOUNT_WEEK_RANGE = 14; //보냄 : calendarPicker to orderEdit
    int HOSU = 15; //보냄 : calendarPicker to DeliveryEdit
    int LINK_TABLE_UPDATED = 16;
    /**
     * object may be of any type. The receiver casts it according to TYPE, so a wrong pairing fails
     * at run time.
     */
    void onDataTransfer(int TYPE, Object object);
}
