/*
 * Dialog form for entering company details (name, a ten-digit business number split across three
 * fields, owner name, business conditions, business code and place) and inserting them through
 * CompanyInfoService. The form is pre-filled from the first stored company record and can also be
 * filled by a remote lookup of the business number kept in Preference. Text watchers on the three
 * number fields move focus forward as each one fills. Once the last field has five characters,
 * they also fire a remote check whose outcome is recorded in checkBizNo. Saving requires every
 * field to be non-empty.
 */
package com.fendetor.bapdosa.sales.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CompanyInfoEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.CompanyInfoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.utils.Preference;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class InsertCompanyInfoFD extends BaseDialogF {

    @Inject
    CompanyInfoService companyInfoService;
    @Inject
    SaveService saveService;
    /**
     * Bound in bindView; every other method here dereferences them, so bindView must run before
     * setBizNoEditText and before any save.
     */
    EditText bizName, busiNo1, busiNo2, busiNo3, customerName, businessConditions, businessCode, businessPlace;
    private List<CompanyInfoEntity> companyInfoEntityList;
    RequestQueue mRequestQueue;

    /**
     * Set to true by a check reply whose resultCode is 0000 or 2222 and set to false by a network
     * error; any other reply leaves the previous value in place.
     */
    private Boolean checkBizNo = false;
    private String defaultName;
    private OnDataTransferListener onDataTransferListener;

    @Override
    protected void inject(ApplicationComponent mAppComponent) {
        mAppComponent.inject(this);
    }

    public void setDefaultName(String name) {
        this.defaultName = name;
    }

    public void setOnDataTransferListener(OnDataTransferListener listener) {
        this.onDataTransferListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return inflater.inflate(R.layout.dialog_company_info_add, container, false);
    }

    /**
     * Order matters: the watchers are attached before fnCheckJoin, so text set by its response
     * also triggers them, and mRequestQueue must be assigned before either request method queues a
     * request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBizNoEditText();
        mRequestQueue = PosApplication.getRequestQueue();
        fnCheckJoin();
    }

    /**
     * Splits the ten-digit number as 3 + 2 + 5 characters. Each watcher checks the length after
     * every edit, so typing '123' in busiNo1 moves focus to busiNo2 with the caret at its end, and
     * further edits to an already full field fire the watcher again.
     */
    private void setBizNoEditText() {

        SimpleTextWatcher simpleTextWatcher1 = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 3) {
                    busiNo2.requestFocus();
                    busiNo2.setSelection(busiNo2.getText().length());
                }
            }
        });

        SimpleTextWatcher simpleTextWatcher2 = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 2) {
                    busiNo3.requestFocus();
                    busiNo3.setSelection(busiNo3.getText().length());
                }
            }
        });

        SimpleTextWatcher simpleTextWatcher3 = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit that leaves five or more characters, so a sixth character or
                // re-setting the text sends another check request.
                if (s.length() >= 5) {
                    fnCheckBusino();
                    customerName.requestFocus();
                    customerName.setSelection(customerName.getText().length());
                }
            }
        });

        busiNo1.addTextChangedListener(simpleTextWatcher1);
        busiNo2.addTextChangedListener(simpleTextWatcher2);
        busiNo3.addTextChangedListener(simpleTextWatcher3);

    }

    /**
     * Looks up the business number saved under the busino preference. When the server answers
     * resultCode 0000, it fills the three number fields, bizName and customerName from the reply.
     */
    private void fnCheckJoin() {
        String busiNo = Preference.getString("busino", "");

        if (busiNo == null) {
            return;
        }

        String url = "https://api.bizcheck.example/app/checkBusinoAndReturnValue.json?busino=" + busiNo;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // Starts empty, so a reply with no resultCode falls through the equals
                            // check instead of throwing.
                            String resultCode = "";

                            if (jsonObject.has("resultCode")) {
                                resultCode = jsonObject.getString("resultCode");
                            }

                            if (resultCode.equals("0000")) {
                                String gageName = jsonObject.getString("gageName");
                                String memberName = jsonObject.getString("memberName");
                                // Slices the stored number as 0–3, 3–5 and 5–10. A value shorter
                                // than ten characters makes substring throw; the catch below logs
                                // it, and any fields already set keep their new text.
                                String busiNo = Preference.getString("busino", "");
                                busiNo1.setText(busiNo.substring(0, 3));
                                busiNo2.setText(busiNo.substring(3, 5));
                                // Filling busiNo3 with five characters trips its watcher, which
                                // sends fnCheckBusino and moves focus to customerName.
                                busiNo3.setText(busiNo.substring(5, 10));
                                bizName.setText(gageName);
                                customerName.setText(memberName);
                            }

                        } catch (Exception e) {
                            // JSON or parsing failures are only logged; the form keeps whatever it
                            // already had.
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Arguments are a timeout of 0 ms, Volley's default retry count and a backoff multiplier
        // of 1, so each retry uses the same timeout value.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        mRequestQueue.add(request);
    }

    /**
     * Concatenates the three fields as typed and sends the result to the checkBusino endpoint,
     * e.g. '123' + '45' + '67890' gives busino=1234567890. The reply only updates checkBizNo.
     */
    private void fnCheckBusino() {
        String busiNo = busiNo1.getText().toString() + busiNo2.getText().toString() + busiNo3.getText().toString();
        String url = "https://api.bizcheck.example/app/checkBusino.json?busino=" + busiNo;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            String resultCode = "";
                            if (jsonObject.has("resultCode")) {
                                resultCode = jsonObject.getString("resultCode");
                            }

                            if (resultCode.equals("0000") || resultCode.equals("2222")) {
                                checkBizNo = true;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                checkBizNo = false;

            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        mRequestQueue.add(request);
    }

    /**
     * Looks up every form field and wires exit and cancel to dismiss and save to doSave. It then
     * pre-fills the form from the first stored company record if there is one.
     */
    @Override
    protected void bindView(View view) {
        bizName = (EditText) view.findViewById(R.id.edit_biz_name);
        busiNo1 = (EditText) view.findViewById(R.id.edit_busi_no1);
        busiNo2 = (EditText) view.findViewById(R.id.edit_busi_no2);
        busiNo3 = (EditText) view.findViewById(R.id.edit_busi_no3);
        customerName = (EditText) view.findViewById(R.id.edit_customer_name);
        businessConditions = (EditText) view.findViewById(R.id.edit_business_conditions);
        businessCode = (EditText) view.findViewById(R.id.edit_business_code);
        businessPlace = (EditText) view.findViewById(R.id.edit_customer_place);

        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });

        // selectList() is queried twice, once for the emptiness test and again for the data; only
        // element 0 is shown.
        if(companyInfoService.selectList().size() != 0){
            this.companyInfoEntityList = companyInfoService.selectList();

            bizName.setText(companyInfoEntityList.get(0).getCompanyName());
            String storedBusiNo = companyInfoEntityList.get(0).getBusiNo();
            // Math.min clamps each cut to the stored length, so a short value fills as much as it
            // can without an index error: '1234567890' gives 123 / 45 / 67890, while '1234' gives
            // 123 / 4 / empty.
            busiNo1.setText(storedBusiNo.substring(0, Math.min(3, storedBusiNo.length())));
            busiNo2.setText(storedBusiNo.substring(Math.min(3, storedBusiNo.length()), Math.min(5, storedBusiNo.length())));
            busiNo3.setText(storedBusiNo.substring(Math.min(5, storedBusiNo.length())));
            customerName.setText(companyInfoEntityList.get(0).getName());
            businessConditions.setText(companyInfoEntityList.get(0).getBusinessConditions());
            businessCode.setText(companyInfoEntityList.get(0).getBusinessCode());
            businessPlace.setText(companyInfoEntityList.get(0).getBusinessPlace());
        }
    }

    /**
     * The close icon and the cancel button share this path, which dismisses without saving.
     */
    void exit(){
        doDismiss();
    }

    /**
     * Fields are checked in form order; the first empty one gets its own long toast and nothing is
     * saved. The test is for empty text only.
     */
    void doSave(){

        if(bizName.getText().toString().equals("")){
            Toast.makeText(getContext(), "상호를 입력해 주세요", Toast.LENGTH_LONG).show();
        } else if (busiNo1.getText().toString().equals("") ||
                    busiNo2.getText().toString().equals("") ||
                    busiNo3.getText().toString().equals("")){
            Toast.makeText(getContext(), "사업자번호를 입력해 주세요", Toast.LENGTH_LONG).show();
        } else if (customerName.getText().toString().equals("")) {
            Toast.makeText(getContext(), "성명을 입력해 주세요", Toast.LENGTH_LONG).show();
        } else if (businessConditions.getText().toString().equals("")) {
            Toast.makeText(getContext(), "업태를 입력해 주세요", Toast.LENGTH_LONG).show();
        } else if (businessCode.getText().toString().equals("")) {
            Toast.makeText(getContext(), "업종를 입력해 주세요", Toast.LENGTH_LONG).show();
        } else if (businessPlace.getText().toString().equals("")) {
            Toast.makeText(getContext(), "소재지를 입력해 주세요", Toast.LENGTH_LONG).show();
        } else {
            // Builds a new entity from the raw field text, joining the three number parts into one
            // string, and hands it to insert; whether that adds or replaces a record is decided
            // inside CompanyInfoService.
            CompanyInfoEntity companyInfoEntity = new CompanyInfoEntity();
            companyInfoEntity.setCompanyName(bizName.getText().toString());
            companyInfoEntity.setBusiNo(busiNo1.getText().toString() + busiNo2.getText().toString() + busiNo3.getText().toString());
            companyInfoEntity.setName(customerName.getText().toString());
            companyInfoEntity.setBusinessConditions(businessConditions.getText().toString());
            companyInfoEntity.setBusinessCode(businessCode.getText().toString());
            companyInfoEntity.setBusinessPlace(businessPlace.getText().toString());

            companyInfoService.insert(companyInfoEntity);
            Toast.makeText(getContext(), "저장되었습니다.", Toast.LENGTH_LONG).show();
            // The dialog closes only after validation passes and insert has been called.
            doDismiss();
        }
    }
}
