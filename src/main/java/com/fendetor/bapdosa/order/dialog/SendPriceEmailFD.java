/*
 * Lets the user send an order's price list to an email address and, if they choose, save that
 * address on the customer record. The caller sets the order id, the customer id and the stored
 * customer email. One radio clears the field and the other fills it with the stored email, and the
 * checkbox saves the typed address through the injected CustomerService. Sending makes one Volley
 * GET with the order id and the address and shows a spinner while it runs. Each response replaces
 * this dialog with an alert on the activity, and both close controls just dismiss it.
 */
package com.fendetor.bapdosa.order.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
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

import javax.inject.Inject;

import org.json.JSONObject;

public class SendPriceEmailFD extends BaseDialogF {

    /**
     * Set by SendPriceEmailFD_MembersInjector through inject; doResigterEmail needs it to be set.
     */
    @Inject
    CustomerService customerService;

    String orderId;
    String custId;
    String custEmail;

    ProgressBar circle_bar;
    EditText editEmail;

    RadioButton radioWriteEmail;
    RadioButton radioOftenEmail;

    Button btnEmailSend;
    Button btnClose;
    ImageView imgClose;
    CheckBox checkEmailResigter;

    private RequestQueue mRequestQueue;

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
        // The app's request queue is taken here, after the view exists, and is used only by sendEmail.
        mRequestQueue = PosApplication.getRequestQueue();
    }

    @Override
    protected void bindView(View view) {
        circle_bar = (ProgressBar) view.findViewById(R.id.progressBar);
        editEmail = (EditText) view.findViewById(R.id.staff_contract_email);
        btnEmailSend = (Button) view.findViewById(R.id.btn_email_price_send);
        btnClose = (Button) view.findViewById(R.id.btn_email_pop_close);
        imgClose = (ImageView) view.findViewById(R.id.staff_contract_img_close);
        checkEmailResigter = (CheckBox) view.findViewById(R.id.check_email_resigter);
        radioWriteEmail = (RadioButton) view.findViewById(R.id.radio_write_email);
        // Choosing to type an address clears the field, including a stored email filled in
        // earlier.
        radioWriteEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editEmail.setText("");
            }
        });
        radioOftenEmail = (RadioButton) view.findViewById(R.id.radio_often_email);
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
        circle_bar.setVisibility(View.GONE);
    }

    /**
     * Leaves the field unchanged when no stored email was supplied.
     */
    private void getOftenEmail(){
        if(!TextUtils.isEmpty(custEmail)){
            editEmail.setText(custEmail);
        }
    }

    /**
     * The checks run in order: an empty address shows a toast and stops, leaving the checkbox as
     * the click left it; a missing customer id shows a toast and unticks the box; only after both
     * does the save run. If updateEmail returns false, nothing is shown.
     */
    private void doResigterEmail(){
        String email = editEmail.getText().toString();
        if(TextUtils.isEmpty(email)){
            Toast.makeText(getContext(),"이메일을 입력해 주십시오", Toast.LENGTH_LONG).show();
            return;
        }

        if(TextUtils.isEmpty(this.custId)){
            Toast.makeText(getContext(),"고객을 등록해 주십시오", Toast.LENGTH_LONG).show();
            checkEmailResigter.setChecked(false);
            return;
        }

        if(customerService.updateEmail(this.custId, email)){
            Toast.makeText(getContext(),"등록되었습니다", Toast.LENGTH_LONG).show();
        }
    }

    private void sendEmail() {
        final String email = editEmail.getText().toString();

        if(TextUtils.isEmpty(email)){
            Toast.makeText(getContext(),"이메일을 입력해주세요.", Toast.LENGTH_LONG).show();
        }else {
            try {
                // The spinner belongs to the activity, not to this dialog, and each response
                // branch below dismisses it.
                final ProgressDialog asyncDialog = new ProgressDialog(getActivity());
                asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                asyncDialog.setMessage("전송중 입니다.");
                asyncDialog.show();

                // Both query values go through Uri.encode, so characters such as & or spaces in
                // the address cannot break up the query.
                String url = "https://m.pricemail.example/app/sendBeautyPriceEmail.json?orderId="+ Uri.encode(orderId) + "&email=" + Uri.encode(email);
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // A missing resultCode becomes an empty string and counts as
                                    // failure; only "0000" is treated as success.
                                    String resultCode = response.has("resultCode") ? response.getString("resultCode") : "";
                                    if(resultCode.equals("0000")) {
                                        asyncDialog.dismiss();
                                        // The alert is built on the activity, so it stays on
                                        // screen after the dismiss() below closes this dialog; its
                                        // button calls dismiss() on this dialog again.
                                        new AlertDialog.Builder(getActivity()).setTitle("미용 요금표")
                                                .setMessage("요금표를 전송하였습니다.")
                                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dismiss();
                                                    }
                                                }).show();
                                        dismiss();
                                    }else{
                                        asyncDialog.dismiss();
                                        new AlertDialog.Builder(getActivity()).setTitle("미용 요금표")
                                                .setMessage("실패하였습니다.\n다시 시도하세요")
                                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dismiss();
                                                    }
                                                }).show();
                                        dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The spinner is dismissed first; if the fragment is no longer attached,
                        // there is no activity to build an alert on, so the method returns.
                        asyncDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        new AlertDialog.Builder(getActivity()).setTitle("미용 요금표")
                                .setMessage(String.format("실패하였습니다.(%s)\n다시 시도하세요",error.getMessage()))
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismiss();
                                    }
                                }).show();
                        dismiss();
                    }
                });
                // The Volley retry policy is built from an initial timeout of 0 ms, at most one
                // retry and a backoff multiplier of 1.
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                mRequestQueue.add(request);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    void doClose(){
        dismiss();
    }

    /**
     * The order id is read only when sendEmail builds the query.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCustId(String custId){
        this.custId = custId;
    }

    /**
     * getOftenEmail reads this value when the stored-email radio is clicked.
     */
    public void setCustEmail(String custEmail){
        this.custEmail = custEmail;
    }
}
