/*
 * Takeout order screen that uses takeout prices. onCreateView creates a fresh order with the
 * current sales date before inflating the view, so the order exists before onViewCreated runs.
 * Unused buttons are hidden, and the serving, reset, change and save hooks do nothing. onShowCalc
 * passes the whole order object to the takeout calc activity as an Intent extra.
 */
package com.fendetor.bapdosa.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.calc.activity.TakeoutCalcA;
import com.fendetor.bapdosa.menu.adapter.MenuPriceType;

import java.util.Calendar;

/**
 * 포장 주문 화면
 */
public class TakeoutOrderF extends AbstractHallOrderF {

    /**
     * 포장 가격으로 설정
     */
    public TakeoutOrderF() {

        setPriceType(MenuPriceType.MENU_PRICE_TYPE_TACKOUT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new order is made on every view creation and replaces the fragment's previous order
        // through setOrder.
        TableOrderEntity order = new TableOrderEntity();
        String date = Utils.getSalesDate(Calendar.getInstance());

        order.setSalesDate(date);

        setOrder(order);

        return inflater.inflate(R.layout.order_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 사용하지 않는 버튼들을 감춘다
     */
    @Override
    void initLayout() {
        view.findViewById(R.id.btn_reserv5).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.btn_take_out).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.btn_regular_guest).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.btn_save).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
    }

    @Override
    void servingGridDown() {}

    @Override
    void onSelectServing(ServerEntity serving) {}

    @Override
    void onResetOrder() {}

    @Override
    protected void onChangeOrder() {}

    @Override
    protected void onChangeCustomer(){}

    @Override
    void onShowCalc() {

        TableOrderEntity order = getOrder();

        // A missing or empty order stops here with a toast and never reaches the calc screen.
        if(order == null || order.detailListSize() == 0) {
            Toast.makeText(getContext(), "계산할 내역이 없습니다", Toast.LENGTH_LONG).show();
            return;
        }

        //계산 화면
        Intent intent = new Intent(getContext(), TakeoutCalcA.class);
        // The order object itself travels as the extra, so TableOrderEntity has to be Serializable
        // or Parcelable. No id is sent, because this screen never saves the order.
        intent.putExtra("takeoutOrder", order);
        startActivityForResult(intent, 1);
    }

    /**
     * Saving is a no-op, so nothing is written from this screen.
     */
    @Override
    void saveMethodBody() {}



}
