/*
 * Wires the expanded customer-list screen. It supplies dialog-style search forms and expanded
 * detail forms. It puts touch listeners on the detail forms that switch the search form's input
 * pad, and it routes key events. Back goes to the search form; other keys go to the external key
 * sender while the search area reports focus, and to the detail form otherwise. The select and
 * search modes are read from the shared model. A value picked in a selection is passed on only to
 * building or dong search forms.
 */
package com.fendetor.bapdosa.delivery.order.controller;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberSender;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.delivery.dialog.CDExpanedF;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF;
import com.fendetor.bapdosa.delivery.order.detail.expanded.CDEBuilding;
import com.fendetor.bapdosa.delivery.order.detail.expanded.CDEName;
import com.fendetor.bapdosa.delivery.order.detail.expanded.CDEPhone;
import com.fendetor.bapdosa.delivery.order.search.SearchByBuildingAtDialog;
import com.fendetor.bapdosa.delivery.order.search.SearchByDongAtDialog;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;
import com.fendetor.bapdosa.delivery.order.search.SearchByNameAbstractF;
import com.fendetor.bapdosa.delivery.order.search.SearchByNameAtDialog;
import com.fendetor.bapdosa.delivery.order.search.SearchByNumberAbstract;
import com.fendetor.bapdosa.delivery.order.search.SearchByNumberAtDialog;
import com.fendetor.bapdosa.delivery.order.search.SearchByStructureSetAbstractF;

public class ListExpandController extends SearchController implements CDExpanedF.SearchHasFocus, DeliveryCallback.OnSelectCallback
{
    /**
     * Receives the non-back key events while the search area has focus; the caller supplies it.
     */
    private NumberSender.OnKeySender onKeySender;

    /**
     * Starts false, so keys go to the detail form until searchHasFocus(true) arrives.
     */
    private boolean hasFocus;

    public ListExpandController(Context context, FragmentManager fragmentManager, SearchModel model, CustomerService.OnCustomerValidationOkayListener onCustomerValidationOkayListener, NumberSender.OnKeySender onKeySender)
    {
        super(context, fragmentManager, model, onCustomerValidationOkayListener);
        this.onKeySender = onKeySender;

        this.hasFocus = false;
    }

    @Override
    protected void initLayouts()
    {
        // Places the current search and detail fragments in one transaction; both must be non-null
        // when this runs, because replace rejects a null fragment.
        fragmentManager
                .beginTransaction()
                .replace(R.id.workArea, searchByF)
                .replace(R.id.detail_container, detailF)
                .commit();
    }

