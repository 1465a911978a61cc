/*
 * Shows sales for one selected day in two modes. Mode 1 is a three-column grid for that day from
 * selectSisulListBySisulja. Mode 2 is a one-column list covering the 14 days ending at that day,
 * from selectSisulListByDuration. The shared calendar holds the selected day: the arrows move it
 * by a day, and the date label opens a picker capped just before now. After each change, refresh()
 * redraws the label and reloads according to currentRadioBox. The detail button replaces this
 * fragment with the monthly SisulSalesDetailF.
 */
package com.fendetor.bapdosa.sales.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.SisulListbyDurationVo;
import com.fendetor.bapdosa.base.model.SisulListbySisuljaVo;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.sales.adapter.SisulGridListAdapter;
import com.fendetor.bapdosa.sales.adapter.SisulListTwoWeeksAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SisulSalesF extends BaseF implements View.OnClickListener {

    @Inject TradeService tradeService;
    @Inject SisulService sisulService;

    GridView gridView; //메뉴 리스트
    TextView textDate; //날짜

    /**
     * 0 means no radio button has been picked yet. In that state, refresh() updates the date
     * label and reloads the one-day list shown on first display.
     */
    private int currentRadioBox = 0;

    /**
     * The selected day; every loader reads it, and only the arrows and the date picker modify it
     * in place.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sisul_sales_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showDate();

        // On first display, the one-day list is loaded even though currentRadioBox is still 0;
        // refresh() reloads it for that state when the date changes.
        List<SisulListbySisuljaVo> listbySisuljaVos = sisulService.selectSisulListBySisulja(Utils.getSalesDate(calendar), Utils.getSalesDate(calendar));
        // No column count is set here, so the grid keeps whatever the layout defines until a radio
        // button is clicked.
        SisulGridListAdapter sisulGridListAdapter = new SisulGridListAdapter(listbySisuljaVos);
        gridView.setAdapter(sisulGridListAdapter);
    }

    @Override
    protected void bindView(View view) {
        // The two mode buttons are found through the base class's view field; the others come from
        // the parameter.
        Button btnSimple = (Button) this.view.findViewById(R.id.btn_simple);
        Button btnDetail = (Button) this.view.findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(this);
        // Simple is marked as the current mode, and only the detail button gets a click listener.
        btnSimple.setSelected(true);

        gridView = (GridView) view.findViewById(R.id.menuGridView);
        textDate = (TextView) view.findViewById(R.id.date);

        // rb_1 and rb_2 each set currentRadioBox inside the method they call, so later date
        // changes repeat the same mode.
        view.findViewById(R.id.rb_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTodaySisulListBySisulja();
            }
        });
        view.findViewById(R.id.rb_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuTwoWeeks();
            }
        });
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToYesterday();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTomorrow();
            }
        });
        view.findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDate();
            }
        });
    }

    void showTodaySisulListBySisulja() {
        currentRadioBox = 1;

        // Each mode sets its own column count, because the grid is shared and switching modes must
        // undo the other mode's setting.
        gridView.setNumColumns(3);

        // The selected day is passed as both arguments, so the query covers a single day.
        List<SisulListbySisuljaVo> listbySisuljaVos = sisulService.selectSisulListBySisulja(Utils.getSalesDate(calendar), Utils.getSalesDate(calendar));
        SisulGridListAdapter sisulGridListAdapter = new SisulGridListAdapter(listbySisuljaVos);
        gridView.setAdapter(sisulGridListAdapter);
    }

    void showMenuTwoWeeks() {
        currentRadioBox = 2;
        // The list is built oldest first: offsets -13 through 0 give 14 consecutive days ending on
        // the selected day.
        List<String> salesDateList = new ArrayList<>();
        gridView.setNumColumns(1);

        Calendar regDate1 = Calendar.getInstance();
        regDate1.setTime(calendar.getTime());
        // Calendar.add crosses month boundaries, so March 5 in a non-leap year starts the range on
        // February 20.
        regDate1.add(Calendar.DATE, -13);
        Calendar regDate2 = Calendar.getInstance();
        regDate2.setTime(calendar.getTime());
        regDate2.add(Calendar.DATE, -12);
        Calendar regDate3 = Calendar.getInstance();
        regDate3.setTime(calendar.getTime());
        regDate3.add(Calendar.DATE, -11);
        Calendar regDate4 = Calendar.getInstance();
        regDate4.setTime(calendar.getTime());
        regDate4.add(Calendar.DATE, -10);
        Calendar regDate5 = Calendar.getInstance();
        regDate5.setTime(calendar.getTime());
        regDate5.add(Calendar.DATE, -9);
        Calendar regDate6 = Calendar.getInstance();
        regDate6.setTime(calendar.getTime());
        regDate6.add(Calendar.DATE, -8);
        Calendar regDate7 = Calendar.getInstance();
        regDate7.setTime(calendar.getTime());
        regDate7.add(Calendar.DATE, -7);
        Calendar regDate8 = Calendar.getInstance();
        regDate8.setTime(calendar.getTime());
        regDate8.add(Calendar.DATE, -6);
        Calendar regDate9 = Calendar.getInstance();
        regDate9.setTime(calendar.getTime());
        regDate9.add(Calendar.DATE, -5);
        Calendar regDate10 = Calendar.getInstance();
        regDate10.setTime(calendar.getTime());
        regDate10.add(Calendar.DATE, -4);
        Calendar regDate11 = Calendar.getInstance();
        regDate11.setTime(calendar.getTime());
        regDate11.add(Calendar.DATE, -3);
        Calendar regDate12 = Calendar.getInstance();
        regDate12.setTime(calendar.getTime());
        regDate12.add(Calendar.DATE, -2);
        Calendar regDate13 = Calendar.getInstance();
        regDate13.setTime(calendar.getTime());
        regDate13.add(Calendar.DATE, -1); // 하루전.

        Calendar regDate14 = Calendar.getInstance();
        // regDate14 is an unshifted copy, so the adapter gets the end date without sharing the
        // calendar field.
        regDate14.setTime(calendar.getTime());
        salesDateList.add(Utils.getSalesDate(regDate1));
        salesDateList.add(Utils.getSalesDate(regDate2));
        salesDateList.add(Utils.getSalesDate(regDate3));
        salesDateList.add(Utils.getSalesDate(regDate4));
        salesDateList.add(Utils.getSalesDate(regDate5));
        salesDateList.add(Utils.getSalesDate(regDate6));
        salesDateList.add(Utils.getSalesDate(regDate7));
        salesDateList.add(Utils.getSalesDate(regDate8));
        salesDateList.add(Utils.getSalesDate(regDate9));
        salesDateList.add(Utils.getSalesDate(regDate10));
        salesDateList.add(Utils.getSalesDate(regDate11));
        salesDateList.add(Utils.getSalesDate(regDate12));
        salesDateList.add(Utils.getSalesDate(regDate13));
        salesDateList.add(Utils.getSalesDate(regDate14));

        // The cast holds because salesDateList was created as an ArrayList.
        List<SisulListbyDurationVo> listbyDurationVos = sisulService.selectSisulListByDuration((ArrayList<String>) salesDateList);
        SisulListTwoWeeksAdapter sisulListTwoWeeksAdapter = new SisulListTwoWeeksAdapter(getActivity(), listbyDurationVos, regDate14);
        gridView.setAdapter(sisulListTwoWeeksAdapter);
    }

    void showDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.calendar.getTime());
        // The label uses an adjusted copy, so the shared calendar is left unchanged by
        // Utils.fixStartSalesDateCalendar.
        Utils.fixStartSalesDateCalendar(calendar);

        // Month index 2 and day 7 give 03-07 followed by Utils.getDayOfWeek's text.
        String sDate = String.format(Locale.KOREA, "%02d-%02d%s",
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                Utils.getDayOfWeek(calendar.getTime()));
        textDate.setText(sDate);
    }

    /**
     * The label is redrawn first, then the data for the mode recorded in currentRadioBox is
     * reloaded; any other value reloads nothing.
     */
    public void refresh() {
        showDate();
        switch (currentRadioBox) {
            case 0:
                // State 0 repeats the first-display query without changing the column count, so
                // the grid looks the same as on first display.
                gridView.setAdapter(new SisulGridListAdapter(sisulService.selectSisulListBySisulja(Utils.getSalesDate(calendar), Utils.getSalesDate(calendar))));
                break;
            case 1: showTodaySisulListBySisulja(); break;
            case 2: showMenuTwoWeeks(); break;
        }
    }

    void moveToYesterday() {
        // Calendar.add rolls across months and years, so March 1 minus one day is the last day of
        // February.
        calendar.add(Calendar.DATE, -1);
        refresh();
    }

    void moveToTomorrow() {
        calendar.add(Calendar.DATE, 1);
        refresh();
    }

    void onClickDate() {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Both the picker and Calendar use 0-based months, so the value passes through
                // unchanged; the time of day is kept.
                calendar.set(year, month, dayOfMonth);
                refresh();
            }
        };

        // 다이얼로그를 띄워주기
        int theYear = calendar.get(Calendar.YEAR);
        int theMonth = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DATE);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), listener, theYear, theMonth, dayOfMonth);
        // One second before the current time is the latest selectable moment, which keeps future
        // days out of the picker.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // A new SisulSalesDetailF is created, so it shows the current month, not the month
                // of the selected day.
                transaction.replace(android.R.id.tabcontent, new SisulSalesDetailF());
                transaction.commit();
                break;
        }
    }
}
