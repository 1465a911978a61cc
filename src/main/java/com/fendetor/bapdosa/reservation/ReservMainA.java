/*
 * Shows one month of reservations as a grid with one cell per day, and keeps a single Calendar
 * pinned to the 1st as the shown month. onCreate attaches the adapter and calls loadMonth. The
 * arrow buttons, a settings update and a return from the day screen call loadMonth again after
 * moving the month or leaving it as is. loadMonth rebuilds reservDays from scratch, and
 * onItemClick reads it by grid position, so cell positions and days of the month must line up one
 * to one. loadMonth writes to textMonth and gridView, so bindView must have run before it.
 */
package com.fendetor.bapdosa.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.ReservDayVo;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.reservation.adapter.ReservMainGridAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 예약 달력. One cell per day of the shown month with that day's reservations; the arrows move a
 * month back and forth, and a day opens ReservManageA for that date.
 */
public class ReservMainA extends BaseFA implements AdapterView.OnItemClickListener {

    /**
     * Marks a launch of ReservManageA, so onActivityResult reloads the month only when that screen
     * returns.
     */
    private static final int RESERV_MAIN_REQUEST_CODE = 771;

    @Inject
    Reserv2Service reserv2Service;

    TextView textMonth;
    GridView gridView;

    private ReservMainGridAdapter adapter;
    /**
     * Index i holds day i + 1 of the shown month. loadMonth replaces the whole list each time and
     * hands the new list to the adapter.
     */
    private List<ReservDayVo> reservDays = new ArrayList<>();

    /**
     * First day of the shown month.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void injectActivity(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserv_main);

        toolbar.setTitleText("예약");
        toolbar.setBackButtonTextToPosMain();

        // Pinning the 1st keeps month steps exact. From January 31, add(MONTH, 1) would clamp to
        // February 28, and later steps would stay on the 28th.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        adapter = new ReservMainGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        loadMonth();
    }

    @Override
    protected void bindView() {
        textMonth = (TextView) findViewById(R.id.reserv_main_month);
        gridView = (GridView) findViewById(R.id.reserv_main_grid);

        findViewById(R.id.reserv_main_btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPreviousMonth();
            }
        });
        findViewById(R.id.reserv_main_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNextMonth();
            }
        });
    }

    @Override
    public void onUpdateSetting() {
        // Reloads the same month without moving the calendar.
        loadMonth();
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    void onClickPreviousMonth() {
        // add carries into the year, so January minus one month gives December of the year before.
        calendar.add(Calendar.MONTH, -1);
        loadMonth();
    }

    void onClickNextMonth() {
        calendar.add(Calendar.MONTH, 1);
        loadMonth();
    }

    /**
     * Builds the cells of the month and puts each reservation of the month on the cell of its day.
     */
    private void loadMonth() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // The actual length of the shown month, e.g. 29 for February 2024 and 28 for February
        // 2023. The grid gets exactly that many cells, with position 0 always the 1st.
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Calendar months are 0-based, so MONTH 0 is shown as "1월".
        textMonth.setText(String.format(Locale.KOREA, "%d년 %d월", year, month + 1));

        reservDays = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 1; i <= lastDay; i++) {
            // clear() drops the time fields left from the last pass, so getTime() gives midnight
            // of day i.
            day.clear();
            day.set(year, month, i);
            // DAY_OF_WEEK is 1 for Sunday, the adapter takes 0 for Sunday.
            reservDays.add(new ReservDayVo(i, day.get(Calendar.DAY_OF_WEEK) - 1, day.getTime()));
        }

        Calendar startCal = Calendar.getInstance();
        // Start of the query range: midnight of the 1st. Milliseconds are zeroed on the next line,
        // since set does not touch them.
        startCal.set(year, month, 1, 0, 0, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance();
        // End of the range: the last millisecond of the last day, so reservations late on that day
        // are included.
        endCal.set(year, month, lastDay, 23, 59, 59);
        endCal.set(Calendar.MILLISECOND, 999);

        List<Reserv2Entity> reservList = reserv2Service.selectAllByDone(startCal.getTime(), endCal.getTime());
        // A null result leaves every cell without reservations.
        if (reservList != null) {
            Calendar reservCal = Calendar.getInstance();
            for (Reserv2Entity reserv : reservList) {
                reservCal.setTime(reserv.getReservTime());
                // The cell index is the day of the month minus one, e.g. a reservation on the 15th
                // goes to reservDays[14].
                reservDays.get(reservCal.get(Calendar.DAY_OF_MONTH) - 1).addReservItem(reserv);
            }
        }

        adapter.setReservDays(reservDays);
        // The adapter only redraws after this notify.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position p is day p + 1, because the cells are built in day order with no leading
        // blanks.
        ReservDayVo reservDay = reservDays.get(position);

        Intent intent = new Intent(this, ReservManageA.class);
        // Year and month come from the shown month, not from the cell.
        intent.putExtra("key_reserv_date_year", calendar.get(Calendar.YEAR));
        // ReservManageA takes the month 0-based, as Calendar keeps it.
        intent.putExtra("key_reserv_date_month", calendar.get(Calendar.MONTH));
        intent.putExtra("key_reserv_date_day", reservDay.getDay());
        // Started for a result so that any changes made on the day screen show up when it returns.
        startActivityForResult(intent, RESERV_MAIN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so even a cancelled day screen triggers a reload.
        super.onActivityResult(requestCode, resultCode, data);

        // Reservations may have been added, changed or removed on the day screen.
        if (requestCode == RESERV_MAIN_REQUEST_CODE) {
            loadMonth();
        }
    }
}
