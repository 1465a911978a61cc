/*
 * Takes payment for a takeout order passed whole in the intent as a serialized TableOrderEntity
 * under "takeoutOrder", and closes at once when it is absent. prepareOrderPayment sets up the
 * customer, the point totals and the summary shown in the order_detail view. doFinish flags the
 * order as takeout, stamps its creation and modification times, saves it through
 * saveService.takeout and returns the paid total.
 */
package com.fendetor.bapdosa.calc.activity;

import android.content.Intent;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.calc.dialog.OrderViewFD;

import java.util.Date;
import java.util.List;

public class TakeoutCalcA extends AbstractCalcA {
    @Override
    protected void initOrder(Intent intent) {
        if (intent != null && intent.hasExtra("takeoutOrder")) {
            TableOrderEntity takeoutOrder = (TableOrderEntity) intent.getSerializableExtra("takeoutOrder");
            setOrder(takeoutOrder);
            prepareOrderPayment(takeoutOrder);
        } else {
            //takeout order 가 없음.
            finish();
        }
    }


    /**
     * Details are not grouped by name here, and every detail must carry a menu because getMenu()
     * is dereferenced directly.
     */
    private void prepareOrderPayment(TableOrderEntity takeoutOrder) {
        // 멤버십 준비
        if (takeoutOrder.hasCustomer()) {
            // int가 세팅되어 있는 여기서 StorePoint 사용 가능한지 여부, StorePoint 모두 계산 후에 toggleStorePoint 초기화
            setTogglePoint(true);
            setCustomer((takeoutOrder.getCustomerEntity()));
        }
        checkDebt();

        // 주문 메뉴 준비
        StringBuilder stringBuilder = new StringBuilder();
        List<TableOrderDetail> orderDetails = takeoutOrder.getOrderDetails();
        for(TableOrderDetail detailData : orderDetails) {
            if (detailData.getIsService()) {
                stringBuilder.append("(서)");
            }
            if (detailData.getIsTakeout()) {
                stringBuilder.append("(포)");
                // Adds the takeout point once per takeout detail.
                addTakeoutPoint(detailData.getMenu().getTakeoutPoint());
            }
            if (detailData.getMenu().getStorePoint() > 0) {
                // Store points are added once per detail without the quantity; a menu with point
                // 10 ordered three times adds 10.
                addStorePoint(detailData.getMenu().getStorePoint());
            }
            // The toggle is switched off whenever the running total is zero after a detail, and it
            // stays off for the rest of the loop.
            if (getStorePoint() == 0) {
                setTogglePoint(false);
            }
            stringBuilder.append(detailData.getName()).append("(").append(detailData.getQuantity()).append(") ");
        }
        textView(stringBuilder.toString(), R.id.order_detail);
    }

    @Override
    protected void doFinish(final AbstractOrder order, final CustomerEntity customer) {
        TableOrderEntity takeoutOrder = (TableOrderEntity) order;
        // Marks the order as takeout and stamps both dates with the current time before saving.
        takeoutOrder.setTakeoutOrder(true);
        takeoutOrder.setCreationDate(new Date());
        takeoutOrder.setModificationDate(new Date());
        saveService.takeout(takeoutOrder);

        Intent intent = getIntent();
        intent.putExtra("calc", "done");
        // 호출한 액티비티로 넘어가는 인텐트에 결제완료된 금액 출력
        int totalPayment = order.getCardPayment() + order.getCashPayment();
        intent.putExtra("payment", totalPayment);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void showOrderList(AbstractOrder order) {
        // The dialog receives the order and whether the current time is a discount window.
        boolean isDiscountTime = posModel.isDiscountTime(new Date());

        OrderViewFD dialog = new OrderViewFD();
        dialog.setOrder((TableOrderEntity) order);
        dialog.setIsDiscountTime(isDiscountTime);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    @Override
    protected String getCalcType() {
        return getString(R.string.food_price);
    }

    @Override
    public void onUpdateSetting() {
    }
}
