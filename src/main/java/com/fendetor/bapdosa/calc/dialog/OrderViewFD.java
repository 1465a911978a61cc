/*
 * Shows a table order's detail lines and total in a read-only dialog that can switch between full
 * and summary views. The total uses each line's discount price when it is positive, otherwise its
 * original price, times the quantity. The summary button calls onClickSummary, which builds a new
 * adapter for the current mode, and then flips isDetail. The button's label and colour follow the
 * new value. The modify button is hidden, and OK and exit both dismiss.
 */
package com.fendetor.bapdosa.calc.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.AbstractOrderDetail;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderViewFD extends BaseDialogF implements View.OnClickListener {

    private TableOrderEntity order;
    private OnDataTransferListener mListener;
    private MemoEntity mMemo;
    /**
     * True while the list shows every detail line; onClickSummary flips it after each rebuild.
     */
    private boolean isDetail = true;
    private boolean isDiscountTime;
    /**
     * Kept in a field because onClickSummary swaps its adapter later.
     */
    private ListView listView1;

    public void setOrder(TableOrderEntity order) {
        this.order = order;
    }

    public void setLisetner(OnDataTransferListener mListener) {
        this.mListener = mListener;
    }

    public void setMemo(MemoEntity memo) {
        this.mMemo = memo;
    }

    @Override
    protected void bindView(View root) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(
                R.layout.dialog_memoview_order,
                container,
                false);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView total = (TextView) view.findViewById(R.id.total);
        listView1 = (ListView) view.findViewById(R.id.listView);

        int totalValue = 0;

        for (int i = 0; i < order.detailListSize(); i++) {
            AbstractOrderDetail orderDetail = order.getOrderDetails().get(i);

            // A positive discount price replaces the original price; for example, original 8,000,
            // discount 6,500 and quantity 2 add 13,000, while a discount of 0 would add 16,000.
            int price = orderDetail.getOriginalPrice();
            if(orderDetail.getDiscountPrice() > 0) price = orderDetail.getDiscountPrice();
            totalValue += price * orderDetail.getQuantity();
        }

        OrderListAdapter adapter = new OrderListAdapter(order,
                order.getOrderDetails(),
                false);
        adapter.setDisplayYo(false);
        listView1.setAdapter(adapter);

        title.setText("주문조회");
        total.setText(Utils.decFormatter(totalValue));

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);
        // Hidden with GONE, so the button takes no space in its row.
        view.findViewById(R.id.btn_modify).setVisibility(View.GONE);

        Button summary = (Button)view.findViewById(R.id.btn_summary);
        summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClickSummary has already flipped isDetail, so the label and background show
                // the new state; after the first click isDetail is false and the second text with
                // the green background appears.
                onClickSummary();
                Button btn = (Button)view;
                btn.setText(isDetail?"요약":"세분");
                btn.setBackgroundResource(isDetail? R.drawable.p_purple_btn: R.drawable.p_green_btn);
            }
        });
    }

    private void onClickSummary() {
        if(isDetail) {

            // Uses the lines from cloneOrderDetail; the first line seen for each menu id takes in
            // the quantities of later lines with the same id through mergeQuantity.
            List<TableOrderDetail> details = order.cloneOrderDetail();

            Map<String, TableOrderDetail> detailMap
                    = new HashMap<>();

            for (TableOrderDetail detail : details) {

                String menuId = detail.getMenu().getId();
                // For example, lines A x1, B x2 and A x3 yield two entries, with A's entry having
                // merged in the third line.
                if (detailMap.containsKey(menuId)) {

                    detailMap.get(menuId).mergeQuantity(detail);

                } else {

                    detailMap.put(menuId, detail);
                }
            }

            // HashMap order is arbitrary, so the entries are sorted by creation date, earliest
            // first; each entry keeps the date of the first line seen for its menu.
            ArrayList<TableOrderDetail> list = new ArrayList<>(
                    detailMap.values());

            Collections.sort(list, new Comparator<TableOrderDetail>() {
                @Override
                public int compare(TableOrderDetail a, TableOrderDetail b) {
                    long t1 = a.getCreationDate().getTime();
                    long t2 = b.getCreationDate().getTime();
                    return (int) (t1 - t2);
                }
            });

            // isDetail is still true at this point, so the summary adapter gets true as its third
            // argument, while the full list in the else branch gets false.
            OrderListAdapter adapter = new OrderListAdapter(order,
                    list,
                    isDetail);
            adapter.setDisplayYo(false);
            listView1.setAdapter(adapter);
        } else {
            // Switching back uses the order's own detail list again instead of the merged one.
            OrderListAdapter adapter = new OrderListAdapter(order,
                    order.getOrderDetails(),
                    isDetail);
            adapter.setDisplayYo(false);
            listView1.setAdapter(adapter);
        }

        isDetail = !isDetail;
    }

    @Override
    public void onClick(View view) {
        // Only OK and exit use this listener, and every id reaches default, so either one
        // dismisses.
        int id = view.getId();
        switch (id) {
            default:
                doDismiss();
        }
    }

    public void setIsDiscountTime(boolean isDiscountTime) {
        this.isDiscountTime = isDiscountTime;
    }
}
