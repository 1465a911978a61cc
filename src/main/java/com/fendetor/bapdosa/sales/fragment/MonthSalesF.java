package com.fendetor.bapdosa.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.sales.adapter.SalesMonthListAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Monthly sales screen. It lists the sales of each day of the month held in calendar and totals
 * them as YearSalesF does for a year; the arrows step by month.
 */
public class MonthSalesF extends YearSalesF {

    /**
     * Overridden so the call passes this typed as MonthSalesF rather than YearSalesF.
     */
    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sales_month_f, container, false);
    }

    /**
     * The Calendar field that one period of this screen spans: one month rather than YearSalesF's
     * year.
     */
    @Override
    int periodField() {
        return Calendar.MONTH;
    }

    @Override
    String dateText() {
        // Calendar.MONTH counts from 0, so 1 is added; MONTH 0 shows as 1월.
        return String.format(Locale.KOREA, "%d년 %d월", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    @Override
    String periodText() {
        return String.format(Locale.KOREA, "%d월", calendar.get(Calendar.MONTH) + 1);
    }

    @Override
    List<TradeVO> selectSales() {
        // Reads the month that calendar currently holds, so it follows the arrows.
        return tradeService.selectMonthSales(calendar);
    }

    @Override
    ListAdapter salesAdapter(List<TradeVO> list) {
        return new SalesMonthListAdapter(list);
    }
}
