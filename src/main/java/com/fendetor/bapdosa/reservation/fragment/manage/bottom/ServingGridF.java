/*
 * Shows the stored servers in a two-column grid as the bottom panel. The first cell opens a dialog
 * for adding a server; saving inserts it through ServingService and reloads the list. Every other
 * cell sends its server to the host listener. The adapter's details button opens
 * ReservServingDetailA with the host's current date and the server's id. The BaseBottomF
 * reservation and order hooks are left empty.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.bottom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.services.ServingService;
import com.fendetor.bapdosa.reservation.ReservServingDetailA;
import com.fendetor.bapdosa.reservation.adapter.manage.bottom.ServingGridAdapter;
import com.fendetor.bapdosa.reservation.dialog.NewReservServingFD;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class ServingGridF extends BaseBottomF implements AdapterView.OnItemClickListener, NewReservServingFD.NewReservServingFDListener, ServingGridAdapter.TableLuxuryBeautyGridAdapterListener {

    GridView servingGrid;


    private ServingGridAdapter servingGridAdapter;
    /**
     * Last list read from the service; grid position p above 0 shows element p - 1.
     */
    private List<ServerEntity> servingList;

    @Inject ServingService servingService;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reserv_manage_luxury_beauty_bottom_grid, container, false);
    }

    @Override
    protected void bindView(View view) {
        // Binds its own grid and does not call super, so the base gridView field is not bound
        // here.
        servingGrid = (GridView) view.findViewById(R.id.gridView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before reloadServingList, which pushes the list into it.
        servingGridAdapter = new ServingGridAdapter(getActivity(), this);
        reloadServingList();
        servingGrid.setNumColumns(2);
        servingGrid.setAdapter(servingGridAdapter);
        servingGrid.setOnItemClickListener(this);
    }

    @Override
    protected void changedReservList(List<Reserv2Entity> reservList) {

    }

    @Override
    protected void modifyReservRelease() {
    }



    @Override
    protected void modifyReserv(Reserv2Entity reserv2Entity) {

    }

    @Override
    protected void resetUI() {

    }

    @Override
    protected void changedOrder() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the add cell; this fragment receives the dialog's onSaveServing.
        if (position == 0) {
            NewReservServingFD fd = new NewReservServingFD();
            fd.setListener(this);
            fd.show(getChildFragmentManager().beginTransaction(), "dialog");

        } else {
            // Other cells are offset by one because of the add cell, so the list order must match
            // the adapter's cells after the first.
            ServerEntity s = servingList.get(position - 1);

            listener.onSelectServing(s);
        }
    }

    @Override
    public void onSaveServing(String name, String phoneNumber) {
        ServerEntity e = new ServerEntity();
        e.setName(name);
        e.setPhoneNumber(phoneNumber);
        // The list is re-read from the service rather than adding e locally, so the grid shows
        // exactly what is stored.
        servingService.insert(e);
        reloadServingList();
        servingGridAdapter.notifyDataSetChanged();
    }

    /**
     * 새롭게 추가 등록하게 되면 다시 불러와 전체 리스트 재설정
     */
    void reloadServingList() {
        servingList = servingService.selectList();
        servingGridAdapter.setServerList(servingList);
    }

    private int RESERV_MANAGE_SERVING_REQUEST_CODE = 117;

    /**
     * 세부 정보 버튼을 눌렀을 때
     */
    @Override
    public void onClickMoreServing(ServerEntity servingEntity) {
        // Date and id extras are added only when there is a host listener and the server is
        // non-null and has an id; otherwise the activity starts with none. The month is
        // Calendar.MONTH, which is zero-based, so January is sent as 0.
        Intent intent = new Intent(getActivity(), ReservServingDetailA.class);
        if (listener != null) {
            if (servingEntity != null) {

                if (servingEntity.hasId()) {
                    Calendar currentCalendar = listener.getCurrentCalendar();
                    int year = currentCalendar.get(Calendar.YEAR);
                    int month = currentCalendar.get(Calendar.MONTH);
                    int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

                    intent.putExtra("key_reserv_date_year", year);
                    intent.putExtra("key_reserv_date_month", month);
                    intent.putExtra("key_reserv_date_day", day);

                    intent.putExtra("key_reserv_serving_id", servingEntity.getId());
                }
            }
        }
        startActivityForResult(intent, RESERV_MANAGE_SERVING_REQUEST_CODE);
    }
}
