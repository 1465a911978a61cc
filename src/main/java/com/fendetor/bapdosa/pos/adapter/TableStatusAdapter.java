/*
 * Backs a grid of hall tables in which each cell shows a table's name and, for tables with an open
 * order, its elapsed time, price, one-character badges, customer, server and optionally a menu
 * summary. Every getCount, getItem and getView call reads the shared PosModel anew, so the adapter
 * holds no copy of the data. setupColumn chooses two or three grid columns from the item count. It
 * runs at construction and after every notifyDataSetChanged, so a subclass that overrides getCount
 * also changes the column choice.
 */
package com.fendetor.bapdosa.pos.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.RoombiMenuType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableStatusAdapter extends BaseAdapter {

    private final boolean isShowOrder;

    /**
     * isTablet and posModel are assigned before setupColumn because setupColumn reads isTablet and
     * calls getCount, which reads posModel.
     */
    public TableStatusAdapter(GridView gridView, boolean isShowOrder) {
        this.isShowOrder = isShowOrder;
        this.gridView = gridView;
        isTablet = PosApplication.getInst().isTablet();
        posModel = PosApplication.getModelComponent().getPosModel();
        setupColumn();
    }

    enum ColumnType {
        COLUMN_TYPE_TWO,
        COLUMN_TYPE_THREE
    }

    /**
     * Mirrors the column count last passed to the grid and is set only by setupColumn.
     */
    ColumnType columnType;

    private final GridView gridView;

    protected final PosModel posModel;
    private final boolean isTablet;

    /**
     * Tablets switch to three columns above 8 items and other devices above 10. With 9 tables a
     * tablet gets 3 columns and a phone gets 2.
     */
    void setupColumn() {
        if (isTablet) {
            if (getCount() > 8) {
                columnType = ColumnType.COLUMN_TYPE_THREE;
                gridView.setNumColumns(3);
            } else {
                columnType = ColumnType.COLUMN_TYPE_TWO;
                gridView.setNumColumns(2);
            }
        } else {
            if (getCount() > 10) {
                columnType = ColumnType.COLUMN_TYPE_THREE;
                gridView.setNumColumns(3);
            } else {
                columnType = ColumnType.COLUMN_TYPE_TWO;
                gridView.setNumColumns(2);
            }
        }
    }

    /**
     * Recomputes the column count after the base class notifies, because the item count may have
     * changed.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        setupColumn();
    }

    /**
     * Searches linearly by table number rather than by position and returns null when no table
     * matches.
     */
    public HallTableEntity getItemByTableNo(int tableNo) {
        for (HallTableEntity item : posModel.getTableList()) {
            if (item.getTableNo() == tableNo) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return posModel.getTableList().size();
    }

    /**
     * The position indexes the model's table list directly, so the grid order is the list order.
     */
    @Override
    public HallTableEntity getItem(int position) {
        return posModel.getTableList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a cell's child views on the cell's tag so that recycled cells skip the findViewById
     * lookups.
     */
    class ViewHolder {
        public TextView tableNo;
        public TextView elapsedTime;
        public TextView status;
        public TextView sisulja;
        public TextView price;
        public TextView isRepairing;
        public TextView detailOrder;
        public LinearLayout container;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        Context context = parent.getContext();

        // A new cell is inflated and its views are looked up once. A recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.table_status_grid, null);

            holder.container   = (LinearLayout) convertView.findViewById(R.id.status_container);
            holder.tableNo     = (TextView)     convertView.findViewById(R.id.table_number);
            holder.elapsedTime = (TextView)     convertView.findViewById(R.id.elapsed_time);
            holder.status      = (TextView)     convertView.findViewById(R.id.status);
            holder.sisulja     = (TextView)     convertView.findViewById(R.id.sisulja);
            holder.price       = (TextView)     convertView.findViewById(R.id.price);
            holder.detailOrder = (TextView)     convertView.findViewById(R.id.txt_detail_order);

            holder.isRepairing = (TextView)     convertView.findViewById(R.id.txt_repairing);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled cell can still carry the previous table's badges, status text and summary
        // visibility, so these are reset before the cell is filled.
        holder.detailOrder.setVisibility(isTablet || isShowOrder ? View.VISIBLE : View.GONE);
        holder.container.removeAllViews();
        holder.status.setText("");

        HallTableEntity item = getItem(position);

        Map<Integer, TableOrderEntity> orderedTables = posModel.getOrderMap();

        // A table without a name gets the drawable from getCircleId behind its number. A named
        // table shows no background.
        if (TextUtils.isEmpty(item.getTableName())) {
            holder.tableNo.setBackgroundResource(item.getCircleId());
        }
        else {
            holder.tableNo.setBackground(null);
        }

        holder.tableNo.setTextColor(item.getTextColor());
        holder.tableNo.setText(item.getDisplayName());

        // Only tables present in the order map get order details. For the others the else branch
        // clears the order fields.
        if (orderedTables.containsKey(item.getTableNo())) {
            TableOrderEntity table = orderedTables.get(item.getTableNo());

            String diff = Utils.getElapsedTime(table.getCreationDate());

            holder.elapsedTime.setText(diff);
            holder.price.setText(Utils.priceToString(table.getPrice()));

            // Night bar and karaoke builds add a badge for ROOMBI_MENU_TYPE_OVER or
            // ROOMBI_MENU_TYPE_UNDER. Any other type adds no badge.
            if (PosApplication.isNightBarVersion() ||
                PosApplication.isKaraokeVersion()) {

                if (table.getRoombiMenuType() == RoombiMenuType.ROOMBI_MENU_TYPE_OVER) {
                    holder.container.addView(Utils.addStatus(context, "초", R.drawable.p_status_service_bg));
                }
                else if (table.getRoombiMenuType() == RoombiMenuType.ROOMBI_MENU_TYPE_UNDER) {
                    holder.container.addView(Utils.addStatus(context, "미", R.drawable.p_status_service_bg));
                }
            }

            // Each true flag appends its own badge in this fixed order, so several badges can show
            // at once.
            if (table.isService()) {
                holder.container.addView(Utils.addStatus(context, "서", R.drawable.p_status_service_bg));
            }
            if (table.isTakeoutOrder()) {
                holder.container.addView(Utils.addStatus(context, "포", R.drawable.p_status_takeout_bg));
            }
            if (table.isMemoo()) {
                holder.container.addView(Utils.addStatus(context, "M", R.drawable.p_status_memo_bg));
            }
            if (table.isProxydriver()) {
                holder.container.addView(Utils.addStatus(context, "대", R.drawable.p_status_proxydriver_bg));
            }
            if (table.isParking()) {
                holder.container.addView(Utils.addStatus(context, "주", R.drawable.p_status_building_bg));
            }
            if (table.getTogether()) {
                holder.container.addView(Utils.addStatus(context, "일", R.drawable.p_status_takeout_bg));
            }
            // The customer name written to status here can be overwritten below by the linked
            // number.
            if (table.hasCustomer()) {
                CustomerEntity customer = table.getCustomerEntity();
                holder.status.setText(customer.getName());
            }
            // The server text is cleared when there is no server, so a recycled cell does not keep
            // the old name.
            if (table.getServing() != null) {
                holder.sisulja.setText(table.getServing().getName());
            }
            else {
                holder.sisulja.setText("");
            }

            // Groups details by menu name in first-seen order, sums their quantities and skips
            // details with no menu. Details A×1, B×1 and A×2 give the text A(3)B(1).
            if (isTablet || isShowOrder) {
                StringBuilder builder = new StringBuilder();

                Map<String, List<TableOrderDetail>> menuMap = new LinkedHashMap<>();
                for (TableOrderDetail detail : table.getOrderDetails()) {
                    MenuEntity menu = detail.getMenu();
                    if (menu == null) {
                        continue;
                    }
                    String key = menu.getName();
                    if (menuMap.containsKey(key)) {
                        List<TableOrderDetail> list = menuMap.get(key);
                        list.add(detail);
                    }
                    else {
                        List<TableOrderDetail> list = new ArrayList<>();
                        list.add(detail);
                        menuMap.put(key, list);
                    }
                }
                for (Map.Entry<String, List<TableOrderDetail>> entry : menuMap.entrySet()) {

                    int qty = 0;
                    for (TableOrderDetail detail : entry.getValue()) {
                        qty += detail.getQuantity();
                    }
                    builder.append(String.format("%s(%s)", entry.getKey(), qty));
                }
                // Html.fromHtml parses the built text as HTML before it is shown.
                holder.detailOrder.setText(Html.fromHtml(builder.toString()));
                holder.detailOrder.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.elapsedTime.setText("");
            holder.price.setText("");
            holder.detailOrder.setText("");
            holder.sisulja.setText("");
        }

        // The merged badge is added after any order badges, so it always comes last in the
        // container.
        if (item.getTableStatus() == HallTableEntity.TableStatus.Merged)
            holder.container.addView(Utils.addStatus(context, "합", R.drawable.p_status_proxydriver_bg));

        // A non-empty linked number replaces any customer name written to status above.
        if (!TextUtils.isEmpty(item.getLinkedNo()))
            holder.status.setText(item.getLinkedNo());

        // isRepairing is shown for tables under repair and hidden otherwise, so a recycled view
        // does not keep it.
        if (item.isRepairing())
            holder.isRepairing.setVisibility(View.VISIBLE);
        else
            holder.isRepairing.setVisibility(View.GONE);

        // The cell background comes from the table's own resource id on every bind.
        convertView.setBackgroundResource(item.getBackgroundColor());

        return convertView;
    }

}
