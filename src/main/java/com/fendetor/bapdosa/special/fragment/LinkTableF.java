/*
 * Screen for linking several hall tables into one group or undoing such a link. Selected tables
 * arrive through onDataTransfer, which rebuilds linkList, shows or hides the unlink button and
 * displays the first table's number. Save and cancel look up each selected table in the shared
 * table list from PosModel by its table number. They hand the result to SaveService or
 * CancelService and close the activity with RESULT_OK. The table list is read in onViewCreated, so
 * both buttons rely on that having run.
 */
package com.fendetor.bapdosa.special.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.SaveService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LinkTableF extends BaseF implements OnDataTransferListener {

    /**
     * Fetched from the model component in inject rather than by field injection.
     */
    PosModel posModel;
    private List<HallTableEntity> linkList = new ArrayList<>();
    private List<HallTableEntity> tableList;
    @Inject
    SaveService saveService;
    @Inject
    CancelService cancelService;

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.table_link_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView(R.string.linkta_help1, R.id.help);
        tableList = posModel.getTableList();
    }

    Button cancelLink;
    Button tableNumber;

    @Override
    protected void bindView(View view) {
        cancelLink = (Button) view.findViewById(R.id.btn_cancel);
        tableNumber = (Button) view.findViewById(R.id.table_no);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
    }

    void exit() {
        getActivity().finish();
    }


    @Override
    public void onDataTransfer(int type, Object object) {
        // Only type 6 with a list replaces the selection; elements that are not HallTableEntity
        // are skipped.
        if (type == 6 && object != null && object instanceof List) {
            List<Object> list = (List<Object>) object;
            linkList.clear();
            for (Object obj : list) {
                if (obj instanceof HallTableEntity)
                    linkList.add((HallTableEntity) obj);
            }
            checkLinkedTable();
        }
        // Runs for every transfer type. Table numbers are shown one-based, so tableNo 0 displays
        // as 1. An empty selection clears the text.
        String str = linkList.size() > 0 ? String.valueOf(linkList.get(0).getTableNo() + 1) : "";
        tableNumber.setText(str);
    }

    /**
     * 연결 테이블
     */
    void onSave() {
        if (linkList.size() == 0) {
            Toast.makeText(getContext(), R.string.linkta_help2, Toast.LENGTH_LONG).show();
            return;
        }

        List<HallTableEntity> list = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Every selected table is linked to the first selected table's number, including that
        // table itself.
        int firstTabldNo = linkList.get(0).getTableNo();
        for (HallTableEntity table : linkList) {
            int index = table.getTableNo();
            // Looks up by table number, so tableList must hold each table at the index equal to
            // its number.
            HallTableEntity targetTable = tableList.get(index);
            targetTable.setLinkdedTableNo(firstTabldNo);
            // Builds a dash-joined number list: tables 2, 5 and 7 give 2-5-7 once the trailing
            // dash is removed below.
            builder.append(index).append("-");
            list.add(targetTable);
        }
        // The empty case returned earlier, so at least one dash exists here.
        builder.deleteCharAt(builder.lastIndexOf("-"));

        saveService.linkTable(list, builder.toString());
        // Tells the caller that link data changed before the activity closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private boolean checkLinkedTable() {
        for (HallTableEntity entity : linkList) {
            // A linked number above -1 on any selected table shows the unlink button; otherwise it
            // is hidden.
            if (entity.getLinkdedTableNo() > -1 || entity.getLinkdedTableNo() == entity.getTableNo()) {
                cancelLink.setVisibility(View.VISIBLE);
                return true;
            }
        }
        cancelLink.setVisibility(View.INVISIBLE);
        return false;
    }

    void onCancel() {
        if (linkList.size() == 0) {
            Toast.makeText(getContext(), "연결해제할 테이블을 선택해주세요", Toast.LENGTH_LONG).show();
            return;
        }

        List<HallTableEntity> list = new ArrayList<>();
        for (HallTableEntity table : linkList) {
            int index = table.getTableNo();
            // Same number-as-index lookup as onSave; the entries from tableList, not the
            // transferred objects, are passed on.
            HallTableEntity targetTable = tableList.get(index);
            list.add(targetTable);
        }
        cancelService.linkTable(list);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
