/*
 * Edits the quantity of one order-detail line. It shows the menu name, a quantity field with
 * increase and decrease buttons, and a total of store price times quantity that updates as the
 * field changes. setMenu must be called before the view is created; otherwise the fields stay
 * blank and the watcher is never attached. Delete writes 0 and save writes the parsed field value
 * into the same entity passed to setMenu. Both then hand that entity to the listener, if one is
 * set, and dismiss. Close and cancel only dismiss and leave the entity untouched.
 */
package com.fendetor.bapdosa.reservation.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.utils.Utils;

public class MenuInsertFD extends BaseDialogF {

    TextView textMenuName;
    EditText editQuantity;
    TextView textTotalPrice;
    Button btnDelete, btnCancel;

    private ReservOrderDetailEntity menuVo;

    public boolean modifyMode;

    /**
     * Recomputes the total on every edit. For example, a store price of 4500 with text "3" gives
     * 13500, which is shown through Utils.decFormatter. Empty text, or no entity set, clears the
     * total.
     */
    TextWatcher textQuantitychange = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
        @Override
        public void afterTextChanged(final Editable s) {
            if (s.length() > 0 && menuVo != null) {
                int totalPrice = menuVo.getMenu().getStorePrice() * Integer.parseInt(s.toString());
                textTotalPrice.setText(Utils.decFormatter(totalPrice));
            }
            else {
                textTotalPrice.setText("");
            }
        }
    });

    public void setModifyMode(boolean enable) {
        this.modifyMode = enable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.reserv_insert_menu, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (menuVo != null) {

            MenuEntity menu = menuVo.getMenu();
            textMenuName.setText(menu.getName());

            int price = menu.getStorePrice();

            int quantity = menuVo.getQuantity();
            // A quantity of 0 or less is treated as a new line. The field starts at 1, the total
            // equals one unit's price, and the delete button is hidden.
            if (quantity <= 0) {
                editQuantity.setText("1");
                textTotalPrice.setText(String.valueOf(Utils.decFormatter(price)));
                btnDelete.setVisibility(View.GONE);
            }
            else {
                // An existing line shows its stored quantity and price times quantity, for example
                // 2 × 4500 = 9000.
                editQuantity.setText(String.valueOf(Utils.decFormatter(quantity)));
                textTotalPrice.setText(String.valueOf(Utils.decFormatter(price * quantity)));
            }

            // The watcher is attached only after the initial setText calls, so those do not
            // trigger a recomputation. Later edits, including those from the increase and decrease
            // buttons, update the total.
            editQuantity.addTextChangedListener(textQuantitychange);
        }
    }

    @Override
    protected void bindView(View view) {
        textMenuName = (TextView) view.findViewById(R.id.reserv_edit_insert_menu_name);
        editQuantity = (EditText) view.findViewById(R.id.reserv_edit_insert_menu_quantity);
        textTotalPrice = (TextView) view.findViewById(R.id.reserv_edit_insert_menu_total_price);
        btnDelete = (Button) view.findViewById(R.id.reserv_btn_delete);
        btnCancel = (Button) view.findViewById(R.id.reserv_btn_cancel);

        view.findViewById(R.id.reserv_img_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickIncrease();
            }
        });

        view.findViewById(R.id.reserv_img_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDecrease();
            }
        });

        view.findViewById(R.id.reserv_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDelete();
            }
        });

        view.findViewById(R.id.reserv_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });

        view.findViewById(R.id.reserv_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClose();
            }
        });

        view.findViewById(R.id.reserv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancel();
            }
        });
    }

    public void setMenu(ReservOrderDetailEntity vo) {
        this.menuVo = vo;
    }

    void onClickIncrease() {
        String str = editQuantity.getText().toString();

        // An empty field counts as 0, so increasing from empty gives 1.
        int quantity = !TextUtils.isEmpty(str) ? Integer.valueOf(str) : 0;
        quantity++;
        editQuantity.setText(String.valueOf(quantity));
    }

    void onClickDecrease() {
        String str = editQuantity.getText().toString();

        int quantity = !TextUtils.isEmpty(str) ? Integer.valueOf(str) : 0;
        quantity--;
        // Clamped at 0: "1" becomes 0, and "0" stays 0 instead of going to -1.
        quantity = Math.max(0, quantity);
        editQuantity.setText(String.valueOf(quantity));
    }

    void onClickDelete() {
        // Mutates the entity given to setMenu before notifying, so the listener receives the same
        // object with quantity 0.
        menuVo.setQuantity(0);
        if (listner != null) listner.onChangeQuantityMenu(menuVo);
        doDismiss();
    }

    void doSave() {
        String quantityStr = editQuantity.getText().toString();
        // An empty field saves as 0, the same value delete writes.
        int quantity = TextUtils.isEmpty(quantityStr) ? 0 : Integer.parseInt(quantityStr);
        menuVo.setQuantity(quantity);
        if (listner != null) listner.onChangeQuantityMenu(menuVo);
        doDismiss();
    }

    void doClose() {
        this.doDismiss();
    }

    void doCancel() {
        this.doDismiss();
    }

    /**
     * 값 변경 Listner
     */
    public interface MenuInsertFDLinstener {
        public void onChangeQuantityMenu(ReservOrderDetailEntity orderDetailEntity);
    }

    /**
     * Optional: both notifying paths skip the call when it is null and still dismiss.
     */
    private MenuInsertFDLinstener listner;

    public void setListner(MenuInsertFDLinstener listner) {
        this.listner = listner;
    }
}
