/*
 * Meal-ticket sales screen that uses store prices. Like the takeout screen, it starts a fresh
 * order with the current sales date in onCreateView. It also swaps the standard menu for a
 * TicketOrderMenuF and hides the help area along with unused buttons. The serving, reset, change
 * and save hooks do nothing, and onShowCalc sends the whole order object to the ticket calc
 * activity.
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
import com.fendetor.bapdosa.calc.activity.TicketCalcA;
import com.fendetor.bapdosa.menu.adapter.MenuPriceType;

import java.util.Calendar;

/**
 * 식권 판매를 위한 클래스
 */
public class TicketOrderF extends AbstractHallOrderF {

    /**
     * 매장 가격으로 설정
     */
    public TicketOrderF() {

        setPriceType(MenuPriceType.MENU_PRICE_TYPE_STORE);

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
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        // The help layout is hidden only after the base class has finished setting up the view.
        super.onViewCreated(view, savedInstanceState);

        //미사용 도움말 레이아웃 감추기
        view.findViewById(R.id.help_layout).setVisibility(View.GONE);
    }

    @Override
    protected void attachMenu() {
        // super.attachMenu is not called, so the ticket menu is the only menu created. It gets
        // this fragment as its select and expand-size listener, along with this screen's price
        // type and expansion flag.
        orderMenuF = new TicketOrderMenuF();

        orderMenuF.setSelectListener( this );
        orderMenuF.setPriceType( priceType );
        orderMenuF.setOnExpandMenuSizeListener(this);
        orderMenuF.setExpandedMenu(isOrderMenuExpaned);

        // Replacing workArea puts the ticket menu in place of any fragment already there.
        getFragmentManager().beginTransaction()
                .replace(R.id.workArea, orderMenuF)
                .commit();
    }

    /**
     * 사용하지 않는 버튼들을 감춘다
     */
    @Override
    void initLayout() {
        view.findViewById(R.id.btn_reserv5).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.btn_reserv6).setVisibility(View.INVISIBLE);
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
        Intent intent = new Intent(getContext(), TicketCalcA.class);
        // The extra key ticketOrder carries the order object itself, so TableOrderEntity has to be
        // Serializable or Parcelable.
        intent.putExtra("ticketOrder", order);
        startActivityForResult(intent, 1);
    }

    /**
     * Saving is a no-op, so nothing is written from this screen.
     */
    @Override
    void saveMethodBody(){}

}
