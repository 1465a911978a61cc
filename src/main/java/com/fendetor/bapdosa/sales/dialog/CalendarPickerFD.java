/*
 * Dialog that hosts a CalendarPickerF in its container, forwarding the data-transfer listener and
 * the default text colour to it; the back button closes the dialog.
 */
package com.fendetor.bapdosa.sales.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.sales.fragment.CalendarPickerF;

public class CalendarPickerFD extends BaseDialogF {

    private OnDataTransferListener listener;

    /**
     * Must be called before the view is created, because onViewCreated copies the listener into
     * the child at that moment and a later call does not reach an existing child.
     */
    public void setOnDataTransferListener(OnDataTransferListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.calendarpicker_fd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CalendarPickerF fragment = new CalendarPickerF();
        fragment.setOnDataTransferListener(listener);
        fragment.setColor(ContextCompat.getColor(getContext(), R.color.text_def_color));
        // replace rather than add means a re-created view swaps in the new picker instead of
        // stacking a second one in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void bindView(View view) {
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDismiss();
            }
        });
    }

    @Override
    protected void doDismiss() {
        super.doDismiss();
    }

}
