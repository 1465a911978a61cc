/*
 * Dialog that lets the user modify or delete one serving name and reports the choice through a
 * listener. It opens on a choice panel with modify and delete options. Choosing modify swaps that
 * panel for an edit box with modify and cancel buttons, while choosing delete first asks for
 * confirmation in an alert. Each outcome calls doModifyOrDelete with the action string "modify" or
 * "delete" and the edit box text, and then closes. The serving name must be set before the view is
 * bound, because it prefills the edit box and the delete message.
 */
package com.fendetor.bapdosa.order.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.widget.AlertBuilder;

public class ServingEditFD extends BaseDialogF implements View.OnClickListener{

    private ServingEditFDListener listener;
    /**
     * Name being edited; it prefills the edit box and fills the delete warning message.
     */
    String servingManNm;
    TextView menuTitle; //widget

    // menu selct
    RelativeLayout layoutRadios;
    RadioButton radioModify;
    RadioButton radioDel;
    TextView textInfo;
    TextView textModify; // menu select cd modify
    TextView textDel; // menu select, cd del

    // menu edit
    RelativeLayout layoutEditbox;
    EditText editServingName;
    LinearLayout layoutBottom;
    Button btnModify;
    Button btnCancel;

    public ServingEditFD() {
    }

    // 콜백(회신) 등록
    public void setListener(ServingEditFDListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is the inflated layout itself, left for the
        // dialog to attach.
        View view = inflater.inflate(R.layout.servingedit_fd, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void bindView(View view) {
        menuTitle = (TextView) view.findViewById(R.id.title);

        // menu select
        layoutRadios = (RelativeLayout) view.findViewById(R.id.layout_radios);
        layoutEditbox = (RelativeLayout) view.findViewById(R.id.layout_editbox);
        editServingName = (EditText) view.findViewById(R.id.edit_serving_name);
        layoutBottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
        radioModify = (RadioButton) view.findViewById(R.id.radio_modify);
        radioDel = (RadioButton) view.findViewById(R.id.radio_del);
        textModify = (TextView) view.findViewById(R.id.text_modify);
        textDel = (TextView) view.findViewById(R.id.text_del);
        textInfo = (TextView) view.findViewById(R.id.infotext);

        // When this is not the beauty version, the title and info text are replaced with alternate
        // strings; otherwise the layout's own text stays.
        if (!PosApplication.isBeautyVersion()) {
            menuTitle.setText(R.string.serving_modify_delete2);
            textInfo.setText(R.string.serving_info_fd_text2);
        }

        editServingName.setText(servingManNm);
        // Start on the choice panel: the edit box and its buttons stay hidden until modify is
        // chosen.
        layoutEditbox.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);

        // Both the radio button and its label switch to edit mode; hiding the radios there means
        // delete can no longer be picked once editing starts.
        radioModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PosApplication.isBeautyVersion()) {
                    menuTitle.setText(R.string.serving_modify2);
                }
                layoutEditbox.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
                layoutRadios.setVisibility(View.GONE);
            }
        });

        textModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PosApplication.isBeautyVersion()) {
                    menuTitle.setText(R.string.serving_modify2);
                }
                layoutEditbox.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
                layoutRadios.setVisibility(View.GONE);
            }
        });

        radioDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is confirmed first, with the serving name formatted into the warning
                // string.
                final AlertBuilder builder = new AlertBuilder(getActivity());
                builder.setMessage(String.format(getResources().getString(R.string.warning_delete_serving), servingManNm));
                builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The edit box is never shown on this path, so the name reported for
                        // delete is still the prefilled serving name.
                        doModifyOrDelete("delete");
                        doDismiss();
                    }
                });

                builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes the alert and the whole dialog, so the user does not
                        // return to the choice panel.
                        dialog.dismiss();
                        doDismiss();
                    }
                });
                builder.show();
            }
        });
        // Label for the delete option, with the same confirmation flow as the radio button.
        textDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertBuilder builder = new AlertBuilder(getActivity());
                builder.setMessage(String.format(getResources().getString(R.string.warning_delete_serving), servingManNm));
                builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doModifyOrDelete("delete");
                        doDismiss();
                    }
                });

                builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doDismiss();
                    }
                });
                builder.show();
            }
        });

        btnModify = (Button) view.findViewById(R.id.btn_modify);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        // Reports "modify" with whatever the user typed, which may be empty.
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doModifyOrDelete("modify");
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDismiss();
            }
        });
    }

    /**
     * The string argument is the action, passed unchanged to the listener; without a listener the
     * dialog only closes.
     */
    private void doModifyOrDelete(String modify) {
        String servingName = editServingName.getText().toString();

        if (listener != null) { // << 콜백 신호
            listener.dodelOrModifyServing(modify, servingName);
        }
        doDismiss();
    }

    public void setServingName(String servingName) {
        servingManNm = servingName;
    }

    /**
     * Routes clicks by view id for the modify and cancel buttons; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int buttonClicked = v.getId();
        switch (buttonClicked)  {
            case R.id.btn_modify:
                doModifyOrDelete("modify");
                break;
            case R.id.btn_cancel:
                doDismiss();
                break;
        }
    }

    /**
     * 회신함수(callback)를 위한 인터페이스 선언
     */
    public interface ServingEditFDListener {
        /**
         * action is "modify" or "delete"; servingName is the edit box text at the moment of the
         * action.
         */
        void dodelOrModifyServing(String action, String servingName);
    }
}
