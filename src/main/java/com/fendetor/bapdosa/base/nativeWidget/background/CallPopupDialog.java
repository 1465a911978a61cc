/*
 * Activity that fills the call_popup layout with one customer's name, formatted phone, address,
 * days since that customer was last modified and total sales, and closes on a button press. The
 * component fills the @Inject field in injectActivity and onCreate inflates the layout.
 * onDatabaseReady then looks up the views, makes this class their click listener and writes the
 * text, so the layout must already be set when it runs.
 */
package com.fendetor.bapdosa.base.nativeWidget.background;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Popup activity that shows the first customer in arrayList; onDatabaseReady wires and fills its
 * views. The incoming-call popup itself is CallPopupService's window.
 */
public class CallPopupDialog extends BaseFA implements View.OnClickListener, DatabaseHelper.OnDatabaseReady {
	@Inject
	CustomerService customerService;
	private List<CustomerEntity> arrayList;

	@Override
	protected void injectActivity(ApplicationComponent component) {
		component.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_popup);
	}

	@Override
	protected void bindView() {

	}

	@Override
	public void onClickLeftHome() {

	}

	@Override
	public void onUpdateSetting() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_save:
				// save and cancel both just close the popup
			case R.id.btn_cancel:
				finish();
				break;
		}
	}

	@Override
	public void onDatabaseReady() {
		Intent intent = getIntent();
		// Only a senderNum extra that is present but empty closes the activity; a null intent or a
		// missing extra lets the views be filled.
		if( intent!=null && intent.hasExtra("senderNum") ) {
			if (TextUtils.isEmpty(intent.getStringExtra("senderNum"))) {
				finish();
			}
		}
		findViewById(R.id.exit).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		if( arrayList.size()>0) {
			CustomerEntity customer = arrayList.get(0);
			textView(customer.getName(), R.id.name);
			textView(customer.getFormattedPhoneNumber(), R.id.tel);
			textView(customer.getAddr(), R.id.addr);
			// Whole days since the last modification, truncated by long division: a change made 36
			// hours ago gives 129,600,000 ms / 86,400,000 = 1.
			String period = String.valueOf((new Date().getTime() - customer.getModificationDate().getTime()) / (1000l * 60 * 60 * 24));
			textView(period, R.id.period);
			String price = Utils.priceToString(customer.getTotalSales());
			textView(price, R.id.sales);
		}
	}
}
