/*
 * Binds PopularityVo rows to a grid, one row per item, showing a name, a quantity, a formatted
 * amount and a service count. Each row takes one of two shapes, chosen by whether the item has a
 * menu entity. Without one, the quantity is total duration divided by 60 and the amount is rate
 * times those hours. With one, the row shows the menu name, the units sold and unit money times
 * units. shownAmount holds that amount rule as a static method that can be called without an
 * adapter.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PopularityVo;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

import javax.inject.Inject;

public class PopularGridListAdapter extends BaseAdapter {

    /**
     * Taken from the application's model component when the adapter is built; the members injector
     * can later replace it.
     */
    @Inject
    PosModel posModel = PosApplication.getModelComponent().getPosModel();

    private final List<PopularityVo> arrayList;

    /**
     * Returns the list the adapter reads, not a copy, so changes made through it appear once the
     * adapter is redrawn.
     */
    public List<PopularityVo> getArrayList() {
        return arrayList;
    }

    public PopularGridListAdapter(List<PopularityVo> array) {
        super();
        this.arrayList = array;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public PopularityVo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;

        if (v == null) {
            holder = new ViewHolder();
            v = View.inflate(parent.getContext(), R.layout.popular_item_sales, null);
            holder.menuName = (TextView) v.findViewById(R.id.menuName);
            holder.menuSalesCnt = (TextView) v.findViewById(R.id.menuSalesCnt);
            holder.menuSalesAmount = (TextView) v.findViewById(R.id.menuSalesAmount);
            holder.layoutService = (LinearLayout) v.findViewById(R.id.layout_service);
            holder.textService = (TextView) v.findViewById(R.id.text_service);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        PopularityVo popularityVo = arrayList.get(position);
        if (popularityVo.getMenuEntity() == null) {
            holder.menuName.setText(popularityVo.getName());
            // A time row shows hours as a double, so a total duration of 90 gives 1.5 and 100
            // gives 1.6666666666666667.
            double totalHour = (double)popularityVo.getTotalDuration() / 60;
            holder.menuSalesCnt.setText(String.valueOf(totalHour));
        }
        else {
            holder.menuName.setText(popularityVo.getMenuName());
            holder.menuSalesCnt.setText(String.valueOf(popularityVo.getMenuSalesCnt()));
        }
        // Uses the same shownAmount rule that other code can call, formatted by
        // Utils.decFormatter.
        holder.menuSalesAmount.setText(String.valueOf(Utils.decFormatter(shownAmount(popularityVo))));

        // With a count of zero or less the block becomes INVISIBLE, not GONE, so the row keeps its
        // space; the else branch also hides a block that a recycled view left visible.
        if (popularityVo.getServiceCount() > 0) {
            holder.textService.setText(String.valueOf(popularityVo.getServiceCount()));
            holder.layoutService.setVisibility(View.VISIBLE);
        }
        else
            holder.layoutService.setVisibility(View.INVISIBLE);
        return v;
    }

    class ViewHolder {
        public TextView menuName;
        public TextView menuSalesCnt;
        public TextView menuSalesAmount;
        public LinearLayout layoutService;
        public TextView textService;
    }

    /**
     * The amount a row shows. Time-based rows (no menu entity): rate times hours, truncated to int,
     * e.g. 10000 at 1.5 hours gives 15000. Menu rows: unit money times units sold.
     */
    public static int shownAmount(PopularityVo popularityVo) {
        if (popularityVo.getMenuEntity() == null) {
            // The cast truncates toward zero, so a rate of 1000 with a duration of 100 gives
            // 1666.67 and then 1666.
            return (int) (popularityVo.getSalesMoney() * ((double) popularityVo.getTotalDuration() / 60));
        }
        // Plain int multiplication, so a very large product wraps around instead of failing.
        return popularityVo.getSalesMoney() * popularityVo.getMenuSalesCnt();
    }
}
