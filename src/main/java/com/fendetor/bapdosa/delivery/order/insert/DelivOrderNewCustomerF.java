/*
 * Variant of the new-customer form that relabels the save and back buttons and changes what
 * happens once a customer passes validation. newInstance stores the SearchModel in the fragment
 * arguments. A validated customer goes to the data-transfer listener, then to the save listener,
 * then a toast is shown and the screen is closed.
 */
package com.fendetor.bapdosa.delivery.order.insert;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;

/**
 * 일반 주문시 - Building 추가 할 때 연결되는 fragment
 */

public class DelivOrderNewCustomerF extends DelivNewCustomerF {

    public DelivOrderNewCustomerF() {
    }

    public static DelivOrderNewCustomerF newInstance(SearchModel model) {
        DelivOrderNewCustomerF frag = new DelivOrderNewCustomerF();
        Bundle args = new Bundle();
        // Stored as Serializable under "buildingType"; any code that reads the arguments must use
        // the same key.
        args.putSerializable("buildingType", model);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's setup runs first, so the click listener set below replaces any listener the
        // parent put on btn_back.
        super.onViewCreated(view, savedInstanceState);
        ((Button) view.findViewById(R.id.btn_save)).setText("확인");
        Button back = (Button) view.findViewById(R.id.btn_back);
        back.setText("취소");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is restored before the back callback runs, so the restore is done
                // before the screen is left.
                controller.restore();
                onButtonBackPressed.onButtonBackPressed();
            }
        });
    }

    @Override
    public void onCustomerValidationOkayListener(CustomerEntity customer) {
        if (onDataTransferListener != null) {
            // Code 3 is the transfer type sent along with the customer.
            onDataTransferListener.onDataTransfer(3, customer);
        }
        // main화면에서 온경우 or 아닌경우 모두 보냄.
        if (onSaveListener != null) {
            // The hosu input is set to an empty string before the save callback runs.
            controller.getInputs().setHosu("");
            onSaveListener.onSaveListener();
        }
        Toast.makeText(getContext(), R.string.confirm_new_customer, Toast.LENGTH_LONG).show();
        // Closes the screen in every case, whether or not either listener was set.
        onButtonBackPressed.onButtonBackPressed();
    }
}
