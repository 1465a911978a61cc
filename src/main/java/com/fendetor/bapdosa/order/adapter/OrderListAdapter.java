/*
 * Backs a table's order list in two modes. Detail mode shows orderList line by line; summary mode
 * shows mergedList, where lines sharing a merge key are combined into one row with the summed
 * quantity. checkDuplicateOrder builds mergedList from copy() results and runs in the constructor;
 * after orderList changes it must be called again or the summary rows go stale. A button on the
 * first row, shown only when merging shrank the row count, flips the mode, records it on the
 * TableOrderEntity and refreshes. Each row shows name, quantity, time, badges and a price that
 * drops to zero for service lines.
 */
package com.fendetor.bapdosa.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.RoombiMenuType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class OrderListAdapter extends BaseAdapter {
    private final TableOrderEntity order;
    private final List<TableOrderDetail> orderList;
    private List<TableOrderDetail> mergedList;
    /**
     * An index into whichever list the current mode shows; switching modes does not reset it.
     */
    private int selectedItem = -1;
    /**
     * True exactly when some merge key occurred more than once, as set by checkDuplicateOrder.
     */
    private boolean isDuplicatedOrder;
    private boolean isSummaryMode = false;
    /**
     * Lets the host hide the summary button even when duplicates exist.
     */
    private boolean isDisplayYo = true;

    public OrderListAdapter(TableOrderEntity order, List<TableOrderDetail> orderList, boolean isSummaryMode) {
        this.order = order;
        this.orderList = orderList;
        this.isSummaryMode = isSummaryMode;
        // Builds mergedList and isDuplicatedOrder at once, so an adapter created in summary mode
        // has rows to show.
        checkDuplicateOrder();
    }

    public void setDisplayYo(boolean isDisplayYo) {
        this.isDisplayYo = isDisplayYo;
    }

    public List<TableOrderDetail> getOrderList() {
        return orderList;
    }

    @Override
    public int getCount() {
        if (isSummaryMode) {
            // Each count comes from the list for the current mode, and a null list counts as
            // empty.
            return mergedList != null ? mergedList.size() : 0;
        } else {
            return orderList != null ? orderList.size() : 0;
        }
    }

    @Override
    public TableOrderDetail getItem(int position) {
        if (isSummaryMode) {
            return mergedList.get(position);
        } else {
            return orderList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.orderlist_item, null);
            holder = new ViewHolder();
            holder.badge1 = (TextView) convertView.findViewById(R.id.badge1);
            holder.badge2 = (TextView) convertView.findViewById(R.id.badge2);
            holder.badge3 = (TextView) convertView.findViewById(R.id.badge3);
            holder.badge4 = (TextView) convertView.findViewById(R.id.badge4);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.quantity);
            holder.date = (TextView) convertView.findViewById(R.id.date);

            holder.price1 = (TextView) convertView.findViewById(R.id.original_price);
            holder.price2 = (TextView) convertView.findViewById(R.id.discount_price);
            holder.btnSummary = (Button) convertView.findViewById(R.id.btn_summary);
            // Attached once when the view is inflated; the handler only touches adapter state, so
            // the same listener serves whichever position the view is later bound to.
            holder.btnSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickToggleSummary();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (OrderListAdapter.ViewHolder) convertView.getTag();
        }

        TableOrderDetail od = getItem(position);

        // Only the first row shows the toggle, and only when there is something to merge and the
        // host has not turned it off.
        holder.btnSummary.setVisibility(((position == 0) && isDuplicatedOrder && isDisplayYo) ? View.VISIBLE : View.GONE);
        // The label and background reflect the current mode: "세" in summary mode and "요" in detail
        // mode.
        holder.btnSummary.setText(isSummaryMode ? "세" : "요");
        holder.btnSummary.setBackgroundResource(isSummaryMode ? R.drawable.p_status_proxydriver_bg : R.drawable.p_status_building_bg);

        //시간 변경 Format
        SimpleDateFormat dfFormat = new SimpleDateFormat("HH:mm", Locale.KOREA);
        String builtTime = dfFormat.format(od.getCreationDate());

        String sisulDesc = od.getSisulDesc();
        if (!TextUtils.isEmpty(sisulDesc)) {
            // Splits the description on '+' and colours the first character of each part;
            // StringTokenizer drops empty parts, so substring(0, 1) always has a character. Name
            // "Cut" with "Wash+Dry" shows as Cut+Wash+Dry with W and D coloured.
            StringTokenizer tokenizer = new StringTokenizer(sisulDesc, "+");
            StringBuilder builder = new StringBuilder();
            while (tokenizer.hasMoreElements()) {
                String token = tokenizer.nextToken();
                String f = token.substring(0, 1);
                String e = token.substring(1, token.length());
                builder.append(String.format(Locale.getDefault(), "+<font color='#d95e1b'>%s</font>%s", f, e));
            }
            String s = od.getName() + builder.toString();
            holder.name.setText(Html.fromHtml(s));
        } else if (od.getRoombiPriceId() != null) {
            holder.name.setText(od.getName() + "(룸비)");
        } else {
            holder.name.setText(od.getName());
        }

        int priceOrg = 0;
        holder.count.setText(String.valueOf(od.getQuantity()));
        holder.date.setText(builtTime);

        // Line total before service or discount rules; 5,000 at quantity 3 gives 15,000.
        priceOrg = od.getOriginalPrice() * od.getQuantity();
        // All four badges start hidden because a recycled view keeps the previous row's badges.
        holder.badge1.setVisibility(View.GONE);
        holder.badge2.setVisibility(View.GONE);
        holder.badge3.setVisibility(View.GONE);
        holder.badge4.setVisibility(View.GONE);

        // The room-fee tier badge appears only in the night-bar and karaoke builds.
        if (PosApplication.isNightBarVersion() || PosApplication.isKaraokeVersion()) {

            if (od.getRoombiMenuType() == RoombiMenuType.ROOMBI_MENU_TYPE_OVER) {
                holder.badge4.setText(R.string.roombi_over_noti);
                holder.badge4.setBackgroundResource(R.drawable.p_status_service_bg);
                holder.badge4.setVisibility(View.VISIBLE);
            } else if (od.getRoombiMenuType() == RoombiMenuType.ROOMBI_MENU_TYPE_UNDER) {
                holder.badge4.setText(R.string.roombi_under_noti);
                holder.badge4.setBackgroundResource(R.drawable.p_status_service_bg);
                holder.badge4.setVisibility(View.VISIBLE);
            }
        }

        if (od.getIsService()) {
            holder.badge1.setText("서");
            holder.badge1.setBackgroundResource(R.drawable.p_status_service_bg);
            holder.badge1.setVisibility(View.VISIBLE);
            // A service line shows a price of 0, and the check below keeps it from being shown as
            // discounted.
            priceOrg = 0;
        }
        if (od.getIsTakeout()) {
            holder.badge2.setText("포");
            holder.badge2.setBackgroundResource(R.drawable.p_status_takeout_bg);
            holder.badge2.setVisibility(View.VISIBLE);
        }

        // Discounted lines show the full total struck through beside the discounted total:
        // original 5,000 and discount 4,000 at quantity 2 show 10,000 struck and 8,000.
        if (!od.getIsService() && od.isDiscounted()) {
            int priceDiscount = 0;
            priceDiscount = od.getDiscountPrice() * od.getQuantity();
            holder.price1.setVisibility(View.VISIBLE);
            holder.price1.setText(String.valueOf(Utils.decFormatter(priceOrg)));
            holder.price1.setPaintFlags(holder.price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price1.setTextSize(TypedValue.COMPLEX_UNIT_PX, PosApplication.getInst().getApplicationContext().getResources().getDimension(R.dimen.p_text_size_def));
            holder.price2.setText(String.valueOf(Utils.decFormatter(priceDiscount)));
            holder.price2.setTextSize(TypedValue.COMPLEX_UNIT_PX, PosApplication.getInst().getApplicationContext().getResources().getDimension(R.dimen.p_text_size_def));

            holder.badge3.setText("할");
            holder.badge3.setBackgroundResource(R.drawable.p_status_building_bg);
            holder.badge3.setVisibility(View.VISIBLE);
        } else {
            holder.price1.setVisibility(View.GONE);
            // Text size is set in both branches because a recycled view may have come from the
            // other branch.
            holder.price2.setTextSize(TypedValue.COMPLEX_UNIT_PX, PosApplication.getInst().getApplicationContext().getResources().getDimension(R.dimen.text_size_medium));
            holder.price2.setText(String.valueOf(Utils.decFormatter(priceOrg)));
        }

        boolean checked = (position == selectedItem);
        convertView.setBackgroundResource(checked ? R.drawable.p_order_list_pressed : R.drawable.p_order_list_normal);
        return convertView;
    }

    /**
     * mergedList is not rebuilt here, so summary rows reflect the last checkDuplicateOrder call.
     */
    private void onClickToggleSummary() {
        isSummaryMode = !isSummaryMode;
        order.setSummaryMode(isSummaryMode);

        notifyDataSetChanged();
    }

    /**
     * Same toggle rule as the brief list: the highlighted position clears the highlight, any other
     * position moves it.
     */
    public void setSelectedItem(int pos) {
        if (selectedItem != -1 && selectedItem == pos) {
            selectedItem = -1;
        } else {
            selectedItem = pos;
        }

        notifyDataSetChanged();
    }

    /**
     * Searches the list for the current mode with equals and returns -1 when nothing matches.
     */
    public int getItemPosition(TableOrderDetail order) {
        int i = 0;
        if (isSummaryMode) {
            for (TableOrderDetail orderEntity : mergedList) {
                if (orderEntity.equals(order)) {
                    return i;
                }

                i++;
            }
        } else {
            for (TableOrderDetail orderEntity : orderList) {
                if (orderEntity.equals(order)) {
                    return i;
                }

                i++;
            }
        }

        return -1;
    }

    /**
     * The first line for each key is copied into the map, and later lines with that key add their
     * quantity to the copy through mergeQuantity. Three lines of menu M1 and one of M2 give two
     * rows, so isDuplicatedOrder becomes true.
     */
    public void checkDuplicateOrder() {
        Map<String, TableOrderDetail> map = new HashMap<>();
        for (TableOrderDetail order : orderList) {
            // A room-fee line has no menu; its room price and tier stand in for the menu id.
            String menuId = order.getMenu() == null
                    ? order.getRoombiPriceId() + order.getRoombiMenuType() : order.getMenuId();
            if (map.containsKey(menuId)) {
                TableOrderDetail tmp = map.get(menuId);
                tmp.mergeQuantity(order);
            } else {
                map.put(menuId, order.copy());
            }
        }

        // HashMap order is arbitrary, so rows are sorted by creation date, oldest first, using the
        // date of each key's first line.
        List<TableOrderDetail> list = new ArrayList<>(map.values());
        Collections.sort(list, new Comparator<TableOrderDetail>() {
            @Override
            public int compare(TableOrderDetail tableOrderDetail, TableOrderDetail t1) {
                return (int) (tableOrderDetail.getCreationDate().getTime() - t1.getCreationDate().getTime());
            }
        });

        // Equal sizes mean every key appeared once, which keeps the summary button hidden.
        isDuplicatedOrder = (list.size() != orderList.size());
        mergedList = list;
    }

    /**
     * Caches an inflated row's views for rebinding.
     */
    private static class ViewHolder {
        TextView name, count, date;
        TextView badge1, badge2, badge3, badge4;
        TextView price1, price2;
        Button btnSummary;
    }
}
