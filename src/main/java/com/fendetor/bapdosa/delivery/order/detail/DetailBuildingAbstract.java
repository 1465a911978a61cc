/*
 * Building-side detail panel that inflates the building layout and swaps the address and hosu
 * hints in Dong screen mode. While a building is selected, key events edit hosu directly;
 * otherwise they go to the container. Each hosu edit fires onQueryChangedListener. Showing a name
 * moves focus to the first tel field.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;

public abstract class DetailBuildingAbstract extends DetailAbstract {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delivery_order_detail_building, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        customerName.setOnTouchListener(toggleMenuWithInputNameTouchListener);

        // set Hosu Hint : dong hosu hint
        if(controller != null) {
            BuildingService.ScreenMode mode = controller.getScreenMode();
            if(mode == BuildingService.ScreenMode.Dong) {
                addr.setHint(R.string.dong_name);
                hosu.setHint(R.string.bunji);
                return;
            }
        }
    }


    public void displayName(CustomerEntity customer) {
        // set name
        if (!TextUtils.isEmpty(customer.getName())){
            customerName.setText(customer.getDisplayName());
            // Focus moves only when a name was shown. This method leaves blocks alone, since
            // displayCustomer raises it around the call.
            tel[0].requestFocus();
        }
    }


    @Override
    public void onKeySender(KeyEvent event) {
        // While a building is selected, keys edit hosu instead of the focused view.
        if(controller.getSelectMode() == SearchByF.SelectMode.BuildingSelected) {
            // 호수창에 입력중, text 입력
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                String text = hosu.getText().toString();
                // DEL removes the last character, so "101" becomes "10"; an empty hosu is left
                // alone.
                if(!TextUtils.isEmpty(text)) {
                    hosu.setText(text.substring(0, text.length() - 1));
                }
            } else {
                // Unmapped keys append an empty string, so hosu stays the same, but the query
                // listener below still fires.
                hosu.append(KeyValueOf(event.getKeyCode()));
            }
            onQueryChangedListener.onQueryChangedListener();
        } else {
            // In any other select mode, the event goes to the container, which hands it to its
            // focused child.
            container.dispatchKeyEvent(event);
        }
        preventInput();
    }

    @Override
    public void onAppendText(CharSequence text) {
        // Appended text bypasses KeyValueOf, so any characters are accepted.
        hosu.append(text);
        onQueryChangedListener.onQueryChangedListener();
    }

    /**
     * Maps the digit keys, minus and period to their characters, and every other key code to an
     * empty string.
     */
    CharSequence KeyValueOf(int keycode) {
        switch (keycode) {
            case KeyEvent.KEYCODE_0:
                return "0";
            case KeyEvent.KEYCODE_1:
                return "1";
            case KeyEvent.KEYCODE_2:
                return "2";
            case KeyEvent.KEYCODE_3:
                return "3";
            case KeyEvent.KEYCODE_4:
                return "4";
            case KeyEvent.KEYCODE_5:
                return "5";
            case KeyEvent.KEYCODE_6:
                return "6";
            case KeyEvent.KEYCODE_7:
                return "7";
            case KeyEvent.KEYCODE_8:
                return "8";
            case KeyEvent.KEYCODE_9:
                return "9";
            case KeyEvent.KEYCODE_MINUS:
                return "-";
            case KeyEvent.KEYCODE_PERIOD:
                return ".";
            default:
                return "";
        }
    }

}
