package com.fendetor.bapdosa.customer.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.customer.adapter.CustomerTradeListAdapter;
import com.fendetor.bapdosa.customer.dialog.InputCreditF;
import com.fendetor.bapdosa.customer.dialog.InputDeposit;
import com.fendetor.bapdosa.customer.dialog.ModifyCreditFD;
import com.fendetor.bapdosa.customer.dialog.ModifyDepositFD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 고객 상세: the customer given by the "customer_id" extra, its totals and its trades of one month
 * (CustomerTradeListAdapter), with the credit and deposit dialogs the subclass offers. Every
 * dialog reloads the screen when it closes and marks the result {@link #RESULT_CHANGED}, which
 * makes CustomerF reload its list.
 */
public abstract class AbstractCustomerDetailFA extends BaseFA implements OnDataTransferListener {

    /**
     * Result code CustomerF waits for (requestCode CUSTOMER_TO_DETAIL) before it reloads.
     */
    public static final int RESULT_CHANGED = 7;

    @Inject
    CustomerService customerService;

    @Inject
    CustomerTradeService customerTradeService;

    protected CustomerEntity customer;

    private String customerId;

    /**
     * Any day of the month shown; the list runs from its first to its last day.
     */
    private Calendar month = Calendar.getInstance();

    private ListView listTrade;

    /**
     * Title shown under the app name in the toolbar.
     */
    protected abstract String getScreenTitle();

    /**
     * Ids of the action buttons this screen shows (btn_modify_credit, btn_modify_deposit,
     * btn_bill_collect, btn_deposit); the others stay hidden.
     */
    protected abstract int[] getActionButtonIds();

    @Override
    protected void injectActivity(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refresh() loads the customer by this id; AbstractCustomerListFA puts it into the intent.
        customerId = getIntent().getStringExtra("customer_id");
        toolbar.setSubTitleText(getScreenTitle());
        setContentView(R.layout.customer_detail_fa);
        // refresh() writes to listTrade, which bindView assigns, so bindView must have run by this
        // point.
        refresh();
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    public void onUpdateSetting() {
    }

    @Override
    protected void bindView() {
        listTrade = (ListView) findViewById(R.id.list_trade);
        listTrade.setEmptyView(findViewById(R.id.text_empty_trade));

        // Buttons not listed keep the visibility the layout gives them. Listeners are set below on
        // all six, so every one of them must exist in the layout even when it is hidden.
        for (int id : getActionButtonIds()) {
            findViewById(id).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.btn_prev_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar carries into the year, so January minus one month becomes December of
                // the year before. Day-of-month clamping, as with the 31st, does not matter
                // because only the month is used.
                month.add(Calendar.MONTH, -1);
                refresh();
            }
        });
        findViewById(R.id.btn_next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                refresh();
            }
        });
        findViewById(R.id.btn_modify_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModifyCredit();
            }
        });
        findViewById(R.id.btn_modify_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModifyDeposit();
            }
        });
        findViewById(R.id.btn_bill_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBillCollect();
            }
        });
        findViewById(R.id.btn_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeposit();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reloads the customer and the trades of the month shown.
     */
    protected void refresh() {
        // Read again on every refresh so the totals show what the dialogs saved; the dialogs
        // receive this instance.
        customer = customerService.selectById(customerId);

        textView(customer.getDisplayName(), R.id.customer_name);
        textView(customer.getFormattedPhoneNumber(), R.id.customer_phone);
        textView(Utils.decFormatter(customer.getTotalSales()) + "원", R.id.total_sales);
        textView(Utils.decFormatter(customer.getTotalCredit()) + "원", R.id.total_credit);
        textView(Utils.decFormatter(customer.getTotalDeposit()) + "원", R.id.total_deposit);
        textView(Utils.decFormatter(customer.getTotalPoint()), R.id.total_point);

        // Calendar months start at 0, so MONTH 2 shows as "03월".
        textView(String.format(Locale.KOREA, "%d년 %02d월", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1),
                R.id.text_month);

        // A clone, so month keeps its day while from becomes the first day at 00:00:00.000.
        Calendar from = (Calendar) month.clone();
        from.set(Calendar.DAY_OF_MONTH, 1);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 1);
        // One millisecond before the next month's first day is the last moment of this month, so
        // trades at midnight starting the next month stay out.
        to.add(Calendar.MILLISECOND, -1);

        List<TradeVO> trades = new ArrayList<>();
        for (CustomerTradeEntity trade : customerTradeService.selectListInPeriod(customerId, from.getTime(), to.getTime())) {
            trades.add(new TradeVO(trade));
        }
        // A new adapter replaces the old list each time, so trades of the previous month do not
        // linger.
        listTrade.setAdapter(new CustomerTradeListAdapter(trades));
    }

    void onModifyCredit() {
        ModifyCreditFD dialog = new ModifyCreditFD();
        dialog.setCustomer(customer);
        dialog.setOnDataTrasnferListener(this);
        // Only the two modify dialogs take the click listener; the input dialogs report through
        // onDataTransfer alone.
        dialog.setOnDialogClickListener(onDialogClickListener);
        showDialog(dialog);
    }

    void onModifyDeposit() {
        ModifyDepositFD dialog = new ModifyDepositFD();
        dialog.setCustomer(customer);
        dialog.setOnDataTrasnferListener(this);
        dialog.setOnDialogClickListener(onDialogClickListener);
        showDialog(dialog);
    }

    void onBillCollect() {
        InputCreditF dialog = new InputCreditF();
        dialog.setCustomer(customer);
        dialog.setOnDataTransferListener(this);
        showDialog(dialog);
    }

    void onDeposit() {
        InputDeposit dialog = new InputDeposit();
        dialog.setCustomer(customer);
        dialog.setOnDataTransferListener(this);
        showDialog(dialog);
    }

    /**
     * The screen is reloaded when the dialog closes rather than on its answer: when more is paid
     * than owed, InputCreditF and InputDeposit save only after their AlertDepositF.
     */
    private void showDialog(BaseDialogF dialog) {
        // Every dismiss, including a cancel, sets RESULT_CHANGED, so CustomerF also reloads when
        // nothing was saved.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setResult(RESULT_CHANGED);
                refresh();
            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * The dialogs send the customer they changed (code 3); the dismiss listener reloads it.
     */
    @Override
    public void onDataTransfer(int requestCode, Object data) {
    }

    /**
     * ModifyCreditFD and ModifyDepositFD call onClickOk after saving; the dismiss listener reloads.
     */
    private final BaseDialogF.OnDialogClickListener onDialogClickListener = new BaseDialogF.OnDialogClickListener() {
        @Override
        public void onClickOk() {
        }

        @Override
        public void onClickCancel() {
        }
    };
}
