/*
 * Runs payment for the table order the activity already holds. prepareRecalc attaches the
 * customer, totals store and takeout points, and builds an item summary with service and takeout
 * markers. doFinish works out which hall tables the save touches and saves with a memo type that
 * depends on takeout. It then returns the card-plus-cash amount in the result Intent. finish
 * removes the order from the POS model's list when it has changed or has no id.
 */
package com.fendetor.bapdosa.calc.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.daos.WorkDao;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.calc.dialog.OrderViewFD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class RecalcCalcA extends AbstractCalcA {

    @Inject
    WorkDao workDao;

    @Override
    protected void injectActivity(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public void finish() {
        // Runs on every finish, including the one doFinish calls. The order is removed when
        // isChanged() is true or when its id is null or empty.
        TableOrderEntity order = (TableOrderEntity) getOrder();
        if (isChanged() || TextUtils.isEmpty(order.getId()))
            removeOrderFromOrderList(order);
        super.finish();
    }

    @Override
    protected void initOrder (Intent intent) {
        // Only checks that an Intent exists; the order itself comes from getOrder(), not from
        // Intent extras.
        if (intent != null) {
            prepareRecalc();
        }
    }

    private void prepareRecalc () {
        TableOrderEntity order = (TableOrderEntity) getOrder();
        if (order.hasCustomer()) {
            setTogglePoint(true);
            setCustomer(order.getCustomerEntity());
        }
        checkDebt();

        StringBuilder strBuilder = new StringBuilder();
        for (TableOrderDetail item : order.getOrderDetails()) {
            // Markers go before the name, so a service takeout item shows both markers and then
            // "name(qty) ".
            if (item.getIsService()) {
                strBuilder.append("(서)");
            }
            if (item.getIsTakeout()) {
                strBuilder.append("(포)");
                // Takeout points are added for every takeout item, without the positive check that
                // store points get.
                addTakeoutPoint(item.getMenu().getTakeoutPoint());
            }

            if (item.getMenu().getStorePoint() > 0)
                addStorePoint(item.getMenu().getStorePoint());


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
    protected void doFinish(AbstractOrder order, CustomerEntity customer) {
        List<HallTableEntity> linkedTables = new ArrayList<>();
        TableOrderEntity orderEntity = (TableOrderEntity) order;
        HallTableEntity curTable = new HallTableEntity();

        // A table number of -1 or below means no table, and curTable then stays a new empty
        // entity.
        if (orderEntity.getTableNo() > -1) {
            List<HallTableEntity> tables = posModel.getTableList();
            // The table number is used directly as an index into the table list.
            curTable = tables.get(orderEntity.getTableNo());

            // A merged table is set to Empty. A linked table with a link number collects every
            // table that shares that number, itself included.
            if (curTable.getTableStatus() == HallTableEntity.TableStatus.Merged) {
                curTable.setTableStatus(HallTableEntity.TableStatus.Empty);
            }
            else if (curTable.getTableStatus() == HallTableEntity.TableStatus.Linked && curTable.getLinkdedTableNo() > -1) {
                for (HallTableEntity table : tables) {
                    if (table.getLinkdedTableNo() == curTable.getLinkdedTableNo()) {
                        linkedTables.add(table);
                    }
                }
            }
        }

        saveService.orderCalc(orderEntity, customer, textDetail.getText().toString(),
                (orderEntity.isTakeoutOrder()) ? MemoEntity.MemoType.TakeoutSale : MemoEntity.MemoType.Order,
                curTable,
                linkedTables);

        Intent intent = getIntent();
        intent.putExtra("calc", "done");
        // The payment sums card and cash only, so 8000 by card and 2000 in cash give 10000; e-pay
        // is left out.
        intent.putExtra("payment", order.getCardPayment() + order.getCashPayment());

        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    protected void showOrderList (AbstractOrder order) {
        // The discount flag is taken at the moment the list is shown.
        boolean isDiscount = posModel.isDiscountTime(new Date());

        TableOrderEntity calculatedOrder = (TableOrderEntity) order;
        OrderViewFD dialog = new OrderViewFD();
        dialog.setOrder(calculatedOrder);
        dialog.setIsDiscountTime(isDiscount);

        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    @Override
    protected String getCalcType() {
        return getString(R.string.food_price);
    }


    private void removeOrderFromOrderList(TableOrderEntity order) {
        // Removes by the order's table number.
        posModel.removeOrder(order.getTableNo());
    }

    @Override
    public void onUpdateSetting() {
    }
}
