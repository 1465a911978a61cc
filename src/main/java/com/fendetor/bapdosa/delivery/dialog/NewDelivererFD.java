/*
 * Lets the user create or edit a deliverer through a form with a name field and a phone number
 * split across three text fields. An entity passed to newInstance is carried in the arguments and
 * copied into the fields once the view exists; otherwise a fresh entity is filled in. Saving
 * validates the input, writes through the inherited saveService, reloads deliverers on the hosting
 * DeliveryFA, notifies the member listener and closes the dialog. The phone fields move focus
 * forward when a part is full and back when backspace is pressed in an empty field.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.order.OrderDelivererF;

public class NewDelivererFD extends BaseDialogF {
    EditText name;
    /**
     * Holds the three phone parts in display order; index 0 is the prefix.
     */
    private EditText[] tel = new EditText[3];
    Button btnSave;

    private DelivererEntity delivererEntity;
    private OrderDelivererF.OnMemberSelectListener onMemberSelectListener;

    public void setOnMemberSelectListener(OrderDelivererF.OnMemberSelectListener onMemberSelectListener) {
        this.onMemberSelectListener = onMemberSelectListener;
    }

    /**
     * The default entity gives doSave a target when no deliverer is passed in, so saving then
     * creates a new record.
     */
    public NewDelivererFD() {
        delivererEntity = new DelivererEntity();
        saveService = PosApplication.getApplicationComponent().getSaveService();
    }

    public static NewDelivererFD newInstance(DelivererEntity delivererEntity) {
        NewDelivererFD delivererDialog = new NewDelivererFD();
        Bundle args = new Bundle();
        // The key holds the whole Parcelable entity, not just an id.
        args.putParcelable("deliverer_id", delivererEntity);
        delivererDialog.setArguments(args);
        return delivererDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.insert_deliverer, container);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fields must be looked up before setValues, which writes into them.
        int tels[] = {R.id.edit_tel1, R.id.edit_tel2, R.id.edit_tel3};
        for (int i = 0; i < tel.length; i++)
            tel[i] = (EditText) view.findViewById(tels[i]);

        if (getArguments() != null) {
            DelivererEntity p = getArguments().getParcelable("deliverer_id");
            if (p != null) {
                setValues(p);
            }
        }

        // Watchers are attached after prefilling, so the setText calls in setValues do not trigger
        // the focus jumps.
        setPhoneNumberEditText();

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDismiss();
            }
        });
    }

    @Override
    protected void bindView(View view) {
        name = (EditText) view.findViewById(R.id.edit_name);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSave();
            }
        });
    }

    protected void setPhoneNumberEditText() {
        SimpleTextWatcher watcher0 = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // A prefix of exactly "02" counts as complete at two characters; any other prefix
                // advances at three, so "010" moves on after its third digit.
                if ((s.toString().startsWith("02") && s.length() == 2) || s.length() >= 3) {
                    tel[1].requestFocus();
                    tel[1].setSelection(tel[1].getText().length());
                }
            }
        });

        SimpleTextWatcher watcher1 = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // The middle part advances after four characters, e.g. "1234".
                if (s.length() >= 4) {
                    tel[2].requestFocus();
                    tel[2].setSelection(tel[2].getText().length());

                }
            }
        });

        tel[0].addTextChangedListener(watcher0);
        tel[1].addTextChangedListener(watcher1);
        tel[1].setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Backspace on an empty middle field returns to the end of the prefix; returning
                // false still lets the key be processed normally.
                if (tel[1].getText().length() == 0 &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        i == KeyEvent.KEYCODE_DEL) {
                    tel[0].requestFocus();
                    tel[0].setSelection(tel[0].getText().length());
                }
                return false;
            }
        });
        tel[2].setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (tel[2].getText().length() == 0 &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        i == KeyEvent.KEYCODE_DEL) {
                    tel[1].requestFocus();
                    tel[1].setSelection(tel[1].getText().length());
                }
                return false;
            }
        });
    }

    private void setValues(DelivererEntity deliverer) {
        // Keeping the passed entity means a later save updates this deliverer instead of creating
        // a new one.
        delivererEntity = deliverer;

        name.setText(deliverer.getName());
        String[] split = Utils.splitPhoneNumber(deliverer.getPhoneNumber());
        // Assumes the split yields at most three parts, one for each field.
        for (int i = 0; i < split.length; i++)
            tel[i].setText(split[i]);
    }

    void doSave() {
        String sName = name.getText().toString();
        // The parts are joined without separators, e.g. "010", "1234" and "5678" become
        // "01012345678"; the number counts as empty only when all three fields are empty.
        String sPhoneNumber = tel[0].getText().toString() + tel[1].getText().toString() + tel[2].getText().toString();

        if (TextUtils.isEmpty(sName)) {
            // The name is checked first, so when both are missing only the name prompt is shown.
            Toast.makeText(getContext(), "이름을 입력해주세요", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(sPhoneNumber)) {
            Toast.makeText(getContext(), "전화번호를 입력해주세요", Toast.LENGTH_LONG).show();
            return;
        }

        delivererEntity.setName(sName);
        delivererEntity.setPhoneNumber(sPhoneNumber);
        // The entity is saved before the host reloads its deliverers, so the reloaded list
        // includes the change.
        saveService.deliverer(delivererEntity);

        ((DeliveryFA) getContext()).delivererLoad();

        // The listener must have been set before saving, since it is called unconditionally.
        onMemberSelectListener.onNewMember();
        doDismiss();
    }
}
