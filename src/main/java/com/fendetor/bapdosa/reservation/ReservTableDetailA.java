package com.fendetor.bapdosa.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.reservation.adapter.detail.BaseTableListAdapter;
import com.fendetor.bapdosa.reservation.adapter.detail.DetailListAdapterListener;
import com.fendetor.bapdosa.reservation.adapter.detail.LuxuryTableListAdapter;
import com.fendetor.bapdosa.reservation.adapter.detail.NormalTableListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 테이블 예약 상세. Every reservation of one day that holds the table given by ReservManageA
 * (extra key_reserv_table_index, the table number), with done and delete on each row. The row
 * layout follows the reservation mode of setting CC00003100.
 */
public class ReservTableDetailA extends BaseFA implements DetailListAdapterListener {

    @Inject
    Reserv2Service reserv2Service;
    @Inject
    SettingService settingService;

    TextView textTitle;
    ListView listView;

    private BaseTableListAdapter adapter;
    private ReservMode reservMode = ReservMode.RESERV_MODE_NORMAL;
    private Calendar calendar = Calendar.getInstance();
    private int tableNo;
    private List<Reserv2Entity> reservList;

    @Override
    protected void injectActivity(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserv_detail);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("key_reserv_date_year")) {
            // The month comes 0-based, as ReservManageA keeps it in its Calendar.
            calendar.set(extras.getInt("key_reserv_date_year"),
                    extras.getInt("key_reserv_date_month"),
                    extras.getInt("key_reserv_date_day"));
        }
        tableNo = intent.getIntExtra("key_reserv_table_index", 0);

        toolbar.setTitleText("예약 상세");
        toolbar.setSubTitleText(String.format(Locale.getDefault(), "%02d-%02d(%s)",
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                Utils.getDayOfWeek(calendar)));
        toolbar.setBackButtonTextToBack();

        // Table numbers are kept 0-based and shown 1-based.
        textTitle.setText(String.format(Locale.getDefault(), "%d번 테이블 예약 현황", tableNo + 1));

        onUpdateSetting();
    }

    @Override
    protected void bindView() {
        textTitle = (TextView) findViewById(R.id.reserv_detail_title);
        listView = (ListView) findViewById(R.id.reserv_detail_list);
    }

    /**
     * Picks the row layout for the reservation mode and loads the list again.
     */
    @Override
    public void onUpdateSetting() {
        reservMode = ReservMode.fromString(settingService.selectByKey("CC00003100").getValue());

        if (reservMode == ReservMode.RESERV_MODE_NORMAL) {
            adapter = new NormalTableListAdapter(this, this);
        } else {
            adapter = new LuxuryTableListAdapter(this, this);
        }
        listView.setAdapter(adapter);

        loadReservList();
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    /**
     * The day's reservations, kept only where one of the reserved tables has this table number.
     */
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

        reservList = new ArrayList<>();
        List<Reserv2Entity> dayList = reserv2Service.selectAllByDone(startCal.getTime(), endCal.getTime());
        if (dayList != null) {
            for (Reserv2Entity reserv : dayList) {
                Collection<ReservTableEntity> tables = reserv.getTableEntities();
                if (tables == null) {
                    continue;
                }
                for (ReservTableEntity table : tables) {
                    if (table.getTableEntity().getTableNo() == tableNo) {
                        reservList.add(reserv);
                        break;
                    }
                }
            }
        }

        adapter.setReservList(reservList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips the reservation between done and in progress, as the done button of ReservManageA
     * does.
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
