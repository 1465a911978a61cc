/*
 * Shows a full-screen dialog that hosts DelivOrderNewCustomerF for entering a new delivery
 * customer. The search model and the data-transfer and save listeners are kept from their setters
 * and handed to the child in onViewCreated, so they must be set before the view is created.
 * Closing the dialog, whether from its exit button or from the child's back action, also asks the
 * hosting DeliveryFA to refresh its orders.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.interfaces.OnButtonBackPressed;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.order.insert.DelivOrderNewCustomerF;

public class NewDeliveryCustomerFD extends BaseDialogF implements OnButtonBackPressed {
    private SearchModel searchModel;
    private OnDataTransferListener onDataTransferListener;
    private DeliveryCallback.OnSaveListener onSaveListener;

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
        this.onDataTransferListener = onDataTransferListener;
    }

    public void setOnSaveListener(DeliveryCallback.OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null)
            return;

        // The window is sized in onStart, when the dialog's window exists, and fills the screen in
        // both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupBackground();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_dialog_container, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                doDismiss();
            }
        });

        // The child receives the search model at creation and this dialog as its back-press
        // handler, so going back in the form closes the dialog.
        DelivOrderNewCustomerF newCustomer = DelivOrderNewCustomerF.newInstance(searchModel);
        newCustomer.setOnDataTransferListener(onDataTransferListener);
        newCustomer.setOnButtonBackPressed(this);
        newCustomer.setOnSaveListener(onSaveListener);
        // The first child is not put on the back stack, so there is no earlier state for back
        // navigation to pop back to.
        replaceFragment(newCustomer, false);
    }

    @Override
    protected void bindView(View view) {

    }

    @Override
    public void onButtonBackPressed() {
        doDismiss();
    }

    /**
     * Replaces whatever is in detail_container; with addToBackStack true, back navigation can
     * restore the previous child.
     */
    protected void replaceFragment(BaseF fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.detail_container, fragment);
        transaction.commit();
    }

    @Override
    public void doDismiss() {
        super.doDismiss();
        ((DeliveryFA) getContext()).refreshOrder();
    }
}
