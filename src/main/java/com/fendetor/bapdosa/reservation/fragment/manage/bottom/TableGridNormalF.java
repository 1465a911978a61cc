/*
 * Shows the hall tables in a three-column grid. When the view is created it fills the adapter with
 * the tables from PosModel and the host's reservations. A tap selects or deselects a table only
 * when the host allows it, and the host's answer becomes the cell's selected state. A long press
 * or a double tap both report the table through onLongPressTable. Reservation events clear or set
 * selections on the adapter, then redraw it.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.bottom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.ReservTableVo;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.widget.GridViewDoubleTap;
import com.fendetor.bapdosa.reservation.adapter.manage.bottom.TableGridAdapter;

import java.util.Collection;
import java.util.List;

/**
 * 좌석용 Grid Fragment 교체 구조를 구현
 */
public class TableGridNormalF extends BaseBottomF implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, GridViewDoubleTap.OnItemDoubleClickListener {

    private PosModel posModel;
    private TableGridAdapter tableAdapter;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The table list comes from PosModel, while the reservations come from the host listener.
        posModel = PosApplication.getModelComponent().getPosModel();
        tableAdapter = new TableGridAdapter(getActivity());
        tableAdapter.setTableList(posModel.getTableList());
        if (listener != null) {
            tableAdapter.setReservList(listener.getReservList());
        }
        // Column count is fixed here and overrides the layout.
        gridView.setNumColumns(3);
        gridView.setAdapter(tableAdapter);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemClickListener(this);

        gridView.setOnItemDoubleClickListener(this);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (listener != null) {
            ReservTableVo vo = tableAdapter.getItem(position);


            listener.onLongPressTable(vo.getTable());
        }

        // Reports the long press to the grid as not consumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Ignored unless the host currently allows table selection.
        if (listener != null && listener.isEnableTableSelection()) {
            ReservTableVo vo = tableAdapter.getItem(position);
            boolean result = listener.onSelectReservTable(vo.getTable());
            // Stores the host's answer as the cell's selection, then redraws.
            tableAdapter.setSelection(position, result);
            tableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changedReservList(List<Reserv2Entity> reservList) {
        tableAdapter.setReservList(reservList);
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    protected void modifyReservRelease() {
        tableAdapter.releaseSelection();
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    protected void modifyReserv(Reserv2Entity reserv2Entity) {
        // Clears earlier selections first, so only the tables of this reservation stay marked; a
        // null reservation, table collection or table is skipped.
        tableAdapter.releaseSelection();
        if (reserv2Entity != null) {
            Collection<ReservTableEntity> tables = reserv2Entity.getTableEntities();
            if (tables != null) {
                for (ReservTableEntity e : tables) {
                    HallTableEntity t = e.getTableEntity();
                    if (t != null) {
                        tableAdapter.setSelection(t.getTableNo(), true);
                    }
                }
            }
        }
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetUI() {
        tableAdapter.releaseSelection();
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    protected void changedOrder() {

    }

    @Override
    public void onItemDoubleClick(GridViewDoubleTap gridview, View view, int position, long id) {
        if (listener != null) {
            ReservTableVo vo = tableAdapter.getItem(position);


            listener.onLongPressTable(vo.getTable());
        }
    }
}
