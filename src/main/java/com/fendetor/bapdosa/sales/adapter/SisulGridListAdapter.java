/*
 * Adapter that lists SisulListbySisuljaVo entries, one row each, showing the name, a count and a
 * formatted sum price. Views come from sisul_item_sales and are recycled through a ViewHolder kept
 * in the row's tag. The constructor's list is held in a final field and read directly by getCount,
 * getItem and getView.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.SisulListbySisuljaVo;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

public class SisulGridListAdapter extends BaseAdapter {

	private final List<SisulListbySisuljaVo> arrayList;

	public SisulGridListAdapter(List<SisulListbySisuljaVo> arrayList) {
		this.arrayList = arrayList;

	}

	public List<SisulListbySisuljaVo> getArrayList() {
		return arrayList;
	}

	@Override
	public int getCount() {
		// The list is dereferenced without a null check, so a null list passed to the constructor
		// fails here.
		return arrayList.size();
	}

	@Override
	public SisulListbySisuljaVo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		View view ;
		// view update
		if (convertView == null) {
			viewholder = new ViewHolder();

			// Inflate once and cache the three TextViews so later binds of a recycled row avoid
			// lookups.
			view = View.inflate(parent.getContext(), R.layout.sisul_item_sales, null);
			viewholder.sisuljaName = (TextView) view.findViewById(R.id.sisuljaName);
			viewholder.sisulCnt = (TextView) view.findViewById(R.id.sisulCnt);
			viewholder.sisulAmount = (TextView) view.findViewById(R.id.sisulAmount);

			view.setTag(viewholder);
		} else {
			view = convertView;
			viewholder = (ViewHolder) view.getTag();
		}

		final SisulListbySisuljaVo sisulListbySisuljaVo = arrayList.get(position);
		// When the name is null, nothing is written. A recycled row then keeps the text of
		// whatever item it showed before.
		if(sisulListbySisuljaVo.getSisuljaName() != null){
			viewholder.sisuljaName.setText(sisulListbySisuljaVo.getSisuljaName());
			viewholder.sisulCnt.setText(String.valueOf(sisulListbySisuljaVo.getSisulCnt()));
			// The sum price goes through Utils.decFormatter, and the result is passed through
			// String.valueOf before display.
			viewholder.sisulAmount.setText(String.valueOf(Utils.decFormatter(sisulListbySisuljaVo.getSisulSumPrice())));
		}


		return view;
	}


	class ViewHolder {
		public TextView sisuljaName;
		public TextView sisulAmount;
		public TextView sisulCnt;
	}
}
