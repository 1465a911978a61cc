/*
 * Shared base for the expanded customer panels. onViewCreated finds the address, name, hosu,
 * credit and container views, applies the keyboard setup and disables input. onResume then fills
 * the views from the controller's building and customer. Selecting a building or hosu clears the
 * form, redisplays it, and enables input only when the controller holds a building or customer
 * with an id. Writes made from code sit between blocks = true and blocks = false, and addWatchers
 * and removeWatchers attach and detach the text watchers.
 */
package com.fendetor.bapdosa.delivery.order.detail.expanded;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF;

abstract public class CDExpandedAbs extends CustomerDetailF {

    protected TextView addr;
    protected EditText customerName;
    protected EditText hosu;

    public CDExpandedAbs() {
        super();
        // initTextChanges runs here, before any view exists, and again at the end of onClear.
        initTextChanges();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addr = (TextView)view.findViewById(R.id.edit_addr1);
        addr.setOnTouchListener(toggleMenuCusomerModeTouchListener);

        // container is inherited; the subclasses' onKeySender methods dispatch key events to it.
        container = (LinearLayout)view.findViewById(R.id.container);
        customerName = (EditText)view.findViewById(R.id.edit_name);

        // Subclasses can change this afterwards in setKeyboards, which is called below.
        customerName.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        customerName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the DONE action is consumed; any other action returns false and gets the
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    hideKeyboard(textView);
                    return true;
                }
                return false;
            }
        });

        hosu = (EditText)view.findViewById(R.id.edit_addr2);

        credit = (EditText)view.findViewById(R.id.credit);
        credit.setOnTouchListener(creditTouchListener);
        setEditTextWithCursorNoKeyboard(credit);

        // setKeyboards runs only after every view is found. setEnableInput(false) comes last, so
        // all fields stay disabled until a selection enables them.
        setKeyboards();
        setPhoneNumberEditText();
        setEnableInput(false);
    }

    abstract protected void setKeyboards();

    @Override
    public void onResume() {
        super.onResume();

         // The region number is set first; displayCustomer, through onShowDetails, later
         // overwrites the tel fields when the customer has a phone number.
         setPreviousRegionNumber();
         onShowDetails();
    }

    @Override
    protected boolean getIsEditable() {
        BuildingEntity building = controller.getBuilding();
        // The panel is editable only while attached, with a building that has an id and a
        // non-empty hosu.
        return (isAdded() && building != null && building.hasId() && !TextUtils.isEmpty(hosu.getText().toString()));
    }

    @Override
    protected void addWatchers() {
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

    /**
     * onResume 에서 호출됨.
     */
    @Override
    public void onShowDetails() {
        displayBuilding();
        displayCustomer();
        preventInput();
    }

    /**
     * Only a building with an id and a non-empty name is written to the field and to the
     * controller inputs; otherwise the field keeps its text.
     */
    private void displayBuilding() {
        BuildingEntity building = controller.getBuilding();
        if (building != null && building.hasId()) {
            if (!TextUtils.isEmpty(building.getName())) {
                blocks = true;
                addr.setText(building.getName());
                controller.getInputs().setAddr(building.getName());
                blocks = false;
            }
        }
    }

    void displayCustomer() {
        // customer is dereferenced without a null check, so the controller must hold a customer
        // here.
        CustomerEntity customer = controller.getCustomer();

        blocks = true;
        double creditDouble;
        // Credit is shown in thousands. For example, 15000 becomes 15.0, which equals its int, so
        // "15" is shown; 15500 becomes 15.5 and is shown as "15.5". A zero or negative credit
        // leaves both the field and the input unchanged.
        if (customer.getTotalCredit() > 0) {
            creditDouble = customer.getTotalCredit()/1000.0;
            int creditInteger = (int)creditDouble;
            if (creditDouble == creditInteger) {
                credit.setText(String.valueOf(creditInteger));
            } else{
                credit.setText(String.valueOf(creditDouble));
            }
            controller.getInputs().setCredit(creditDouble);
        }

        hosu.setText(customer.getHosu());
        if (customer.hasPhoneNumber()) {
            String[] phones = customer.getPhoneNumberToList();
            // tel must have at least as many fields as the phone list has parts.
            for (int i = 0; i < phones.length; i++) {
                tel[i].setText(phones[i]);
            }
        } else {
            setPreviousRegionNumber();
        }

        // The subclass display hook runs last, after the hosu and phone fields are written.
        displayName(customer);
        blocks = false;
    }

    @Override
    public void onBuildingSelectedListener() {
        // Detached fragments return at once, before any view is touched.
        if (!isAdded()) { return; }
        // The form is cleared first, and then only the building is shown, so the customer fields
        // stay empty.
        onClear();
        setPreviousRegionNumber();
        displayBuilding();
        preventInput();
        BuildingEntity building = controller.getBuilding();
        // Input stays disabled when the selected building has no id.
        if (building != null && building.hasId() && isAdded()) {
            setEnableInput(true);
        }
    }

    @Override
    public void onHosuSelectedListener() {
        if (!isAdded()) { return; }

        // Unlike building selection, this also redisplays the customer. Input is enabled only for
        // a customer with an id.
        onClear();
        displayBuilding();
        displayCustomer();
        preventInput();

        CustomerEntity customer = controller.getCustomer();
        if (customer != null && customer.hasId() && isAdded()) {
            setEnableInput(true);
        }
    }

    @Override
    public void onClear() {
        // onClear can be called before onViewCreated has found the views; in that case it does
        // nothing.
        if (addr == null || hosu == null || customerName == null) {
            return;
        }
        blocks = true;
        addr.setText("");
        hosu.setText("");
        customerName.setText("");
        addr.clearFocus();
        hosu.clearFocus();
        customerName.clearFocus();
        blocks = false;

        // The tel and credit clearing, the region number reset and the text-change reset run after
        // blocks is back to false.
        clearTelCreditForms();
        setPreviousRegionNumber();
        preventInput();
        initTextChanges();
    }

    @Override
    public void displayHosu(String hosu)  {
        this.hosu.setText(hosu);
    }

    public String getTextHosu() {
        return hosu.getText().toString();
    }

    void setEnableInput(boolean flag) {
        // Hosu, credit, name and every tel field are toggled together; the address view is not
        // touched.
        hosu.setEnabled(flag);credit.setEnabled(flag);customerName.setEnabled(flag);
       for (int i=0; i<tel.length;i++) {
           tel[i].setEnabled(flag);
       }
    }

   /**
    * It is empty here, and it is called after each display, clear and key dispatch in these
    * panels.
    */
   @Override
   public void preventInput() { }
}
