/*
 * Menu fragment for ticket sales that shows a single tab for the category named "식권 판매". It loads
 * every menu into menuMap but gives the list and the adapter only that category's menus. It then
 * selects tab 0 and fires the tab listener directly. After activity creation it marks the etc tab
 * as selected and sets its index to TICKET_INDEX.
 */
package com.fendetor.bapdosa.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fendetor.bapdosa.base.model.entity.CateEntity;

import java.util.ArrayList;

/**
 * 식권 판매의 메뉴 설정
 */
public class TicketOrderMenuF extends OrderMenuF {

    private int TICKET_INDEX = 5;

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated(savedInstanceState);
        //식권 탭 하나만 사용
        onEtcSelected = true;
        etcTabIdx = TICKET_INDEX;
    }

    @Override
    void loadMenuData() {
        menuMap = menuService.selectAll();

        categoryList = new ArrayList<>();

        //카테고리는 식권 판매로 지정
        CateEntity c = categoryService.selectByName("식권 판매");
        // The category is looked up by its exact name and its id is used right away, so a category
        // with that name must exist.
        categoryList.add(c);
        menuList = new ArrayList<>();
        menuList.add(menuService.selectByCate(c.getId()));

        tabs.removeAllViews();
        tabs.addTab(c.getName());

        tabs.setOnTabChangedListener(onTabChangedListener);

        //첫 탭 선택
        tabs.setCurrentTab(0);
        // The listener is called directly after setCurrentTab(0), so the first-tab handling runs
        // here whether or not setCurrentTab triggers it.
        onTabChangedListener.onTabChanged(0);

        mOrderMenuAdapter.setMenuArray(menuList);
        // The adapter is told there is one item, matching the single entry in categoryList and
        // menuList.
        mOrderMenuAdapter.setItemCount(1);
        mOrderMenuAdapter.notifyDataSetChanged();
    }
}
