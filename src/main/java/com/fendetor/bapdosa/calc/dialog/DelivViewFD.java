/*
 * Shows a delivery order's detail lines and their total in a read-only dialog. onViewCreated sums
 * price times quantity over every detail and hands the details to a DelivListAdapter. It sets a
 * fixed title and takes the modify button out of the shared layout. Every click routed here
 * dismisses the dialog. The order must be given through setOrder before the view is created,
 * because onViewCreated reads it directly.
 */
package com.fendetor.bapdosa.calc.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.AbstractOrderDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.delivery.adapter.DelivListAdapter;

public class DelivViewFD extends BaseDialogF implements View.OnClickListener {

    /**
     * Read in onViewCreated for both the total and the list, so it has to be set before the dialog
     * is shown.
     */
    private DelivOrderEntity mOrder;
    private OnDataTransferListener mListener;
    private MemoEntity mMemo;

    public void setOrder(DelivOrderEntity order) {
        this.mOrder = order;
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

        TextView title = (TextView)view.findViewById(R.id.title);
        TextView total = (TextView)view.findViewById(R.id.total);
        ListView listView = (ListView)view.findViewById(R.id.listView);

        // Each line adds its price times quantity to the total; for example, 3,000 x 2 plus 1,500
        // x 1 gives 7,500.
        int totalValue = 0;

        for(int i=0; i<mOrder.detailListSize(); i++) {
            AbstractOrderDetail orderDetail = mOrder.getOrderDetails().get(i);

            int priceValue = orderDetail.getPrice()*orderDetail.getQuantity();
            totalValue += priceValue;
        }

        DelivListAdapter adapter = new DelivListAdapter(false,
                mOrder.getOrderDetails(),
                true);
        listView.setAdapter(adapter);

        // The title is a fixed text; nothing from the order goes into it.
        title.setText("주문조회");
        total.setText(Utils.decFormatter(totalValue));

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout3);

        // The same layout is also used by OrderViewFD, which hides this button with GONE. Here the
        // button is removed from the linearLayout3 row instead, so this dialog offers no modify
        // action.
        linearLayout.removeView(view.findViewById(R.id.btn_modify));
    }

    @Override
    public void onClick(View view) {
        // Only btn_ok is wired to this listener, and every id falls through to default, so any
        // click closes the dialog.
        int id = view.getId();
        switch (id)
        {
            default :
                doDismiss();
        }
    }
}
