/*
 * List adapter for the kitchen view of recent order details taken from the shared PosModel. filter
 * loads every detail and keeps only those whose menu is sent to the kitchen and that were created
 * within the last `time` hours. It then calls updateRemainMenu to compute per-menu remaining
 * totals and notifies the list. Each row's checkbox and "all" button write the cooked state
 * through TableOrderDetailService and recompute the totals. After filter, orderDetails and
 * orderDetailsFilter are the same list object, which both the listeners and checkAll rely on.
 */
package com.fendetor.bapdosa.pos.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryOrderAdapter extends BaseAdapter {
    /**
     * Rows shown by the adapter; after filter this is the same list object as orderDetailsFilter.
     */
    private List<TableOrderDetail> orderDetails = new ArrayList<TableOrderDetail>();
    private List<TableOrderDetail> orderDetailsFilter = new ArrayList<TableOrderDetail>();
    /**
     * Look-back window in hours for filter, 2 by default.
     */
    private int time = 2;
    private final PosModel posModel;
    private final TableOrderDetailService tableOrderDetailService;
    private final Context context;
    
    public QueryOrderAdapter(Context context, TableOrderDetailService tableOrderDetailService) {
        this.context = context;
        PosApplication.getInst();
        this.posModel = PosApplication.getModelComponent().getPosModel();
        this.tableOrderDetailService = tableOrderDetailService;
        // Loads data during construction, so the adapter has rows before it is attached to a list.
        this.filter();
    }
    
    /**
     * The new window is used only when filter runs next; it does not refresh the rows by itself.
     */
    public void setTime(int time) {
        this.time = time;
    }
    
    public void filter() {
        this.orderDetails = this.posModel.selectOrderDetailsWithTable();
        
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The cutoff is now minus the window; for example, at 14:30 with time 2 the cutoff is
        // 12:30.
        calendar.add(Calendar.HOUR, -this.time);
        
        this.orderDetailsFilter.clear();
        for (TableOrderDetail detail : orderDetails) {
            if (this.orderDetailsFilter.size() > 0) {
                this.orderDetailsFilter.removeAll(this.orderDetails);
            }
        }
        
        for (TableOrderDetail detail : orderDetails) {
            // Details with no menu, or with a menu not sent to the kitchen, are dropped. This also
            // keeps getMenu non-null for updateRemainMenu.
            if (detail.getMenu() == null || !detail.getMenu().isSendKitchen()) {
                continue;
            }
            
            Calendar creationCal = Calendar.getInstance();
            creationCal.setTime(detail.getCreationDate());
            
            // Kept only when created strictly after the cutoff; a detail created exactly at 12:30
            // in the example above is excluded.
            if (calendar.before(creationCal)) {
                this.orderDetailsFilter.add(detail);
            }
        }
        
        this.orderDetails = this.orderDetailsFilter;
        updateRemainMenu();
        notifyDataSetChanged();
    }
    
    /**
     * Sums the quantities of uncooked details per menu id into the first uncooked detail seen for
     * that menu. Cooked details get 0. For example, uncooked quantities 2 and 3 of one menu give
     * the first detail a total of 5 and the second gets 0.
     */
    public void updateRemainMenu() {
        Map<String, TableOrderDetail> map = new HashMap<String, TableOrderDetail>();
        
        if (orderDetails != null) {
            for (TableOrderDetail detail : orderDetails) {
                // Cooked details never enter the map, so a later uncooked detail of the same menu
                // still becomes the one that carries the total.
                if (detail.isCooked()) {
                    detail.setTotalCnt(0);
                    continue;
                }
                
                String menuId = detail.getMenu().getId();
                
                if (map.containsKey(menuId)) {
                    TableOrderDetail value = (TableOrderDetail) map.get(menuId);
                    int totalCnt = value.getTotalCnt() + detail.getQuantity();
                    
                    value.setTotalCnt(totalCnt);
                    detail.setTotalCnt(0);
                } else {
                    int cnt = detail.getQuantity();
                    detail.setTotalCnt(cnt);
                    map.put(menuId, detail);
                }
            }
        }
    }
    
    @Override
    public int getCount() {
        return this.orderDetails != null ? this.orderDetails.size() : 0;
    }
    
    @Override
    public long getItemId(int pos) {
        return 0;
    }
    
    @Override
    public TableOrderDetail getItem(int pos) {
        return this.orderDetails.get(pos);
    }
    
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = null;
        
        // Listeners are attached once, when a row is inflated. They read the position from the
        // view tag, which is reset on every bind, so a recycled row acts on its current item.
        if (convertView == null) {
            holder = new ViewHolder();
            v = View.inflate(parent.getContext(), R.layout.p_query_order_item, null);
            holder.orderTime = (TextView) v.findViewById(R.id.order_time);
            holder.orderTable = (TextView) v.findViewById(R.id.order_table);
            holder.orderMenu = (TextView) v.findViewById(R.id.order_menu);
            holder.orderMenuCnt = (TextView) v.findViewById(R.id.order_menu_cnt);
            holder.completeMenuCnt = (TextView) v.findViewById(R.id.complete_menu_cnt);
            holder.check = (CheckBox) v.findViewById(R.id.check_menu);
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean checked) {
                    int pos = ((Integer) v.getTag()).intValue();
                    TableOrderDetail order = getItem(pos);
                    order.setCooked(checked);
                    tableOrderDetailService.update(order);
                    orderDetails = orderDetailsFilter;
                    updateRemainMenu();
                    notifyDataSetChanged();
                }
            });
            holder.all = (TextView) v.findViewById(R.id.btn_all);
            holder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = ((Integer) v.getTag()).intValue();
                    onClickAll(pos);
                }
            });
            // The stripe color is chosen only at inflation, from the position at that moment: even
            // positions get white and odd positions get gray.
            v.setBackgroundColor(pos % 2 == 0 ? parent.getContext().getResources().getColor(R.color.white) : parent.getContext().getResources().getColor(R.color.gray));
            v.setTag(holder);
        } else {
            v = convertView;
            holder = ((ViewHolder) v.getTag());
        }
        
        TableOrderDetail order = this.getItem(pos);;
        // Tags are set before setChecked below. setChecked fires the listener when the state
        // changes, and the listener must then find the new position and write back the value that
        // item already has.
        holder.check.setTag(Integer.valueOf(pos));
        holder.all.setTag(Integer.valueOf(pos));
        String orderTime = Utils.getStringFromDate("HH:mm", order.getCreationDate());
        String orderTable = order.getTableOrder().getHallTableEntity().getTableName();
        
        if (TextUtils.isEmpty(orderTable)) {
            // With no table name, the label is the zero-based table number plus one; for example,
            // tableNo 4 shows "5".
            orderTable = String.valueOf(order.getTableOrder().getHallTableEntity().getTableNo() + 1);
        }
        
        String orderName = order.getName();
        String orderCnt = String.valueOf(order.getQuantity());
        // The remaining count is left blank when the total is 0, which is the case for cooked
        // details and for every detail of a menu except the first uncooked one.
        String completeCnt = order.getTotalCnt() > 0 ? String.valueOf(order.getTotalCnt()) : "";
        
        if (order.isCooked() && completeCnt != "") {
            int complete = Integer.parseInt(completeCnt) - Integer.parseInt(orderCnt);
            completeCnt = String.valueOf(complete);
        }
        
        boolean checked = order.isCooked();
        
        holder.check.setChecked(checked);
        holder.orderTime.setText(orderTime);
        holder.orderTable.setText(orderTable);
        holder.orderMenu.setText(orderName);
        holder.orderMenuCnt.setText(orderCnt);
        holder.completeMenuCnt.setText(completeCnt);
        
        return v;
    }
    
    /**
     * Asks for confirmation first; only the positive button runs checkAll for the tapped position.
     */
    private void onClickAll(int pos) {
        AlertBuilder alert = new AlertBuilder(this.context);
        
        alert.setMessage(R.string.p_query_order_btn_msg);
        alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkAll(pos);
            }
        });
        alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }
    
    /**
     * Marks as cooked every uncooked row from pos to the end and leaves earlier rows unchanged.
     * For example, with five rows and pos 2, rows 2, 3 and 4 become cooked.
     */
    private void checkAll(int pos) {
        List<TableOrderDetail> selectedOrderDetail = new ArrayList<TableOrderDetail>();
        int index = 0;
        
        for (TableOrderDetail order : this.orderDetails) {
            boolean prevCooked = order.isCooked();
            boolean nowCooked = index >= pos;
            
            if (order.isCooked() == false) {
                order.setCooked(nowCooked);
                
                if (prevCooked != nowCooked) {
                    selectedOrderDetail.add(order);
                }
            }
            
            // update is called for every row, whether or not its state changed.
            tableOrderDetailService.update(order);
            index++;
        }
        
        updateRemainMenu();
        notifyDataSetChanged();
    }
    
    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        public TextView orderTime;
        public TextView orderTable;
        public TextView orderMenu;
        public TextView orderMenuCnt;
        public TextView completeMenuCnt;
        public TextView all;
        public CheckBox check;
    }
}
