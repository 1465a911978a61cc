/*
 * Shows a reservation's ordered menus together with the original total, the discount rate and the
 * billed total. bindView looks up the text and list views and wires OK and exit to onClickExit,
 * which only dismisses. onViewCreated needs the reservation to be set through setReserv. It copies
 * the order details into the adapter and writes the three price fields directly from the entity.
 */
package com.fendetor.bapdosa.calc.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.reservation.adapter.ReservManageOrderListAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class ReservOrderViewFD extends BaseDialogF {
    ListView listView;
    TextView tvNoDcTotal;
    TextView tvDcPercent;
    TextView tvDcTotal;
    /**
     * Read in onViewCreated, so it must be set before the dialog's view is created.
     */
    private Reserv2Entity reserv;

    public void setReserv(Reserv2Entity reserv) {
        this.reserv = reserv;
    }

    @Override
    protected void bindView(View root) {
        tvNoDcTotal = (TextView) root.findViewById(R.id.reserv_menu_before_total_price);
        tvDcPercent = (TextView) root.findViewById(R.id.reserv_menu_dc_percent);
        tvDcTotal = (TextView) root.findViewById(R.id.reserv_menu_after_dc_total_price);
        listView = (ListView) root.findViewById(R.id.listView);
        // Both buttons go to onClickExit; neither reports anything back to the caller.
        this.view.findViewById(R.id.reserv_menu_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickExit();
            }
        });
        this.view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickExit();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.dialog_reserv_menu_order_view,
                container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        ReservManageOrderListAdapter adapter = new ReservManageOrderListAdapter();
        Collection orderDetailList = reserv.getOrderDetails();

        // When the details are null the adapter gets no list, but it is still attached to the list
        // view below.
        if (orderDetailList != null) {
            // The collection is copied into a new ArrayList before it is handed to the adapter.
            adapter.setOrderList(new ArrayList<>(orderDetailList));
        }

        listView.setAdapter(adapter);

        tvNoDcTotal.setText(Utils.decFormatter(reserv.getOriginalPrice()));
        // The rate is shown as its number followed by %, so 10 becomes 10%.
        tvDcPercent.setText(String.valueOf(reserv.getDiscountRate() + "%"));
        // The billed price is taken straight from the entity and is not worked out here from the
        // other two values.
        tvDcTotal.setText(Utils.decFormatter(reserv.getBillingPrice()));

    }


    public void onClickExit() {
        doDismiss();
    }


}
