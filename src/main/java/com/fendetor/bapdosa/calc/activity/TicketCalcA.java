/*
 * Takes payment for a ticket sale passed as a serialized TableOrderEntity under "ticketOrder",
 * finishing immediately when it is absent. Only the customer, the point toggle and the debt check
 * are prepared. doFinish stamps the times, flags the order as a ticket, sets the sales date from
 * the current calendar and saves through saveService.ticketSales before returning the paid total.
 */
package com.fendetor.bapdosa.calc.activity;

import android.content.Intent;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.Calendar;
import java.util.Date;

public class TicketCalcA extends AbstractCalcA {
    @Override
    protected void initOrder(Intent intent) {
        if (intent != null && intent.hasExtra("ticketOrder")) {
            TableOrderEntity ticketOrder = (TableOrderEntity) intent.getSerializableExtra("ticketOrder");
            setOrder(ticketOrder);
            prepareOrderPayment(ticketOrder);
        } else {
            finish();
        }
    }

    /**
     * No menu summary or store points are built, so the point toggle stays on whenever a customer
     * is attached.
     */
    private void prepareOrderPayment(TableOrderEntity ticketOrder) {
        // 멤버십 준비
        if (ticketOrder.hasCustomer()) {
            // int가 세팅되어 있는 여기서 StorePoint 사용 가능한지 여부, StorePoint 모두 계산 후에 toggleStorePoint 초기화
            setTogglePoint(true);
            setCustomer(ticketOrder.getCustomerEntity());
        }
        checkDebt();
    }

    @Override
    protected void doFinish(AbstractOrder order, CustomerEntity customer) {
        TableOrderEntity ticketOrder = (TableOrderEntity) order;
        ticketOrder.setCreationDate(new Date());
        ticketOrder.setModificationDate(new Date());
        ticketOrder.setTicketOrder(true);
        // The sales date comes from Utils.getSalesDate for the current time, not from the order
        // itself.
        ticketOrder.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));
        saveService.ticketSales(ticketOrder);

        Intent intent = getIntent();
        intent.putExtra("calc", "done");
        // 호출한 액티비티로 넘어가는 인텐트에 결제완료된 금액 출력
        int totalPayment = order.getCardPayment() + order.getCashPayment();
        intent.putExtra("payment", totalPayment);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Left empty, so tickets show no order list dialog.
     */
    @Override
    protected void showOrderList(AbstractOrder order) {
    }

    @Override
    protected String getCalcType() {
        return getString(R.string.ticket_price);
    }

    @Override
    public void onUpdateSetting() {
    }
}
