package com.fendetor.bapdosa.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.reservation.adapter.detail.BaseTableListAdapter;
import com.fendetor.bapdosa.reservation.adapter.detail.DetailListAdapterListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 예약 상세. The reservations of one day (extras key_reserv_date_year/month/day, today without
 * them), with done and delete on each row. Subclasses choose which reservations are listed.
 * Subclasses keep injectActivity, since the component injects each of them by its own type;
 * the fields below stay package-private so their injectors can set them.
 */
public abstract class AbstractReservDetailA extends BaseFA implements DetailListAdapterListener {

    @Inject
    Reserv2Service reserv2Service;
    @Inject
    SettingService settingService;

    TextView textTitle;
    ListView listView;

    private BaseTableListAdapter adapter;
    /**
     * Starts at now. Only its year, month and day are used for loading.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserv_detail);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing month or day reads as 0 from getInt once the year key is present.
        if (extras != null && extras.containsKey("key_reserv_date_year")) {
            // The month comes 0-based, as ReservManageA keeps it in its Calendar.
            calendar.set(extras.getInt("key_reserv_date_year"),
                    extras.getInt("key_reserv_date_month"),
                    extras.getInt("key_reserv_date_day"));
        }

        toolbar.setTitleText("예약 상세");
        // The month is shown 1-based: month 0, day 5 shows "01-05(...)".
        toolbar.setSubTitleText(String.format(Locale.getDefault(), "%02d-%02d(%s)",
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                Utils.getDayOfWeek(calendar)));
        toolbar.setBackButtonTextToBack();

        // Subclass setup runs before onUpdateSetting.
        onCreateDetail(intent);

        onUpdateSetting();
    }

    /**
     * Reads the subclass's own extras and sets up its title or adapter, before the first load.
     */
    protected abstract void onCreateDetail(Intent intent);

    /**
     * The reservations to list, from the day's start to its end.
     */
    protected abstract List<Reserv2Entity> selectReservList(Date start, Date end);

    /**
     * Called with each loaded list before it is shown.
     */
    protected void onReservListLoaded(List<Reserv2Entity> reservList) {
    }

    @Override
    protected void bindView() {
        textTitle = (TextView) findViewById(R.id.reserv_detail_title);
        listView = (ListView) findViewById(R.id.reserv_detail_list);
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    /**
     * Must be called before loadReservList, which uses the adapter without a null check.
     */
    protected void setListAdapter(BaseTableListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    protected void loadReservList() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar startCal = Calendar.getInstance();
        // Milliseconds are set on both ends because getInstance keeps the current ones. The range
        // 00:00:00.000 to 23:59:59.999 covers the whole day.
        startCal.set(year, month, day, 0, 0, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.set(year, month, day, 23, 59, 59);
        endCal.set(Calendar.MILLISECOND, 999);

        List<Reserv2Entity> reservList = selectReservList(startCal.getTime(), endCal.getTime());
        // Runs before the adapter gets the list, so a subclass can change the list in place.
        onReservListLoaded(reservList);

        adapter.setReservList(reservList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips the reservation between done and in progress, as the done button of ReservManageA
     * does.
     */
    @Override
    public void onDoneReserv(Reserv2Entity data) {
        // Only done goes back to in progress; any other status becomes done.
        boolean isDone = data.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DONE;
        data.setStatusType(isDone ? Reserv2Entity.StatusType.STATUS_TYPE_DOING : Reserv2Entity.StatusType.STATUS_TYPE_DONE);
        reserv2Service.update(data);

        // Reloaded so the row shows the new status.
        loadReservList();
    }

    @Override
    public void onDeleteReserv(final Reserv2Entity data) {
        AlertBuilder alert = new AlertBuilder(this);
        alert.setMessage(R.string.reserv_warning_delete);
        alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reservation is removed only on yes, then the day is reloaded without it.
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
