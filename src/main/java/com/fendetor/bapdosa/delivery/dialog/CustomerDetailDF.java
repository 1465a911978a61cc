/*
 * Shows one customer's address, name and formatted phone number in a popup, with a button that
 * closes it. The customer must be passed through setCustomer before the view is created, because
 * onViewCreated reads it only once; bindView wires the close button to dismiss.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;

public class CustomerDetailDF extends BaseDialogF {

	private CustomerEntity customer;
	Button btnClose;
	
	public CustomerDetailDF() {
	}
	
	public void setCustomer(CustomerEntity customer) {
		this.customer = customer;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.widget_deliv_popup_2, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// With no customer set, the detail text keeps whatever the layout gives it and no getter
		// is called.
		if(customer != null) {
			TextView textDetail = (TextView) view.findViewById(R.id.text_detail);
			textDetail.setText( String.format("%s %s %s", customer.getAddr(), customer.getName(), customer.getFormattedPhoneNumber()) );
		}
	}
	
	@Override
	protected void bindView(View view) {
		btnClose = (Button) view.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
