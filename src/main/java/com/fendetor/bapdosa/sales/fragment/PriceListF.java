/*
 * Lists the PriceTableVo rows from SisulService for one calendar month, or only the rows for a
 * typed customer name within that same month. The calendar field holds the chosen month. The arrow
 * buttons shift it by a month, and the date picker sets a day inside it. Each of these then calls
 * onChangeDate, which relabels the header and reloads the whole month. The customer search reuses
 * monthSalesDates, so its results never go beyond the month shown.
 */
package com.fendetor.bapdosa.sales.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.PriceTableVo;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.sales.adapter.PriceListAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PriceListF extends BaseF implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView listView;
    private Button btnSendEmail;
    private EditText editCustomer;
    private TextView tvDate;

    /**
     * Replaced with a new instance on every load, so no rows carry over between months or
     * searches.
     */
    PriceListAdapter adapter;

    /**
     * Only its year and month decide what is queried. A day set through the picker is kept here,
     * but monthSalesDates always uses the 1st and the last day.
     */
    private Calendar calendar = Calendar.getInstance();
    private int listSelection = -1;
    String orderId;


    @Inject
    SisulService sisulService;

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_sales_price_list_f, container, false);
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    protected void bindView(View view) {
        tvDate = view.findViewById(R.id.date);
        listView = view.findViewById(R.id.beauty_price_listView);
        btnSendEmail = view.findViewById(R.id.btn_send_email);
        editCustomer = view.findViewById(R.id.edit_customer);

        view.findViewById(R.id.btn_left).setOnClickListener(this);
        view.findViewById(R.id.btn_right).setOnClickListener(this);
        view.findViewById(R.id.date).setOnClickListener(this);
        view.findViewById(R.id.btn_send_email).setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);

        // The first load happens here, which is why listView and tvDate have to be assigned above
        // before this call.
        onChangeDate();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.date) {
            onClickDate();
        }  else if (view.getId() == R.id.btn_send_email) {
            onClickSendEmail();
        } else if (view.getId() == R.id.btn_left) {
            onClickYesterday();
        } else if (view.getId() == R.id.btn_right) {
            onClickTomorrow();
        } else if (view.getId() == R.id.btn_search) {
            onClickSearch();
        }
    }

    private void onClickSearch() {
        String sql_cond = editCustomer.getText().toString();
        // TextUtils.isEmpty is true for null or zero length, so a blank entry shows a toast and
        // runs no query. Text made only of spaces counts as not empty and is passed to the query.
        if(TextUtils.isEmpty(sql_cond)){
            Toast.makeText(getContext(), "고객명을 입력해주세요.", Toast.LENGTH_SHORT).show();
        } else {
            String[] range = monthSalesDates();
            showList(sisulService.selectSisulByCustomer(range[0], range[1], sql_cond));
        }
    }

    void showDate() {
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(calendar.getTime());
        Utils.fixStartSalesDateCalendar(tempCalendar);

        // The label is built from calendar directly. Because MONTH counts from 0, the +1 turns
        // MONTH 2 into "03월".
        String strDate = String.format(
                Locale.KOREA, "%d년 %02d월",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1
        );
        tvDate.setText(strDate);
    }

    public void onChangeDate() {
        showDate();

        // Each change of month loads that month's list.
        String[] range = monthSalesDates();
        showList(sisulService.selectSisul(range[0], range[1]));
    }

    /**
     * The month's sales dates, from the 1st at 06:00 to the last day at 06:00, which puts both
     * ends inside the sales days of that month. getActualMaximum reads the length of the month
     * in calendar, for example 28 or 29 for February.
     */
    private String[] monthSalesDates() {
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int last = calendar.getActualMaximum(Calendar.DATE);
        Calendar fromCal = Calendar.getInstance();
        fromCal.set(year, month, 1, 6, 0, 0);
        Calendar toCal = Calendar.getInstance();
        toCal.set(year, month, last, 6, 0, 0);
        return new String[]{Utils.getSalesDate(fromCal), Utils.getSalesDate(toCal)};
    }

    private void showList(List<PriceTableVo> list) {
        // A new adapter for each list means the ListView always shows exactly the last query's
        // results.
        adapter = new PriceListAdapter(getContext());
        adapter.setSisulList(list);
        listView.setAdapter(adapter);
    }
    void onClickYesterday() {
        // Calendar.add clamps the day to the length of the target month. For example, the 31st of
        // March goes back to the 28th or 29th of February. The query is unaffected because it
        // always covers the whole month.
        calendar.add(Calendar.MONTH, -1);
        onChangeDate();
    }
    void onClickTomorrow() {
        calendar.add(Calendar.MONTH, +1);
        onChangeDate();
    }
    void onClickDate() {

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The chosen day is stored, but onChangeDate loads the whole month that contains
                // it.
                calendar.set(year, monthOfYear, dayOfMonth);
                onChangeDate();
            }
        };

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, year, monthOfYear, dayOfMonth);

        // As in the other date pickers, the limit of one second before now keeps future days from
        // being chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    private void onClickSendEmail() {
    }



    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {

    }

}
