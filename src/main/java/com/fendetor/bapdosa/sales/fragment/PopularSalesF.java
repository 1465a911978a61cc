/*
 * Shows how well each menu sold on one chosen sales day, in a grid whose contents depend on which
 * of three modes is active: units sold, amount sold re-sorted highest first, or a two-week span
 * ending on that day. The shared calendar field holds the chosen day. The arrow buttons and the
 * date picker change it in place and then call refresh, which redraws the date label and reloads
 * whichever mode currentRadioBox names, reading the two checkboxes again each time. Tapping a grid
 * item looks up that menu's figures for the current real month and opens a PopularCalendarPickerFD
 * dialog with them.
 */
package com.fendetor.bapdosa.sales.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.PopularityDurationVo;
import com.fendetor.bapdosa.base.model.PopularityVo;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.sales.adapter.PopularGridListAdapter;
import com.fendetor.bapdosa.sales.adapter.PopularListTwoWeeksAdapter;
import com.fendetor.bapdosa.sales.dialog.PopularCalendarPickerFD;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PopularSalesF extends BaseF implements AdapterView.OnItemClickListener, OnDataTransferListener {

    GridView gridView;
    TextView textDate;
    private CheckBox checkServiceEx, checkZeroEx;

    /**
     * Set only by the three show methods. refresh uses it to reload the same mode, and onItemClick
     * uses it to cast the grid's adapter to the type that mode installed.
     */
    private int currentRadioBox = 0;//0 판매수량, 1 판매금액, 2 2주간

    /**
     * Worked out once from the PosApplication version flags and passed unchanged to every
     * popularity query.
     */
    private boolean isIncludeRoombi;

    @Inject TradeService tradeService;

    /**
     * The chosen day, changed in place by the arrow buttons and the date picker. Code that needs a
     * derived date copies it first, so the selection itself is never moved by those derivations.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popular_sales_f, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This has to be set before the first query below, which passes it along.
        isIncludeRoombi = PosApplication.isNightBarVersion() || PosApplication.isKaraokeVersion();

        showDate();
        // The first load uses mode 0 without reading the checkboxes. Because currentRadioBox
        // starts at 0, a later refresh stays in this same mode.
        List<PopularityVo> popularityList = tradeService.selectPopularity(Utils.getSalesDate(calendar), isIncludeRoombi, true, true);
        gridView.setAdapter(new PopularGridListAdapter(popularityList));
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void bindView(View view) {
        gridView = view.findViewById(R.id.menuGridView);
        textDate = view.findViewById(R.id.date);

        checkServiceEx = view.findViewById(R.id.p_chk_service_ex);
        checkZeroEx = view.findViewById(R.id.p_chk_zero_ex);

        view.findViewById(R.id.rb_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkboxes mean "include" (unticked, the first load excludes both), so their
                // checked state is passed negated to the exclude* parameters.
                showMenu(!checkServiceEx.isChecked(), !checkZeroEx.isChecked());
            }
        });
        view.findViewById(R.id.rb_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuOrderAmount(!checkServiceEx.isChecked(), !checkZeroEx.isChecked());
            }
        });
        view.findViewById(R.id.rb_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In two-week mode, zero-amount menus are always excluded whatever checkZeroEx
                // shows, which is why that box is hidden in this mode.
                showMenuTwoWeeks(!checkServiceEx.isChecked(), true);
            }
        });
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToYesterday();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTomorrow();
            }
        });
        view.findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDate();
            }
        });
        // Toggling either checkbox reloads the mode already shown instead of switching modes.
        view.findViewById(R.id.p_chk_service_ex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        view.findViewById(R.id.p_chk_zero_ex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * Mode 0: a three-column grid in the order tradeService returns the rows.
     */
    void showMenu(boolean excludeServiceMenu, boolean excludeMenuHasNoAmount) {
        checkZeroEx.setVisibility(View.VISIBLE);
        currentRadioBox = 0;
        gridView.setNumColumns(3);
        List<PopularityVo> popularityList = tradeService.selectPopularity(Utils.getSalesDate(calendar), isIncludeRoombi, excludeServiceMenu, excludeMenuHasNoAmount);
        gridView.setAdapter(new PopularGridListAdapter(popularityList));
    }

    void showMenuOrderAmount(boolean excludeServiceMenu, boolean excludeMenuHasNoAmount) {
        checkZeroEx.setVisibility(View.VISIBLE);
        currentRadioBox = 1;
        gridView.setNumColumns(3);
        List<PopularityVo> popularityList = tradeService.selectPopularity(Utils.getSalesDate(calendar), isIncludeRoombi, excludeServiceMenu, excludeMenuHasNoAmount);
        // The list is re-sorted by the amount the grid shows, highest first. Subtraction could
        // overflow if the amounts are near int limits.
        Collections.sort(popularityList, new Comparator<PopularityVo>() {
            @Override
            public int compare(PopularityVo lhs, PopularityVo rhs) {

                // Returns rhs minus lhs, which sorts in descending order. For example, with lhs
                // 5000 and rhs 8000 the result is 3000, which is positive, so lhs goes after rhs
                // and the 8000 row comes first.
                return PopularGridListAdapter.shownAmount(rhs) - PopularGridListAdapter.shownAmount(lhs);
            }
        });
        gridView.setAdapter(new PopularGridListAdapter(popularityList));
    }


    /**
     * Mode 2 asks for a range of 14 days, counting both ends, that ends on the chosen day. If
     * calendar is on the 20th, the range runs from the 7th to the 20th, and the 13-day subtraction
     * crosses into the previous month where needed. calendar2 is a copy of the end day and is
     * given to the adapter.
     */
    void showMenuTwoWeeks(boolean excludeServiceMenu, boolean excludeMenuHasNoAmount) {
        checkZeroEx.setVisibility(View.INVISIBLE);
        currentRadioBox = 2;
        gridView.setNumColumns(2);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(calendar.getTime());
        calendar1.add(Calendar.DAY_OF_MONTH, -13);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(calendar.getTime());

        List<PopularityDurationVo> popularityDurationVos = tradeService.selectPopularityByDuration(Utils.getSalesDate(calendar1), Utils.getSalesDate(calendar2), isIncludeRoombi, excludeServiceMenu, excludeMenuHasNoAmount);
        gridView.setAdapter(new PopularListTwoWeeksAdapter(getActivity(), popularityDurationVos, calendar2));
    }

    /**
     * The date is adjusted on a copy, so the label shows the fixed-up sales date while calendar
     * stays unchanged. The format gives a two-digit month and day followed by the Utils weekday
     * text. For example, MONTH 2 and day 5 print as "03-05". The +1 is there because Calendar
     * months count from 0.
     */
    void showDate() {
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(calendar.getTime());
        Utils.fixStartSalesDateCalendar(tempCalendar);

        String strDate = String.format(
                Locale.KOREA, "%02d-%02d%s",
                tempCalendar.get(Calendar.MONTH) + 1,
                tempCalendar.get(Calendar.DAY_OF_MONTH),
                Utils.getDayOfWeek(tempCalendar.getTime()));

        textDate.setText(strDate);
    }

    /**
     * The mode-specific show methods also set the checkbox visibility. Any value outside 0 to 2
     * only redraws the date.
     */
    public void refresh() {
        showDate();
        switch (currentRadioBox) {
            case 0:
                checkZeroEx.setVisibility(View.VISIBLE);
                showMenu(!checkServiceEx.isChecked(), !checkZeroEx.isChecked());
                break;
            case 1:
                checkZeroEx.setVisibility(View.VISIBLE);
                showMenuOrderAmount(!checkServiceEx.isChecked(), !checkZeroEx.isChecked());
                break;
            case 2:
                checkZeroEx.setVisibility(View.INVISIBLE);
                showMenuTwoWeeks(!checkServiceEx.isChecked(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Calendar.add rolls over month and year boundaries. For example, going back one day from the
     * 1st of March lands on the last day of February.
     */
    void moveToYesterday() {
        calendar.add(Calendar.DATE, -1);
        refresh();
    }

    void moveToTomorrow() {
        calendar.add(Calendar.DATE, +1);
        refresh();
    }

    void onClickDate() {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // This replaces only the year, month and day. The time-of-day fields stay as they
                // were.
                calendar.set(year, monthOfYear, dayOfMonth);
                refresh();
            }
        };

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, year, monthOfYear, dayOfMonth);

        // The upper limit sits one second before now, so days in the future cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 클릭한 메뉴의 이번 달 판매 추이를 볼 수 있게 한다.
        MenuEntity menuEntity = null;
        // The casts below depend on currentRadioBox matching the adapter the last show method
        // installed. Any other value leaves menuEntity null, and the method returns early.
        switch (currentRadioBox) {
            case 0:
                menuEntity = ((PopularGridListAdapter) gridView.getAdapter()).getItem(position).getMenuEntity();
                break;
            case 1:
                menuEntity = ((PopularGridListAdapter) gridView.getAdapter()).getItem(position).getMenuEntity();
                break;
            case 2:
                menuEntity = ((PopularListTwoWeeksAdapter) gridView.getAdapter()).getItem(position).getMenuEntity();
                break;
        }

        if(menuEntity == null) {
            return;
        }

        // The range covers the current real month, from the 1st to its last day as given by
        // getActualMaximum (for example 1 to 30). It does not depend on the day chosen in
        // calendar.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.set(Calendar.DATE, 1);
        String fromDate = Utils.getSalesDate(fromCalendar);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.set(Calendar.DATE, toCalendar.getActualMaximum(Calendar.DATE));
        String toDate = Utils.getSalesDate(toCalendar);

        PopularityDurationVo popularity = tradeService.selectPopularityByMenu(menuEntity.getId(), fromDate, toDate);
        // If the lookup finds nothing, no dialog is shown.
        if(popularity == null) {
            return;
        }

        PopularCalendarPickerFD fd = new PopularCalendarPickerFD();
        fd.setMenuEntity(menuEntity);
        fd.setPopularity(popularity);
        fd.show(getFragmentManager().beginTransaction(), "dialog");

    }

    @Override
    public void onDataTransfer(int mode, Object data) {
    }
}
