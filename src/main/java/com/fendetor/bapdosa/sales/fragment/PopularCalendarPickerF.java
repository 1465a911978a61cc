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
import com.fendetor.bapdosa.base.model.DayVO;
import com.fendetor.bapdosa.base.model.PopularityDurationVo;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.sales.adapter.PopularCalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * This month's calendar for one menu, each day showing how many of it were sold, as counted in
 * the popularity handed over by PopularSalesF. Tapping a day only marks it.
 */
public class PopularCalendarPickerF extends BaseF implements AdapterView.OnItemClickListener {

    private MenuEntity menuEntity;
    private PopularityDurationVo popularity;
    /**
     * Text colour of the menu name and the month.
     */
    private int color = Color.BLACK;

    private TextView menuName;
    private TextView textMonth;
    private GridView gridView;
    private PopularCalendarAdapter adapter;

    /**
     * The menu, popularity and colour must be set before onViewCreated; a missing menuEntity fails
     * at getName.
     */
    public void setMenuEntity(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }

    public void setPopularity(PopularityDurationVo popularity) {
        this.popularity = popularity;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popular_calendar_picker_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The counts cover the current month, from the 1st to its last day.
        Calendar calendar = Calendar.getInstance();
        // makeDays needs the calendar on the 1st, because the grid's first Sunday is taken from
        // this day's week.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The time is zeroed so every cell's date falls at midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        menuName.setText(menuEntity.getName());
        menuName.setTextColor(color);

        textMonth.setText(String.format(Locale.KOREA, "%d년 %d월", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        textMonth.setTextColor(color);

        // Built anew on each view creation, so any marked day is cleared.
        adapter = new PopularCalendarAdapter(makeDays(calendar), popularity);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void bindView(View view) {
        menuName = (TextView) view.findViewById(R.id.menu_name);
        textMonth = (TextView) view.findViewById(R.id.text_month);
        gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Cells from the Sunday on or before the 1st to the Saturday on or after the last day; the
     * days of the neighbouring months are marked as not this month.
     */
    static List<DayVO> makeDays(Calendar calendar) {
        // Cells whose month differs from this are the neighbouring months' days.
        int month = calendar.get(Calendar.MONTH);

        // Clones, so the caller's calendar stays on the 1st.
        Calendar cell = (Calendar) calendar.clone();
        // DAY_OF_WEEK is 1 for Sunday.
        cell.add(Calendar.DATE, 1 - cell.get(Calendar.DAY_OF_WEEK));

        Calendar last = (Calendar) calendar.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        // If the last day, say the 30th, is a Friday (6), this adds 1 and reaches Saturday; a
        // Saturday adds 0.
        last.add(Calendar.DATE, Calendar.SATURDAY - last.get(Calendar.DAY_OF_WEEK));

        List<DayVO> days = new ArrayList<>();
        // Inclusive of last, so cells always fill whole weeks: 35 or 42, or 28 for a 28-day month
        // starting on Sunday.
        while (!cell.after(last)) {
            days.add(new DayVO(cell.getTime(), cell.get(Calendar.MONTH) == month));
            cell.add(Calendar.DATE, 1);
        }
        return days;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the adapter's selection changes; nothing is loaded or returned.
        adapter.setSelectedItem(position);
    }
}
