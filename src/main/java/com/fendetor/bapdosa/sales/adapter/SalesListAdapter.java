/*
 * Lists trades, one row per TradeVO, with columns for time, type, table, sales total, card, cash
 * and credit. The type label depends on which app edition is running. The POS edition labels
 * ticket trades and other trade types; the beauty edition checks PosModel's paid-order map for the
 * trade's table and shows the service name. Table labels come from PosModel's table list. Calling
 * setSelectedItemIndex twice with the same index clears the highlight.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class SalesListAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount calls size() on it directly.
     */
    private final List<TradeVO> arrayList;
    private final Context context;
    @Inject
    PosModel posModel;
    /**
     * Index of the highlighted row, or -1 for none.
     */
    private int selectedItemIndex;

    public SalesListAdapter(Context context, List<TradeVO> arrayList) {
        // PosModel is taken from the application's model component here; the members injector may
        // later replace it.
        this.posModel = PosApplication.getModelComponent().getPosModel();
        this.selectedItemIndex = -1;
        this.arrayList = arrayList;
        this.context = context;
    }

    public List<TradeVO> getArrayList() {
        return this.arrayList;
    }

    public int getCount() {
        return this.arrayList.size();
    }

    public TradeVO getItem(int position) {
        return this.arrayList.get(position);
    }

    public int getSelectedItemIndex() {
        return this.selectedItemIndex;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            v = View.inflate(parent.getContext(), R.layout.list_item_sales, null);
            holder.time = (TextView) v.findViewById(R.id.time);
            holder.type = (TextView) v.findViewById(R.id.type);
            holder.tableNo = (TextView) v.findViewById(R.id.no);
            holder.sales = (TextView) v.findViewById(R.id.sales);
            holder.card = (TextView) v.findViewById(R.id.card);
            holder.cash = (TextView) v.findViewById(R.id.cash);
            holder.credit = (TextView) v.findViewById(R.id.credit);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Shows the hour (24-hour clock) and minutes of the trade's creation time.
        SimpleDateFormat fm = new SimpleDateFormat("HH:mm", Locale.KOREA);
        TradeVO vo = this.arrayList.get(position);
        holder.time.setText(fm.format(vo.getCreationDate()));
        if (PosApplication.isPosVersion()) {
            if (vo.getTradeType() == TradeVO.Type.Ticket) {
                // A ticket trade with a positive intoTicket shows the type's span text followed by
                // the formatted amount. Zero or a negative amount falls back to a fixed label.
                if (vo.getIntoTicket() > 0) {
                    holder.type.setText(String.format("%s%s", vo.getTradeType().getSpan(), Utils.priceToString(vo.getIntoTicket())));
                } else {
                    holder.type.setText("식권판매");
                }
            } else {
                holder.type.setText(PosApplication.getStringTradeType(vo.getTradeType()));
            }
        } else if (PosApplication.isBeautyVersion()) {

            // Paid orders keyed by table number. A type label appears only when the paid order for
            // this table has a serving and the trade's own order entity also has one; the trade's
            // serving name is shown.
            Map<Integer, TableOrderEntity> order = posModel.getOrderMapPaided();

            if (vo.getTradeType() == TradeVO.Type.Takeout) {
                holder.type.setText("상품판매");
            } else {

                if (order.containsKey(vo.getTableNo())) {
                    if (order.get(vo.getTableNo()).getServing() != null && vo.getTableOrderEntity() != null
                            && vo.getTableOrderEntity().getServing() != null) {
                        holder.type.setText(vo.getTableOrderEntity().getServing().getName());
                    } else {
                        // Blank is set explicitly in each case with no label, so a recycled row
                        // never keeps the previous trade's text.
                        holder.type.setText("");
                    }
                } else {
                    holder.type.setText("");
                }
            }
        } else if (PosApplication.isNightBarVersion()) {
            PosApplication.isBeautyVersion();
        }

        holder.sales.setText(Utils.priceToString(vo.getSalesMoney()));
        holder.card.setText(Utils.priceToString(vo.getCardPayment()));
        holder.cash.setText(Utils.priceToString(vo.getCashPayment() + vo.getDepositPayment()));
        int green_txt_color;
        // A cash-receipt trade shows its receipt cash amount in green. Otherwise cash plus deposit
        // is shown in the default color, which is set explicitly so a recycled row does not stay
        // green.
        if (vo.isCashReceipt()) {
            green_txt_color = R.color.green_txt_color_2;
            holder.cash.setText(Utils.priceToString(vo.getCashPaymentReceipt()));
            holder.cash.setTextColor(context.getResources().getColor(green_txt_color));
        }
        else {
            green_txt_color = R.color.text_def_color;
            holder.cash.setText(Utils.priceToString(vo.getCashPayment() + vo.getDepositPayment()));
            holder.cash.setTextColor(context.getResources().getColor(green_txt_color));
        }

        holder.credit.setText(Utils.priceToString(vo.getIntoCredit()));

        // The table column stays blank for negative table numbers and for any trade type other
        // than Hall, Ticket and UseDeposit.
        if (vo.getTableNo() <= -1 || !(vo.getTradeType() == TradeVO.Type.Hall || vo.getTradeType() == TradeVO.Type.Ticket || vo.getTradeType() == TradeVO.Type.UseDeposit)) {
            holder.tableNo.setText("");
        } else {

            List<HallTableEntity> tablist = posModel.getTableList();
            int tableNo = vo.getTableNo();
            // Falls back to the 1-based number, so table index 4 shows as 5 unless the table list
            // has an entry at index 4 with a non-empty name. Indexes past the end of the list keep
            // the number.
            String tname = String.valueOf(tableNo + 1);
            if (tableNo < tablist.size()) {
                HallTableEntity table = tablist.get(tableNo);
                if (!TextUtils.isEmpty(table.getTableName())) {
                    tname = table.getTableName();
                }
            }
            holder.tableNo.setText(tname);
        }

        // The selected row gets the white background; every other row is reset to the normal
        // drawable, which recycled views need.
        if (position == getSelectedItemIndex()) {
            v.setBackgroundResource(R.color.tab_white);
        } else {
            v.setBackgroundResource(R.drawable.p_order_list_normal);
        }
        return v;
    }

    /**
     * Works as a toggle: passing the current index clears the selection to -1, and any other value
     * selects that row; the list then redraws.
     */
    public void setSelectedItemIndex(int selectedItemIndex) {
        if (this.selectedItemIndex == selectedItemIndex) {
            this.selectedItemIndex = -1;
        } else {
            this.selectedItemIndex = selectedItemIndex;
        }
        notifyDataSetChanged();
    }

    /**
     * Cached widgets for one row; tableNo holds the view whose id is no.
     */
    class ViewHolder {
        TextView card;
        TextView cash;
        TextView credit;
        TextView sales;
        TextView tableNo;
        TextView time;
        TextView type;

        ViewHolder() {
        }
    }
}
