/*
 * Edits a memo for a reservation. The text field is prefilled from the reservation's memo if one
 * was set, otherwise from the text given to setContent. Save passes the field text and the same
 * reservation reference, possibly null, to the listener and closes. Close and cancel close without
 * notifying. bindView reads reserv and content once, so setReserv or setContent must be called
 * before it runs.
 */
package com.fendetor.bapdosa.reservation.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;

public class ReservMemoFD extends BaseDialogF {

    private EditText editContent;
    Button btnCancel;

    private String content;
    private Reserv2Entity reserv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_reserv_memo, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void bindView(View view) {
        editContent = (EditText) view.findViewById(R.id.edit_content);
        btnCancel = (Button) view.findViewById(R.id.reserv_btn_cancel);

        view.findViewById(R.id.reserv_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });

        view.findViewById(R.id.reserv_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClose();
            }
        });

        view.findViewById(R.id.reserv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancel();
            }
        });

        // A set reservation takes precedence: its memo is shown even when content was also given.
        // Content is used only when no reservation is set and the content is non-empty.
        if (reserv != null) {
            editContent.setText(reserv.getMemoContent());
        }
        else if (!TextUtils.isEmpty(content)) {
            editContent.setText(content);
        }
    }

    void doSave() {
        // The reservation is passed through unchanged; the memo is not written into it here. It is
        // null when only setContent was used.
        if (listener != null) listener.onSaveReservMemo(editContent.getText().toString(), reserv);
        this.doDismiss();
    }

    void doClose() {
        this.doDismiss();
    }

    void doCancel() {
        this.doDismiss();
    }

    /**
     * 값 변경 Listner
     */
    public interface ReservMemoFDLinstener {
        public void onSaveReservMemo(String memo, Reserv2Entity reserv);
    }

    public void setListener(ReservMemoFDLinstener listener) {
        this.listener = listener;
    }

    ReservMemoFDLinstener listener;

    public void setReserv(Reserv2Entity reserv) {
        this.reserv = reserv;
    }

    /**
     * Returns the same instance given to setReserv, or null if none was set.
     */
    public Reserv2Entity getReserv() {
        return this.reserv;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
