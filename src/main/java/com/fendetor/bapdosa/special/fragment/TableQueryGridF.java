/*
 * Shows the hall tables from PosModel in a grid together with reservation data for one day. inject
 * fetches the model and the table list, bindView finds the grid, and onViewCreated builds the
 * adapter. If setDate was called beforehand, onViewCreated also loads that date's reservations
 * from ReserveService, and a later type 5 message carrying a DayVO switches to another day.
 */
package com.fendetor.bapdosa.special.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.DayVO;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.special.adapter.TableQueryAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/** 테이블 조회용 */
public class TableQueryGridF extends BaseF implements OnDataTransferListener {

    GridView gridView;
    @Inject
    ReserveService reserveService;
    private Date date;
    private List<HallTableEntity> tableList;
    /**
     * Starts empty, so it is never null before a date is loaded.
     */
    private Map<Integer, Integer> reserveMap = new HashMap<>();
    PosModel posModel;
    private TableQueryAdapter adapter;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
        // tableList is fetched once here, so refresh shows whatever list the model returned at
        // injection.
        posModel = PosApplication.getModelComponent().getPosModel();
        tableList = posModel.getTableList();
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.table_layout_f, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refresh must run first because it creates the adapter that setReservMap is called on.
        refresh();
        if (date != null) {
            reserveMap = reserveService.onDate(date);
            adapter.setReservMap(reserveMap);
        }
    }

    @Override
    protected void bindView(View view) {
        gridView = (GridView) view.findViewById(R.id.tableGridView);
    }

    @Override
    public void onDataTransfer(int type, Object data) {
        switch (type) {
            case 5 :
                // A type 5 message without data is ignored and the current reservations stay.
                if (data == null) return;
                DayVO dayVO = (DayVO) data;
                reserveMap = reserveService.onDate(dayVO.getDate());
                adapter.setReservMap(reserveMap);
                break;
        }
    }

    private void refresh() {
        // Uses gridView, which only bindView assigns.
        adapter = new TableQueryAdapter<HallTableEntity>(tableList);
        gridView.setAdapter(adapter);
    }
}
