/*
 * Lets the user enter the current sales day's opening cash on a number pad, in units of 1000.
 * onViewCreated loads today's PosSalesDayEntity through PosSalesDayService, prefills the digit
 * field and routes the buttons to onClick. Saving scales the entry back to full units, passes the
 * entity to SaveService.startMoney and then runs doDismiss. doDismiss is overridden to dismiss the
 * fragment tagged "dialog" and show ThankuFD under the same tag.
 */
package com.fendetor.bapdosa.sales.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.PosSalesDayEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberPad;
import com.fendetor.bapdosa.base.services.PosSalesDayService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.EditDigits;

import java.util.Calendar;

import javax.inject.Inject;

public class StartMoneyFD extends BaseDialogF implements View.OnClickListener {

    private EditDigits editDigits;
    /**
     * Placeholder replaced in onViewCreated by the entity for today's sales date; doSave writes
     * into whichever object it holds.
     */
    private PosSalesDayEntity salesDay = new PosSalesDayEntity();
    private OnDataTransferListener mListener;

    @Inject
    PosSalesDayService posSalesDayService;
    @Inject
    SaveService saveService;

    @Override
    protected void inject(ApplicationComponent appComponent) {
        appComponent.inject(this);
    }

    public void setListener(OnDataTransferListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_startmoney, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_save).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);

        // The sales date comes from the current time, not from a date the caller passes.
        salesDay = posSalesDayService.selectByDate(Utils.getSalesDate(Calendar.getInstance()));
        // A stored amount above zero prefills the field as whole thousands by integer division,
        // e.g. 50500 shows as 50; zero or less leaves the field empty.
        editDigits = (EditDigits) view.findViewById(R.id.money);
        // The amount is entered in units of 1000
        if(salesDay.getStartMoney() > 0)
            editDigits.setValue(salesDay.getStartMoney() / 1000);
        ((NumberPad)view.findViewById(R.id.num_pad)).init(view.findViewById(R.id.container));
        // Focus starts on the digit field so number pad input lands there.
        editDigits.initRequestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Exit and back both close without saving.
            case R.id.exit:
            case R.id.btn_back:
                doDismiss();
                break;
            case R.id.btn_save:
                doSave();
                break;
        }
    }

    // 시작금을 저장한다.
    private void doSave() {
        // Input is in thousands, e.g. 50 becomes 50000, rounded to whole won.
        salesDay.setStartMoney((int) Math.round(editDigits.getValue() * 1000));
        // A total of zero or less, e.g. an empty field, shows a toast and keeps the dialog open.
        if (salesDay.getStartMoney() > 0){
            saveService.startMoney(salesDay);
            doDismiss();
        } else
            Toast.makeText(getContext(), "시작자금을 입력해주세요", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void doDismiss() {
        // Looks up the fragment tagged "dialog", which is this one if it was shown with that tag,
        // and dismisses it before reusing the tag for ThankuFD. Since exit and back also come
        // here, closing without saving shows ThankuFD too.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if(prev != null) ((BaseDialogF)prev).dismiss();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ThankuFD fd = new ThankuFD();
        fd.show(ft, "dialog");
    }

    /**
     * Views are looked up in onViewCreated, so nothing is bound here.
     */
    @Override
    protected void bindView(View view) {}
}
