/*
 * Shows a dialog for editing a weekly discount time setup through a child time zone picker
 * fragment. onViewCreated injects the services, loads the current discount week and one setting
 * entity by key, and places a new picker in the container, handing it the week and a listener.
 * When the picker reports back with code 14 and a non-null object, the listener replaces the held
 * week, so the later save uses the picker's version. Saving writes the setting and the week
 * through SaveService and closes the dialog; cancel closes without saving.
 */
package com.fendetor.bapdosa.menu.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.special.fragment.TimeZonePickerF;

import javax.inject.Inject;

public class DiscountTimeFD extends BaseDialogF implements View.OnClickListener {

    @Inject SaveService saveService;
    @Inject DiscountWeekService discountWeekService;
    @Inject SettingService settingService;
    private DiscountWeekEntity discountWeek;
    private SettingEntity setting;

    private OnDataTransferListener listener;

    public void setOnDataTransferListener(OnDataTransferListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dailytimepicker_fd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Injection happens here rather than in an inject override, and it must come before the
        // two service calls below, which would otherwise use null fields.
        PosApplication.getApplicationComponent().inject(this);

        discountWeek = discountWeekService.select();
        setting = settingService.selectByKey("CC00002300");

        FragmentManager fm = getChildFragmentManager();

        TimeZonePickerF timeZonePickerF = new TimeZonePickerF();
        timeZonePickerF.setDiscountWeek(discountWeek);
        // Passes the anonymous listener field defined below; it is already set here because field
        // initialisers run when the object is constructed.
        timeZonePickerF.setOnDataTransferListener(onDataTransferListener);
        // replace removes any fragment already in the container before adding this picker.
        fm.beginTransaction()
                .replace(R.id.container, timeZonePickerF)
                .commit();
    }

    @Override
    protected void bindView(View mainView) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                doSave();
                break;
            case R.id.btn_cancel:
                doDismiss();
                break;
        }
    }

    private void doSave() {
        saveService.saveSetting(setting, "CC00002300");
        // Saves whichever week is held now: the one loaded in onViewCreated or the last one the
        // picker sent.
        saveService.timezone(null, discountWeek);
        doDismiss();
    }

    // Receives the edited discount week from the time zone picker
    OnDataTransferListener onDataTransferListener = new OnDataTransferListener() {
        @Override
        public void onDataTransfer(int code, Object obj) {
            // Other codes and null objects are ignored, so the previous week is kept.
            if (code == 14 && obj != null) {
                discountWeek = (DiscountWeekEntity) obj;
            }
        }
    };

}
