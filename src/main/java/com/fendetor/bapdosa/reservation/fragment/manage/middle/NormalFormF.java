/*
 * Normal-mode reservation form that extends the base form with a person count and a group name
 * instead of prices. A reservation passes validation when the base checks pass and either the
 * customer name or the group name is filled in. onModifyReserv copies both values from the
 * reservation being edited.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.middle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.services.CustomerService;

import javax.inject.Inject;

public class NormalFormF extends BaseMiddleF {
    /**
     * Declared here as well as in the base class; NormalFormF_MembersInjector assigns this one
     * after the supertype injector fills the inherited field of the same name.
     */
    @Inject
    CustomerService customerService;
    EditText personCount;
    EditText groupName;

    public NormalFormF() {
    }

    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    protected int getLayoutResId() {
        return R.layout.fragment_reserv_detail_form_normal;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void bindView(View view) {
        super.bindView(view);
        this.personCount = (EditText)view.findViewById(R.id.reserv_edit_person_count);
        this.groupName = (EditText)view.findViewById(R.id.reserv_edit_group_name);
    }

    protected void resetUI() {
        super.resetUI();
        this.groupName.setText("");
        this.personCount.setText("");
    }

    public String getGroupName() {
        return this.groupName.getText().toString();
    }

    public int getPersonCount() {
        String value = this.personCount.getText().toString();
        return TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
    }

    public boolean isValidReservationTable() {
        if (!super.isValidReservationTable()) {
            return false;
        } else if (!super.isValidReservationName() && this.groupName.getText().toString().equals("")) {
            Toast.makeText(this.getContext(), "성명 혹은 모임명을 입력해주세요.", Toast.LENGTH_LONG).show();
            this.groupName.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    protected void onModifyReserv() {
        super.onModifyReserv();
        // Relies on toModifyReserv being set; a zero person count is written as "0", not left
        // blank.
        this.personCount.setText(String.valueOf(this.toModifyReserv.getPersonCount()));
        this.groupName.setText(this.toModifyReserv.getGroupName());
    }

    public boolean isEmptyName() {
        // True only when the customer name and the group name are both empty.
        return TextUtils.isEmpty(this.customerName.getText().toString()) && TextUtils.isEmpty(this.groupName.getText().toString());
    }
}
