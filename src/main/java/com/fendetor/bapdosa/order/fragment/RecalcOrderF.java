/*
 * Order screen for recalculating a bill: the serving, reset and change hooks do nothing, and the
 * back button is hidden. Opening the bill needs a non-empty order. It starts the recalc activity
 * with the table number and order id, then calls sendRecalc. Saving writes the order and closes
 * the screen.
 */
package com.fendetor.bapdosa.order.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.calc.activity.RecalcCalcA;

/**
 * 재계산을 위한 주문 화면
 *
 */
public class RecalcOrderF extends AbstractHallOrderF {


	@Override
	void initLayout() {
		//일부 버튼을 감춘다.
		view.findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
	}

	@Override
	void servingGridDown() {}

	@Override
	void onSelectServing(ServerEntity serving) {}

	@Override
	void onResetOrder() {}

	@Override
	void onShowCalc() {


		TableOrderEntity order = getOrder();
		// A missing order, or one whose detailListSize is zero or less, stops here with a toast,
		// so the calc activity is never started.
		if(order == null || order.detailListSize() <= 0) {
			Toast.makeText(getContext(), "계산할 내역이 없습니다", Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent;
		intent = sendIntent(RecalcCalcA.class);
		intent.putExtra("tableNo", order.getTableNo());
		intent.putExtra("tableOrder_id", order.getId());
		// startActivityForResult does not block, so sendRecalc runs right away rather than after
		// the calc activity finishes.
		startActivityForResult(intent, 1);

		//재계산 전송
		sendRecalc();
	}

	/**
	 * 주문을 저장한 뒤 화면을 닫는다.
	 */
	@Override
	void saveMethodBody() {
		TableOrderEntity order = getOrder();
		if(order != null) {
			if(order.detailListSize() > 0) {

				// The overload that takes deleteList is used only when lines were removed.
				if(deleteList.size() > 0) {
					order.setId(saveService.order(order, deleteList));
				} else {
					order.setId(saveService.order(order));
				}
				isChanged = false;
			} else {
				// An order with no lines is not saved; its id is set to "-1", and isChanged keeps
				// its value.
				order.setId("-1");
			}
		}

		doFinish();
	}

	//변경되는 행위 없음
	@Override
	protected void onChangeOrder() {}

	@Override
	protected void onChangeCustomer() {}
}
