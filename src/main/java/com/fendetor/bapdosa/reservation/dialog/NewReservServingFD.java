/*
 * Collects a name and a three-part phone number for a new serving entry. Save hands both to the
 * listener and closes the dialog. The three phone fields move focus forward automatically as
 * digits fill a segment, and move backward when delete is pressed in an empty segment. The title
 * and the name hint both come from PosApplication.getStringReservServing(). Only the name is
 * required; the phone is the three segments joined without separators and may be empty.
 */
package com.fendetor.bapdosa.reservation.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;

public class NewReservServingFD extends BaseDialogF {

    /**
     * The three phone segments in order. They are created in bindView and indexed by
     * setPhoneNumberEditText and doSave, so bindView must have run before either.
     */
    EditText[] tel;
    EditText name;

    public void setListener(NewReservServingFDListener listener) {
        this.listener = listener;
    }

    public interface NewReservServingFDListener {
        public void onSaveServing(String servingName, String servingTel);
    }

    private NewReservServingFDListener listener;

    public NewReservServingFD() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reserv_insert_serving, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Wires the focus-moving watchers and key listeners onto the fields bound in bindView.
        setPhoneNumberEditText();

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
    }

    @Override
    protected void bindView(View view) {
        tel = new EditText[3];
        tel[0] = (EditText) view.findViewById(R.id.edit_tel1);
        tel[1] = (EditText) view.findViewById(R.id.edit_tel2);
        tel[2] = (EditText) view.findViewById(R.id.edit_tel3);
        name = (EditText) view.findViewById(R.id.edit_name);
        name.setHint(PosApplication.getStringReservServing());
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });

        ((TextView)view.findViewById(R.id.text_title)).setText(PosApplication.getStringReservServing());
    }

    protected void setPhoneNumberEditText() {
        SimpleTextWatcher watcher1 = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // The first segment hands focus on after two characters when it starts with "02",
                // otherwise after three. For example, "02" jumps at once, "01" stays, and "010"
                // jumps.
                if ((s.toString().startsWith("02") && s.length() == 2) || s.length() >= 3) {
                    tel[1].requestFocus();
                    // Puts the cursor at the end of any text already in the next segment, so
                    // typing appends to it.
                    tel[1].setSelection(tel[1].getText().length());
                }
            }
        });
        SimpleTextWatcher watcher2 = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // The second segment hands focus to the third after four characters.
                if (s.length() >= 4) {
                    tel[2].requestFocus();
                    tel[2].setSelection(tel[2].getText().length());
                }
            }
        });
        tel[0].addTextChangedListener(watcher1);
        tel[1].addTextChangedListener(watcher2);

        tel[1].setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only on ACTION_DOWN of delete in an empty segment does focus move back, once per
                // press, with the cursor at the end of the previous segment. Returning false
                // leaves the key to default handling.
                if (tel[1].getText().length() ==0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            tel[0].requestFocus();
                            tel[0].setSelection(tel[0].getText().length());
                            break;
                    }
                }
                return false;
            }
        });

        tel[2].setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (tel[2].getText().length() ==0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            tel[1].requestFocus();
                            tel[1].setSelection(tel[1].getText().length());
                            break;
                    }
                }
                return false;
            }
        });
    }

    void doSave() {
        String servingName = name.getText().toString();
        // For example, "010" + "1234" + "5678" gives "01012345678". Empty segments contribute
        // nothing.
        String servingPhone = tel[0].getText().toString() + tel[1].getText().toString() + tel[2].getText().toString();

        // An empty name shows a long toast and returns, so the listener is not called and the
        // dialog stays open.
        if (TextUtils.isEmpty(servingName)) {
            Toast.makeText(getContext(), "이름을 입력해주세요", Toast.LENGTH_LONG).show();
            return;
        }

        if (listener != null) listener.onSaveServing(servingName, servingPhone);
        this.doDismiss();
    }
}
