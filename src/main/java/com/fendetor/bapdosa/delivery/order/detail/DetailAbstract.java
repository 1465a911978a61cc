/*
 * Abstract fragment base for an order's customer detail panel. onViewCreated binds the address,
 * unit (hosu), name and credit fields and the more button, then calls the subclass hook
 * setKeyboards. Each resume and each building or hosu selection redraws the fields from the
 * controller's building and customer. The blocks flag and the tel, credit, container and
 * controller members come from CustomerDetailF. Clearing empties the fields, resets the phone
 * region prefix and reruns initTextChanges.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

public abstract class DetailAbstract extends CustomerDetailF {
    protected EditText customerName; // 손님 이름
    protected Button btnMore; // 호수 입력창 옆에 더보기 버튼
    /**
     * addr shows the building name and hosu the unit; the selection, clear and editable checks
     * below read and write both.
     */
    protected TextView addr, hosu;

    /**
     * Runs initTextChanges at construction, before any view exists; onClear calls it again after
     * each clear.
     */
    public DetailAbstract() {
        initTextChanges();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // btnMore opens the dialog in onClickHosuMore, which does nothing unless the controller
        // holds a customer with an id.
        btnMore = (Button) view.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHosuMore();
            }
        });

        addr = (TextView) view.findViewById(R.id.edit_addr1);
        addr.setOnTouchListener(toggleMenuCusomerModeTouchListener);
        container = (LinearLayout) view.findViewById(R.id.container);
        customerName = (EditText) view.findViewById(R.id.edit_name);
        // The no-suggestion, visible-password input type keeps the keyboard from offering word
        // suggestions while a name is typed.
        customerName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        customerName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action hides the keyboard and consumes the event; other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(v);
                    return true;
                }
                return false;
            }
        });

        hosu = (TextView) view.findViewById(R.id.edit_addr2);
        hosu.setOnTouchListener(hosuTouchListener);

        credit = (EditText) view.findViewById(R.id.credit);
        credit.setOnTouchListener(creditTouchListener);
        setEditTextWithCursorNoKeyboard(credit);

        // setKeyboards runs after every field, including customerName and hosu, is bound, so
        // subclasses may use them.
        setKeyboards();
        setPhoneNumberEditText();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onShowDetails runs on every resume, so the fields are refilled from the controller each
        // time the fragment returns.
        setPreviousRegionNumber();
        onShowDetails();
    }

    @Override
    protected boolean getIsEditable() {
        BuildingEntity building = controller.getBuilding();
        // True only while attached, with a building that has an id and a non-empty hosu; a
        // building with hosu "" gives false.
        return isAdded() && building != null && building.hasId() && !TextUtils.isEmpty(hosu.getText().toString());
    }

    @Override
    protected void addWatchers() {
        // Must add the same three watcher instances that removeWatchers takes off, or a removal
        // would leave one attached.
        credit.addTextChangedListener(creditChangeWatcher);
        hosu.addTextChangedListener(hosuSetter);
        customerName.addTextChangedListener(nameSetter);
    }

    @Override
    protected void removeWatchers() {
        credit.removeTextChangedListener(creditChangeWatcher);
        hosu.removeTextChangedListener(hosuSetter);
        customerName.removeTextChangedListener(nameSetter);

    }


    public void onShowDetails() {
        displayBuilding();
        displayCustomer();
        preventInput();
    }

    /**
     * With no building, no id or an empty name, addr keeps whatever it already showed and the
     * inputs are not touched.
     */
    private void displayBuilding() {
        BuildingEntity building = controller.getBuilding();
        if(building != null) {
            if(building.hasId() && !TextUtils.isEmpty(building.getName())) {
                // blocks stays true only across these programmatic writes.
                blocks = true;
                addr.setText(building.getName());
                controller.getInputs().setAddr(building.getName());
                blocks = false;
            }
        }
    }

    private void displayCustomer() {
        // customer is used without a null check, so controller.getCustomer must return an entity
        // here.
        CustomerEntity customer = controller.getCustomer();
        blocks = true;
        // A zero or negative total leaves the credit field as it was.
        if (customer.getTotalCredit() > 0) {
            // The total is scaled by 1000: 2500 becomes 2.5 and is shown as "2.5", while 3000
            // gives 3.0, equals its int 3 and is shown as "3".
            double dCredit = customer.getTotalCredit() / 1000.0;
            int iCredit = (int) dCredit;
            if(dCredit == iCredit) {
                credit.setText(String.valueOf(iCredit));
            } else {
                credit.setText(String.valueOf(dCredit));
            }
            controller.getInputs().setCredit(dCredit);
        }

        hosu.setText(customer.getHosu());

        if (customer.hasPhoneNumber()) {
            // Each phone part goes into the tel field with the same index, so tel needs at least
            // as many fields as the list has parts.
            String[] tels = customer.getPhoneNumberToList();
            for (int i = 0; i < tels.length; i++) {
                tel[i].setText(tels[i]);
            }
        } else {
            setPreviousRegionNumber();
        }

        // displayName is the subclass hook and runs while blocks is still true.
        displayName(customer);
        blocks = false;
    }

    /**
     * On a new building, the customer fields are cleared, the building is redrawn and focus goes
     * to hosu; unlike onHosuSelectedListener, the customer is not displayed.
     */
    public void onBuildingSelectedListener() {
        // Skips all work while the fragment is not attached.
        if(!isAdded()) return;
        onClear();
        setPreviousRegionNumber();
        displayBuilding();
        focusToHosu();
        preventInput();
    }

    private void focusToHosu() {
        hosu.requestFocus();
    }

    public void onHosuSelectedListener() {
        if(!isAdded()) return;
        onClear();
        displayBuilding();
        displayCustomer();
        preventInput();
    }



    public void onClear() {
        // Returns early before onViewCreated has bound these views.
        if(addr == null || hosu == null || customerName == null) return;

        blocks = true;
        addr.setText("");
        hosu.setText("");
        customerName.setText("");
        addr.clearFocus();
        hosu.clearFocus();
        customerName.clearFocus();
        blocks = false;
        // The tel and credit clearing runs after blocks is back to false.
        clearTelCreditForms();
        setPreviousRegionNumber();
        preventInput();
        initTextChanges();
    }

    protected void onClickHosuMore() {
        CustomerEntity customer = controller.getCustomer();
        // Only an existing customer with an id opens the choice dialog.
        if(customer == null || !customer.hasId()) return;

        AlertBuilder builder = new AlertBuilder(getActivity());
        BuildingEntity building = customer.getBuilding();
        builder.setMessage(String.format("신규고객을 등록하시겠습니까?\n기존고객(%s %s %s)의 정보를 수정하시겠습니까?"
                , building != null ? building.getName() : "", customer.getHosu(), customer.getName()));
        // The positive slot carries the cancel label, and its handler does nothing, so the dialog
        // just closes.
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton(R.string.modify_customer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onModifyCustomerInfo();
            }
        });
        builder.setNeutralButton(R.string.register_customer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((DeliveryFA)getContext()).onShowNewCustomer(new DeliveryCallback.OnSaveListener() {
                    @Override
                    public void onSaveListener() {

                    }
                });
            }
        });
        builder.show();
    }

    void onModifyCustomerInfo(){
        // Uses the controller's building, not the customer's, and stops when it is null or has no
        // id.
        BuildingEntity building = controller.getBuilding();
        if(building == null || !building.hasId()) return;
        String title = "";
        // Dong buildings get one title and every other building type gets the other.
        switch (building.getBuildingType()) {
            case Dong:
                title = "번지입력";
                break;
            default:
                title = "호수입력";
        }
        controller.showHosuInput(title, hosu.getText().toString());
    }

    public void displayHosu(String text) {
        hosu.setText(text);
    }

    public String getTextHosu() {
        return hosu.getText().toString();
    }

    /**
     * Does nothing here; callers run it after each display, clear and key path.
     */
    public void preventInput() {
    }

    /**
     * Called from onViewCreated once every field is bound.
     */
    protected abstract void setKeyboards();
}
