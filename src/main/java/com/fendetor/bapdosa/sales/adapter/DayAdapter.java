/*
 * Binds a list of DayVO cells to a calendar grid, one cell per position, with a view holder that
 * caches the two text views of each inflated cell. The day number is coloured by its position and
 * by whether the day falls in the current month. The contents text and its colour come straight
 * from the DayVO, and a single position can be marked as selected with its own background.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.DayVO;

import java.util.List;

public class DayAdapter extends BaseAdapter {

    /**
     * -1 matches no position, so at first no cell is selected.
     */
    private int selectedItem = -1;

    private final List<DayVO> arrayList;

    public DayAdapter(List<DayVO> array) {
        this.arrayList = array;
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
            v = View.inflate(parent.getContext(), R.layout.item_calendar_picker, null);
            holder.day = (TextView) v.findViewById(R.id.day);
            holder.contents = (TextView) v.findViewById(R.id.contents);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        DayVO dayVO = arrayList.get(position);
        holder.day.setText(String.valueOf(dayVO.getDay()));
        // Positions 0, 7, 14 and so on start a row. A current-month day there is red, so position
        // 7 holding day 5 is red, but position 0 is red only if it holds day 1. Days from other
        // months are gray in any column.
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

        holder.contents.setText(dayVO.getContents());
        holder.contents.setTextColor(dayVO.getColor());

        // Set on every bind so that a recycled view never keeps the selected background from
        // another position.
        v.setBackgroundResource((position == selectedItem) ? R.drawable.p_customer_grid_pressed : R.drawable.p_calendar_cell_bg);
        return v;
    }

    class ViewHolder {
        public TextView day;
        public TextView contents;
    }

    /**
     * Redraws only when the selection really changes; passing -1 clears it.
     */
    public void setSelectedItem(int selectedItem) {
        if (this.selectedItem != selectedItem) {
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }
    }
}