    // Only an already registered customer may open the menu; otherwise the user is told to use the new-customer button.
    private View.OnTouchListener touchListenerForMenuToggleWithPopup = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            CustomerEntity customer = getCustomer();
            // A null customer, or one without an id, gets the toast and the touch is consumed by
            // returning true, so the view does not react; returning false lets the view's own
            // handling run.
            if (customer != null && customer.hasId())
                return false;
            Toast.makeText(activity, "\uc2e0\uaddc\ub4f1\ub85d\uc740 \uc2e0\uaddc\uace0\uac1d\ub4f1\ub85d \ubc84\ud2bc\uc744 \ub204\ub974\uc138\uc694", Toast.LENGTH_LONG).show();
            return true;
        }
    };
    private View.OnTouchListener defaultTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            // Unless the screen is already in number entry (Category select mode with search by
            // number), a touch resets the search form to its initial mode. Returning false still
            // lets the view handle the touch.
            if (!ableToInputNumber())
                searchByF.switchToInitialMode();
            return false;
        }
    };
    private View.OnTouchListener creditTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The soft keyboard is hidden first so the on-screen pad takes its place. The search
            // form switches to the credit pad only when credit input is not already possible.
            detailF.hideKeyboard(detailF.getView());
            if (!ableToInputCredit())
                searchByF.switchModeToCreditPad();
            return false;
        }
    };
    private View.OnTouchListener phoneNumberTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Same pattern as the credit listener, but it checks phone input and switches to the
            // number pad.
            detailF.hideKeyboard(detailF.getView());
            if (!ableToInputPhone())
                searchByF.switchModeToNumberPad();
            return false;
        }
    };

    @Override
    protected CustomerDetailF createAbstractDetailFormName()
    {
        CDEName cde = new CDEName();
        // The name form is the only one whose menu toggle is guarded by the registered-customer
        // check.
        cde.setToggleMenuWithPopupTouchListener(touchListenerForMenuToggleWithPopup);
        cde.setCreditTouchListener(creditTouchListener);
        cde.setPhoneNumberTouchListener(phoneNumberTouchListener);
        return cde;
    }

    @Override
    protected CustomerDetailF createAbstractDetailFormNumber()
    {
        CDEPhone cde = new CDEPhone();
        // The number form's menu toggle resets the search mode instead of blocking the touch.
        cde.setToggleMenuWithPopupTouchListener(defaultTouchListener);
        cde.setCreditTouchListener(creditTouchListener);
        cde.setPhoneNumberTouchListener(phoneNumberTouchListener);
        return cde;
    }

    @Override
    protected CustomerDetailF createAbstractDetailFormBuilding()
    {
        // Building detail forms get no menu-toggle listener.
        CDEBuilding cde = new CDEBuilding();
        cde.setCreditTouchListener(creditTouchListener);
        cde.setPhoneNumberTouchListener(phoneNumberTouchListener);
        return cde;
    }

    @Override
    protected CustomerDetailF createAbstractDetailFormDong()
    {
        // The dong screen reuses the building detail form with the same listeners.
        CDEBuilding cde = new CDEBuilding();
        cde.setCreditTouchListener(creditTouchListener);
        cde.setPhoneNumberTouchListener(phoneNumberTouchListener);
        return cde;
    }

    @Override
    protected SearchByNameAbstractF createAbstractSearchName()
    {
        // Each search factory here returns the dialog variant of its form.
        return SearchByNameAtDialog.newInstance(false);
    }

    @Override
    protected SearchByNumberAbstract createAbstractSearchNumber()
    {
        return new SearchByNumberAtDialog();
    }

    @Override
    protected SearchByStructureSetAbstractF createAbstractSearchBuildingForm()
    {
        return new SearchByBuildingAtDialog();
    }

    @Override
    protected SearchByStructureSetAbstractF createAbstractSearchDongForm()
    {
        return new SearchByDongAtDialog();
    }

    @Override
    public void onKeySender(KeyEvent event)
    {
        // Back always goes to the search form's mode stack, even while the search area has focus;
        // only other keys follow hasFocus.
        if(event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK)
            searchByF.modeBack();
        else if(hasFocus)
            onKeySender.onKeySender(event);
        else
            detailF.onKeySender(event);
    }

    public boolean ableToInputNumber()
    {
        // True only when both checks hold. For example, Category with SearchByNumber gives true;
        // any other pair makes defaultTouchListener reset the search form.
        return model.getSelectMode() == SearchByF.SelectMode.Category
                && model.getSearchMode() == AbstractDeliveryOrderF.SearchMode.SearchByNumber;
    }

    @Override
    public void searchHasFocus(boolean isFocusHas)
    {
        // The expanded dialog calls this as focus moves, and the flag decides where onKeySender
        // sends ordinary keys.
        this.hasFocus = isFocusHas;
    }

    @Override
    public void onSelectCallBack(String selected) {
        // Only building and dong search forms accept a picked value; for any other form the
        // selection is dropped.
        if(searchByF instanceof SearchByStructureSetAbstractF){
            SearchByStructureSetAbstractF streSach = (SearchByStructureSetAbstractF) searchByF;
            streSach.onSelectCallBack(selected);
        }
    }

}
