/*
 * Lets the user pick a time in half-hour steps on three pickers: a two-entry am/pm picker, hours 1
 * to 12, and minutes 00 or 30. Both the ok and exit buttons convert the choice into a 24-hour
 * "H:mm:ss" string and send it to the listener with code 4, then dismiss. setListener must be
 * called before any click.
 */
package com.fendetor.bapdosa.memo.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;

public class TimePickerFD extends BaseDialogF implements View.OnClickListener {
    private NumberPicker ampm;
    private NumberPicker hour;
    private NumberPicker minute;

    private OnDataTransferListener mListener;

    public void setListener( OnDataTransferListener listener) {
        mListener = listener;
    }

    @Override
    protected void bindView(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timepicker_f, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 버튼처리
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);

        // These are display labels only. Both pickers hold the index 0 or 1 into these arrays.
        String[] ampmValue = {"오전", "오후"};
        String[] minuteValue = {"00", "30"};

        ampm = (NumberPicker)view.findViewById(R.id.ampm);
        hour = (NumberPicker)view.findViewById(R.id.hour);
        minute = (NumberPicker)view.findViewById(R.id.minute);

        // ampm
        ampm.setMinValue(0);
        ampm.setMaxValue(1);
        // The pickers open on index 1 (the second label) at hour 7. The minute picker is left at
        // its minimum, index 0.
        ampm.setValue(1);
        ampm.setDisplayedValues(ampmValue);

        // hour
        hour.setMinValue(1);
        hour.setMaxValue(12);
        hour.setValue(7);

        // minute
        minute.setMinValue(0);
        minute.setMaxValue(1);
        minute.setDisplayedValues(minuteValue);
    }

    // 다이얼로그 내 버튼에 대한 핸들러
    public void onClick(View v) {
        // Traces: 12 with index 0 gives 0, 12 with index 1 gives 12, and 7 with index 1 and minute
        // index 1 gives "19:30:00". The hour is not zero-padded, so midnight comes out as
        // "0:00:00".
        int nHour = hour.getValue();
        // 12시는 오전 0시, 오후 12시
        if(nHour == 12) { nHour = 0; }
        if(ampm.getValue()>0) { nHour += 12; }
        final StringBuffer sbNow = new StringBuffer();
        sbNow.append(nHour);
        sbNow.append(":");
        if(minute.getValue()>0) { sbNow.append("30:00"); }
        else { sbNow.append("00:00"); }
        // The exit button is routed here as well, so closing with it also sends the current
        // selection.
        mListener.onDataTransfer(4,sbNow.toString());
        doDismiss();
    }

}
