/*
 * Table picker grid backed by the POS model's table list and order map, which the constructor
 * takes from the shared model, so selection flags live in the shared entities. onViewCreated
 * clears leftover selections, sizes the cells by table count and wires a single-selection click
 * handler that reports the tapped table through OnDataTransferListener with code 1. A table number
 * preset through setDefaultTableNo before the views exist is marked again in onActivityCreated.
 * setDisableTable has to be called before onViewCreated to take effect.
 */
package com.fendetor.bapdosa.memo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.memo.adapter.TableSimpleStatusAdapter;

import java.util.List;
import java.util.Map;

public class TableSimpleGridF extends BaseF {
    /**
     * Index of the currently selected table in tableList; -1 until one is set.
     */
    int tableNo = -1;
    List<HallTableEntity> tableList;

    PosModel posModel;
    private OnDataTransferListener onDataTransferListener;

    private Map<Integer, TableOrderEntity> orderList;
    TableSimpleStatusAdapter adapter;
    GridView gridView;

    private boolean disableTable;

    public TableSimpleGridF() {
        super();

        posModel = PosApplication.getModelComponent().getPosModel();
        orderList = posModel.getOrderMap();
        tableList = posModel.getTableList();
    }

    public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
        this.onDataTransferListener = onDataTransferListener;
    }

    @Override
    protected void bindView(View rootView) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.table_layout_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TableSimpleStatusAdapter.CellType cellType;
        int listSize = tableList.size();
        // The table list is shared with PosModel, so clear selections left from earlier screens
        for (int i = 0; i < tableList.size(); i++) {
            HallTableEntity entity = tableList.get(i);
            if (entity.isSelected()) {
                entity.setSelect(false);
                tableList.set(i, entity);
            }
        }

        // More than ten tables use Normal cells in six columns, and ten or fewer use Large cells
        // in three; for example, 12 tables give 6 columns and 8 give 3.
        if (listSize > 10) {
            cellType = TableSimpleStatusAdapter.CellType.Normal;
        } else {
            cellType = TableSimpleStatusAdapter.CellType.Large;
        }
        adapter = new TableSimpleStatusAdapter(orderList, tableList, cellType);
        gridView = (GridView) view.findViewById(R.id.tableGridView);
        gridView.setNumColumns(cellType == TableSimpleStatusAdapter.CellType.Normal ? 6 : 3);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HallTableEntity item = tableList.get(position);

                // Needs an OnDataTransferListener set beforehand. Tapping the selected table again
                // deselects it and reports null. Tapping another table clears the previous mark
                // and reports the new table, which becomes tableNo and is marked only when the
                // model holds an order with an id for it; otherwise tableNo becomes
                // ANONYMOUS_TABLE.
                if (tableNo == position) {
                    item.setSelect(false);
                    setDefaultTableNo(Preference.ANONYMOUS_TABLE);
                    onDataTransferListener.onDataTransfer(1, null);
                } else {
                    if(tableNo > Preference.ANONYMOUS_TABLE) {
                        tableList.get(tableNo).setSelect(false);
                    }
                    onDataTransferListener.onDataTransfer(1, item);
                    TableOrderEntity tableOrder = posModel.getTableOrder(item.getTableNo());
                    setDefaultTableNo(tableOrder == null || !tableOrder.hasId() ? Preference.ANONYMOUS_TABLE : position);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Scrolls to the preset table; disableTable is read only here, so later changes do not
        // reach the grid.
        gridView.setSelection(tableNo);
        gridView.setEnabled(!disableTable);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reapplies a preset table number so its cell is marked once the adapter exists, then
        // redraws.
        if (tableNo > -1) {
            setDefaultTableNo(tableNo);
            adapter.notifyDataSetChanged();
        }
    }

    public void setDefaultTableNo(int tableNo) {
        this.tableNo = tableNo;

        // Marks the table only when the index lies above ANONYMOUS_TABLE and inside the list. It
        // never clears the previous mark; the click handler does that before calling it.
        if(tableList != null && tableNo > Preference.ANONYMOUS_TABLE && tableList.size() > tableNo) {
            tableList.get(tableNo).setSelect(true);
        }
    }

    public void setDisableTable(boolean disableTable) {
        this.disableTable = disableTable;
    }
}
