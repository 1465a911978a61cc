/*
 * Hosts the hall memo input screen, with a table grid in the first holder and a memo editing
 * fragment in the second. The grid reports to the memo fragment through its data-transfer
 * listener. Both fragments start on the table number from the launching intent, or on -1 when it
 * has none.
 */
package com.fendetor.bapdosa.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.memo.fragment.TableSimpleGridF;
import com.fendetor.bapdosa.order.fragment.HallMemoInputF;

/**
 * 홀메모 입력화면 - 테이블 선택/편집 fragment
 *
 */
public class HallMemoInputFA extends BaseFA {

	/**
	 * Stays -1 unless the intent has a tableNo extra, because the value is read only when the key
	 * exists; Bundle.getInt on a missing key would give 0 instead.
	 */
	private int tableNo = -1;
	private String memoId;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_fa);
		
		Intent intent = getIntent();		
		if(null != intent) {
			if(intent.hasExtra("tableNo")){
				Bundle bundle = intent.getExtras();
				tableNo = bundle.getInt("tableNo");
			}		
			if(intent.hasExtra("memo_id")){
				Bundle bundle = intent.getExtras();
				memoId = bundle.getString("memo_id");
			}		
		}		
		FragmentManager fragmentManager = getSupportFragmentManager();
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		HallMemoInputF tableMemoF = new HallMemoInputF();
		TableSimpleGridF tableSimpleGridF = new TableSimpleGridF();
		// Registering the memo fragment as the grid's listener routes whatever the grid transfers
		// straight to it, so the two panes stay in step.
		tableSimpleGridF.setOnDataTransferListener(tableMemoF);
		tableSimpleGridF.setDefaultTableNo(tableNo);						
		tableMemoF.setDefaultTableNo(tableNo);
		
		fragmentTransaction.replace(R.id.fragment_holder2, tableMemoF)
							.replace(R.id.fragment_holder1, tableSimpleGridF).commit();
	}
	
	@Override
	public void onClickLeftHome() {
		onLeftHomePressed();
	}

	@Override
	protected void bindView() {
	}

	@Override
	public void onUpdateSetting() {
	}
	
}
