/*
 * Lists only the tables that have an open order, highest table number first, and reuses the
 * parent's cell rendering and column logic. The parent constructor calls setupColumn, which here
 * fills orderedTableList from the order map's keys before the parent picks the column count from
 * the overridden getCount.
 */
package com.fendetor.bapdosa.pos.adapter;

import android.widget.GridView;

import com.fendetor.bapdosa.base.model.entity.HallTableEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TableOrderStatusAdapter extends TableStatusAdapter {

    private List<HallTableEntity> orderedTableList;

    private class SortCompare implements Comparator<Integer> {
        @Override
        public int compare(Integer obj1, Integer obj2) {
            return (obj2.intValue() - obj1.intValue());
        }
    }

    /**
     * Runs inside the parent constructor, before this class's constructor body, so
     * orderedTableList must not get a field initializer or it would be reset after being filled.
     * Keys 3, 12, 7 give tables 12, 7, 3, and each key is used as an index into the table list.
     */
    @Override
    void setupColumn() {
        orderedTableList = new ArrayList<>();
        List<Integer> list = new ArrayList();
        for (Integer i : posModel.getOrderMap().keySet()) {
            list.add(i);
        }
        Collections.sort(list, new SortCompare());

        for (Integer tableNo : list) {
            orderedTableList.add(posModel.getTableList().get(tableNo));
        }

        super.setupColumn();
    }

    public TableOrderStatusAdapter(GridView gridView, boolean isShowOrder) {
        super(gridView, isShowOrder);
    }

    public HallTableEntity getItemByTableNo(int tableNo) {
        for (HallTableEntity item : orderedTableList) {
            if (item.getTableNo() == tableNo) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return orderedTableList.size();
    }

    @Override
    public HallTableEntity getItem(int position) {
        return orderedTableList.get(position);
    }

}
