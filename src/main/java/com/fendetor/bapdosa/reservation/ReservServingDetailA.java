package com.fendetor.bapdosa.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.reservation.adapter.detail.DetailListAdapterListener;
import com.fendetor.bapdosa.reservation.adapter.detail.ServingTablelListAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 서빙(디자이너) 예약 상세. Every reservation of one day that the server given by ServingGridF
 * (extra key_reserv_serving_id) takes care of, with done and delete on each row.
 */
public class ReservServingDetailA extends BaseFA implements DetailListAdapterListener {

    @Inject
    Reserv2Service reserv2Service;
    @Inject
    SettingService settingService;

    TextView textTitle;
    ListView listView;

    private ServingTablelListAdapter adapter;
    private Calendar calendar = Calendar.getInstance();
    private ServerEntity server = new ServerEntity();

    @Override
    protected void injectActivity(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserv_detail);

        // ServingGridF sends the date and the server only for a server that has an id; without
        // them the screen shows today with no server, so the list stays empty.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("key_reserv_date_year")) {
            calendar.set(extras.getInt("key_reserv_date_year"),
                    extras.getInt("key_reserv_date_month"),
                    extras.getInt("key_reserv_date_day"));
        }
        server.setId(intent.getStringExtra("key_reserv_serving_id"));

        toolbar.setTitleText("예약 상세");
        toolbar.setSubTitleText(String.format(Locale.getDefault(), "%02d-%02d(%s)",
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                Utils.getDayOfWeek(calendar)));
        toolbar.setBackButtonTextToBack();

        adapter = new ServingTablelListAdapter(this, this);
        listView.setAdapter(adapter);

        onUpdateSetting();
    }

    @Override
    protected void bindView() {
        textTitle = (TextView) findViewById(R.id.reserv_detail_title);
        listView = (ListView) findViewById(R.id.reserv_detail_list);
    }

    @Override
    public void onUpdateSetting() {
        loadReservList();
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    private void loadReservList() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar startCal = Calendar.getInstance();
        startCal.set(year, month, day, 0, 0, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.set(year, month, day, 23, 59, 59);
        endCal.set(Calendar.MILLISECOND, 999);

        List<Reserv2Entity> reservList = reserv2Service.selectByServer(server, startCal.getTime(), endCal.getTime());

        // The server's name is read off its reservations, since only its id is passed in.
        String name = PosApplication.isBeautyVersion() ? "디자이너" : "서빙 직원";
        if (reservList != null && !reservList.isEmpty() && reservList.get(0).getServer() != null) {
            name = reservList.get(0).getServer().getName();
        }
        textTitle.setText(String.format(Locale.getDefault(), "%s 예약 현황", name));

        adapter.setReservList(reservList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips the reservation between done and in progress.
     */
    @Override
    public void onDoneReserv(Reserv2Entity data) {
        boolean isDone = data.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DONE;
        data.setStatusType(isDone ? Reserv2Entity.StatusType.STATUS_TYPE_DOING : Reserv2Entity.StatusType.STATUS_TYPE_DONE);
        reserv2Service.update(data);

        loadReservList();
    }

    @Override
    public void onDeleteReserv(final Reserv2Entity data) {
        AlertBuilder alert = new AlertBuilder(this);
        alert.setMessage(R.string.reserv_warning_delete);
        alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                reserv2Service.remove(data);
                loadReservList();
            }
        });
        alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }
}
