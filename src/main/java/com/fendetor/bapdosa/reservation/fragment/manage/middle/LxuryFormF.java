/*
 * Luxury-mode reservation form that keeps an original price, a discount rate, the billing price
 * derived from them, and a person count. Prices come from a loaded reservation in onModifyReserv
 * or from onChangeOrder, and the discount watcher recomputes the billing price on each edit; each
 * path ends in onUpdatePrice, which rewrites the two price labels. The menu label toggles the
 * focus state shared with the base class, which onChangeMiddleFocusType turns into label
 * selection.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.middle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.widget.AlertBuilder;

public class LxuryFormF extends BaseMiddleF {
    TextView labelOriginalPrice;
    TextView labelBillingPrice;
    EditText personCount;
    EditText editDiscount;
    private ServerEntity serving;
    /**
     * Plain integer amounts; onUpdatePrice shows them divided by 1000, and a zero amount is shown
     * as an empty label.
     */
    int originalPrice = 0;
    int discountRate = 0;
    int billingPrice = 0;

    public LxuryFormF() {
    }

    protected int getLayoutResId() {
        return R.layout.fragment_reserv_detail_form_luxury;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.editDiscount.addTextChangedListener(this.textDiscountchange);
    }

    protected void bindView(View view) {
        super.bindView(view);
        this.personCount = (EditText)view.findViewById(R.id.reserv_edit_person_count);
        this.labelOriginalPrice = (TextView)view.findViewById(R.id.reserv_lable_menu);
        this.labelBillingPrice = (TextView)view.findViewById(R.id.reserv_label_price);
        this.editDiscount = (EditText)view.findViewById(R.id.reserv_edit_discount);
        view.findViewById(R.id.reserv_lable_menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LxuryFormF.this.onClickLabelMenu();
            }
        });
        view.findViewById(R.id.reserv_btn_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LxuryFormF.this.onClickSave();
            }
        });
    }

    public int getPersonCount() {
        String value = this.personCount.getText().toString();
        // Empty text counts as zero; text that is not an int makes Integer.valueOf throw
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
    }

    public int getOriginalPrice() {
        return this.originalPrice;
    }

    public int getDiscountRate() {
        return this.discountRate;
    }

    public int getBillingPrice() {
        return this.billingPrice;
    }

    public boolean isValidReservationTable() {
        if (!super.isValidReservationTable()) {
            return false;
        } else if (!this.isValidReservationName()) {
            Toast.makeText(this.getContext(), "성명을 입력해주세요.", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    protected void resetUI() {
        super.resetUI();
        // Zeroing the amounts before onUpdatePrice blanks both price labels.
        this.originalPrice = 0;
        this.discountRate = 0;
        this.billingPrice = 0;
        this.onUpdatePrice();
        this.personCount.setText("");
        this.editDiscount.setText("");
        if (this.currnetFocusType != CurrnetFocusType.CURRNET_FOCUS_TYPE_NONE) {
            this.currnetFocusType = CurrnetFocusType.CURRNET_FOCUS_TYPE_NONE;
            this.onChangeMiddleFocusType();
        }

    }

    public void modifyReservRelease() {
        super.modifyReservRelease();
        this.serving = null;
    }

    // Prices are displayed in thousands; whole values are shown without a fraction.
    void onUpdatePrice() {
        float originalPriceInt = (float)this.originalPrice / 1000.0F;
        // Billing is rounded to one decimal of thousands: 12345 becomes 12.345, times 10 is
        // 123.45, rounded to 123, divided by 10 gives 12.3. The original price is not rounded, so
        // 12345 shows as 12.345.
        float billingPriceShort = (float)(Math.round((float)this.billingPrice / 1000.0F * 10.0F) / 10.0D);
        int originalPriceWhole = (int)originalPriceInt;
        int billingPriceWhole = (int)billingPriceShort;
        // 12000 gives 12.0, equal to its truncation 12, so "12" is shown; 12500 gives "12.5".
        String strPriceOriginal = this.originalPrice == 0 ? "" : (originalPriceInt == (float)originalPriceWhole ? String.valueOf(originalPriceWhole) : String.valueOf(originalPriceInt));
        String strPriceBilling = this.billingPrice == 0 ? "" : (billingPriceShort == (float)billingPriceWhole ? String.valueOf(billingPriceWhole) : String.valueOf(billingPriceShort));
        this.labelOriginalPrice.setText(strPriceOriginal);
        this.labelBillingPrice.setText(strPriceBilling);
    }

    void onUpdateDiscountRate() {
        this.editDiscount.setText(this.discountRate == 0 ? "" : String.valueOf(this.discountRate));
    }

    protected void onModifyReserv() {
        super.onModifyReserv();
        // Without a reservation being modified nothing changes; otherwise the stored amounts are
        // taken as they are, without recomputing billing, and a zero person count leaves the field
        // blank.
        if (this.toModifyReserv != null) {
            this.billingPrice = this.toModifyReserv.getBillingPrice();
            this.originalPrice = this.toModifyReserv.getOriginalPrice();
            this.discountRate = this.toModifyReserv.getDiscountRate();
            if (this.toModifyReserv.getPersonCount() == 0) {
                this.personCount.setText("");
            } else {
                this.personCount.setText(String.valueOf(this.toModifyReserv.getPersonCount()));
            }

            this.onUpdatePrice();
            this.onUpdateDiscountRate();
        }

    }

    public void onClickLabelMenu() {
        // While the order is expanded the menu label cannot take focus; an alert with a dismissing
        // OK button is shown and focus stays as it is.
        if (this.isOrderExpaned) {
            AlertBuilder builder = new AlertBuilder(this.getActivity());
            builder.setMessage(R.string.reserv_manage_expend_mode_table_alert);
            builder.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            // A second tap clears the focus, so the label toggles between MENU and NONE.
            if (this.currnetFocusType == CurrnetFocusType.CURRNET_FOCUS_TYPE_MENU) {
                this.currnetFocusType = CurrnetFocusType.CURRNET_FOCUS_TYPE_NONE;
            } else {
                this.currnetFocusType = CurrnetFocusType.CURRNET_FOCUS_TYPE_MENU;
            }

            this.onChangeMiddleFocusType();
        }

    }

    void onChangeMiddleFocusType() {
        super.onChangeMiddleFocusType();
        // All labels are deselected first so at most one ends up selected; NONE or any focus
        // without a case here leaves all deselected, and each handled label focus also hides the
        // keyboard.
        this.labelOriginalPrice.setSelected(false);
        this.labelTables.setSelected(false);
        this.labelBillingPrice.setSelected(false);
        switch(this.currnetFocusType) {
        case CURRNET_FOCUS_TYPE_PRICE:
            this.hideKeyboard(this.getView());
            this.labelBillingPrice.setSelected(true);
            break;
        case CURRNET_FOCUS_TYPE_MENU:
            this.hideKeyboard(this.getView());
            this.labelOriginalPrice.setSelected(true);
            break;
        case CURRNET_FOCUS_TYPE_TABLE:
            this.labelTables.setSelected(true);
            this.hideKeyboard(this.getView());
            break;
        default:
            break;
        }

    }

    public void onClickSave() {
        // Saving is delegated to the listener with no validation here; without a listener the tap
        // does nothing.
        if (this.listener != null) {
            this.listener.onSaveReservation();
        }

    }

    public void onChangeOrder(int origianPrice) {
        // The current discount rate is kept and applied to the new total.
        this.originalPrice = origianPrice;
        this.billingPrice = this.calcDiscountedPrice();
        this.onUpdatePrice();
    }

    int calcDiscountedPrice() {
        // Only a rate from 1 to 100 is applied; any other rate bills the full price. Example:
        // 30000 at 15 gives 30000 - 30000 * 15 * 0.01 = 25500, rounded to the nearest int.
        float origianPrice = (float)this.originalPrice;
        return Math.round(this.discountRate > 0 && this.discountRate <= 100 ? origianPrice - origianPrice * (float)this.discountRate * 0.01F : origianPrice);
    }

    public void onChangeExpand(boolean expand) {
        this.isOrderExpaned = expand;
    }

    TextWatcher textDiscountchange = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            // Clearing the rate first makes an emptied field mean no discount. Text is parsed as a
            // double and truncated, so 12.7 becomes 12, and text that is not a number throws
            // NumberFormatException.
            LxuryFormF.this.discountRate = 0;
            double rate;
            if (!TextUtils.isEmpty(value)) {
                rate = Double.valueOf(value);
                LxuryFormF.this.discountRate = (int)rate;
            }

            // Billing is recomputed from the current original price and the labels refreshed.
            LxuryFormF.this.billingPrice = LxuryFormF.this.calcDiscountedPrice();
            LxuryFormF.this.onUpdatePrice();
        }
    });
}
