/*
 * Lets the user choose or type a discount for the base amount given by setMaxValue, and sends the
 * result to the listener under code 2. The rate buttons come from settings stored under one key.
 * When no rates are stored, 3, 5, 7 and 10 are used, with a zero entry always placed first.
 * Tapping a rate turns it into an amount, sends it and dismisses the dialog. Typing into the input
 * field sends the typed amount on every change, and showMethod reformats the field while
 * discardChanges blocks the watcher from reacting to its own edit.
 */
package com.fendetor.bapdosa.calc.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.nativeWidget.DLog;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

import javax.inject.Inject;

public class DiscountFD extends BaseDialogF implements View.OnClickListener{

    /**
     * Filled through inject() by DiscountFD_MembersInjector; onViewCreated uses it to read the
     * stored rate list.
     */
    @Inject
    SettingService settingService;
    /**
     * True only while showMethod rewrites the field, so the afterTextChanged call caused by that
     * rewrite returns at once instead of looping.
     */
    private boolean discardChanges;

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    private OnDataTransferListener mListener;
    /**
     * Base amount that a rate button takes its percentage of; if it is never set it stays 0, and
     * every rate then yields 0.
     */
    private int maxValue; // max value

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setListener(OnDataTransferListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void bindView(View root) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(
                R.layout.dialog_discount,
                container,
                true);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText discountText = (EditText) view.findViewById(R.id.input_discount);
        discountText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(discardChanges) return;
                // Commas and dots are stripped so that a field showing grouped digits such as
                // 12,000 parses back to 12000.
                String inputStr = s.toString().replaceAll(",", "").replaceAll("\\.","");
                int num = 0;
                if (TextUtils.isEmpty(inputStr)) {
                    num = 0;
                } else {
                    num = Integer.parseInt(inputStr);
                }

                // The typed number is sent as an amount, not a rate, and the field is reformatted
                // before it is sent on each change.
                showMethod(view, num, R.id.input_discount);
                mListener.onDataTransfer(2, num);
            }
        });

        Button[] discountBtn = new Button[5];
        int[] btnID = {R.id.button_up,R.id.button_down,R.id.add_button,R.id.delete_button, R.id.button5};

        // Every stored value must parse as an integer, because it becomes a button tag below.
        List<SettingEntity> list = settingService.selectListByKey("CC00002302");
        // With no stored rates the defaults are added to the returned list itself, so that list
        // has to accept additions.
        if (list.size() == 0) {
            for (String rate : new String[]{"3", "5", "7", "10"}) {
                SettingEntity setting = new SettingEntity();
                setting.setValue(rate);

                list.add(setting);
            }
        }

        SettingEntity noDiscountSetting = new SettingEntity();
        noDiscountSetting.setValue("0");
        // A "0" entry is put in front so the first button means no discount; the five buttons then
        // read list items 0 to 4, and buttons with no matching item are hidden.
        list.add(0, noDiscountSetting);

        // There are five buttons; with the defaults the list reads 0, 3, 5, 7, 10 and fills all of
        // them. Stored rates past the fourth are never shown, and fewer than four hide the
        // trailing buttons.
        for(int i = 0; i < 5; i++){
            discountBtn[i] = (Button)view.findViewById(btnID[i]);
            if (i >= list.size()) {
                discountBtn[i].setVisibility(View.GONE);
                continue;
            }
            String value = list.get(i).getValue();
            DLog.i("rate", value);
            discountBtn[i].setText(String.valueOf(value.equals("0") ? "할인없음" : value + " %"));
            // The rate is kept as an Integer tag and read back in the click handler.
            discountBtn[i].setTag(Integer.parseInt(value));

            discountBtn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int rate = Integer.parseInt(v.getTag().toString());
                    // Multiplying before dividing keeps integer precision, but the result still
                    // truncates: maxValue 12,345 at 7% gives 86,415 / 100 = 864.
                    int dis = maxValue * rate / 100;
                    DLog.i("discount", v.getTag().toString() + " mV : " + maxValue + " dis :" + dis);
                    mListener.onDataTransfer(2, dis);
                    doDismiss();
                }
            });
        }

        // OK and exit only dismiss; a typed amount has already been sent on each change.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            default:
                doDismiss();
        }
    }

    /**
     * 포매팅을 분리하기위한~
     */
    private void showMethod(View v, int num, int id) {
        // The flag covers only the setText call, so the watcher skips just the change that this
        // method makes itself.
        discardChanges = true;
        String myString = String.valueOf(Utils.decFormatter(num));

        EditText et = (EditText) v.findViewById(id);
        et.setText(Utils.decFormatter(num));

        et.requestFocus();
        // The cursor goes to the end of the formatted text, whose length can differ from what was
        // typed once separators are added.
        et.setSelection(myString.length());

        discardChanges = false;
    }


}
