/*
 * Runs payment again for a stored hall table order, following the same steps as the first-time
 * table calculation but saving through saveService.orderReCalc. It adds a CustomerTradeService and
 * overrides setCustomer so that the customer's earlier running totals are rebuilt with this
 * order's own amounts taken out before the customer is shown. initOrder loads the order by id, and
 * prepareOrderPayment prepares the customer, points and summary text. doFinish applies the point
 * changes, resolves the hall and linked tables, saves, removes the order from posModel and returns
 * the paid total.
 */
package com.fendetor.bapdosa.calc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.calc.dialog.OrderViewFD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TableOrderReCalcA extends AbstractCalcA {

    /**
     * Filled by injectActivity; getPrevTotalMoney reads it, so it must be set before setCustomer
     * runs.
     */
    @Inject
    CustomerTradeService customerTradeService;

    @Override
    protected void injectActivity(ApplicationComponent applicationComponent) {
        super.injectActivity(applicationComponent);
        // The base class's injection runs first, then this class's own field is filled.
        applicationComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackButtonTextToBack();
    }

    @Override
    protected void initOrder(Intent intent) {
        if (intent != null) {
            String tableOrderId = intent.getExtras().getString("tableOrder_id");
            TableOrderEntity tableOrderEntity = tableOrderService.selectById(tableOrderId);
            //table orderEntity를 가져옴.
            setOrder(tableOrderEntity);
            // Table numbers count from zero, so index 2 is shown as 3.
            if (tableOrderEntity.getTableNo() > Preference.ANONYMOUS_TABLE) { //테이블명을 보여줌.
                tableName.setVisibility(View.VISIBLE);
                textTableNumber.setText(String.valueOf(tableOrderEntity.getTableNo() + 1));
            }
            prepareOrderPayment(tableOrderEntity);
        }
    }

    /**
     * Replaces the base setter: it stores the customer, rebuilds the previous totals, then shows
     * the customer. order must already be set, which holds because initOrder calls setOrder before
     * prepareOrderPayment.
     */
    @Override
    protected void setCustomer(CustomerEntity customer) {
        this.customer = customer;

        getPrevTotalMoney();

        showCustomer(customer);
    }

    /**
     * Takes this order back out of the customer's trade totals, which requires a trade record for
     * the order id. Example: totalCredit 50000 on a Debt order with salesMoney 20000 and
     * giveBackCredit 5000 gives 50000 − 20000 − 5000 = 25000. Sales always subtract salesMoney
     * whatever the type, while the deposit and point totals are used as stored.
     */
    private void getPrevTotalMoney() {
        CustomerTradeEntity customerTradeEntity = customerTradeService.selectByOrderId(order.getId());
        prevDebtTotalMoney = customerTradeEntity.getTotalCredit();
        if (order.getExceptionalType() == AbstractOrder.ExceptionalType.Debt) {
            prevDebtTotalMoney -= order.getSalesMoney();
        }
        prevDebtTotalMoney -= order.getGiveBackCredit();

        prevDepositTotalMoney = customerTradeEntity.getTotalDeposit();
        prevSalesTotalMoney = customerTradeEntity.getTotalSales() - order.getSalesMoney();
        prevPointTotalMoney = customerTradeEntity.getTotalPoint();
    }

    private void prepareOrderPayment(TableOrderEntity tableOrderEntity) {
        // 멤버십 준비
        if (tableOrderEntity.hasCustomer()) {
            // int가 세팅되어 있는 여기서 StorePoint 사용 가능한지 여부, StorePoint 모두 계산 후에 toggleStorePoint 초기화
            setTogglePoint(true);
            setCustomer((tableOrderEntity.getCustomerEntity()));
            setCustomerType(CustomerService.CustomerType.Hall);
        }
        checkDebt();

        // 주문 메뉴 준비
        StringBuilder stringBuilder = new StringBuilder();
        List<TableOrderDetail> orderDetails = tableOrderEntity.getOrderDetails();
        // Groups details by name into copies, adding up the quantities of repeats.
        Map<String, TableOrderDetail> menuNameQuantity = new HashMap<>();

        List<String> menuList = new ArrayList<>();

        // Same-named details fold into one copy through mergeQuantity; for [B×1, B×2], menuList is
        // [B] and the map holds a single copy of B.
        for (TableOrderDetail detailData : orderDetails) {
            String detailName = detailData.getName();
            if (menuNameQuantity.containsKey(detailName)) {
                TableOrderDetail detail = menuNameQuantity.get(detailName);
                detail.mergeQuantity(detailData);
            }
            else {
                menuNameQuantity.put(detailName, detailData.copy());
                menuList.add(detailData.getName());
            }
        }

        // menuList gives the first-appearance order that the HashMap alone would lose.
        List<TableOrderDetail> detailList = new ArrayList<>();
        for (String key : menuList) {
            detailList.add(menuNameQuantity.get(key));
        }

        for(TableOrderDetail detailData : detailList) {
            if (detailData.getIsService()) {
                stringBuilder.append("(서)");
            }
            if (detailData.getIsTakeout()) {
                stringBuilder.append("(포)");
                if (detailData.getMenu() != null) {
                    // Each grouped takeout line adds its menu's takeout point once, whatever its
                    // quantity.
                    addTakeoutPoint(detailData.getMenu().getTakeoutPoint());
                }
            }
            if (detailData.getMenu() != null && detailData.getMenu().getStorePoint() > 0) { // ReCalc 에서 : MenuEntity가 null인 경우, getStorePoint를 참조 할 수 없기 때문에.
                // Store points scale with the merged quantity: point 5 with quantity 4 adds 20.
                addStorePoint(detailData.getMenu().getStorePoint() * detailData.getQuantity());
            }
            // Once the toggle is turned off because the total is zero, later lines in this loop
            // leave it off.
            if (getStorePoint() == 0) {
                setTogglePoint(false);
            }
            stringBuilder.append(detailData.getName()).append("(").append(detailData.getQuantity()).append(") ");
        }
        textDetail.setText(stringBuilder.toString());
    }

    @Override
    protected void doFinish(final AbstractOrder order, final CustomerEntity customer) {
        TableOrderEntity tableOrderEntity = (TableOrderEntity) order;

        // Points are earned only when pointPayment and discount are both zero. The spent points
        // are then deducted in every case, so spending 30 removes 30 and earns nothing.
        if (customer.hasId()) {
            if (getPointPayment() == 0 && getDiscountMoney() == 0) {
                customer.increasePoint(getStorePoint());
            }
            customer.decreasePoint(getPointPayment());
        }

        tableOrderEntity.setTicketOrder(getExceptionalType() == AbstractOrder.ExceptionalType.Ticket);

        List<HallTableEntity> twins = new ArrayList<>();
        HallTableEntity hallTableEntity = new HallTableEntity();

        // Only orders with a table index of zero or more look up a hall table; others pass a blank
        // entity and an empty twins list.
        if (tableOrderEntity.getTableNo() > -1) {
            List<HallTableEntity> tableList = posModel.getTableList();
            hallTableEntity = tableList.get(tableOrderEntity.getTableNo());
            // A merged table is reset to Empty. A linked table collects every table with the same
            // link number, including itself, into twins.
            if (hallTableEntity.getTableStatus() == HallTableEntity.TableStatus.Merged) {
                hallTableEntity.setTableStatus(HallTableEntity.TableStatus.Empty);
            } else if (hallTableEntity.getTableStatus() == HallTableEntity.TableStatus.Linked) {
                if (hallTableEntity.getLinkdedTableNo() > -1) {
                    for (HallTableEntity twin : tableList) {
                        if (twin.getLinkdedTableNo() == hallTableEntity.getLinkdedTableNo()) {
                            twins.add(twin);
                        }
                    }
                }
            }
        }

        MemoEntity.MemoType memoType = tableOrderEntity.isTakeoutOrder() ? MemoEntity.MemoType.TakeoutSale : MemoEntity.MemoType.Order;

        // Unlike the first-time calculation, the order is saved through the recalculation path.
        saveService.orderReCalc(tableOrderEntity, customer, textDetail.getText().toString(), memoType, hallTableEntity, twins);

        removeOrderFromOrderList(tableOrderEntity);

        Intent intent = getIntent();
        intent.putExtra("calc", "done");
        // 호출한 액티비티로 넘어가는 인텐트에 결제완료된 금액 출력
        int totalPayment = order.getCardPayment() + order.getCashPayment();
        intent.putExtra("payment", totalPayment);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void removeOrderFromOrderList(TableOrderEntity tableOrder) {
        posModel.removeOrder(tableOrder.getTableNo());
    }

    @Override
    protected void showOrderList(AbstractOrder order) {
        // The discount-time flag goes to the dialog together with the order.
        boolean isDiscountTime = posModel.isDiscountTime(new Date());

        TableOrderEntity tableOrderEntity = (TableOrderEntity) order;
        OrderViewFD dialog = new OrderViewFD();
        dialog.setOrder(tableOrderEntity);
        dialog.setIsDiscountTime(isDiscountTime);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * Only the beauty edition gets its own label here; every other edition uses the food price
     * label.
     */
    protected String getCalcType() {
        if (PosApplication.isBeautyVersion()) {
            return getString(R.string.beauty_price);
        } else {
            return getString(R.string.food_price);
        }
    }


    @Override
    public void onUpdateSetting() {
    }
}
