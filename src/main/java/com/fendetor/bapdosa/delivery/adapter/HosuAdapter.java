package com.fendetor.bapdosa.delivery.adapter;

import android.view.View;
import android.widget.TextView;

import com.fendetor.bapdosa.base.model.HosuVO;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

import java.util.List;

/**
 * Hosu (or lot number) cells of a chosen building. The action cells come first, as many as the
 * search fragment skips for its mode: at the bottom of an order "new customer" and "expand list",
 * in the expanded list "new customer", on the new-customer screen "add building" or "add dong".
 */
public class HosuAdapter extends SearchCellAdapter<HosuVO> {

    public HosuAdapter(List<HosuVO> hosuList, DeliveryFA.SearchCustomerMode mode) {
        super(hosuList, actions(mode));
    }

    /**
     * The number of labels must equal the cells the search skips for the mode, or every hosu
     * shifts by one. Modes not listed get "add building".
     */
    private static String[] actions(DeliveryFA.SearchCustomerMode mode) {
        switch (mode) {
            case AtBottomOfOrder:
                return new String[]{"신규고객", "목록확장"};
            case AtDialog:
                return new String[]{"신규고객"};
            case AtNewCustomerByDong:
                return new String[]{"동추가"};
            default:
                return new String[]{"건물추가"};
        }
    }

    @Override
    void bindItem(HosuVO hosu, View cell, TextView name) {
        name.setText(hosu.getHosu());
    }
}
