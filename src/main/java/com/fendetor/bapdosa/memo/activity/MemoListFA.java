/*
 * Lists memos for a single day. The calendar field is handed to MemoListF and is moved by the left
 * and right buttons and by the date picker. Every change goes through refresh, which redraws the
 * date label and reloads the fragment. The memo and customer-request buttons start their screens
 * for a result, and RESULT_OK from either reloads the list. The exit button returns RESULT_OK with
 * the launching intent.
 */
package com.fendetor.bapdosa.memo.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.memo.fragment.MemoListF;

import java.util.Calendar;
import java.util.Locale;

/**
 * 점주화면 - 메모,예약,고객요청 리스트
 */
public class MemoListFA extends BaseFA implements OnDataTransferListener, View.OnClickListener {


    /**
     * customerId and tableNo stay 0 unless the launching intent has from = "order", because Bundle
     * getters return 0 for missing keys.
     */
    private long customerId;
    private int tableNo;
    private TextView textDate;
    /**
     * Starts at the current moment and is passed to MemoListF on create and again on every
     * refresh.
     */
    private Calendar calendar = Calendar.getInstance();
    private MemoListF memoListF;

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from the memo screen (1) or the request
        // screen (3) reloads the list.
        if (resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onUpdateSetting() {
    }

    /**
     * The launching intent, kept by setVarFromIntent and handed back as result data in doFinish.
     */
    private Intent mIntent;

    @Override
    protected void bindView() {
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                doFinish();
            }
        });
        findViewById(R.id.btn_memo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onShowMemoInput();
            }
        });
        findViewById(R.id.btn_reserv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onShowReserv();
            }
        });
        findViewById(R.id.btn_guest_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onShowCustomerRequest();
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_fa);

        textView(R.string.memo_help, R.id.help);
        setVarFromIntent();

        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        memoListF = new MemoListF();
        memoListF.setCalendar(calendar);
        memoListF.setOnDataTransferListener(this);
        fft.replace(R.id.list_container, memoListF);
        fft.commit();

        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        textDate = (TextView) findViewById(R.id.text_date);
        textDate.setOnClickListener(this);
        // Must run after textDate is assigned, because showDate writes into it.
        showDate();
    }

    void doFinish() {
        // Returns the launching intent unchanged, so the caller gets its own extras back with
        // RESULT_OK.
        setResult(RESULT_OK, mIntent);
        finish();
    }

    private void setVarFromIntent() {
        mIntent = getIntent();
        if (mIntent != null && mIntent.hasExtra("from")) {
            String from = mIntent.getExtras().getString("from");
            // The null check is needed because "from" may map to a null String; any value other
            // than "order" leaves the defaults.
            if (from != null && from.equals("order")) {
                tableNo = mIntent.getExtras().getInt("tableNo");
                customerId = mIntent.getExtras().getLong("customer_id");
            }
        }
    }

    void onShowMemoInput() {
        Intent intent = new Intent(this, MemoInputFA.class);
        // The memo screen always opens on the anonymous table, whatever tableNo this screen
        // received.
        intent.putExtra("tableNo", Preference.ANONYMOUS_TABLE);
        intent.putExtra("customer_id", customerId);
        startActivityForResult(intent, 1);  // 다른 액티비티이므로 액티비티 대기 모드로 실행
    }

    void onShowReserv() {
        Toast.makeText(MemoListFA.this, R.string.next_step, Toast.LENGTH_LONG).show();
    }

    void onShowCustomerRequest() {
        Intent intent = new Intent(this, CustomerRequestFA.class);
        // Sends tableNo even when it is the default 0, so CustomerRequestFA always presets a
        // table.
        intent.putExtra("tableNo", tableNo);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onDataTransfer(final int sender, final Object object) {
        switch (sender) {
            // Sender 11 carries an Integer count shown in quantity_amount; any other object type
            // throws ClassCastException, and other sender codes are ignored.
            case 11: // 갯수 입력후
                int qty = (Integer) object;
                textView(String.valueOf(qty), R.id.quantity_amount);
                break;
        }
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.btn_left) {
            // Calendar.add rolls across month and year boundaries, so 2023-03-01 minus one day
            // becomes 2023-02-28.
            calendar.add(Calendar.DATE, -1);
            refresh();
        } else if (id == R.id.btn_right) {
            calendar.add(Calendar.DATE, 1);
            refresh();
        } else if (id == R.id.text_date) {
            DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
                    // DatePicker months are zero-based like Calendar.MONTH, so they pass straight
                    // through; the time-of-day fields are kept.
                    calendar.set(year, month, day);
                    refresh();
                }
            };
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener, year, month, day);
            // The maximum is one second before now, so today and earlier days can be picked but
            // not future days.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            dialog.show();
        }
    }

    /**
     * showDate runs first so that MemoListF receives the calendar after fixStartSalesDateCalendar
     * has processed it.
     */
    private void refresh() {
        showDate();
        memoListF.setCalendar(calendar);
        memoListF.refresh();
    }

    void showDate() {
        Utils.fixStartSalesDateCalendar(calendar);
        // Calendar.MONTH is zero-based, so March 5 gives "03-05" followed by the getDayOfWeek
        // text.
        String date = String.format(Locale.KOREA, "%02d-%02d%s",
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                Utils.getDayOfWeek(calendar.getTime()));

        textDate.setText(date);
    }
}
