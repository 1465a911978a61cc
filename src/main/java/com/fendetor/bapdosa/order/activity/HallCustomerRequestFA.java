/*
 * Hosts the customer-request screen, with a request fragment in the second holder and a table grid
 * in the first that has table selection turned off. When the launching intent carries a tableNo
 * extra, the grid is preset to that table. Otherwise the grid gets no default.
 */
package com.fendetor.bapdosa.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.memo.fragment.TableSimpleGridF;
import com.fendetor.bapdosa.order.fragment.HallCustomerRequestF;

/**
 * 고객요청 등록 화면
 *
 */
public class HallCustomerRequestFA extends BaseFA{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_request_fa);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		HallCustomerRequestF hallRequestF = new HallCustomerRequestF();
		TableSimpleGridF tableSimpleGridF = new TableSimpleGridF();
		// Set before the transaction commits, so the grid starts with selection already disabled.
		tableSimpleGridF.setDisableTable(true);
		
		Intent intent = getIntent();		
		if(null != intent && intent.hasExtra("tableNo")){
			Bundle bundle = intent.getExtras();
			int tableNo = bundle.getInt("tableNo");
			tableSimpleGridF.setDefaultTableNo(tableNo);						
		}		
		// Both replacements share one transaction and one commit, so the two panes are attached
		// together.
		fragmentTransaction.replace(R.id.fragment_holder2, hallRequestF)
							.replace(R.id.fragment_holder1, tableSimpleGridF).commit();
	}

	@Override
	protected void bindView() {
	}

	@Override
	public void onClickLeftHome() {
		onLeftHomePressed();
	}

	@Override
	public void onUpdateSetting() {
	}
	
}
