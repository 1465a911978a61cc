/*
 * Supplies pages to a ViewPager: each page is a new MenuPageF given the select listener, discount
 * flag and price type, plus either one page of menus from menuArray or, at position 0 when a
 * room-price list is set, that list with the current room tier. The page count comes only from
 * setItemCount, so it has to match the pages menuArray can supply. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged rebuilds the pages with the current settings.
 */
package com.fendetor.bapdosa.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fendetor.bapdosa.base.interfaces.MenuListener;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.menu.adapter.MenuPriceType;
import com.fendetor.bapdosa.order.RoombiMenuType;
import com.fendetor.bapdosa.order.fragment.MenuPageF;

import java.util.List;

public class OrderMenuAdapter extends FragmentStatePagerAdapter {
    private List<List<MenuEntity>> menuArray;
    private final MenuPriceType priceType;
    private int itemCount;
    private boolean isDiscountTime;
    private List<RoomPriceEntity> roombiList;
    private RoombiMenuType roombiMenuType;
    private MenuListener.OnSelectMenuListener onSelectMenuListener;

    public void setRoombiMenuType(RoombiMenuType menuType) {
        roombiMenuType = menuType;
    }

    public OrderMenuAdapter(FragmentManager fragmentManager, MenuPriceType priceType, boolean isDiscountTime, MenuListener.OnSelectMenuListener onSelectMenuListener) {
        super(fragmentManager);
        this.isDiscountTime = isDiscountTime;
        this.priceType = priceType;
        this.onSelectMenuListener = onSelectMenuListener;
    }

    @Override
    public Fragment getItem(int position) {
        MenuPageF f = new MenuPageF();
        f.setOnSelectMenuListener(onSelectMenuListener);
        // While a room list is set, position 0 is the room page and menuArray.get(0) is never
        // read; later positions still read menuArray at their own index.
        if (position == 0 && roombiList != null) {
            // 주점향일때 , 1p 가 roombilist 단독으로 불려진다
            f.setRoombiList(roombiList);
            f.setRoombiMenuType(roombiMenuType);
        } else {
            f.setMenus(menuArray.get(position));
        }
        f.setIsDiscountTime(isDiscountTime);
        f.setPriceType(priceType);
        return f;
    }

    @Override
    public int getCount() {
        // getItem reads menuArray at every position other than a room page 0, so this count must
        // stay within menuArray's size.
        return itemCount;
    }

    public void setMenuArray(List<List<MenuEntity>> menuArray) {
        this.menuArray = menuArray;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setRoombiList(List<RoomPriceEntity> roombiList) {
        this.roombiList = roombiList;
    }

    public List<RoomPriceEntity> getRoombiList() {
        return roombiList;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and recreate every page on notifyDataSetChanged,
        // which is how a new menu array, room list or tier reaches pages already on screen.
        return POSITION_NONE;
    }
}
