/*
 * Nests four listener interfaces. Three have one method taking an int, a boolean or nothing.
 */
package com.fendetor.bapdosa.base.interfaces;

import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.order.RoombiMenuType;

public interface MenuListener {
    interface OnCategoryChangeListener {
        void onCategoryChange(int index);
    }
    interface OnExpandMenuSizeListener {
        void onExpandMenuSize(boolean isExpand);
    }
    interface OnChangeSearchOptionListener {
        void onChangeSearchOption();
    }
    /**
     * Has two abstract methods, so it cannot be a lambda target. Implementers must supply both the
     * MenuEntity and the RoomPriceEntity handlers.
     */
    interface OnSelectMenuListener {
        void onSelectMenu(MenuEntity menu);

        void onSelectRoombi(RoomPriceEntity roomPriceEntity, RoombiMenuType which);

    }
}
