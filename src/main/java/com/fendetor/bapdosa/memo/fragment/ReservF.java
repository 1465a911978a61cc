/*
 * Fragment screen that creates, edits or cancels a table reservation. It shows up to five of
 * today's reservations in a grid and collects name, phone, party size, memo and SMS delay into a
 * ReserveEntity that doSave hands to SaveService. The Activity intent picks the mode: "modify"
 * loads a stored reservation through reloadReserve and enables cancel, while "order" prefills the
 * table and customer. Date and time come from picker dialogs that call back into onDataTransfer,
 * which records the picks and recomputes the reservation time through setReservTime. On save or on
 * a confirmed cancel, the fragment sets RESULT_OK on the launch intent and finishes the Activity.
 */
package com.fendetor.bapdosa.memo.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.DayVO;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.memo.adapter.ReservStatusAdapter;
import com.fendetor.bapdosa.memo.dialog.TimePickerFD;
import com.fendetor.bapdosa.sales.dialog.CalendarPickerFD;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ReservF extends BaseF implements View.OnClickListener, OnDataTransferListener {
    private static final int COLUMN_COUNT = 5; //Number of reservation slots shown in the grid

    @Inject
    ReserveService reserveService;
    @Inject
    CustomerService customerService;
    @Inject
    SaveService saveService;
    @Inject
    CancelService cancelService;

    /**
     * Shared POS model, taken from the model component in inject() because the members injector
     * only fills the four service fields; doSave writes the reserved table status into it.
     */
    PosModel posModel;

    /**
     * The Activity's launch intent; it is read for the mode extras and also reused as the result
     * intent, so the reservation id added in doSave goes back to the caller.
     */
    private Intent intent;
    /**
     * Reservation being built; it starts empty and is replaced by the stored entity when a modify
     * id loads.
     */
    private ReserveEntity reserve = new ReserveEntity();
    /**
     * Memo id from a modify launch, passed to CancelService when the reservation is cancelled.
     */
    private String memoId;

    Button time, ampm, date, btnSave, btnCancel;
    EditText[] tel = new EditText[3];
    EditText memo, etPeople, customerName, sendMessageAfterDelay;
    AppCompatCheckBox chkSms;

    /**
     * Set only by reloadReserve once a stored reservation has loaded; doCancel does nothing while
     * it is false.
     */
    private boolean doModify = false;
    /**
     * The picked date is kept as year-month-day and the picked time as given. Empty means not
     * picked, and setReservTime then falls back to the calendar date and 19:00:00.
     */
    private String dateSelected = "";
    private String timeSelected = "";

    /**
     * Date shown on the date button; it starts at the current time and moves forward one day per
     * plus-one tap.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);

        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reserv_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        intent = getActivity().getIntent();
        // Loads at most COLUMN_COUNT reservations for the current sales date. The loop pads the
        // list with empty entities so the grid gets at least five cells; for example, two results
        // become two filled cells plus three blanks.
        List<ReserveEntity> items = reserveService.onDateByLimit(Utils.getSalesDate(Calendar.getInstance()), COLUMN_COUNT);

        for (int i = items.size(); i < COLUMN_COUNT; i++) {
            items.add(new ReserveEntity());
        }

        GridView gridview = (GridView) view.findViewById(R.id.reservButton);
        gridview.setAdapter(new ReservStatusAdapter(items));

        showDateButton();

        view.findViewById(R.id.btn_plus1).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        sendMessageAfterDelay = (EditText) view.findViewById(R.id.msg_delay);

        // Modify and order modes write into the text fields, so this runs after the views are
        // bound.
        setVarFromIntent();

        // Auto-advance from the first phone field: it moves after two digits when the text starts
        // with 02, otherwise after three. For example, "02" jumps at length 2 and "010" at length
        // 3, and the cursor goes to the end of the next field.
        tel[0].addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if ((s.toString().startsWith("02") && s.length() == 2) || s.length() >= 3) {
                    tel[1].requestFocus();
                    tel[1].setSelection(tel[1].getText().length());
                }
            }
        }));
        // The middle field advances to the last field once it holds four digits.
        tel[1].addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 4) {
                    tel[2].requestFocus();
                    tel[2].setSelection(tel[2].getText().length());
                }
            }
        }));

        textView(R.string.reserv_help, R.id.help);
    }

    @Override
    protected void bindView(View view) {
        time = (Button) view.findViewById(R.id.btn_time);
        ampm = (Button) view.findViewById(R.id.ampm);
        date = (Button) view.findViewById(R.id.btn_date);
        customerName = (EditText) view.findViewById(R.id.customer_name);
        memo = (EditText) view.findViewById(R.id.reserv_memo);
        etPeople = (EditText) view.findViewById(R.id.people);
        chkSms = (AppCompatCheckBox) view.findViewById(R.id.chk_send_message);

        // The three phone fields hold the number in parts, which doSave joins back together
        // without separators.
        tel = new EditText[3];
        tel[0] = (EditText) view.findViewById(R.id.customer_tel1);
        tel[1] = (EditText) view.findViewById(R.id.customer_tel2);
        tel[2] = (EditText) view.findViewById(R.id.customer_tel3);

        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnSave = (Button) view.findViewById(R.id.btn_save);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancel();
            }
        });
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTimePicker();
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDatePicker();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_plus1:
                // Moves the shown date one day ahead. The stored reservation time is recomputed
                // only if a time was already picked, and setReservTime still prefers dateSelected
                // over the calendar when a date was picked.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                if (!timeSelected.equals("")) {
                    setReservTime();
                }
                showDateButton();
                break;
            case R.id.btn_back:
                getActivity().finish();
                break;
        }
    }

    private void showDateButton() {
        // dateToString(Calendar) yields year-month-day without zero padding, so the button shows
        // month-day; for example, month 3 day 5 shows 3-5.
        String[] splitted = dateToString(calendar).split("-");
        date.setText(splitted[1] + "-" + splitted[2]);
    }

    private void setVarFromIntent() {
        // Only the "modify" and "order" values of the from extra change state; any other value, or
        // no extra at all, leaves a blank new reservation.
        if (intent != null && intent.hasExtra("from")) {
            String from = intent.getExtras().getString("from");
            if (from.equals("modify")) {
                this.memoId = intent.getExtras().getString("memo_id");
                reloadReserve(intent.getStringExtra("reserv_id"));
            } else if (from.equals("order")) {
                // Order mode fixes the table. When a customer id came along, it also fills the
                // name and phone from the customer record.
                this.reserve.setTableNo(intent.getExtras().getInt("tableNo"));
                this.reserve.setCustomerId(intent.getStringExtra("customer_id"));
                if (reserve.hasCustomerId()) {
                    CustomerEntity customer = customerService.selectById(reserve.getCustomerId());
                    customerName.setText(customer.getName());
                    doShowPhoneNumber(customer.getPhoneNumber());
                }
            }
        }
    }

    private void doShowPhoneNumber(String phone) {
        // Only numbers longer than ten characters are split, into 3, 4 and the rest; for example,
        // 11 digits become 3+4+4. Shorter numbers leave the phone fields untouched.
        if (phone.length() > 10) {
            tel[0].setText(phone.substring(0, 3));
            tel[1].setText(phone.substring(3, 7));
            tel[2].setText(phone.substring(7));
        }
    }

    private void reloadReserve(String id) {
        // An empty id keeps the blank reservation and leaves doModify false, so cancel stays
        // inactive.
        if (TextUtils.isEmpty(id)) return;

        this.reserve = reserveService.selectById(id);
        customerName.setText(reserve.getName());
        doShowPhoneNumber(reserve.getPhoneNumber());
        memo.setText(reserve.getMemo());
        etPeople.setText(String.valueOf(reserve.getNumber()));

        // A positive SMS delay ticks the SMS checkbox; zero leaves the checkbox as it is.
        sendMessageAfterDelay.setText(String.valueOf(reserve.getSmsSendTime()));
        if (reserve.getSmsSendTime() > 0) {
            chkSms.setChecked(true);
        }
        doModify = true;
    }

    void doCancel() {
        // Cancel only acts on a loaded reservation. The confirmed path cancels through
        // CancelService with the memo id and returns RESULT_OK, while the negative button just
        // closes the dialog.
        if (doModify) {
            AlertBuilder builder = new AlertBuilder(getContext());
            builder.setTitle("예약 해제");
            builder.setMessage("예약을 해제하시겠습니까?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelService.reserve(reserve, memoId);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            builder.show();
        }
    }

    private void toggleAmpm(String time) {
        String[] split = time.split(":");

        // Shows an H:mm style string as 12-hour time with a Korean AM/PM label. For example, 19:30
        // gives PM and 7:30, 12:15 stays 12:15 as PM, and 09:05 gives AM and 9:05 because the hour
        // is reparsed as an int.
        int h = Integer.parseInt(split[0]);
        if (h >= 12) {
            ampm.setText("오후");
            if (h > 12) {
                h = h - 12;
            }
        } else {
            ampm.setText("오전");
        }
        this.time.setText(String.format(Locale.KOREA, "%s:%s", h, split[1]));
    }

    void onClickTimePicker() {
        TimePickerFD dialog = new TimePickerFD();
        // onDataTransfer treats case 4 as the picked time.
        dialog.setListener(this);
        dialog.show(getFragmentManager().beginTransaction(), "dialog");
    }

    void onClickDatePicker() {
        CalendarPickerFD dialog = new CalendarPickerFD();
        // onDataTransfer treats case 5 as the picked date.
        dialog.setOnDataTransferListener(this);
        dialog.show(getFragmentManager().beginTransaction(), "dialog");
    }

    private void setReservTime() {
        // Joins date and time into yyyy-MM-dd HH:mm:ss text: a picked date wins over the calendar,
        // and a missing time becomes 19:00:00. With no picks, the result is the calendar day at
        // 19:00:00.
        String reservTime = timeSelected;
        String reservDate = "";

        if (timeSelected.equals("")) {
            reservTime = "19:00:00";
        }
        if (dateSelected.equals("")) {
            reservDate = dateToString(calendar) + " " + reservTime;
        } else {
            reservDate = dateSelected + " " + reservTime;
        }

        reserve.setReservTime(Utils.getDateByDateFormat(reservDate, "yyyy-MM-dd HH:mm:ss"));
    }

    private String dateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(date);
    }

    /**
     * Unlike the Date overload, this builds the string by hand with a one-based month and no zero
     * padding.
     */
    private String dateToString(Calendar date) {
        return String.valueOf(date.get(Calendar.YEAR)) + "-" +
                (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH);
    }

    void doSave() {
        // Fields are copied into the entity before the name check, so an empty name aborts with a
        // toast after the entity already holds the typed values.
        reserve.setName(customerName.getText().toString());
        reserve.setPhoneNumber(tel[0].getText().toString() +
                tel[1].getText().toString() + tel[2].getText().toString());
        reserve.setStatusType(ReserveEntity.StatusType.Reserv);
        String temp = sendMessageAfterDelay.getText().toString();
        // Empty SMS delay and party size fields are stored as 0.
        reserve.setSmsSendTime(TextUtils.isEmpty(temp) ? 0 : Integer.parseInt(temp));

        temp = etPeople.getText().toString();
        reserve.setNumber(TextUtils.isEmpty(temp) ? 0 : Integer.parseInt(temp));

        // When no date or time has been picked, the reservation takes 19:00 on the calendar date.
        if (reserve.getReservTime() == null) {
            reserve.setReservTime(Utils.getDateByDateFormat(
                    dateToString(calendar) + " " + "19:00:00", "yyyy-MM-dd HH:mm:ss"));
        }
        if (reserve.getName() == null || reserve.getName().equals("")) {
            Toast.makeText(getContext(), "이름을 입력하세요", Toast.LENGTH_LONG).show();
            return;
        }
        reserve.setMemo(memo.getText().toString());

        // Saves first, then marks the reservation's table as Reserved in the shared model, using
        // the table number as an index into the table list.
        final String id = saveService.reserve(reserve);
        HallTableEntity item = posModel.getTableList().get(reserve.getTableNo());
        item.setTableStatus(HallTableEntity.TableStatus.Reserved);
        posModel.setTableByIdx(item, reserve.getTableNo());
        // The new id reaches the caller as the reserv_id extra on the launch intent.
        intent.putExtra("reserv_id", id);
        getActivity().setResult(Activity.RESULT_OK, this.intent);
        getActivity().finish();
    }

    @Override
    public void onDataTransfer(int from, Object data) {
        // Dispatches on the code of the dialog or grid that sent the data; null data leaves
        // everything unchanged in every case.
        switch (from) {
            case 1: // table selected
                if(data != null) {
                    HallTableEntity hallTable = (HallTableEntity) data;
                    // The selected table's number is lowered by one to look up its order, and the
                    // toast shows the stored number plus one; for example, a stored 2 is shown as
                    // table 3.
                    TableOrderEntity tableOrderEntity = posModel.getTableOrder(hallTable.getTableNo() - 1);
                    this.reserve.setTableNo(tableOrderEntity.getTableNo());
                    Toast.makeText(getContext(), tableOrderEntity.getTableNo() + 1 + "번 테이블이 선택되었습니다", Toast.LENGTH_LONG).show();
                }
                break;
            case 5: // date picked
                if (data != null) {
                    DayVO day = (DayVO) data;
                    // The button shows month-day while dateSelected also keeps the year; neither
                    // is zero padded.
                    String date = day.getMonth() + "-" + day.getDay();
                    dateSelected = day.getYear() + "-" + date;
                    setReservTime();
                    this.date.setText(date);
                }
                break;
            case 4: // time picked
                if (data != null) {
                    // The time string is stored as given and also reformatted for the time and
                    // AM/PM buttons.
                    timeSelected = (String) data;
                    setReservTime();
                    toggleAmpm(timeSelected);
                }
                break;
        }
    }
}
