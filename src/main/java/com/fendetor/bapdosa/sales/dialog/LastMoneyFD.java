/*
 * Closing-cash summary dialog: the caller supplies the sales cash total, the credit repaid total
 * and a calendar through the setters. When the view is created, it loads that date's day record
 * from PosSalesDayService and shows start money, cash received, credit collected and their sum.
 * Either button just dismisses.
 */
package com.fendetor.bapdosa.sales.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.PosSalesDayEntity;
import com.fendetor.bapdosa.base.services.PosSalesDayService;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.Calendar;

import javax.inject.Inject;

public class LastMoneyFD extends BaseDialogF implements View.OnClickListener{

    @Inject
    PosSalesDayService posSalesDayService;
    @Inject
    TradeService tradeService;

    /**
     * Unset totals stay 0. All three setters must be called before the view is created, since
     * onViewCreated reads them once.
     */
    private int salesCashSum;
    private int debtGetBackSum;
    private Calendar calendar;

    @Override
    protected void inject(ApplicationComponent mAppComponent) {
        mAppComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_lastmoney, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);

        // The day row is looked up by the date string derived from calendar, so the calendar
        // decides which day's start money is shown.
        String salesDate = Utils.getSalesDate(calendar);
        PosSalesDayEntity info = posSalesDayService.selectByDate(salesDate);

        textView(Utils.decFormatter(info.getStartMoney()), R.id.start_money);
        textView(Utils.decFormatter(salesCashSum), R.id.cash_receive);
        textView(Utils.decFormatter(debtGetBackSum), R.id.get_credit);
        // Closing money is plain int addition, e.g. start 100000 + cash 250000 + repaid 30000 =
        // 380000.
        textView(Utils.decFormatter(info.getStartMoney() + salesCashSum + debtGetBackSum), R.id.closing_money);

    }

    @Override
    public void onClick(View view) {
        doDismiss();
    }

    public void setSalesCashSum(int salesCashSum) {
        this.salesCashSum = salesCashSum;
    }

    public void setDebtGetBackSum(int debtGetBackSum) {
        this.debtGetBackSum = debtGetBackSum;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    protected void bindView(View view) {}
}
