/*
 * Shows one month of sales as a grid, with one entry per name from
 * sisulService.selectSisuljaList() and one per day, plus a leading per-name total. The month comes
 * from the calendar field, which the left and right buttons shift by one month before redrawing
 * the label and reloading the grid. onReloadData works out the month's first and last instants and
 * fetches that range's records. It builds the day headers, fills a DataTable by matching each
 * record's day and name, and hands both to SisulSalesAdapter. The simple button swaps this
 * fragment for SisulSalesF in the tab content.
 */
package com.fendetor.bapdosa.sales.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.SisulListbyMonthVo;
import com.fendetor.bapdosa.base.model.SisuljaListVo;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.sales.adapter.SisulSalesAdapter;
import com.fendetor.gui.spread.DataTable;
import com.fendetor.gui.spread.UIGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SisulSalesDetailF extends BaseF implements View.OnClickListener {

    @Inject TradeService tradeService;
    @Inject SisulService sisulService;

    UIGridView gridView;
    TextView textDate; //날짜

    /**
     * The month being shown; only the month buttons change it, and each change is followed by a
     * label redraw and a data reload.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sisul_sales_detail_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The label is drawn before the reload; both use textDate and gridView, so the views must
        // already be bound.
        onShowDate();
        onReloadData();
    }

    protected void onReloadData() {

        // The work is done on copies, so the shared calendar keeps its day and time across
        // reloads.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(calendar.getTime());
        int theYear = calendarStart.get(Calendar.YEAR);
        int theMonth = calendarStart.get(Calendar.MONTH);
        // This sets the start to the 1st at 00:00:00; milliseconds are left as they were.
        calendarStart.set(theYear, theMonth, 1, 0, 0, 0);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(calendar.getTime());
        // This is the real length of the month, computed on a copy set to the same month; February
        // 2024 gives 29 and April gives 30.
        int lastDay = calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendarEnd.set(theYear, theMonth, lastDay, 23, 59, 59);

        List<SisuljaListVo> list = sisulService.selectSisuljaList();
        List<SisulListbyMonthVo> listbyMonhtVos = sisulService.selectSisulListByMonth(Utils.getSalesDateFormatted(calendarStart), Utils.getSalesDateFormatted(calendarEnd));

        // Index 0 is the total, so a 30-day month needs 31 entries.
        int dataSize = lastDay + 1;
        List<String> columnStrings = new ArrayList<>(dataSize);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd", Locale.KOREA);
        columnStrings.add("합계");
        // getTime is read before add, so the first label is day 1 and the last is lastDay;
        // afterwards calendarStart points past the month.
        for (int i = 0; i < lastDay; i++) {
            Date date = calendarStart.getTime();
            String dayOfWeek = Utils.getDayOfWeek(calendarStart.getTime());
            calendarStart.add(Calendar.DATE, 1);
            columnStrings.add(simpleDateFormat.format(date) + "(" + dayOfWeek + ")");
        }
        List<String> colnames = new ArrayList<>();
        int salesCount = 0;
        // With a null list, salesCount stays 0, so the fill loops below never run and never call
        // list.get.
        if (list != null) {
            salesCount = list.size();
            for (int i = 0; i < salesCount; i++) {
                colnames.add(list.get(i).getSisuljaName());
            }
        }
        DataTable<String> dataTable = new DataTable<>(dataSize * salesCount, salesCount);
        for (int j = 0; j < dataSize; j++) {
            for (int i = 0; i < salesCount; i++) {
                if (listbyMonhtVos != null) {
                    int col2Data = 0;
                    for (int k = 0; k < listbyMonhtVos.size(); k++) {
                        // For other j, characters 3 and 4 of a label that starts with 04/07 give
                        // 07; characters 6 and 7 of the record's sales date are compared with
                        // them.
                        String col1Day = (j == 0) ? "" : columnStrings.get(j).toString().substring(3, 5);
                        String col2Day = listbyMonhtVos.get(k).getSalesDate().substring(6, 8);
                        String col1Name = list.get(i).getSisuljaName();
                        String col2Name = listbyMonhtVos.get(k).getSisuljaName();

                        if (col1Day.equals(col2Day) && col1Name.equals(col2Name)) {
                            dataTable.setData(j, i, String.valueOf(Utils.decFormatter(listbyMonhtVos.get(k).getSisulPrice())));
                        }

                        // Every record with this name adds to col2Data, whatever its day, and the
                        // running sum is written to index 0 after each addition; col2Data restarts
                        // at 0 for each (j, i) pair.
                        if (col1Name.equals(col2Name)) {
                            col2Data += listbyMonhtVos.get(k).getSisulPrice();
                            dataTable.setData(0, i, String.valueOf(Utils.decFormatter(col2Data)));
                        }
                    }
                }
            }
        }

        // The adapter receives the names, the day headers (total first) and the table indexed by
        // day, then by name.
        SisulSalesAdapter adapter = new SisulSalesAdapter(getActivity(), colnames, columnStrings, dataTable);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void bindView(View view) {
        // The two buttons are looked up through the base class's view field, while the rest use
        // the parameter.
        Button btnSimple = (Button) this.view.findViewById(R.id.btn_simple);
        Button btnDetail = (Button) this.view.findViewById(R.id.btn_detail);
        btnSimple.setOnClickListener(this);
        // The detail button is only marked as selected to show the current mode; only the simple
        // button gets a listener.
        btnDetail.setSelected(true);

        gridView = (UIGridView) view.findViewById(R.id.gridView_sisul_detail);
        textDate = (TextView) view.findViewById(R.id.date);

        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite the method names, both arrows shift the calendar by a whole month.
                moveToYesterday();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTomorrow();
            }
        });
    }

    void onShowDate() {
        // The label is computed from an adjusted copy, so Utils.fixStartSalesDateCalendar never
        // alters the shared calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.calendar.getTime());
        Utils.fixStartSalesDateCalendar(calendar);

        // For example, 2024 and month index 2 render as 2024년03월.
        String sDate = String.format(Locale.KOREA, "%02d년%02d월", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        textDate.setText(sDate);
    }

    void moveToYesterday() {
        // Calendar.add rolls the year, so January minus one month gives December of the previous
        // year.
        calendar.add(Calendar.MONTH, -1);
        onShowDate();
        onReloadData();
    }

    void moveToTomorrow() {
        calendar.add(Calendar.MONTH, 1);
        onShowDate();
        onReloadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_simple:
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // A new SisulSalesF is created, so it starts from its own current date rather than
                // this month.
                transaction.replace(android.R.id.tabcontent, new SisulSalesF());
                transaction.commit();
                break;
        }
    }
}
