/*
 * Groups a room, held as a hall table entity, with its price options. Prices are added one by one
 * or replaced as a list. sort orders them ascending by sortNo in place and does nothing when the
 * list was set to null.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomVo {
    /**
     * Package-private, so classes in this package can reach these fields directly without the
     * accessors.
     */
    HallTableEntity room;
    List<RoomPriceEntity> priceList = new ArrayList<>();

    public HallTableEntity getRoom() {
        return room;
    }

    public void setRoom(HallTableEntity room) {
        this.room = room;
    }

    public List<RoomPriceEntity> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<RoomPriceEntity> priceList) {
        this.priceList = priceList;
    }

    public void addPrice(RoomPriceEntity priceEntity) {
        priceList.add(priceEntity);
    }

    public void sort() {
        if (priceList != null) {
            Collections.sort(priceList, new Comparator<RoomPriceEntity>() {
                @Override
                public int compare(RoomPriceEntity t0, RoomPriceEntity t1) {
                    return t0.getSortNo() - t1.getSortNo();
                }
            });
        }
    }
}
