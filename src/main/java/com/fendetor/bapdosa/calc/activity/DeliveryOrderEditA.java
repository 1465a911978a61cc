/*
 * Reopens a saved delivery order so its payment can be edited or cancelled. initOrder loads the
 * order from the Intent id and setOrder summarises its items and points. setCustomer takes this
 * order's amounts back out of the customer's totals. initValue restores the screen from the stored
 * payments and exceptional type. isChangeValue compares the screen with the stored order, and
 * doCheckBeforeSave uses it to close without saving when nothing differs. The cancel button is
 * shown only for a paid order and clears the payment through the cancel service.
 */
package com.fendetor.bapdosa.calc.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder.ExceptionalType;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.calc.dialog.DelivViewFD;

public class DeliveryOrderEditA extends AbstractCalcA {

    /**
     * Cancel-settlement button. It is visible only while the loaded order is paid, and it is
     * hidden again after a cancel.
     */
    private Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackButtonTextToBack();

        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setText(R.string.cancel_settlement);

        // If no order is loaded, the button keeps the visibility set in the layout.
        DelivOrderEntity order = (DelivOrderEntity) getOrder();
        if (order != null) {
            btnCancel.setVisibility(order.getIsPaid() ? View.VISIBLE : View.INVISIBLE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelPayment();
            }
        });
    }

    @Override
    protected void initOrder(Intent intent) {
        // The table name is hidden even when no order id is passed.
        tableName.setVisibility(View.INVISIBLE);
        if (intent == null || !intent.hasExtra("deliveryOrder_id"))
            return;

        Bundle extras = intent.getExtras();
        String orderId = extras.getString("deliveryOrder_id");

        DelivOrderEntity orderEntity = deliveryOrderService.selectById(orderId);
        // setOrder must run before setCustomer, because setCustomer reads this order's amounts
        // through getOrder(). In the reverse order it would use no order, or the previous one.
        if (orderEntity != null) {
            setOrder(orderEntity);

            if (orderEntity.hasCustomer()) {
                setTogglePoint(true);
                setCustomer(orderEntity.getCustomerEntity());
            }
        }
    }

    @Override
    protected void setOrder(AbstractOrder order) {
        super.setOrder(order);

        DelivOrderEntity orderEntity = (DelivOrderEntity) order;
        StringBuilder strBuilder = new StringBuilder();

        // Delivery points count only when positive, and the finished summary goes to the
        // order_detail view.
        for (DelivDetail item : orderEntity.getOrderDetails()) {
            if (item.getMenu().getDeliveryPoint() > 0)
                addStorePoint(item.getMenu().getDeliveryPoint());

            if (getStorePoint() == 0)
                setTogglePoint(false);

            strBuilder.append(item.getName());
            strBuilder.append("(");
            strBuilder.append(item.getQuantity());
            strBuilder.append(") ");
        }
        textView(strBuilder.toString(), R.id.order_detail);
    }

    @Override
    protected void setCustomer(CustomerEntity customer) {
        // Worked example: take a customer with deposit 10000, credit 3000, sales 50000 and points
        // 200, and an order with used deposit 2000, give-back credit 1000, sales 8000, saved
        // points 80 and into-debt money 0. The customer ends with 8000, 4000, 42000 and 120.
        customer.setTotalDeposit(customer.getTotalDeposit() - getOrder().getUsedDeposit());
        customer.setTotalCredit(customer.getTotalCredit() + getOrder().getGiveBackCredit() - getIntoDebtMoney());
        customer.setTotalSales(customer.getTotalSales() - getOrder().getSalesMoney());
        customer.setTotalPoint(customer.getTotalPoint() - getOrder().getSavedPoint());

        // Include-debt starts on exactly when the order's give-back credit is positive.
        int debtCredit = getOrder().getGiveBackCredit();
        setIncludeDebt((debtCredit > 0));
        super.setCustomer(customer);
    }

    @Override
    protected void initValue() {
        super.initValue();

        // The three toggles are cleared first, so only the one matching the stored exceptional
        // type is turned back on below.
        toggleBtnIntoDebt(false);
        toggleBtnIntoLoss(false);
        toggleBtnIntoTicket(false);

        if (getGiveBackDebt() > 0)
            setIncludeDebt(true);
        else
            setIncludeDebt(false);
        // The button shows the opposite action: exclude while debt is included, include otherwise.
        btnIncludeOrExcludeCredit.setText((isIncludeDebt()) ? R.string.exclude : R.string.include);

        // Types without a case here, such as None, leave the toggles off and the label unchanged.
        switch (getExceptionalType()) {
            case Debt:
                toggleBtnIntoDebt(true);
                textDebtLossTicket.setText("외상 처리됨");
                break;
            case Loss:
                toggleBtnIntoLoss(true);
                textDebtLossTicket.setText("손실 처리됨");
                break;
            case Ticket:
                toggleBtnIntoTicket(true);
                textDebtLossTicket.setText("식권 처리됨");
                break;
            case Coupon:
                toggleBtnIntoCoupon(true);
                textDebtLossTicket.setText("쿠폰 처리됨");
                break;
        }
        // The edit fields get the stored card, cash and e-pay amounts, and only then does
        // toggleExchangeOrMoreMoney run with those values in place.
        editCard.setValue(getCardPayment());
        editCash.setValue(getCashPayment());
        editEPay.setValue(getePayPayment());
        toggleExchangeOrMoreMoney();
    }

    @Override
    public void onUpdateSetting() {}

    @Override
    protected void onInitDefaultPayment() {
    }

    @Override
    protected void doFinish(AbstractOrder order, CustomerEntity customer) {
        saveService.delivCalc((DelivOrderEntity) order, customer);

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

    /**
     * Rebuilds the sales amount from the screen and takes any overpaid part back from cash, then
     * e-pay, then card, before comparing with the stored order. Example: card 10000, cash 5000,
     * e-pay 0 and bill 12000, with no deposit or give-back, gives sales of 12000. That leaves a
     * surplus of 3000, so cash becomes 2000 and card stays 10000.
     */
    boolean isChangeValue() {
        AbstractOrder order = getOrder();
        int updateCard = getCardPayment();
        int updateEPay = getePayPayment();
        int updateCash = getCashPayment();
        int updateBillMoney = getBillMoney();
        int updateUsedDeposit = getDepositPayment();
        int updateGivebackDebt = getGiveBackDebt();
        ExceptionalType updateExType = getExceptionalType();
        int updateDebtMoney = getIntoDebtMoney();
        int updateDiscount = getDiscountMoney();
        int updateSavedPoint = getPointPayment();
        int salesMoney;

        // Holds the total paid on screen; updateBillMoney holds the bill.
        int billMoney = updateCard + updateEPay + updateCash;
        // Payment above the bill does not count as sales. Deposit used adds to sales and give-back
        // credit subtracts from them.
        salesMoney = Math.min(updateCard + updateEPay + updateCash, updateBillMoney) + updateUsedDeposit - updateGivebackDebt;

        // Take the surplus back from cash first, then e-pay, then card
        int iterCash = billMoney - salesMoney;
        // The loop ends once the surplus is covered, or once cash, e-pay and card are all used up.
        while (iterCash > 0) {
            if (updateCash > 0) {
                int tempMoney = Math.min(updateCash, iterCash);
                updateCash -= tempMoney;
                iterCash -= tempMoney;
            } else if (updateEPay > 0) {
                int tempMoney = Math.min(updateEPay, iterCash);
                updateEPay -= tempMoney;
                iterCash -= tempMoney;
            } else if (updateCard > 0) {
                int tempMoney = Math.min(updateCard, iterCash);
                updateCard -= tempMoney;
                iterCash -= tempMoney;
            } else {
                break;
            }
        }
        // Debt money counts toward sales only for a Debt order, and it is added after the surplus
        // has been taken back.
        if (updateExType == ExceptionalType.Debt)
            salesMoney += updateDebtMoney;

        // The first field that differs returns true. The cash receipt flag is compared with the
        // checkbox state.
        if ( order.getGiveBackCredit() != updateGivebackDebt )
            return true;
        if ( order.getCardPayment() != updateCard )
            return true;
        if ( order.getCashPayment() != updateCash )
            return true;
        if ( order.getePayment() != updateEPay )
            return true;
        if ( order.getDiscount() != updateDiscount )
            return true;
        if ( order.getBillMoney() != updateBillMoney )
            return true;
        if ( order.getSalesMoney() != salesMoney )
            return true;
        if ( order.getIsCashRecipt() != checkCashReceipt.isChecked() )
            return true;
        if ( order.getUsedDeposit() != updateUsedDeposit)
            return true;
        if ( order.getUsedPoint() != updateSavedPoint )
            return true;
        if ( order.getExceptionalType() != updateExType )
            return true;

        return false;
    }

    @Override
    void doCheckBeforeSave() {
        // An unchanged order closes without going through the base class's save checks.
        if (isChangeValue())
            super.doCheckBeforeSave();
        else
            finish();
    }


    void onCancelPayment() {
        AlertBuilder alert = new AlertBuilder(this);

        alert.setMessage(R.string.cancel_settlement_alert);
        alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // setCustomer already took this order out of the customer's totals, so the customer
                // is stored as it is.
                DelivOrderEntity order = (DelivOrderEntity) getOrder();

                CustomerEntity customer = order.getCustomerEntity();

                // Payment status 0, a reset payment and exceptional type None are all set before
                // the cancel service stores the order.
                order.setPaymentStatus(0);
                order.resetPayment();
                order.setExceptionalType(AbstractOrder.ExceptionalType.None);

                cancelService.delivCalc(order, customer);

                // The screen amounts are zeroed before initValue, which copies them into the card,
                // cash and e-pay fields.
                setePayPayment(0);
                setCashPayment(0);
                setCardPayment(0);

                initValue();
                onInitDefaultPayment();

                // The button hides because the order is no longer paid.
                btnCancel.setVisibility(View.INVISIBLE);
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }
}
