/*
 * Shows a month of day cells with reservation counts and reports the tapped day. onViewCreated
 * sets the shared calendar to midnight on the 1st and calls refresh; the previous and next buttons
 * shift it by a month and refresh again. refresh builds the cells, asks ReserveService for counts
 * over the cell range, folds them into per-day totals keyed by formatted date, writes the totals
 * on matching cells and installs a new DayAdapter. refresh writes to views that bindView sets, and
 * onItemClick calls the listener directly, so setOnDataTransferListener must be called before the
 * first tap.
 */
package com.fendetor.bapdosa.sales.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.DayVO;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.sales.adapter.DayAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Month calendar in full weeks, each day showing how many reservations it holds. Tapping a day
 * selects it and sends its DayVO to the listener as CALENDAR_PICKER (5).
 */
public class CalendarPickerF extends BaseF implements AdapterView.OnItemClickListener {

    @Inject
    ReserveService reserveService;

    /**
     * Must be set before the first tap; onItemClick uses it without a check.
     */
    private OnDataTransferListener onDataTransferListener;
    /**
     * Text colour of the reservation counts.
     */
    private int color = Color.BLACK;

    private TextView textMonth;
    private GridView gridView;
    private DayAdapter adapter;

    /**
     * First day of the shown month, at midnight.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
        this.onDataTransferListener = onDataTransferListener;
    }

    /**
     * Only counts written by the next refresh use the new colour; cells already shown keep the old
     * one.
     */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.calendar_picker_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the date is kept, at day 1 and midnight, so month steps with add stay on the 1st at
        // midnight.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        refresh();
    }

    @Override
    protected void bindView(View view) {
        textMonth = (TextView) view.findViewById(R.id.text_month);
        gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        view.findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add carries into the year; the next refresh rebuilds every cell for the new
                // month.
                calendar.add(Calendar.MONTH, -1);
                refresh();
            }
        });
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.add(Calendar.MONTH, 1);
                refresh();
            }
        });
    }

    private void refresh() {
        // The month is shown 1-based, e.g. MONTH 11 gives "12월".
        textMonth.setText(String.format(Locale.KOREA, "%d년 %d월", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));

        // The first and last cells bound the count query, so days of the neighbouring months in
        // the grid get counts too.
        List<DayVO> days = PopularCalendarPickerF.makeDays(calendar);

        // The count query runs to the sales end after its end date, so it is given the day after
        // the last cell to take in the whole last day.
        Calendar end = Calendar.getInstance();
        end.setTime(days.get(days.size() - 1).getDate());
        end.add(Calendar.DATE, 1);
        Map<Date, Integer> reserveCounts = reserveService.countListByDate(days.get(0).getDate(), end.getTime());

        // Reservations are counted on the calendar day of their time, e.g. "20240305".
        Map<String, Integer> dayCounts = new HashMap<>();
        Calendar reserveTime = Calendar.getInstance();
        // Several Date keys can fall on one day. For example, a 10:00 key with 2 and a 15:00 key
        // with 1 give 3 for that day, because the counts are added, not replaced.
        for (Map.Entry<Date, Integer> entry : reserveCounts.entrySet()) {
            reserveTime.setTime(entry.getKey());
            String key = Utils.getSalesDateFormatted(reserveTime);
            // The containsKey check avoids unboxing a null for the first key of a day.
            int count = dayCounts.containsKey(key) ? dayCounts.get(key) : 0;
            dayCounts.put(key, count + entry.getValue());
        }

        Calendar cell = Calendar.getInstance();
        for (DayVO day : days) {
            cell.setTime(day.getDate());
            String key = Utils.getSalesDateFormatted(cell);
            // Days with no count keep their contents and colour as makeDays left them.
            if (dayCounts.containsKey(key)) {
                day.setContents(String.format(Locale.KOREA, "예약 %d", dayCounts.get(key)));
                day.setColor(color);
            }
        }

        // A new adapter on every refresh, so the selected cell is cleared whenever the month
        // changes.
        adapter = new DayAdapter(days);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the cell before reporting it. The item sent is the DayVO at that position,
        // including days outside the shown month.
        adapter.setSelectedItem(position);
        onDataTransferListener.onDataTransfer(OnDataTransferListener.CALENDAR_PICKER, adapter.getItem(position));
    }
}
