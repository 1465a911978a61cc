/*
 * Shows the trades of one sales day, chosen by the calendar field, with a count and money totals.
 * It also shows sales for the day before and for seven days before, each split into the part made
 * up to the same time of day and that day's final sum. Every navigation or filter change (the
 * arrows, the date picker, the two filter buttons) updates calendar or salesOrPaid and then calls
 * refresh, which queries TradeService again, rebuilds the list adapter and redraws all totals. The
 * adapter also holds the selected row, which the receipt, modify and delete actions read, showing
 * a toast when none is picked. The re-order and recalculation screens are started for a result,
 * and onActivityResult refreshes when they return.
 */
package com.fendetor.bapdosa.sales.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.TradeService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.calc.activity.TableOrderReCalcA;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.sales.adapter.SalesListAdapter;
import com.fendetor.bapdosa.sales.dialog.LastMoneyFD;
import com.fendetor.bapdosa.sales.dialog.ReceiptViewFD;
import com.fendetor.bapdosa.sales.dialog.SalesHourlyFD;
import com.fendetor.bapdosa.sales.dialog.StartMoneyFD;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Listens for row clicks itself so it can record which trade the action buttons work on.
 */
public class TodaySalesF extends BaseF implements AdapterView.OnItemClickListener {

    /**
     * Supplies every list query and the deletion; filled through inject().
     */
    @Inject
    TradeService tradeService;
    @Inject
    CustomerTradeService customerTradeService;

    /**
     * One hourly-sales dialog kept for the fragment's life, so refresh can push the current filter
     * into it before it is shown.
     */
    private SalesHourlyFD salesHourlyFD = new SalesHourlyFD();
    private TextView textViewWeek;
    private TextView textViewWeek2;

    ListView listView;
    TextView textDate;
    TextView textTopType;
    /**
     * Day being shown, created with the current time. The arrows and the date picker change only
     * the date, so its time of day stays and becomes the cutoff for the yesterday and last-week
     * "this time" sums.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * true lists all sales through selectByDateAllSales, false the paid ones through
     * selectByDateAndPaid; the value is also handed to the hourly dialog.
     */
    private boolean salesOrPaid = true;

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        // Fills the @Inject fields through the application's Dagger component.
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sales_today_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clears the four comparison values until refresh fills them with the yesterday and
        // last-week sums.
        textView("", R.id.yesterday_this);
        textView("", R.id.last_friday_this);
        textView("", R.id.yesterday_final);
        textView("", R.id.last_friday_final);

        // refresh writes the weekday labels into these two views, so they must be found before the
        // first refresh in onActivityCreated.
        textViewWeek = (TextView) view.findViewById(R.id.textViewWeek);
        textViewWeek2 = (TextView) view.findViewById(R.id.textViewWeek2);
        // Shows the date label at once, before any data is loaded; refresh shows it again on every
        // reload.
        showDate();

        // Row clicks only record the selection; see onItemClick.
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void bindView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        textDate = (TextView) view.findViewById(R.id.date);
        textTopType = (TextView) view.findViewById(R.id.label_top_type);

        // For the beauty build, the top column label gets a different text.
        if(PosApplication.isBeautyVersion()) {
            textTopType.setText("시술자");
        }

