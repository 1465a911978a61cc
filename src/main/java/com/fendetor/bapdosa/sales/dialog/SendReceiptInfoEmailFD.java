/*
 * Emails an order's receipt to an address the user types or fills from the customer's stored
 * email, and can save that address on the customer. Callers pass orderId, custId and custEmail
 * through setters before showing the dialog; bindView wires the radio buttons, checkbox and
 * buttons, and onViewCreated takes the application's Volley request queue. Sending issues a GET
 * request carrying the order id and email as URL-encoded query parameters and shows a spinner
 * while it runs. On a response or an error it shows a result alert and dismisses the dialog.
 * Registering the address goes through CustomerService.updateEmail directly on the click.
 */
package com.fendetor.bapdosa.sales.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.CustomerService;

import java.net.URLEncoder;

import javax.inject.Inject;

import org.json.JSONObject;

public class SendReceiptInfoEmailFD extends BaseDialogF {

    EditText editEmail;
    CheckBox checkEmailResigter;

    Button btnClose, btnEmailSend;
    ImageView imgClose;
    RadioButton radioWriteEmail, radioOftenEmail;
    ProgressBar circle_bar;

    /**
     * Set in onViewCreated; sendEmail adds its request here, so sending needs the view to have
     * been created.
     */
    private RequestQueue mRequestQueue;

    /**
     * Given by setters. An empty custId blocks email registration, and orderId is sent as a query
     * parameter.
     */
    String custId, orderId;
    /**
     * Stored address copied into the field by the frequent-email radio button.
     */
    String custEmail;

    @Inject
    CustomerService customerService;

    @Override
    protected void inject(ApplicationComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.send_price_email_pop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shared queue from PosApplication, not one owned by this dialog.
        mRequestQueue = PosApplication.getRequestQueue();
    }

    @Override
    protected void bindView(View view) {
        circle_bar = (ProgressBar) view.findViewById(R.id.progressBar);
        editEmail = (EditText)view.findViewById(R.id.staff_contract_email);
        btnEmailSend = (Button)view.findViewById(R.id.btn_email_price_send);
        btnClose = (Button)view.findViewById(R.id.btn_email_pop_close);
        imgClose = (ImageView)view.findViewById(R.id.staff_contract_img_close);
        checkEmailResigter = (CheckBox) view.findViewById(R.id.check_email_resigter);
        radioWriteEmail = (RadioButton)view.findViewById(R.id.radio_write_email);
        radioWriteEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing manual entry clears the field for typing.
                editEmail.setText("");
            }
        });
        radioOftenEmail = (RadioButton)view.findViewById(R.id.radio_often_email);
        radioOftenEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOftenEmail();
            }
        });
        btnEmailSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        view.findViewById(R.id.btn_email_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClose();
            }
        });
        view.findViewById(R.id.staff_contract_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClose();
            }
        });

        checkEmailResigter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doResigterEmail();
            }
        });

        // Starts hidden; sending shows a ProgressDialog instead.
        circle_bar.setVisibility(View.GONE);

    }

    private void getOftenEmail() {
        // With no stored address the field keeps whatever text it has.
        if (!TextUtils.isEmpty(custEmail)) {
            editEmail.setText(custEmail);
        }

    }

    private void doResigterEmail() {
        String email = editEmail.getText().toString();

        // An empty field only shows a toast and returns; the checkbox stays as the click left it.
        if(TextUtils.isEmpty(email)) {
            Toast.makeText(getContext(), "이메일을 입력해 주십시요", Toast.LENGTH_LONG).show();
            return;
        }
        // With no customer, the box is unchecked again so it does not look registered.
        if (TextUtils.isEmpty(custId)) {
            Toast.makeText(getContext(), "고객을 등록해 주십시요", Toast.LENGTH_LONG).show();
            checkEmailResigter.setChecked(false);
        } else {
            // A false result shows nothing to the user.
            boolean success = customerService.updateEmail(custId, email);
            if(success)
                Toast.makeText(getContext(), "등록되었습니다", Toast.LENGTH_LONG).show();
        }
    }

    private void sendEmail() {

        String email = editEmail.getText().toString();
        // Only emptiness is checked here; the address format is not validated.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(getContext(), "이메일을 입력해주세요.", Toast.LENGTH_LONG).show();
        } else {
            try {
                // Shown before the request is queued and dismissed in both the response and the
                // error listener.
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("전송중 입니다.");
                progressDialog.show();

                // String.valueOf sends a null orderId as the text "null" instead of throwing; both
                // values are URL-encoded as UTF-8.
                String deploymentUrl = "https://m.shopnote.example/api/shopnote/pos/sendPosPeceipInfoPriceEmail.json?orderId=" + URLEncoder.encode(String.valueOf(orderId), "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8");

                JsonObjectRequest r = new JsonObjectRequest (
                        Request.Method.GET
                        , deploymentUrl
                        , null
                        , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing resultCode becomes an empty string and counts as failure;
                            // only "0000" counts as success.
                            String code = response.has("resultCode") ? response.getString("resultCode") : "";
                            if (code.equals("0000")) {
                                progressDialog.dismiss();
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("영수증")
                                        .setMessage("영수증을 전송하였습니다.")
                                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dismiss();
                                            }
                                        })
                                        .show();
                                // The fragment dismisses right after the alert is shown; the alert
                                // is built on the activity, so it stays on screen.
                                dismiss();
                            } else {
                                progressDialog.dismiss();
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("영수증")
                                        .setMessage("실패하였습니다.\n다시 시도하세요")
                                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dismiss();
                                            }
                                        })
                                        .show();
                                dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // The fragment may be detached by the time the error arrives; the spinner
                        // is closed first, then no alert is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        new AlertDialog.Builder(getActivity())
                                .setTitle("영수증")
                                .setMessage(String.format("실패하였습니다.(%s)\n다시 시도하세요", error.getMessage()))
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismiss();
                                    }
                                })
                                .show();
                        dismiss();
                    }});

                // Initial timeout 0 ms, at most one retry, and Volley's default backoff
                // multiplier.
                r.setRetryPolicy(new DefaultRetryPolicy(
                        0,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                mRequestQueue.add(r);

            } catch (Exception e) {
                // Encoding or queueing exceptions are only printed.
                e.printStackTrace();
            }
        }

    }

    void doClose() {
        dismiss();
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }
    public void setCustId(String id) {
        this.custId = id;
    }

    public void setCustEmail(String s) {
        this.custEmail = s;
    }
}
