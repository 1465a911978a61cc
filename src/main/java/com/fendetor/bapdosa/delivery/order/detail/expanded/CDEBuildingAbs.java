/*
 * Base for building-address panels. It inflates the building layout and switches the address and
 * hosu hints to dong name and bunji in Dong screen mode. It writes the customer's display name
 * with blocks raised. It also sends every key to the container before deciding whether a hosu
 * query change should fire.
 */
package com.fendetor.bapdosa.delivery.order.detail.expanded;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.BuildingService;

abstract public class CDEBuildingAbs extends CDExpandedAbs {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_order_detail_building_expanded, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass can replace this listener later; CDEBuilding replaces it in onResume.
        customerName.setOnTouchListener(toggleMenuWithInputNameTouchListener);

        // Only Dong mode changes the hints; other modes keep the hints from the layout.
        if (controller.getScreenMode() == BuildingService.ScreenMode.Dong) {
            addr.setHint(R.string.dong_name);
            hosu.setHint(R.string.bunji);
        }
    }

    @Override
    public void displayName(CustomerEntity customer) {
        // blocks is true only while the name is written from code. A customer with an empty name
        // leaves the field as it was.
        blocks = true;
        if (!TextUtils.isEmpty(customer.getName())) {
            customerName.setText(customer.getDisplayName());
        }
        blocks = false;
    }

    @Override
    public void onAppendText(CharSequence text) { }

    /**
     * 모든 키 입력을 container 로 전달하고,
     * 호수가 바뀐 상태로 호수 입력란에 포커스가 있으면 검색어 변경을 알림.
    */
    @Override
    public void onKeySender(KeyEvent keyEvent) {
        // Dispatch comes first, so when the query listener reads the hosu text, that text already
        // includes this key.
        container.dispatchKeyEvent(keyEvent);
        if (this.hosuChanged && this.hosu.hasFocus()) {
            this.onQueryChangedListener.onQueryChangedListener();
        }
        // This runs after every key, whether or not the query listener fired.
        preventInput();
    }
}