        // The back button opens the receipt of the selected trade rather than leaving the screen.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderList();
            }
        });
        // The two filter buttons only switch salesOrPaid and then reload.
        view.findViewById(R.id.rb_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayByDateAllSales();
            }
        });
        view.findViewById(R.id.rb_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayByDateAndPaid();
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
        view.findViewById(R.id.btn_time_table).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowSalesHourly();
            }
        });
        view.findViewById(R.id.btn_start_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowStartMoney();
            }
        });
        view.findViewById(R.id.btn_calc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowLastMoney();
            }
        });
        view.findViewById(R.id.btn_today_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModify();
            }
        });
        view.findViewById(R.id.btn_today_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete();
            }
        });
        view.findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDate();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load always starts in all-sales mode. The fragment lifecycle runs this after
        // onViewCreated, so the views that refresh writes to already exist.
        displayByDateAllSales();
    }

    /**
     * Reads the selection from the adapter; -1 means no row has been clicked since the current
     * adapter was set.
     */
    public void showOrderList() {
        SalesListAdapter adapter = (SalesListAdapter) listView.getAdapter();
        int position = adapter.getSelectedItemIndex();
        if(position == -1){
            Toast.makeText(getContext(), "먼저 매상 목록을 선택해주세요", Toast.LENGTH_LONG).show();
            return;
        }

        TradeVO tradeVO = (TradeVO) adapter.getItem(position);
        TableOrderEntity order = tradeVO.getTableOrderEntity();
        ReceiptViewFD receiptView = new ReceiptViewFD();
        receiptView.setOrder(order);
        // Shown through the parent fragment manager, while the other dialogs here use the child
        // manager.
        receiptView.show(getFragmentManager().beginTransaction(), "dialog");
    }

    void displayByDateAllSales() {
        salesOrPaid = true;
        refresh();
    }

    void displayByDateAndPaid() {
        salesOrPaid = false;
        refresh();
    }

    /**
     * Formats the sales date as month-day plus the weekday; for example, March 5 gives "03-05"
     * followed by the text from Utils.getDayOfWeek. A copy is passed to
     * Utils.fixStartSalesDateCalendar, so the shared calendar is not touched by it.
     */
    void showDate(){
        Calendar calendarSalesDate = Calendar.getInstance();
        calendarSalesDate.setTime(calendar.getTime());

        Utils.fixStartSalesDateCalendar(calendarSalesDate);

        String text = String.format(Locale.KOREA, "%02d-%02d%s",
                calendarSalesDate.get(Calendar.MONTH) + 1,
                calendarSalesDate.get(Calendar.DAY_OF_MONTH),
                Utils.getDayOfWeek(calendarSalesDate.getTime()));
        textDate.setText(text);

    }

    /**
     * Rebuilds everything on screen from calendar and salesOrPaid: the date label, the weekday
     * labels, the list, the totals and both comparison rows. Callers change that state first and
     * then call this.
     */
    public void refresh(){

        // Keeps the hourly dialog on the same filter as the list.
        salesHourlyFD.setSalesOrPaid(salesOrPaid);

        showDate();

        Calendar calendarLastWeek = Calendar.getInstance();
        calendarLastWeek.setTime(calendar.getTime());
        // The weekday comes from the corrected copy, the same way showDate gets it, so the labels
        // match the day in textDate.
        Calendar dateWeekDay = Utils.fixStartSalesDateCalendar(calendarLastWeek);
        String weekday = Utils.getDayOfWeek(dateWeekDay);
        textViewWeek.setText(String.format("저번 %s요일 이 시간", weekday));
        textViewWeek2.setText(String.format("저번 %s요일 최종", weekday));

        List<TradeVO> list;
        if(salesOrPaid){
            // Both queries take the sales-day key that Utils.getSalesDate builds from calendar.
            list = tradeService.selectByDateAllSales(Utils.getSalesDate(calendar));
        } else {
            list = tradeService.selectByDateAndPaid(Utils.getSalesDate(calendar));
        }

        // A fresh adapter replaces the old one on every reload, so a selection made on the
        // previous list is no longer consulted.
        SalesListAdapter adapter = new SalesListAdapter(getActivity(), list);
        listView.setAdapter(adapter);

        // The totals are plain int sums over the list. Receipt cash is folded into the cash figure
        // below; for example, 10000 cash and 5000 receipt cash are shown as 15000 before
        // formatting.
        int sales = 0;
        int card = 0;
        int cash = 0;
        int cashReceipt = 0;
        int credit = 0;

        for (TradeVO model : list) {
            sales += model.getSalesMoney();
            card += model.getCardPayment();
            cash += model.getCashPayment();
            cashReceipt += model.getCashPaymentReceipt();
            credit += model.getIntoCredit();
        }

        textView(String.format(Locale.KOREA, "%d 건", list.size()), R.id.count);
        textView(Utils.priceToString(sales), R.id.sales);
        textView(Utils.priceToString(card), R.id.card);
        textView(Utils.priceToString(cash + cashReceipt), R.id.cash);
        textView(Utils.priceToString(credit), R.id.credit);

        // The comparison rows always query all sales, whichever filter the list is using.
        yesterdaySales();
        lastWeekSales();
    }

    /**
     * finalSales takes every trade of the previous sales day, and sales only those created at or
     * before the same clock time one day back. For example, with calendar at 14:30, a trade made
     * at 15:00 yesterday counts only in the final sum.
     */
    private void yesterdaySales() {
        // 어제 같은 시간 & 어제 매상
        Calendar calendarYesterday = Calendar.getInstance();
        calendarYesterday.setTime(calendar.getTime());
        // Adding to DAY_OF_MONTH rolls over month and year ends; for example, March 1 becomes the
        // last day of February.
        calendarYesterday.add(Calendar.DAY_OF_MONTH, -1);

        String yesterdaySalesDate = Utils.getSalesDate(calendarYesterday);

        long thisTime = calendarYesterday.getTime().getTime();

        List<TradeVO> list = tradeService.selectByDateAllSales(yesterdaySalesDate);

        int sales = 0;
        int finalSales = 0;
        // A null result leaves both sums at zero.
        if (list != null) {
            for (TradeVO model : list) {

                if(model.getCreationDate().getTime() <= thisTime)
                    sales += model.getSalesMoney();

                finalSales += model.getSalesMoney();
            }
        }

        textView(Utils.priceToString(sales), R.id.yesterday_this);
        textView(Utils.priceToString(finalSales), R.id.yesterday_final);
    }

    /**
     * Works like yesterdaySales but seven days back, so it compares with the same weekday last
     * week, whose name refresh writes into the labels.
     */
    private void lastWeekSales() {
        // 저번주 같은 시간 & 저번주 매상
        Calendar calendarLastWeek = Calendar.getInstance();
        calendarLastWeek.setTime(calendar.getTime());
        calendarLastWeek.add(Calendar.DAY_OF_MONTH, -7);
        String startDate = Utils.getSalesDate(calendarLastWeek);
        long thisTime = calendarLastWeek.getTime().getTime();

        List<TradeVO> list = tradeService.selectByDateAllSales(startDate);

        int sales = 0;
        int finalSales = 0;
        if (list != null) {
            for (TradeVO model : list) {

                if(model.getCreationDate().getTime() <= thisTime)
                    sales += model.getSalesMoney();

                finalSales += model.getSalesMoney();
            }
        }

        textView(Utils.priceToString(sales), R.id.last_friday_this);
        textView(Utils.priceToString(finalSales), R.id.last_friday_final);
    }

    /**
     * The arrows shift the shared calendar by one day; its time of day stays, so the comparison
     * cutoffs keep the same clock time.
     */
    void moveToYesterday() {
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        refresh();
    }

    void moveToTomorrow() {
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        refresh();
    }

    /**
     * Hands the current day to the reused dialog before showing it; the filter was already set by
     * the last refresh.
     */
    void onShowSalesHourly() {

        salesHourlyFD.setCalendar(calendar);
        salesHourlyFD.show(getChildFragmentManager().beginTransaction(), "dialog");
    }

    void onShowStartMoney() {
        StartMoneyFD dialog = new StartMoneyFD();
        dialog.show(getChildFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * Works out the cash to give the closing dialog from the rows now in the list, so the result
     * follows the active filter. For each trade, the cash part is the receipt cash when
     * isCashReceipt is true and plain cash otherwise. Debt paid back is split out only when it
     * fits inside that cash.
     */
    void onShowLastMoney() {

        int value = 0;
        int debtGetBackSum = 0;
        List<TradeVO> list = ((SalesListAdapter)listView.getAdapter()).getArrayList();
        for(TradeVO vo : list){
            int cashPaid = vo.isCashReceipt() ? vo.getCashPaymentReceipt() : vo.getCashPayment();
            // For example, 20000 cash with 5000 of debt paid back adds 5000 to debtGetBackSum and
            // 15000 to value. With 30000 of debt paid back, all 20000 goes to value and
            // debtGetBackSum gets nothing.
            if(vo.getGiveBackDebt() <= cashPaid){
                debtGetBackSum += vo.getGiveBackDebt();
                value += cashPaid - vo.getGiveBackDebt();
            } else {
                value += cashPaid;
            }
        }

        LastMoneyFD lastMoneyFD = new LastMoneyFD();
        lastMoneyFD.setSalesCashSum(value);
        lastMoneyFD.setDebtGetBackSum(debtGetBackSum);
        lastMoneyFD.setCalendar(calendar);

        lastMoneyFD.show(getChildFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * Offers a choice for the selected trade: option 0 opens the recalculation screen, 1 re-orders
     * and 2 only closes the chooser.
     */
    void onModify() {

        SalesListAdapter adapter = (SalesListAdapter) listView.getAdapter();
        int position = adapter.getSelectedItemIndex();
        if(position == -1){
            Toast.makeText(getContext(), "먼저 매상 목록을 선택해주세요", Toast.LENGTH_LONG).show();
            return;
        }

        final TradeVO vo = (TradeVO) adapter.getItem(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogThemeSpecial));
        builder.setTitle(R.string.do_previous_order_today);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // -1 starts with no item checked, so a single tap both picks an option and runs it.
        builder.setSingleChoiceItems(R.array.do_previous_order_today, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: { // 다시 재계산하기

                        TableOrderEntity tableOrder = vo.getTableOrderEntity();
                        // Without a table order, nothing is started and the chooser just closes.
                        if (tableOrder != null) {
                            Intent intent = new Intent(getContext(), TableOrderReCalcA.class);
                            intent.putExtra("reOrderWithCalc", "reOrderWithCalc");
                            intent.putExtra("tableNo", vo.getTableNo());
                            intent.putExtra("tableOrder_id", vo.getOrderId());
                            intent.putExtra("orderTable_id", vo.getTableId());
                            // Request code 54 makes onActivityResult reload the list when this
                            // screen returns.
                            startActivityForResult(intent, 54);
                        }
                        break;
                    }
                    case 1: { // 다시 주문하기

                        onShowReOrder(vo);
                        break;
                    }
                    case 2: {
                        break;
                    }
                }
                // Closes the chooser after any option, including the ones that start another
                // screen.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Only hall trades start a screen. Their table order is stored in the shared PosModel before
     * OrderFA opens with request code 51. The other trade types listed lead to no action.
     */
    private void onShowReOrder(TradeVO tradeVO) {
        if (tradeVO.getTradeType() == TradeVO.Type.Hall) {
            PosModel model = PosApplication.getModelComponent().getPosModel();

            TableOrderEntity tableOrder = tradeVO.getTableOrderEntity();
            model.setTableOrder(tableOrder);

            Intent intent = new Intent(getActivity(), OrderFA.class);
            intent.putExtra("recalc", "recalc");
            intent.putExtra("tableNo", tableOrder.getTableNo());
            intent.putExtra("tableOrder_id", tableOrder.getId());
            startActivityForResult(intent, 51);

        } else if (tradeVO.getTradeType() == TradeVO.Type.Delivery ||
                tradeVO.getTradeType() == TradeVO.Type.Takeout) {

        } else if (tradeVO.getTradeType() == TradeVO.Type.Ticket) {

        } else if (tradeVO.getTradeType() == TradeVO.Type.TicketSale) {

        } else if (tradeVO.getTradeType() == TradeVO.Type.DebtGetBack) {

        } else if (tradeVO.getTradeType() == TradeVO.Type.DebtStartMoney ||
                tradeVO.getTradeType() == TradeVO.Type.DebtChangeMoney){

        } else if (tradeVO.getTradeType() == TradeVO.Type.UseDeposit ||
                tradeVO.getTradeType() == TradeVO.Type.InputDeposit ||
                tradeVO.getTradeType() == TradeVO.Type.ChangeDeposit){

        } else {

        }
    }

    /**
     * Asks for confirmation, showing the trade's sales money. On yes, it deletes the trade through
     * tradeService and refreshes, so the list and the totals drop it.
     */
    void onDelete() {
        SalesListAdapter adapter = (SalesListAdapter) listView.getAdapter();
        int position = adapter.getSelectedItemIndex();
        if(position == -1){
            Toast.makeText(getContext(), "먼저 매상 목록을 선택해주세요", Toast.LENGTH_LONG).show();
            return;
        }

        final TradeVO vo = (TradeVO)adapter.getItem(position);

        AlertBuilder builder = new AlertBuilder(getContext());
        builder.setMessage(String.format(Locale.getDefault(),
                "해당 거래(매상 %s천원)을 정말 삭제하시겠습니까?", Utils.priceToString(vo.getSalesMoney())));
        builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                tradeService.deleteTrade(vo);
                refresh();
            }
        });
        builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Opens a picker on the shown date. Picking a date sets only year, month and day on calendar,
     * so the time of day used for the comparison cutoffs is kept.
     */
    void onClickDate() {

        // 달력에서 날짜 설정
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                calendar.set(year, monthOfYear, dayOfMonth);

                refresh();
            }
        };

        int yearStart = calendar.get(Calendar.YEAR);
        int monthStart = calendar.get(Calendar.MONTH);
        int dayStart = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getContext(), listener, yearStart, monthStart, dayStart);

        // The upper bound is one second before now, so today can still be picked but later days
        // cannot.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        dialog.show();
    }

    /**
     * Stores the clicked row in the adapter, where the receipt, modify and delete actions read it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SalesListAdapter adapter = (SalesListAdapter) listView.getAdapter();
        adapter.setSelectedItemIndex(position);
    }

    /**
     * Codes 54 (recalculation) and 51 (re-order) reload the list whatever the result code, cancel
     * included.
     */
    @Override public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        if(requestCode == 54 || requestCode == 51 ) {
            refresh();
        }
    }

}
