/*
 * Adapter that shows one list row per TradeVO as a daily sales summary. getView inflates
 * list_item_sales_month once per recycled row and caches its six TextViews in a ViewHolder stored
 * as the view tag. Each bind writes the day label and five formatted amounts from the item at that
 * position. The list passed to the constructor is kept as the backing data, so getCount and
 * getItem read it live. A deleteMode flag can be toggled, and toggling it asks the list to redraw.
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

public class SalesMonthListAdapter extends BaseAdapter {

	private List<TradeVO> arrayList;
	
	private boolean deleteMode;

	@Inject
	PosModel posModel;

	public SalesMonthListAdapter(List<TradeVO> arrayList) {
		this.arrayList = arrayList;

		// posModel is taken straight from the application's model component here. If the generated
		// members injector is also applied, it overwrites this value with its provider's result.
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
		// The position is used as the id, so ids follow row order and are not tied to a particular
		// trade.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		View view;
		// view update
		if (convertView == null) {
			// This is the first use of a row view: inflate it and look up its views once, so
			// recycled rows skip findViewById.
			viewholder = new ViewHolder();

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
			// A recycled row carries the ViewHolder that was set as its tag when it was created.
			viewholder = (ViewHolder) view.getTag();
		}

		final TradeVO tradeVO = arrayList.get(position);
		
		// The calendar comes from salesDate through Utils. A trade on the 5th shows "5(" followed
		// by Utils.getDayOfWeek's text and ")".
		Calendar calendar = Utils.getCalendarFromSalseDate(tradeVO.getSalesDate());
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		String dayOfWeek = Utils.getDayOfWeek(calendar);
		viewholder.time.setText(String.format(Locale.getDefault(), "%d(%s)", date, dayOfWeek));
		
		viewholder.sales.setText(Utils.priceToString(tradeVO.getSalesMoney()));
		viewholder.card.setText(Utils.priceToString(tradeVO.getCardPayment()));
		viewholder.cashReceipt.setText(Utils.priceToString(tradeVO.getCashPaymentReceipt()));
		// The cash column shows cash and deposit payments added together before formatting.
		viewholder.cash.setText(Utils.priceToString(tradeVO.getCashPayment() + tradeVO.getDepositPayment()));
		viewholder.credit.setText(Utils.priceToString(tradeVO.getIntoCredit()));
	   
		return view;
	}

	/**
	 * Only the flag is stored. notifyDataSetChanged makes the attached list rebind its visible
	 * rows.
	 */
	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
		this.notifyDataSetChanged();
	}

	public boolean isDeleteMode() {
		return deleteMode;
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
