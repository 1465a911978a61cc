/*
 * Shows one sales day's takings split into 24 hourly cells, with buttons to step a day back or
 * forward and a date picker to jump to any past day. bindView caches the date label, the 24 amount
 * cells and the 24 hour labels, and onViewCreated then calls refresh. Every navigation path moves
 * the shared calendar and calls refresh again. refresh asks TradeService for either all sales or
 * only paid trades of that sales date, and adds each trade's amount to the slot for its creation
 * hour, where slot 0 starts at the end-of-sales-day hour.
 */
package com.fendetor.bapdosa.sales.dialog;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SalesHourlyFD extends BaseDialogF {

    @Inject
    TradeService tradeService;

    /**
     * True loads all sales of the day and false loads only paid trades; it is read on every
     * refresh, so a change shows on the next redraw.
     */
    private boolean salesOrPaid = true;
    /**
     * Day being shown, defaulting to now. Navigation changes this object in place, so a Calendar
     * handed to setCalendar is changed too.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void inject(ApplicationComponent appComponent) {
        appComponent.inject(this);
    }

    public void setSalesOrPaid(boolean salesOrPaid) {
        this.salesOrPaid = salesOrPaid;
    }

    /**
     * Keeps the caller's reference and does not redraw; the new day appears on the next refresh,
     * so call it before the dialog is shown.
     */
    public void setCalendar(Calendar cal) {
        calendar = cal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saleshourly_fd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Draws the first day once the view exists, using the calendar and mode set before
        // showing.
        refresh();
    }

    @Override
    protected void bindView(View view) {
        date = (TextView)view.findViewById(R.id.date);

        // Index i of sales and times is hour slot i counted from the end-of-sales-day hour, not
        // the clock hour; refresh writes all 24, so each id must exist in the layout.
        sales = new TextView[24];
        sales[0] = (TextView)view.findViewById(R.id.p_sales0);
        sales[1] = (TextView)view.findViewById(R.id.p_sales1);
        sales[2] = (TextView)view.findViewById(R.id.p_sales2);
        sales[3] = (TextView)view.findViewById(R.id.p_sales3);
        sales[4] = (TextView)view.findViewById(R.id.p_sales4);
        sales[5] = (TextView)view.findViewById(R.id.p_sales5);
        sales[6] = (TextView)view.findViewById(R.id.p_sales6);
        sales[7] = (TextView)view.findViewById(R.id.p_sales7);
        sales[8] = (TextView)view.findViewById(R.id.p_sales8);
        sales[9] = (TextView)view.findViewById(R.id.p_sales9);
        sales[10] = (TextView)view.findViewById(R.id.p_sales10);
        sales[11] = (TextView)view.findViewById(R.id.p_sales11);
        sales[12] = (TextView)view.findViewById(R.id.p_sales12);
        sales[13] = (TextView)view.findViewById(R.id.p_sales13);
        sales[14] = (TextView)view.findViewById(R.id.p_sales14);
        sales[15] = (TextView)view.findViewById(R.id.p_sales15);
        sales[16] = (TextView)view.findViewById(R.id.p_sales16);
        sales[17] = (TextView)view.findViewById(R.id.p_sales17);
        sales[18] = (TextView)view.findViewById(R.id.p_sales18);
        sales[19] = (TextView)view.findViewById(R.id.p_sales19);
        sales[20] = (TextView)view.findViewById(R.id.p_sales20);
        sales[21] = (TextView)view.findViewById(R.id.p_sales21);
        sales[22] = (TextView)view.findViewById(R.id.p_sales22);
        sales[23] = (TextView)view.findViewById(R.id.p_sales23);

        times = new TextView[24];
        times[0] = (TextView)view.findViewById(R.id.time0);
        times[1] = (TextView)view.findViewById(R.id.time1);
        times[2] = (TextView)view.findViewById(R.id.time2);
        times[3] = (TextView)view.findViewById(R.id.time3);
        times[4] = (TextView)view.findViewById(R.id.time4);
        times[5] = (TextView)view.findViewById(R.id.time5);
        times[6] = (TextView)view.findViewById(R.id.time6);
        times[7] = (TextView)view.findViewById(R.id.time7);
        times[8] = (TextView)view.findViewById(R.id.time8);
        times[9] = (TextView)view.findViewById(R.id.time9);
        times[10] = (TextView)view.findViewById(R.id.time10);
        times[11] = (TextView)view.findViewById(R.id.time11);
        times[12] = (TextView)view.findViewById(R.id.time12);
        times[13] = (TextView)view.findViewById(R.id.time13);
        times[14] = (TextView)view.findViewById(R.id.time14);
        times[15] = (TextView)view.findViewById(R.id.time15);
        times[16] = (TextView)view.findViewById(R.id.time16);
        times[17] = (TextView)view.findViewById(R.id.time17);
        times[18] = (TextView)view.findViewById(R.id.time18);
        times[19] = (TextView)view.findViewById(R.id.time19);
        times[20] = (TextView)view.findViewById(R.id.time20);
        times[21] = (TextView)view.findViewById(R.id.time21);
        times[22] = (TextView)view.findViewById(R.id.time22);
        times[23] = (TextView)view.findViewById(R.id.time23);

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
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        view.findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDate();
            }
        });
    }

    void moveToYesterday() {
        // Calendar.add carries across month and year boundaries, e.g. stepping back from March 1
        // lands on the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        refresh();
    }

    void moveToTomorrow() {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        refresh();
    }

    void exit() {
        doDismiss();
    }

    TextView date;
    TextView[] sales;
    TextView[] times;

    private void refresh() {

        // Only the first two characters, the 24-hour clock hour, are used below.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        // MONTH is zero-based, hence the +1; month index 2 and day 5 give "03-05" followed by the
        // weekday text from Utils.
        String date_ = String.format(Locale.KOREA, "%02d-%02d%s",
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), Utils.getDayOfWeek(calendar.getTime()));
        date.setText(date_);

        List<TradeVO> selects;
        int[] list = new int[24];
        // Clock hour at which slot 0 begins.
        int timeOfEndSales = Preference.TIME_OF_END_SALES_DATE;

        // Both queries take the sales date that Utils.getSalesDate derives from the calendar.
        if(salesOrPaid) selects = tradeService.selectByDateAllSales(Utils.getSalesDate(calendar));
        else selects = tradeService.selectByDateAndPaid(Utils.getSalesDate(calendar));

        // Sum sales per hour slot, counted from the end-of-sales-day hour
        for (TradeVO r : selects) {
            String s = sdf.format(r.getCreationDate()).substring(0, 2);
            // Shifting by the end hour and wrapping negatives: if the end hour were 6, a trade at
            // 03:15 gives 3 - 6 = -3, wrapped to slot 21, while one at 07:00 lands in slot 1.
            int t = (TextUtils.isEmpty(s) ? 0 : Integer.valueOf(s)) - timeOfEndSales;
            if(t < 0) t = 24 + t;
            // Totals accumulate as int per slot.
            list[t] += r.getSalesMoney();
        }
        for(int i=0; i<list.length; i++) {
            // Slots with no positive total are left blank instead of showing zero.
            sales[i].setText(list[i] > 0 ? Utils.priceToString(list[i]) : "");

            // Clock hour that slot i stands for.
            int H = timeOfEndSales + i;
            int color = ContextCompat.getColor(getContext(), R.color.cell_gray_pale);
            // Slots past midnight get the dark background; with an end hour of 6, slot 20 gives H
            // = 26, is dark, and is labelled 2.
            if(H >= 24) color = ContextCompat.getColor(getContext(), R.color.cell_gray_dark);
            if(H > 24) H -= 24;

            ((LinearLayout)sales[i].getParent()).setBackgroundColor(color);
            // Writes the hour number with a suffix as the slot's label.
            times[i].setText(String.format(Locale.KOREA, "%d시", H));
        }
    }

    void onClickDate() {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the date fields change; the time-of-day fields of the calendar are kept,
                // and refresh redraws the chosen day.
                calendar.set(year, monthOfYear, dayOfMonth);
                refresh();
            }
        };

        // The picker opens on the day currently shown.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), listener, calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the choice at just before now, so future days cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }
}
