/*
 * Opens a screen that puts a BeautyConsultF into R.id.layout_container and passes it the order,
 * order-detail and menu ids read from the launching Intent's extras. The Home button closes the
 * screen.
 */
package com.fendetor.bapdosa.sisul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.sisul.fragment.BeautyConsultF;

public class SisulConsultFA extends BaseFA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos);
        Intent intent = getIntent();
        // The fragment is placed only when both orderDetail_id and menu_id extras are present, and
        // otherwise the container stays empty. tableOrder_id isn't checked and falls back to an
        // empty string.
        if (intent != null && intent.hasExtra("orderDetail_id") && intent.hasExtra("menu_id")) {
            String orderId = intent.getExtras().getString("tableOrder_id", "");
            String orderDetailId = intent.getExtras().getString("orderDetail_id", "");
            String menuId = intent.getExtras().getString("menu_id", "");
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            BeautyConsultF fragment = new BeautyConsultF();
            fragment.setOrderId(orderId);
            fragment.setOrderDetailId(orderDetailId);
            fragment.setMenuId(menuId);
            // replace swaps out any fragment already in the container, and commit schedules the
            // change rather than running it at once.
            transaction.replace(R.id.layout_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onClickLeftHome() {
        finish();
    }

    @Override
    protected void bindView() {

    }

    @Override
    public void onUpdateSetting() {

    }
}
