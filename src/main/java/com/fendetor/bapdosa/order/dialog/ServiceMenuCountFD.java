/*
 * Dialog for editing one order item's service quantity. The caller sets the menu name, starting
 * quantity, order detail and item index, and binding the view shows the name and quantity. The
 * plus and minus buttons change the number in the text field, and confirm passes the field's
 * value, with the same order detail and index, to the registered listener before closing. The name
 * and quantity are read only once, when the view is bound, so the setters must be called before
 * that. Close and cancel only dismiss without reporting.
 */
package com.fendetor.bapdosa.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;

public class ServiceMenuCountFD extends BaseDialogF {

    /**
     * The dialog never reads this itself; it is handed back unchanged in the save callback so the
     * listener knows which order detail changed.
     */
    TableOrderDetail orderDetail;

    TextView textMenuName;
    EditText editQuantity;
    Button btnCancel;
    private String menuName;
    private int quantity;

    private ServiceMenuCountFDLinstener listner;
    /**
     * Position of the item, passed back with the result; it stays 0 if setItemIndex is never
     * called.
     */
    private int itemIndex;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dialog_service_menu_count, viewGroup);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void bindView(View view) {
        textMenuName = (TextView) view.findViewById(R.id.reserv_edit_insert_menu_name);
        editQuantity = (EditText) view.findViewById(R.id.reserv_edit_insert_menu_quantity);
        btnCancel = (Button) view.findViewById(R.id.reserv_btn_cancel);

        // plus button
        view.findViewById(R.id.reserv_img_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickIncrease();
            }
        });

        // minus button
        view.findViewById(R.id.reserv_img_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDecrease();
            }
        });

        // confirm button
        view.findViewById(R.id.reserv_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSave();
            }
        });

        // close button
        view.findViewById(R.id.reserv_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClose();
            }
        });

        // cancel button
        view.findViewById(R.id.reserv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });

        // Fills the widgets from the values set before binding; an unset quantity shows 0.
        textMenuName.setText(getMenuName());
        editQuantity.setText(String.valueOf(getQuantity()));
    }

    // 수량 증가
    void onClickIncrease() {
        // Reads the current field text rather than the quantity field, so typed edits are kept; an
        // empty field counts as 0, so the first press gives 1.
        String txt = editQuantity.getText().toString();

        int quantity = 0;
        if (!TextUtils.isEmpty(txt)) {
            quantity = Integer.valueOf(txt);
        }

        quantity++;
        editQuantity.setText(String.valueOf(quantity));
    }

    // 수량 감소 (0 미만으로 내려가지 않음)
    void onClickDecrease() {
        String txt = editQuantity.getText().toString();

        int quantity = 0;
        if (!TextUtils.isEmpty(txt)) {
            quantity = Integer.valueOf(txt);
        }

        // Clamped at zero: from "1" the result is 0, and from "0" the -1 becomes 0 again.
        quantity--;
        quantity = Math.max(0, quantity);
        editQuantity.setText(String.valueOf(quantity));
    }

    void onClickDelete() {
        doDismiss();
    }

    // 확인 버튼
    void onSave() {
        // Without a listener nothing is reported, but the dialog still closes.
        if (listner != null) {
            // The reported value comes from the text field, not from the quantity set by
            // setQuantity; an empty field reports 0.
            String txtQuantity = editQuantity.getText().toString();
            int quantity = 0;
            if (!TextUtils.isEmpty(txtQuantity)) {
                quantity = Integer.valueOf(txtQuantity);
            }

            listner.onChangeServiceQuantity(orderDetail, itemIndex, quantity); // 수량 변경
        }
        doDismiss();
    }

    // 닫기 버튼
    void onClose() {
        doDismiss();
    }

    // 취소 버튼
    void onCancel() {
        doDismiss();
    }

    public void setListner(ServiceMenuCountFDLinstener listner) {
        this.listner = listner;
    }

    /**
     * Receives the confirmed quantity together with the order detail and index given through the
     * setters.
     */
    public interface ServiceMenuCountFDLinstener {
        void onChangeServiceQuantity(TableOrderDetail orderDetail, int itemIndex, int quantity);
    }

    // 증정 수량 세팅
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    // 증정 수량 조회
    public int getQuantity() {
        return quantity;
    }

    // 메뉴 이름 세팅
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    // 메뉴 이름 조회
    public String getMenuName() {
        return menuName;
    }


    public void setOrderDetail(TableOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }
}
