package com.fendetor.bapdosa.reservation;

import android.content.Intent;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.reservation.adapter.detail.ServingTablelListAdapter;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 서빙(디자이너) 예약 상세. Every reservation of one day that the server given by ServingGridF
 * (extra key_reserv_serving_id) takes care of, with done and delete on each row.
 */
public class ReservServingDetailA extends AbstractReservDetailA {

    /**
     * Holds only the id from the intent; the query needs nothing more.
     */
    private ServerEntity server = new ServerEntity();

    @Override
    protected void injectActivity(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreateDetail(Intent intent) {
        // ServingGridF sends the date and the server only for a server that has an id; without
        // them the screen shows today with no server, so the list stays empty.
        server.setId(intent.getStringExtra("key_reserv_serving_id"));

        // The adapter is set here so it is in place before any list load.
        setListAdapter(new ServingTablelListAdapter(this, this));
    }

    @Override
    public void onUpdateSetting() {
        // Reloads the list when a setting changes.
        loadReservList();
    }

    @Override
    protected List<Reserv2Entity> selectReservList(Date start, Date end) {
        // Reservations of this server between start and end.
        return reserv2Service.selectByServer(server, start, end);
    }

    /**
     * The server's name is read off its reservations, since only its id is passed in.
     */
    @Override
    protected void onReservListLoaded(List<Reserv2Entity> reservList) {
        // The fallback label is used when the day has no reservations or the first one has no
        // server. Beauty builds call the server a designer.
        String name = PosApplication.isBeautyVersion() ? "디자이너" : "서빙 직원";
        if (reservList != null && !reservList.isEmpty() && reservList.get(0).getServer() != null) {
            name = reservList.get(0).getServer().getName();
        }
        textTitle.setText(String.format(Locale.getDefault(), "%s 예약 현황", name));
    }
}
