/*
 * Shows one year's sales: a list built by SalesYearListAdapter from tradeService.selectYearSales,
 * plus totals for sales, card, receipt cash, cash with deposits, and credit. The calendar field
 * holds the period; the arrow buttons and the date picker change it and call refresh, which
 * redraws the date label, the list and every total. The period step, the labels, the query and the
 * adapter come from small non-private methods that refresh and the arrows call, so a subclass can
 * override them. Views are found in onViewCreated, which ends with the first refresh.
 */
package com.fendetor.bapdosa.sales.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.sales.adapter.SalesYearListAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class YearSalesF extends BaseF {

    @Inject
    TradeService tradeService;

    private TextView textDate;
    private TextView textMonth;
    private ListView listView;

    private TextView textSales;
    private TextView textCard;
    private TextView textCashReceipt;
    private TextView textCash;
    private TextView textDebt;

    /**
     * Starts from the current time as returned by Utils.fixStartSalesDateCalendar.
     */
    Calendar calendar = Utils.fixStartSalesDateCalendar(Calendar.getInstance());

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sales_year_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound here rather than in bindView, and they must be bound before the refresh
        // at the end of this method.
        listView = (ListView) view.findViewById(R.id.listView);

        textDate = (TextView) view.findViewById(R.id.date);
        textMonth = (TextView) view.findViewById(R.id.time);

        textSales = (TextView) view.findViewById(R.id.sales);
        textCard = (TextView) view.findViewById(R.id.card);
        textCashReceipt = (TextView) view.findViewById(R.id.cash_receipt);
        textCash = (TextView) view.findViewById(R.id.cash);
        textDebt = (TextView) view.findViewById(R.id.credit);

        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPreviousYear();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNextYear();
            }
        });
        view.findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDate();
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The first load happens here; onActivityCreated adds nothing.
        refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void bindView(View view) {

    }

    private void showDate() {
        textDate.setText(dateText());
    }

    /**
     * The shown period's step for the arrow buttons; MonthSalesF steps by month.
     */
    int periodField() {
        return Calendar.YEAR;
    }

    /**
     * Text for the clickable date label: the year number followed by the 년 suffix.
     */
    String dateText() {
        return String.format(Locale.KOREA, "%d년", calendar.get(Calendar.YEAR));
    }

    /**
     * Gives the same text as dateText here, but refresh reads it separately for the totals header.
     */
    String periodText() {
        return String.format(Locale.KOREA, "%d년", calendar.get(Calendar.YEAR));
    }

    List<TradeVO> selectSales() {
        return tradeService.selectYearSales(calendar);
    }

    ListAdapter salesAdapter(List<TradeVO> list) {
        return new SalesYearListAdapter(list);
    }

    /**
     * Queries through selectSales and replaces the adapter on every reload, then sums every trade
     * of the period.
     */
    private void refresh() {
        showDate();

        List<TradeVO> list = selectSales();

        listView.setAdapter(salesAdapter(list));

        // Plain int sums. Deposit payments are added into cash, while receipt cash gets its own
        // line; for example, 10000 cash plus 3000 deposit shows 13000 in the cash field.
        int sales = 0;
        int card = 0;
        int cashSum = 0;
        int cashReceipt = 0;
        int credit = 0;

        for (TradeVO vo : list) {
            sales += vo.getSalesMoney();
            card += vo.getCardPayment();

            cashSum += vo.getCashPayment();
            cashSum += vo.getDepositPayment();

            cashReceipt += vo.getCashPaymentReceipt();
            credit += vo.getIntoCredit();
        }

        // 연별
        textMonth.setText(periodText());
        textSales.setText(Utils.priceToString(sales));
        textCard.setText(Utils.priceToString(card));
        textCashReceipt.setText(Utils.priceToString(cashReceipt));
        textCash.setText(Utils.priceToString(cashSum));
        textDebt.setText(Utils.priceToString(credit));
    }

    /**
     * Steps calendar by periodField, which is one year here; Calendar.add adjusts the other fields
     * as needed, so February 29 becomes February 28.
     */
    void onClickPreviousYear() {
        calendar.add(periodField(), -1);

        refresh();
    }

    void onClickNextYear() {
        calendar.add(periodField(), 1);

        refresh();
    }

    /**
     * The picker opens on the calendar's current date.
     */
    void onClickDate() {

        // 달력에서 날짜 설정
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Only the year matters for this screen (the year and month for MonthSalesF). The
                // rest is kept so the picker reopens on the same date.
                calendar.set(year, monthOfYear, dayOfMonth);

                refresh();
            }
        };

        int yearStart = calendar.get(Calendar.YEAR);
        int monthStart = calendar.get(Calendar.MONTH);
        int dayStart = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getContext(), listener, yearStart, monthStart, dayStart);

        // The upper bound is one second before now, so no later year can be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        dialog.show();
    }


}
