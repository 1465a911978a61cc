/*
 * Shows one page of orderable items in a grid and reports taps to a listener. The owner sets the
 * data with the setters before the view is created, because onViewCreated picks the adapter once.
 * A non-null roombi list wins and is shown through RoombiListAdapter, and menus are shown only
 * when no roombi list is set. A tap is dispatched by the tapped item's type: a MenuEntity goes to
 * onSelectMenu, and a RoomPriceEntity goes to onSelectRoombi with this page's roombi type.
 */
package com.fendetor.bapdosa.order.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.interfaces.MenuListener;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.menu.adapter.MenuListAdapter;
import com.fendetor.bapdosa.menu.adapter.MenuPriceType;
import com.fendetor.bapdosa.menu.adapter.RoombiListAdapter;
import com.fendetor.bapdosa.order.RoombiMenuType;

import java.util.List;

public class MenuPageF extends Fragment {

    private List<MenuEntity> menus;
    private MenuPriceType priceType;
    /**
     * Must be set before any item is tapped, since the click handler calls it without a null
     * check.
     */
    private MenuListener.OnSelectMenuListener onSelectMenuListener;
    private List<RoomPriceEntity> roombiList;
    private RoombiMenuType roombiMenuType;

    public void setRoombiMenuType(RoombiMenuType type) {
        this.roombiMenuType = type;
    }

    public void setOnSelectMenuListener(MenuListener.OnSelectMenuListener listener) {
        this.onSelectMenuListener = listener;
    }

    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.widget_order_menu, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = (GridView) view.findViewById(R.id.grid_menu);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseAdapter adapter = (BaseAdapter)parent.getAdapter();
                Object obj = adapter.getItem(position);

                if(obj instanceof MenuEntity) {
                    MenuEntity me = (MenuEntity)obj;
                    onSelectMenuListener.onSelectMenu(me);
                } else if(obj instanceof RoomPriceEntity) {
                    RoomPriceEntity rpe = (RoomPriceEntity)obj;
                    onSelectMenuListener.onSelectRoombi(rpe, roombiMenuType);
                }
            }
        });

        // Tablets get three columns and other devices get two.
        int colCnt = PosApplication.getInst().isTablet() ? 3 : 2;

        gridView.setNumColumns(colCnt);

        // A roombi list set through setRoombiList takes priority; the menus, price type and
        // discount flag are then unused.
        if(roombiList != null) {
            RoombiListAdapter adapter = new RoombiListAdapter(roombiList, roombiMenuType);
            gridView.setAdapter(adapter);
        } else {
            // The adapter gets the negated discount flag, so isDiscountTime true passes false.
            MenuListAdapter adapter = new MenuListAdapter(menus, priceType, !isDiscountTime);
            gridView.setAdapter(adapter);
        }
    }

    public void setMenus(List<MenuEntity> menus) {
        this.menus = menus;
    }

    public void setIsDiscountTime(boolean isDiscountTime) {
        this.isDiscountTime = isDiscountTime;
    }

    private boolean isDiscountTime;

    public void setPriceType(MenuPriceType priceType) {
        this.priceType = priceType;
    }

    public void setRoombiList(List<RoomPriceEntity> roombiList) {
        this.roombiList = roombiList;
    }
}
