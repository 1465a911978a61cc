/*
 * Settles payment for a hall table order that is already stored, loading it by the id passed in
 * the intent. initOrder fetches the order, shows the table number unless the table is anonymous,
 * and calls prepareOrderPayment. prepareOrderPayment sets up the customer, the point totals and
 * the one-line menu summary in textDetail. When payment completes, doFinish adjusts the customer's
 * points and resolves the hall table and any linked tables. It then hands all of this to
 * saveService.orderCalc, drops the order from posModel and returns the paid total to the calling
 * activity.
 */
package com.fendetor.bapdosa.calc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.calc.dialog.OrderViewFD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableOrderCalcA extends AbstractCalcA {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackButtonTextToBack();
    }

    @Override
    protected void initOrder(Intent intent) {
        if (intent != null) {
            // Requires a "tableOrder_id" extra that matches a stored order, since the loaded
            // entity is used right away without a null check.
            String tableOrderId = intent.getExtras().getString("tableOrder_id");
            TableOrderEntity tableOrderEntity = tableOrderService.selectById(tableOrderId);
            //table orderEntity를 가져옴.
            setOrder(tableOrderEntity);
            if (tableOrderEntity.getTableNo() > Preference.ANONYMOUS_TABLE) { //테이블명을 보여줌.
                tableName.setVisibility(View.VISIBLE);
                // getTableNo also serves as an index into posModel's table list in doFinish, so it
                // counts from zero and is shown plus one; index 4 displays as 5.
                textTableNumber.setText(String.valueOf(tableOrderEntity.getTableNo() + 1));
            }
            prepareOrderPayment(tableOrderEntity);
        }
    }



    /**
     * Customer setup runs first and turns the point toggle on. The loop below may then turn it off
     * once it has summed the store points.
     */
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
        // Groups details by name into copies that add up the quantities of repeats, so the order's
        // own details keep theirs.
        Map<String, TableOrderDetail> menuNameQuantity = new HashMap<>();

        List<String> menuList = new ArrayList<>();

        // Example: details [A×2, B×1, A×3] leave the map with a copy of A merged with the later A
        // through mergeQuantity, plus a copy of B, and menuList [A, B].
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

        // A HashMap keeps no order, so menuList, filled on the first sight of each name, rebuilds
        // the lines in order of first appearance.
        List<TableOrderDetail> detailList = new ArrayList<>();
        for (String key : menuList) {
            detailList.add(menuNameQuantity.get(key));
        }

        // Points and text come from the grouped copies, so a repeated name counts once with its
        // merged quantity. For example, store point 10 with a merged quantity of 5 adds 50.
        for(TableOrderDetail detailData : detailList) {
            if (detailData.getIsService()) {
                stringBuilder.append("(서)");
            }
            if (detailData.getIsTakeout()) {
                stringBuilder.append("(포)");
                if (detailData.getMenu() != null) {
                    // Takeout points are added once per grouped name and are not multiplied by
                    // quantity.
                    addTakeoutPoint(detailData.getMenu().getTakeoutPoint());
                }
            }
            MenuEntity menuEntity = detailData.getMenu();
            // Menu can be null here (room-fee lines).
            if (menuEntity != null && menuEntity.getStorePoint() > 0) {
                addStorePoint(detailData.getMenu().getStorePoint() * detailData.getQuantity());
            }
            // Runs after every line: if the running store point total is still zero, the toggle is
            // switched off, and nothing in this loop switches it back on.
            if (getStorePoint() == 0) {
                setTogglePoint(false);
            }
            // Each line is written as name(quantity) followed by a space, for example "A(5) ". A
            // line flagged both as service and as takeout gets both markers in front.
            stringBuilder.append(detailData.getName()).append("(").append(detailData.getQuantity()).append(") ");
        }
        textDetail.setText(stringBuilder.toString());
    }


    /**
     * Store points are earned only when no points were spent and no discount was given, and the
     * points spent are then subtracted. With storePoint 50, the customer gains 50 if pointPayment
     * and discount are both 0; with pointPayment 30, the customer only loses 30. customer must be
     * non-null because hasId() is called on it.
     */
    @Override
    protected void doFinish(final AbstractOrder order, final CustomerEntity customer) {
        TableOrderEntity tableOrderEntity = (TableOrderEntity) order;

        if (customer.hasId()) {
            if (getPointPayment() == 0 && getDiscountMoney() == 0) {
                customer.increasePoint(getStorePoint());
            }
            customer.decreasePoint(getPointPayment());
        }

        // Sets the ticket flag from the chosen exceptional type, clearing it for any type other
        // than Ticket.
        tableOrderEntity.setTicketOrder(getExceptionalType() == AbstractOrder.ExceptionalType.Ticket);

        List<HallTableEntity> twins = new ArrayList<>();
        // An order with a negative table number keeps this blank entity and an empty twins list
        // for the save call.
        HallTableEntity hallTableEntity = new HallTableEntity();

        if (tableOrderEntity.getTableNo() > -1) {
            List<HallTableEntity> tableList = posModel.getTableList();
            hallTableEntity = tableList.get(tableOrderEntity.getTableNo());
            // A merged table is freed by marking the entity in posModel's list Empty. A linked
            // table instead gathers every table that shares its link number, itself included, into
            // twins.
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

        // The memo text is the summary that prepareOrderPayment built.
        saveService.orderCalc(tableOrderEntity, customer, textDetail.getText().toString(), memoType, hallTableEntity, twins);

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
        // posModel keys its orders by table number, not by order id.
        posModel.removeOrder(tableOrder.getTableNo());
    }

    @Override
    protected void showOrderList(AbstractOrder order) {
        // The dialog is told whether the current time falls in a discount window.
        boolean isDiscountTime = posModel.isDiscountTime(new Date());

        TableOrderEntity tableOrderEntity = (TableOrderEntity) order;
        OrderViewFD dialog = new OrderViewFD();
        dialog.setOrder(tableOrderEntity);
        dialog.setIsDiscountTime(isDiscountTime);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * Picks the price label by app edition: beauty first, then karaoke or night bar, and otherwise
     * the food label.
     */
    protected String getCalcType() {
        if (PosApplication.isBeautyVersion()) {
            return getString(R.string.beauty_price);
        } else if (PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion()) {
            return getString(R.string.service_price);
        } else {
            return getString(R.string.food_price);
        }
    }


    @Override
    public void onUpdateSetting() {
    }
}
