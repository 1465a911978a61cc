/*
 * Runs the middle panel of a reservation screen. The panel holds a customer name, a phone number
 * split over three fields, four duration buttons, an hour and minute picker stepped by buttons, a
 * table label and a save button. Subclasses supply the layout id. bindView looks up the views and
 * wires the clicks, and onViewCreated then adds the focus listener, the default duration and the
 * phone-field auto-advance. A host reads entries through the getters and gets save and focus
 * events through BaseMiddleFListener. modifyReserv loads a reservation into the fields, resetUI
 * blanks them, and the customer search merges customers and past reservations into a phone-number
 * pick list.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.middle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.LastReservCustomerVo;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.PhoneNumberEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.reservation.dialog.CustomerSelectFD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Abstract base fragment for the reservation input panel; it listens to global focus changes of
 * its own view tree so any focus move can drop the table-selection state.
 */
public abstract class BaseMiddleF extends BaseF implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Focus categories passed to the listener; within this class only NONE and TABLE are ever
     * assigned.
     */
    public enum CurrnetFocusType {
        CURRNET_FOCUS_TYPE_NONE,
        CURRNET_FOCUS_TYPE_TABLE,
        CURRNET_FOCUS_TYPE_SERVING,
        CURRNET_FOCUS_TYPE_MENU,
        CURRNET_FOCUS_TYPE_PRICE
    }

    /**
     * Callback to the hosting screen: onSaveReservation fires from the save button,
     * onChangeFocusType whenever the table label toggles its focus state.
     */
    public interface BaseMiddleFListener {
        void onSaveReservation();
        void onChangeFocusType(CurrnetFocusType currnetFocusType);
    }

    /* attributes - views
    ======================================================================================== */
    TextView labelTables;
    EditText customerName;
    Button btnSave;
    /**
     * Three parts of one phone number, in order, each typed separately; the auto-advance and
     * backspace handlers move focus between them.
     */
    EditText[] phoneNumbers;
    /**
     * Index order matters: getDurationType and onModifyReserv map the button index directly to the
     * DurationType ordinal, so the buttons must stay in the same order as that enum.
     */
    Button[] durationButtons;
    TextView textHour;
    TextView labelMinute;

    /**
     * TABLE while the table label is toggled on, otherwise NONE; reset to NONE on every global
     * focus change.
     */
    protected CurrnetFocusType currnetFocusType = CurrnetFocusType.CURRNET_FOCUS_TYPE_NONE;
    /**
     * True while an existing reservation, held in toModifyReserv, is loaded for editing; the save
     * button then reads as modify.
     */
    protected boolean modifyMode;
    protected Reserv2Entity toModifyReserv;
    protected BaseMiddleFListener listener;
    /**
     * Set by the host through onChangeExpand; while true, tapping the table label shows an alert
     * instead of toggling table selection.
     */
    protected boolean isOrderExpaned = false;

    protected CustomerEntity selectedCustomer;

    @Inject
    CustomerService customerService;
    @Inject
    Reserv2Service reserv2Service;

    /* inject
     * ======================================================================================== */
    @Override
    protected void inject(ApplicationComponent appComponent) {
        appComponent.inject(this);
    }

    /* override
    ======================================================================================= */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered on the fragment's own tree, so focus moving between any two of its views
        // calls onGlobalFocusChanged.
        view.getViewTreeObserver().addOnGlobalFocusChangeListener(this);

        // Index 2 is the two-hour button, which is the default duration; resetUI restores the same
        // default. This relies on bindView having already filled durationButtons.
        durationButtons[2].setSelected(true);

        // Needs phoneNumbers to be bound already, as it attaches watchers and key listeners to all
        // three fields.
        setPhoneNumberEditText();
    }

    /**
     * Each subclass returns its own layout; it must contain every view id that bindView looks up.
     */
    protected abstract int getLayoutResId();

    @Override
    protected void bindView(View view) {
        labelTables = (TextView)view.findViewById(R.id.reserv_lable_table_name);

        customerName = (EditText)view.findViewById(R.id.reserv_edit_name);

        // Exactly three fields; the search dialog's selection handler and resetUI both assume this
        // count.
        phoneNumbers = new EditText[3];
        phoneNumbers[0] = (EditText)view.findViewById(R.id.reserv_edit_phone_0);
        phoneNumbers[1] = (EditText)view.findViewById(R.id.reserv_edit_phone_1);
        phoneNumbers[2] = (EditText)view.findViewById(R.id.reserv_edit_phone_2);

        // Four buttons ordered one, one and a half, two, three hours, matching the DurationType
        // order used by getDurationType.
        durationButtons = new Button[4];
        durationButtons[0] = (Button)view.findViewById(R.id.reserv_btn_one);
        durationButtons[1] = (Button)view.findViewById(R.id.reserv_btn_one_half);
        durationButtons[2] = (Button)view.findViewById(R.id.reserv_btn_two);
        durationButtons[3] = (Button)view.findViewById(R.id.reserv_btn_three);

        textHour = (TextView)view.findViewById(R.id.reserv_label_hour);
        labelMinute = (TextView)view.findViewById(R.id.reserv_label_minute);

        // click listeners
        btnSave = (Button)view.findViewById(R.id.reserv_btn_save);

        // Save only forwards to the listener; validation and persistence are left to the host.
        view.findViewById(R.id.reserv_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSave();
            }
        });

        view.findViewById(R.id.reserv_btn_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDurationButtons(v);
            }
        });

        view.findViewById(R.id.reserv_btn_one_half).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDurationButtons(v);
            }
        });

        view.findViewById(R.id.reserv_btn_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDurationButtons(v);
            }
        });

        view.findViewById(R.id.reserv_btn_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDurationButtons(v);
            }
        });

        // All four plus and minus images share onClickTimeIncrease, which tells them apart by view
        // id.
        view.findViewById(R.id.reserv_img_hour_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTimeIncrease(v);
            }
        });

        view.findViewById(R.id.reserv_img_hour_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTimeIncrease(v);
            }
        });

        view.findViewById(R.id.reserv_img_minute_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTimeIncrease(v);
            }
        });

        view.findViewById(R.id.reserv_img_minute_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTimeIncrease(v);
            }
        });

        // Tapping the hour or minute label does not edit it; it only shows a hint toast pointing
        // to the step buttons.
        view.findViewById(R.id.reserv_label_hour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHour();
            }
        });

        view.findViewById(R.id.reserv_label_minute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMinute();
            }
        });

        view.findViewById(R.id.reserv_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearchCustomer();
            }
        });

        view.findViewById(R.id.reserv_lable_table_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTableName();
            }
        });
    }

    /* set phone number edit text behavior
     * ======================================================================================== */
    protected void setPhoneNumberEditText() {
        // move to the next field once the area code / middle part is complete
        SimpleTextWatcher simpleTextWatcher1 = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // Advances after the area code: Seoul's two-digit "02" is complete at length 2,
                // and any other prefix at length 3. For example, "02" jumps once the second digit
                // is typed, while "010" jumps on the third.
                if ((s.toString().startsWith("02") && s.length() == 2) || s.length() >= 3) {
                    // Focus moves only if the user is typing in this field. Text set in code while
                    // another field has focus, such as a dialog filling all three, leaves focus
                    // where it is.
                    if (phoneNumbers[0].isFocused()) {
                        phoneNumbers[1].requestFocus();
                    }
                    // The caret still goes to the end of the next field, so typing there continues
                    // after any existing digits.
                    phoneNumbers[1].setSelection(phoneNumbers[1].getText().length());
                }
            }
        });

        SimpleTextWatcher simpleTextWatcher2 = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // The middle part is treated as complete at four digits; this does not distinguish
                // three-digit middle parts.
                if (s.length() >= 4) {
                    if (phoneNumbers[1].isFocused()) {
                        phoneNumbers[2].requestFocus();
                    }
                    phoneNumbers[2].setSelection(phoneNumbers[2].getText().length());
                }
            }
        });

        phoneNumbers[0].addTextChangedListener(simpleTextWatcher1);

        phoneNumbers[1].addTextChangedListener(simpleTextWatcher2);
        // backspace on an empty field moves focus back to the previous field
        phoneNumbers[1].setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Action 0 is KeyEvent.ACTION_DOWN, so each backspace press on an already empty
                // field moves back once rather than twice. Returning false lets the key event
                // continue to normal handling.
                if (phoneNumbers[1].getText().length() == 0 && event.getAction() == 0
                        && keyCode == KeyEvent.KEYCODE_DEL) {
                    phoneNumbers[0].requestFocus();
                    phoneNumbers[0].setSelection(phoneNumbers[0].getText().length());
                }
                return false;
            }
        });

        // Same backward move from the last field to the middle field, with the caret placed at the
        // end of the middle text.
        phoneNumbers[2].setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (phoneNumbers[2].getText().length() == 0 && event.getAction() == 0
                        && keyCode == KeyEvent.KEYCODE_DEL) {
                    phoneNumbers[1].requestFocus();
                    phoneNumbers[1].setSelection(phoneNumbers[1].getText().length());
                }
                return false;
            }
        });
    }

    /* setters
     * ======================================================================================== */
    public void setListener(BaseMiddleFListener listener) {
        this.listener = listener;
    }

    /* getters
    ===========================================================================================*/
    public boolean isEableTableSelection() { return true; }

    public String getPhoneNumber1() {
        return phoneNumbers[0].getText().toString();
    }

    public String getPhoneNumber2() {
        return phoneNumbers[1].getText().toString();
    }

    public String getPhoneNumber3() {
        return phoneNumbers[2].getText().toString();
    }

    public String getCustomerName() {
        return customerName.getText().toString();
    }

    public CustomerEntity getCustomerEntity () { return selectedCustomer; }

    /**
     * Combines the calendar day of calBase with the hour and minute labels, zeroing seconds and
     * milliseconds in the default time zone. For example, labels "19" and "30" give 19:30:00.000
     * on calBase's date.
     */
    public Date getReservTime(Calendar calBase) {
        int year = calBase.get(Calendar.YEAR);
        int month = calBase.get(Calendar.MONTH);
        int date = calBase.get(Calendar.DATE);

        // The labels hold zero-padded digits written by the step methods, so Integer.valueOf
        // parses "07" as 7.
        int hour = Integer.valueOf(textHour.getText().toString());
        int min = Integer.valueOf(labelMinute.getText().toString());

        Calendar calTime = Calendar.getInstance();
        calTime.set(year, month, date, hour, min, 0);
        calTime.set(Calendar.MILLISECOND, 0);

        return calTime.getTime();
    }

    /**
     * Scans for the first selected duration button and returns the DurationType with the same
     * ordinal. Selection handlers keep exactly one button selected, so the loop stops inside the
     * array.
     */
    public Reserv2Entity.DurationType getDurationType() {
        Reserv2Entity.DurationType[] durations = Reserv2Entity.DurationType.values();
        int index = 0;
        for (Button btn : durationButtons) {
            if (btn.isSelected()) break;

            ++ index;
        }

        return durations[index];
    }

    /**
     * These defaults are overridable by subclasses: table validity is always true, and price,
     * discount, group and person count return 0 or an empty string.
     */
    public boolean isValidReservationTable() { return true; }

    boolean isValidReservationName() {
        return !TextUtils.isEmpty(customerName.getText().toString());
    }

    public boolean isEmptyName() {
        return TextUtils.isEmpty(customerName.getText().toString());
    }

    /**
     * Price-related defaults for panels without order or price input.
     */
    public int getOriginalPrice() { return 0; };
    public int getBillingPrice() { return 0; };
    public int getDiscountRate() {return 0;}

    public String getGroupName() { return ""; };

    public int getPersonCount() { return 0; }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so neighbouring views do
     * not shift.
     */
    public void setSaveBtnVisibility(Boolean enable) {
        btnSave.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /* event method - listener
    ======================================================================================== */
    void onClickSave() {
        // Without a listener, a save click is silently ignored.
        if (listener != null) {
            listener.onSaveReservation();
        }
    }

    /**
     * Makes the buttons radio-like: exactly the tapped one ends up selected, compared by
     * reference.
     */
    void onClickDurationButtons (View view) {
        for (Button btn : durationButtons) {
            btn.setSelected(btn == view);
        }
    }

    /**
     * Routes by view id to one of four steppers; an unknown id does nothing.
     */
    void onClickTimeIncrease (View view) {
        int resId = view.getId();
        if (resId == R.id.reserv_img_hour_increase) {
            increaseHour();
        } else if (resId == R.id.reserv_img_hour_decrease) {
            decreaseHour();
        } else if (resId == R.id.reserv_img_minute_increase) {
            increaseMin();
        } else if (resId == R.id.reserv_img_minute_decrease) {
            decreaseMin();
        }
    }

    /**
     * Both labels show the same long hint toast instead of opening an editor.
     */
    void onClickHour () {
        // [+][-] 버튼을 눌러 시간을 설정하세요.
        Toast.makeText(getContext(), "아래 [+][-] 버튼을 눌러 시간을 설정하세요", Toast.LENGTH_LONG).show();
    }

    void onClickMinute () {
        Toast.makeText(getContext(), "아래 [+][-] 버튼을 눌러 시간을 설정하세요", Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps forward over midnight: 23 becomes 00, and any other value is incremented and padded to
     * two digits.
     */
    void increaseHour () {
        int hour = Integer.valueOf(textHour.getText().toString()) + 1;
        if (hour == 24) {
            hour = 0;
        }

        textHour.setText(String.format(Locale.getDefault(), "%02d", hour));
    }

    /**
     * Wraps backward: 00 becomes 23.
     */
    void decreaseHour () {
        int hour = Integer.valueOf(textHour.getText().toString()) - 1;
        if (hour < 0) {
            hour = 23;
        }

        textHour.setText(String.format(Locale.getDefault(), "%02d", hour));
    }

    /**
     * Minutes move in 30-minute steps. From 30, adding 30 reaches 60, which carries into
     * increaseHour and shows 00; for example, 23:30 becomes 00:00.
     */
    void increaseMin () {
        int min = Integer.valueOf(labelMinute.getText().toString()) + 30;
        if (min == 60) {
            increaseHour();

            min = 0;
        }

        labelMinute.setText(String.format(Locale.getDefault(), "%02d", min));
    }

    /**
     * Going below zero borrows an hour. For example, 00:00 minus 30 sets the minutes to 30 and
     * calls decreaseHour, giving 23:30.
     */
    void decreaseMin () {
        int min = Integer.valueOf(labelMinute.getText().toString()) - 30;
        if (min < 0) {
            min = 30;

            decreaseHour();
        }

        labelMinute.setText(String.format(Locale.getDefault(), "%02d", min));
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Any focus move, even inside the phone fields, drops table-selection mode and
        // un-highlights the label. The listener is not notified of this reset.
        currnetFocusType = CurrnetFocusType.CURRNET_FOCUS_TYPE_NONE;

        if (labelTables != null) {
            labelTables.setSelected(false);
        }
    }

    /* public method
    ========================================================================================*/
    public void onChangeExpand (boolean isOrderExpaned) {
        this.isOrderExpaned = isOrderExpaned;
    }

    /**
     * Shows the chosen tables as a comma list, or blank for null or empty input, but only when
     * this panel allows table selection. A table with an empty name is shown as its zero-based
     * number plus one, so table number 0 reads "1".
     */
    public void onSelectedTables(List<ReservTableEntity> reservTableEntities) {
        if (isEableTableSelection()) {
            if (reservTableEntities == null || reservTableEntities.size() == 0) {
                labelTables.setText("");
            } else {
                StringBuilder names = new StringBuilder();
                for (ReservTableEntity each : reservTableEntities) {
                    HallTableEntity hallTableEntity = each.getTableEntity();
                    names.append(TextUtils.isEmpty(hallTableEntity.getTableName()) ? String.valueOf(hallTableEntity.getTableNo()+1) : hallTableEntity.getTableName()).append(", ");
                }
                // Cuts the trailing ", " left after the last name; this is reached only when at
                // least one table was appended.
                names.setLength(names.length() - 2);

                labelTables.setText(names.toString());
            }
        }
    }

    public void onChangeOrder(int countOrders) {
    }

    /**
     * Resets only while the fragment is attached, so no view is touched after detachment.
     */
    public void onResetUI() {
        // force refresh
        if (isAdded()) {
            resetUI();

            // Focus is cleared 250 ms later rather than immediately, and the attached and non-null
            // view checks are repeated because the fragment may be removed during the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && getView() != null) getView().clearFocus();
                }
            }, 250);
        }
    }

    /**
     * Returns every field to a new-reservation state and leaves modify mode; the hour and minute
     * labels are left unchanged.
     */
    protected void resetUI() {
        labelTables.setText("");
        customerName.setText("");

        btnSave.setText(R.string.save);
        setSaveBtnVisibility(true);

        modifyMode = false;
        toModifyReserv = null;

        for (EditText phoneNumber : phoneNumbers) {
            phoneNumber.setText("");
        }

        for (Button durationBtn : durationButtons) {
            durationBtn.setSelected(false);
        }
        // Restores the two-hour default after clearing all duration buttons, keeping exactly one
        // selected.
        durationButtons[2].setSelected(true);
    }

    /**
     * Stores the reservation before calling onModifyReserv, which returns early when
     * toModifyReserv is null.
     */
    public void modifyReserv(Reserv2Entity reserv2Entity) {
        toModifyReserv = reserv2Entity;
        modifyMode = true;
        onModifyReserv();
    }
    /**
     * Clears modify state and then does a full delayed reset through onResetUI.
     */
    public void modifyReservRelease() {
        toModifyReserv = null;
        modifyMode = false;
        onResetUI();
    }

    public boolean isModifyMode() {
        return modifyMode;
    }
    public Reserv2Entity getToModifyReserv() {
        return toModifyReserv;
    }

    public void setServing(ServerEntity serverEntity) {
    }

    /* protected method
    ========================================================================================*/
    protected void onModifyReserv() {
        // Copies name, phone parts, time, duration and tables from the loaded reservation, and
        // relabels save as modify.
        if (toModifyReserv != null) {
            customerName.setText(toModifyReserv.getCustomerName());
            btnSave.setText(R.string.modify);

            phoneNumbers[0].setText(toModifyReserv.getCustomerPhoneNumber1());
            phoneNumbers[1].setText(toModifyReserv.getCustomerPhoneNumber2());
            phoneNumbers[2].setText(toModifyReserv.getCustomerPhoneNumber3());

            // Hour and minute come from the reservation time in the default time zone. The minute
            // is shown as stored, so it need not be 00 or 30.
            Calendar calBase = Calendar.getInstance();
            calBase.setTime(toModifyReserv.getReservTime());

            int hour = calBase.get(Calendar.HOUR_OF_DAY);
            int min = calBase.get(Calendar.MINUTE);

            textHour.setText(String.format(Locale.getDefault(), "%02d", hour));
            labelMinute.setText(String.format(Locale.getDefault(), "%02d", min));

            for(Button btn : durationButtons) {
                btn.setSelected(false);
            }

            // The duration ordinal doubles as the button index, which relies on the button order
            // matching DurationType.
            Reserv2Entity.DurationType duration = toModifyReserv.getDurationType();
            durationButtons[duration.ordinal()].setSelected(true);

            StringBuilder tableSbn = new StringBuilder();

            Collection<ReservTableEntity> reservTableEntities = toModifyReserv.getTableEntities();
            if (reservTableEntities != null && reservTableEntities.size() > 0) {
                for (ReservTableEntity each : toModifyReserv.getTableEntities()) {
                    HallTableEntity hallTableEntity = each.getTableEntity();
                    // Uses the same naming rule as onSelectedTables: the table name, or tableNo +
                    // 1 when the name is empty. The final setLength removes the last ", ".
                    tableSbn.append(TextUtils.isEmpty(hallTableEntity.getTableName()) ? String.valueOf(hallTableEntity.getTableNo()+1) : hallTableEntity.getTableName()).append(", ");
                }
                tableSbn.setLength(tableSbn.length() - 2);
                labelTables.setText(tableSbn.toString());
            } else {
                labelTables.setText("");
            }
        }
    }

    /* event method - private
    ============================================================================================*/
    void onClickSearchCustomer() {
        final String name = customerName.getText().toString();

        // 고객명이 없는 경우 처리
        if (TextUtils.isEmpty(name)) {
            // An empty name aborts the search with a toast and returns focus to the name field.
            Toast.makeText(getActivity(), R.string.warning_reserv_empty_customer_name, Toast.LENGTH_SHORT).show();
            customerName.requestFocus();
            return;
        }

        // find by 고객명
        List<CustomerEntity> customerEntityList = customerService.selectByNameForReserv(name);

        // find by 예약
        List<Reserv2Entity> reserv2EntitiesList = reserv2Service.selectLastByName(name);

        // process data
        Map<String, LastReservCustomerVo> reservCustomerMap = new HashMap<>();
        // The map is keyed by formatted phone number. Customers come first, and each number keeps
        // the first customer that has it, so duplicates across customers are not added twice.
        if (customerEntityList != null) {
            for (CustomerEntity customerEntity : customerEntityList) {
                List<PhoneNumberEntity> phoneNumberEntities = customerEntity.getPhoneNumbers();

                if (phoneNumberEntities != null) {
                    for (PhoneNumberEntity phoneNumberEntity : phoneNumberEntities) {
                        String phoneNumber = phoneNumberEntity.getFormattedPhoneNumber();
                        if (!reservCustomerMap.containsKey(phoneNumber)) {
                            LastReservCustomerVo vo = new LastReservCustomerVo();
                            vo.setCustomerEntity(customerEntity);

                            reservCustomerMap.put(phoneNumber, vo);
                        }
                    }
                }
            }
        }

        // Reservations without phone numbers are skipped, and each remaining one is attached to
        // the entry with the same formatted number.
        if (reserv2EntitiesList != null) {
            for (Reserv2Entity reserv2Entity : reserv2EntitiesList) {
                if (reserv2Entity.hasPhoneNumbers()) {
                    String phoneNumber = reserv2Entity.getFormattedPhoneNumber();

                    if (reservCustomerMap.containsKey(phoneNumber)) {
                        // update
                        LastReservCustomerVo vo = reservCustomerMap.get(phoneNumber);
                        Reserv2Entity lastReserv = vo.getLastReserv();
                        // The first reservation seen for a number becomes its last reservation.
                        if (lastReserv == null) {
                            vo.setLastReserv(reserv2Entity);
                        } else {
                            // A later reservation replaces the stored one only when the stored one
                            // is DOING and the new one is DONE; every other pair keeps the first
                            // seen.
                            if (lastReserv.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DOING && reserv2Entity.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DONE) {
                                vo.setLastReserv(reserv2Entity);
                            }
                        }
                    } else {
                        // new
                        LastReservCustomerVo vo = new LastReservCustomerVo();
                        // A number that appears only in reservations gets an entry with no
                        // customer, only the reservation.
                        vo.setLastReserv(reserv2Entity);

                        reservCustomerMap.put(phoneNumber, vo);
                    }
                }
            }
        }

        // make string array
        String[] phoneNumberArrays = null;
        // The do-while(false) runs once; break skips building the array, so an empty map leaves
        // phoneNumberArrays null and triggers the alert.
        do {
            if (reservCustomerMap.size() <= 0) {
                break;
            }

            List<String> arrayList = new ArrayList<>();
            Calendar calLastReserv = Calendar.getInstance();

            // Each entry becomes one display line: the phone number, then the last reservation
            // date if there is one. HashMap iteration order is arbitrary, so the list is sorted
            // afterwards.
            for(Map.Entry<String, LastReservCustomerVo> entry : reservCustomerMap.entrySet()) {
                String phoneNumber = entry.getKey();
                Reserv2Entity lastReserv = entry.getValue().getLastReserv();
                // The date is written as year % 1000, month + 1 (Calendar months start at 0) and a
                // two-digit day, separated by slashes so the later split on "-" still sees only
                // the phone separators.
                if (lastReserv != null) {
                    calLastReserv.setTime(lastReserv.getReservTime());
                    int year = calLastReserv.get(Calendar.YEAR);
                    int month = calLastReserv.get(Calendar.MONTH);
                    int date = calLastReserv.get(Calendar.DATE);

                    // DONE reservations get their date wrapped in a green font tag; this is HTML
                    // markup that the dialog is expected to render.
                    if (lastReserv.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DONE) {
                        arrayList.add(String.format(Locale.getDefault(), "%s &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#57a132'>%d/%02d/%02d</font>", phoneNumber, year%1000, month+1, date));
                    } else {
                        arrayList.add(String.format(Locale.getDefault(), "%s &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;%d/%02d/%02d", phoneNumber, year%1000, month+1, date));
                    }
                } else {
                    // Numbers with no reservation appear alone, without spacing or a date.
                    arrayList.add(String.format(Locale.getDefault(), "%s", phoneNumber));
                }
            }

            // sort
            Collections.sort(arrayList, phoneComparator);

            // Copied into an array in sorted order, as the dialog takes a String array.
            phoneNumberArrays = new String[arrayList.size()];
            int index = 0;
            for(String each : arrayList) {
                phoneNumberArrays[index] = each;

                ++ index;
            }
        } while (false);

        if (phoneNumberArrays != null) {
            final String[] selectablePhoneNumbers = phoneNumberArrays;
            final CustomerSelectFD customerSelectDialog = new CustomerSelectFD();
            customerSelectDialog.setCustomerName(name);
            customerSelectDialog.setPhoneNumbers(phoneNumberArrays);
            customerSelectDialog.setCancelable(true);
            customerSelectDialog.setListner(new CustomerSelectFD.CustomerSelectFDListener() {
                @Override
                public void onSelectPhoneNumber(CustomerSelectFD dialog, int index) {
                    // Recovers the three phone parts from the display line: splitting on "-" gives
                    // area code, middle part and the rest. The rest is cut at the first space,
                    // dropping the spacing and date markup; for "010-1234-5678 &nbsp;..." the
                    // third field gets "5678".
                    String[] numbers = selectablePhoneNumbers[index].split("-");

                    phoneNumbers[0].setText(numbers[0]);
                    phoneNumbers[1].setText(numbers[1]);
                    phoneNumbers[2].setText(numbers[2].split(" ")[0]);

                    customerName.clearFocus();
                    hideKeyboard(getView());
                }
            });
            // Closing the dialog by any route, including cancel, also clears name focus and hides
            // the keyboard.
            customerSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    customerName.clearFocus();
                    hideKeyboard(getView());
                }
            });
            // The dialog is shown with the tag "dialog" through the fragment manager of this
            // fragment.
            customerSelectDialog.show(getFragmentManager(), "dialog");
        } else {
            // alert
            AlertBuilder alertBuilder = new AlertBuilder(getActivity());
            // Shown when neither customers nor reservations yielded a phone number for the name.
            alertBuilder.setMessage(R.string.warning_reserv_empty_phone_number);
            alertBuilder.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertBuilder.show();
        }
    }

    /**
     * In expanded order mode, table selection is blocked with an alert. Otherwise each tap toggles
     * between TABLE and NONE and reports the change.
     */
    void onClickTableName() {
        if (isOrderExpaned) {
            AlertBuilder alertBuilder = new AlertBuilder (getActivity());
            alertBuilder.setMessage(R.string.reserv_manage_expend_mode_table_alert);
            alertBuilder.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertBuilder.show();
        } else {
            if (currnetFocusType == CurrnetFocusType.CURRNET_FOCUS_TYPE_TABLE) {
                currnetFocusType = CurrnetFocusType.CURRNET_FOCUS_TYPE_NONE;
            } else {
                currnetFocusType = CurrnetFocusType.CURRNET_FOCUS_TYPE_TABLE;
            }
            onChangeMiddleFocusType();
        }
    }

    /**
     * Clears the highlight first, then re-applies it only for TABLE, hiding the keyboard so the
     * table area is not covered.
     */
    void onChangeMiddleFocusType() {
        labelTables.setSelected(false);

        if (currnetFocusType == CurrnetFocusType.CURRNET_FOCUS_TYPE_TABLE) {
            labelTables.setSelected(true);

            hideKeyboard(getView());
        }

        // The listener hears both toggle directions, including the switch back to NONE.
        if (listener != null) {
            listener.onChangeFocusType(currnetFocusType);
        }
    }

    /* private method
    ========================================================================================*/
    // orders entries by the numeric value of the last phone number part
    private Comparator<String> phoneComparator = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            // Sorts display lines by the numeric value of the last phone part. Each line must
            // contain at least two "-" separators, or indexing [2] fails.
            String strFP1 = o1.split("-")[2];
            String strFP2 = o2.split("-")[2];

            // Drops everything after the first space, so the date suffix does not affect the
            // comparison.
            String fp1 = strFP1.split(" ")[0];
            String fp2 = strFP2.split(" ")[0];

            // Subtracting parsed ints gives ascending order. For example, "...-0123" against
            // "...-4567" yields 123 - 4567, which is negative, so the first line comes first.
            return Integer.valueOf(fp1.trim()) - Integer.valueOf(fp2.trim());
        }
    };
}
