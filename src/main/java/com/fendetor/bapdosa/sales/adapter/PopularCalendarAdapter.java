/*
 * Binds DayVO cells to a calendar grid in the same way as DayAdapter, but each cell's contents
 * text is the sales count that the shared PopularityDurationVo reports for that date, looked up by
 * a yyyyMMdd key. Day numbers get the same red, black and gray colouring by position and month,
 * and a single position can be marked as selected.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.DayVO;
import com.fendetor.bapdosa.base.model.PopularityDurationVo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PopularCalendarAdapter extends BaseAdapter {

    private int selectedItem = -1;

    private final List<DayVO> arrayList;
    /**
     * Supplies the sales count for each date; getView calls it without a null check, so it must
     * not be null.
     */
    private final PopularityDurationVo popularityDurationVo;

    public PopularCalendarAdapter(List<DayVO> array, PopularityDurationVo popularityDurationVo) {
        this.arrayList = array;
        this.popularityDurationVo = popularityDurationVo;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public DayVO getItem(int position) {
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
            v = View.inflate(parent.getContext(), R.layout.item_calendar_picker_2, null);
            holder.day = (TextView) v.findViewById(R.id.day);
            holder.contents = (TextView) v.findViewById(R.id.contents);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        DayVO dayVO = arrayList.get(position);
        holder.day.setText(String.valueOf(dayVO.getDay()));
        // Same colouring as DayAdapter: row-start cells of the current month are red, except a
        // position 0 not holding day 1, and days from other months are gray.
        if (position % 7 == 0 && dayVO.isThisMonth()) {
            if ( position > 0 || (position == 0 && dayVO.getDay() == 1)) {
                holder.day.setTextColor(Color.RED);
            } else {
                holder.day.setTextColor(Color.BLACK);
            }
        } else {
            if (!dayVO.isThisMonth()) {
                holder.day.setTextColor(Color.GRAY);
            } else {
                holder.day.setTextColor(Color.BLACK);
            }
        }

        // A new formatter is built for each cell; for the fifth of March it gives the year
        // followed by 0305, and this key must match the keys that getSalesCnt uses.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String calendarTime = format.format(dayVO.getDate());

        // A zero count shows as an empty cell instead of 0, and a count such as 12 shows as "12";
        // getSalesCnt is called a second time when the count is not zero.
        String salesCount = String.valueOf((popularityDurationVo.getSalesCnt(calendarTime) == 0) ? "" : popularityDurationVo.getSalesCnt(calendarTime));

        holder.contents.setText(salesCount);
        // Reset on every bind so that a recycled view does not keep another cell's selected
        // background.
        v.setBackgroundResource((position == selectedItem) ? R.drawable.p_customer_grid_pressed : R.drawable.p_calendar_cell_bg);
        return v;
    }

    class ViewHolder {
        public TextView day;
        public TextView contents;
    }

    /**
     * Redraws only when the selection changes; -1 clears it.
     */
    public void setSelectedItem(int selectedItem) {
        if (this.selectedItem != selectedItem) {
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }
    }
}
