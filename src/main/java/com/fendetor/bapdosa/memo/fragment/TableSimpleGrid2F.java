/*
 * Multi-select variant of the table grid. It reuses the parent's layout and adapter, but after the
 * parent sets up the grid it replaces the item click handler, so each tap toggles that table's
 * selection and reports it to a TableSelectListener. The parent's single-selection logic and its
 * OnDataTransferListener callback are therefore not used for taps here.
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
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.special.TableSelectListener;

public class TableSimpleGrid2F extends TableSimpleGridF implements TableSelectListener {
    private TableSelectListener listener;

    public void setOnTableSelectionChangeListener(TableSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindView(View rootView) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridView grid = (GridView) view.findViewById(R.id.tableGridView);
        // Tapping flips the table's selected flag in the shared list. The listener is told the new
        // state, and the grid is redrawn only when a listener is set.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HallTableEntity table = tableList.get(position);
                boolean isSelected = !table.isSelected();
                table.setSelect(isSelected);

                if (listener != null) {
                    listener.onTableSelectionChange(table, isSelected);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Its own TableSelectListener callbacks ignore selection changes and only redraw the grid when
     * a table is deselected by a move.
     */
    @Override
    public void onTableSelectionChange(HallTableEntity table, boolean isSelected) {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setDefaultTableNo(int tableNo) {
        super.setDefaultTableNo(tableNo);
    }

    @Override
    public void onMoveTableDeselect(HallTableEntity table) {
        adapter.notifyDataSetChanged();
    }
}
