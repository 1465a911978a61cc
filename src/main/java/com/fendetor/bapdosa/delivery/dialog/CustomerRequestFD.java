/*
 * Inflates the delivery order layout as a dialog and keeps the order passed through setDeliv in a
 * field; the view hooks only defer to the base dialog.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;

/**
 * @description 배달 주문 추가 시
 */

public class CustomerRequestFD extends BaseDialogF {

	private DelivOrderEntity deliv;
	
	public CustomerRequestFD() {
	}
	
	public void setDeliv(DelivOrderEntity deliv) {
		this.deliv = deliv;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Passing false leaves the inflated layout detached from the container, so the dialog can
		// place it as its own content.
		View view = inflater.inflate(R.layout.delivery_order_f, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);
	}
	
	@Override
	protected void bindView(View root) {
		
	}
}
