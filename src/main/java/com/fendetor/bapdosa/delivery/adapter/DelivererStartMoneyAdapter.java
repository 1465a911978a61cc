package com.fendetor.bapdosa.delivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.DelivererMoneyVO;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.jess.ui.TwoWayGridView;

import java.util.List;

/**
 * Deliverer cells of the start-money and return-money dialogs, each with the money the deliverer
 * has (in thousands of won) and, after a save in the dialog, an undo button. The adapter listens
 * to the grid it is given, so a tap on a cell selects that deliverer.
 */
public class DelivererStartMoneyAdapter extends BaseAdapter {
    private final Context context;
    private final List<DelivererMoneyVO> list;
    private final DelivererStartMoneneyListener listener;
    /**
     * This is a position in list and is taken from the caller unchecked. A value outside the list
     * highlights no cell, and getSelectedDeliverer then returns null.
     */
    private int selectedIndex;

    public interface DelivererStartMoneneyListener {
        void onClickDeliverer(DelivererStartMoneyAdapter adapter, DelivererMoneyVO deliverer);

        void onClickRollback(DelivererStartMoneyAdapter adapter, DelivererMoneyVO deliverer);
    }

    public DelivererStartMoneyAdapter(Context context, TwoWayGridView grid, List<DelivererMoneyVO> list,
                                      DelivererStartMoneneyListener listener, int selectedIndex) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        // The grid holds a single item listener, so of several adapters built on one grid, only
        // the last one receives taps.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection changes and the cells redraw before the listener is called, so
                // getSelectedIndex already gives the tapped cell.
                DelivererStartMoneyAdapter.this.selectedIndex = position;
                notifyDataSetChanged();
                // listener must not be null, because both the tap and the undo button call it
                // without a check.
                DelivererStartMoneyAdapter.this.listener.onClickDeliverer(DelivererStartMoneyAdapter.this, getItem(position));
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Null when the selected index is outside the list.
     */
    public DelivererEntity getSelectedDeliverer() {
        return selectedIndex >= 0 && selectedIndex < list.size() ? list.get(selectedIndex).getDelivererEntity() : null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DelivererMoneyVO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.deliverer_money_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.money = (TextView) convertView.findViewById(R.id.price);
            holder.rollback = convertView.findViewById(R.id.btn_rollback);
            holder.rollback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell is recycled, so its current position is read from the tag.
                    listener.onClickRollback(DelivererStartMoneyAdapter.this, getItem((Integer) v.getTag()));
                    // The listener restores the old amount, so the cell is drawn again.
                    notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DelivererMoneyVO vo = getItem(position);
        holder.name.setText(vo.getDelivererEntity().getName());
        holder.money.setText(Utils.priceToString(vo.getMoney()));
        // The tag is refreshed on every bind, because the undo button's listener was made once,
        // for the cell's first position.
        holder.rollback.setTag(position);
        // The undo button is shown only while canBack() holds. It is hidden again on a recycled
        // cell whose deliverer cannot go back.
        holder.rollback.setVisibility(vo.canBack() ? View.VISIBLE : View.GONE);
        convertView.setBackgroundResource(position == selectedIndex ? R.drawable.p_customer_grid_pressed : R.drawable.p_customer_grid_normal);
        return convertView;
    }

    private static class ViewHolder {
        TextView name, money;
        View rollback;
    }
}
