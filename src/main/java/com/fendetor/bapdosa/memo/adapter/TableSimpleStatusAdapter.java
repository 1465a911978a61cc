/*
 * Renders a compact grid of hall tables, one cell per HallTableEntity, with a status badge, a
 * background that reflects linking, reservation and selection, the table's display name and the
 * current order total. Order totals come from a map keyed by table number, looked up for each cell
 * as it is bound. The cell layout, normal or large, is fixed by the CellType given at
 * construction.
 */
package com.fendetor.bapdosa.memo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;
import java.util.Map;

public class TableSimpleStatusAdapter extends BaseAdapter {
    private Map<Integer, TableOrderEntity> orderMap;
    private List<HallTableEntity> tableList;
    private CellType cellType;

    public enum CellType {
        Normal,
        Large,
    }

    public TableSimpleStatusAdapter(Map<Integer, TableOrderEntity> orderMap, List<HallTableEntity> tableEntities, CellType cellType) {
        this.orderMap = orderMap;
        this.tableList = tableEntities;
        this.cellType = cellType;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tableList.size();
    }

    @Override
    public HallTableEntity getItem(int position) {
        return tableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is chosen only at inflation; since cellType never changes after
            // construction, recycled views always match it.
            if (cellType == CellType.Normal) {
                convertView = View.inflate(context, R.layout.table_simple_grid, null);
            } else {
                convertView = View.inflate(context, R.layout.table_simple_grid_large, null);
            }

            holder.tableNo = (TextView) convertView.findViewById(R.id.table_number);
            holder.status = (LinearLayout) convertView.findViewById(R.id.status);
            holder.sales = (TextView) convertView.findViewById(R.id.sales);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HallTableEntity tableEntity = tableList.get(position);
        // Ten group colors are cycled by group id, so group 13 uses linked3 through 13 % 10 = 3.
        int[] colorIds = new int[]{R.color.linked0, R.color.linked1, R.color.linked2, R.color.linked3, R.color.linked4, R.color.linked5, R.color.linked6, R.color.linked7, R.color.linked8, R.color.linked9};
        int drawableId = R.drawable.p_table_normal_bg;

        // Badges are cleared first because a recycled cell may still hold the previous table's
        // badges.
        holder.status.removeAllViews();
        if (tableEntity.getTableStatus() == HallTableEntity.TableStatus.Merged) {
            holder.status.addView(Utils.addStatus(context, "합", R.drawable.p_status_proxydriver_bg));
        }

        // Backgrounds are chosen in priority order: a selected linked table shows pressed, then a
        // linked table shows its group color or yellow when it has no group, then a reserved table
        // shows blue, then a selected table or selected view shows pressed, else the normal
        // background.
        if (tableEntity.getLinkdedTableNo() > -1 && tableEntity.isSelected()) {
            drawableId = R.drawable.p_grid_item_pressed;
        } else if (tableEntity.getLinkdedTableNo() > -1) {
            drawableId = tableEntity.getGroupId() > -1 ? colorIds[tableEntity.getGroupId() % 10] : R.drawable.p_table_yellow_bg;
        } else if (tableEntity.getTableStatus() == HallTableEntity.TableStatus.Reserved) {
            drawableId = R.drawable.p_table_blue_bg;
        } else if (tableEntity.isSelected() || convertView.isSelected()) {
            drawableId = R.drawable.p_grid_item_pressed;
        }

        convertView.setBackgroundResource(drawableId);
        holder.tableNo.setText(tableEntity.getDisplayName());
        holder.tableNo.setTextColor(tableEntity.getTextColor());

        // Named tables show their name without the circle background; unnamed ones use the table's
        // circle drawable.
        if (!TextUtils.isEmpty(tableEntity.getTableName())) {
            holder.tableNo.setBackground(null);
        } else {
            holder.tableNo.setBackgroundResource(tableEntity.getCircleId());
        }

        // The sales text shows the order total when there is an order and is cleared otherwise, so
        // a recycled cell does not keep the previous table's amount.
        if (orderMap.containsKey(tableEntity.getTableNo())) {
            TableOrderEntity orderEntity = orderMap.get(tableEntity.getTableNo());
            holder.sales.setText(Utils.priceToString(orderEntity.getPrice()));
        } else {
            holder.sales.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        public TextView tableNo;
        public LinearLayout status;
        public TextView sales;
    }
}
