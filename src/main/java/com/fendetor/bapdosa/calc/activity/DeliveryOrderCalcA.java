/*
 * Runs the payment screen for one delivery order. initOrder looks the order up by the id passed in
 * the launching Intent. prepareOrderPayment then attaches the order's customer, adds up delivery
 * points and writes a one-line item summary. On completion doFinish updates the customer, marks
 * the order and hands it to the save service, then closes with RESULT_OK.
 */
package com.fendetor.bapdosa.calc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.calc.dialog.DelivViewFD;

public class DeliveryOrderCalcA extends AbstractCalcA {

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackButtonTextToBack();
    }

    @Override
    protected void initListener () {
        super.initListener();
        tableName.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initOrder (Intent intent) {
        // Without a "deliveryOrder_id" extra this method loads no order and sets no customer.
        if (intent != null && intent.hasExtra("deliveryOrder_id")) {
            Bundle extras = intent.getExtras();
            String orderId = extras.getString("deliveryOrder_id");

            DelivOrderEntity orderEntity = deliveryOrderService.selectById(orderId);
            setOrder(orderEntity);

            prepareOrderPayment(orderEntity);
        }
    }
    private void prepareOrderPayment (DelivOrderEntity order) {
        // Point use starts enabled for an order with a customer. The loop below turns it off again
        // whenever the running store point total is still 0 after an item.
        if (order.hasCustomer()) {
            setTogglePoint(true);
            setCustomer(order.getCustomerEntity());
        }
        checkDebt();

        StringBuilder strBuilder = new StringBuilder();
        for (DelivDetail item : order.getOrderDetails()) {
            if (item.getMenu().getDeliveryPoint() > 0)
                addStorePoint(item.getMenu().getDeliveryPoint());

            if (getStorePoint() == 0)
                setTogglePoint(false);

            // Each item adds "name(quantity) ", so two items give "Rice(2) Soup(1) " with a
            // trailing space.
            strBuilder.append(item.getName());
            strBuilder.append("(");
            strBuilder.append(item.getQuantity());
            strBuilder.append(") ");
        }
        textView(strBuilder.toString(), R.id.order_detail);
    }

    @Override
    public void onUpdateSetting() {
    }

    @Override
    protected void doFinish(AbstractOrder order, CustomerEntity customer) {
        // The customer is updated before the order is saved. A null customer skips the update and
        // is passed on to delivCalc as null.
        if (customer != null)
            customerService.update(customer);

        DelivOrderEntity orderEntity = (DelivOrderEntity) order;
        // Sets the bit with value 2 in the delivery status and keeps the other bits, so 1 becomes
        // 3 and 3 stays 3.
        orderEntity.setDeliveryStatus(orderEntity.getDeliveryStatus() | 2);
        saveService.delivCalc(orderEntity, customer);

        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void showOrderList (AbstractOrder order) {
        DelivViewFD dialog = new DelivViewFD();
        dialog.setOrder((DelivOrderEntity) order);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    @Override
    protected String getCalcType() {
        return getString(R.string.food_price);
    }
}
