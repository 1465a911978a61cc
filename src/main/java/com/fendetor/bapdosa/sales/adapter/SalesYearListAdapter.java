/*
 * Adapter that shows one row per TradeVO as a monthly sales summary. It reuses the
 * list_item_sales_month row layout and the ViewHolder tag pattern. The time column holds the month
 * number taken from each trade's creationDate, and the other columns hold formatted sales, card,
 * cash-receipt, cash plus deposit, and credit amounts. The constructor's list is kept as the live
 * backing data.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SalesYearListAdapter extends BaseAdapter {

	private List<TradeVO> arrayList;

	@Inject
	PosModel posModel;

	public SalesYearListAdapter(List<TradeVO> arrayList) {
		this.arrayList = arrayList;

		// posModel is fetched from the model component at construction. A later run of the
		// generated injector would replace it.
		posModel = PosApplication.getModelComponent().getPosModel();
	}

	public List<TradeVO> getArrayList() {
		return arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public TradeVO getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the item id, so ids shift if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		View view;
		// view update
		if (convertView == null) {
			viewholder = new ViewHolder();
			// Yearly rows share the monthly row layout, so the same view ids are looked up.
			view = View.inflate(parent.getContext(), R.layout.list_item_sales_month, null);
			viewholder.time = (TextView) view.findViewById(R.id.time);
			viewholder.sales = (TextView) view.findViewById(R.id.sales);
			viewholder.card = (TextView) view.findViewById(R.id.card);
			viewholder.cash = (TextView) view.findViewById(R.id.cash);
			viewholder.credit = (TextView) view.findViewById(R.id.credit);
			viewholder.cashReceipt = (TextView) view.findViewById(R.id.cash_receipt);

			view.setTag(viewholder);
		} else {
			view = convertView;
			viewholder = (ViewHolder) view.getTag();
		}

		final TradeVO tradeVO = arrayList.get(position);
		
		//달
		Calendar calendar = Calendar.getInstance();
		// Month labels use creationDate, not salesDate as the monthly adapter does.
		calendar.setTime(tradeVO.getCreationDate());
		// Calendar.MONTH is zero-based, so 1 is added. A March date gives 2 + 1 = 3 and the label
		// "3월".
		int month = calendar.get(Calendar.MONTH) + 1;
		viewholder.time.setText(String.format(Locale.getDefault(), "%d월", month));
		//판매정보
		viewholder.sales.setText(Utils.priceToString(tradeVO.getSalesMoney()));
		viewholder.card.setText(Utils.priceToString(tradeVO.getCardPayment()));
		viewholder.cashReceipt.setText(Utils.priceToString(tradeVO.getCashPaymentReceipt()));
		// As in the monthly view, cash and deposit payments are summed into a single column.
		viewholder.cash.setText(Utils.priceToString(tradeVO.getCashPayment() + tradeVO.getDepositPayment()));
		viewholder.credit.setText(Utils.priceToString(tradeVO.getIntoCredit()));
		
	   
		return view;
	}

	class ViewHolder {
		public TextView time;
		public TextView sales;
		public TextView card;
		public TextView cash;
		public TextView credit;
		public TextView cashReceipt;
	}
}
