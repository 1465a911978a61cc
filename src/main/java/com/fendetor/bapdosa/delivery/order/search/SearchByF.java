/*
 * Abstract base for the delivery customer-search fragments. It holds the shared SearchModel, the
 * injected building, customer and hosu services, and the listeners a host wires in, while
 * subclasses implement searching, mode switching and grid click wiring. The constructor performs
 * injection, so the services are set as soon as the object exists. onResume and onSaveListener
 * both rerun onSearch, the first only once a model has been set. A Handler that holds the fragment
 * weakly lets a posted message attach the grid's item-click listener later.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.CategoryTableWidget;
import com.fendetor.bapdosa.base.nativeWidget.NumberSender;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.HosuService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public abstract class SearchByF
        extends BaseF
        implements DeliveryCallback.OnSaveListener {
    /**
     * Message code for TouchHandler; posting a Message with this value as what makes the handler
     * call attachAdapterViewWithOnItemClickListener.
     */
    protected static final int ATTACH_GRIDVIEW_ATTACHMENT = 483;
    protected NumberSender numPad;
    protected NumberSender creditPad;
    /**
     * These three services are set when the constructor calls inject(this).
     */
    @Inject
    BuildingService buildingService;
    @Inject
    CustomerService customerService;
    @Inject
    HosuService hosuService;
    boolean changed;
    protected List<CustomerEntity> customerList;
    protected int hangulKey;
    protected GridView gridView;
    protected View hideKeyboardFrom;
    protected OnKeyboardHide onKeyboardHide;
    protected NumberSender.OnKeySender onKeySender;
    protected OnCustomerSelectListener onCustomerSelectListener;
    protected CategoryTableWidget table;
    /**
     * Stays null until setModel is called; onResume skips searching while it is null.
     */
    SearchModel model;

    /**
     * One handler per fragment, holding only a weak reference back to it.
     */
    protected TouchHandler touchHandler = new TouchHandler(this);

    public abstract void switchToInitialMode();

    public abstract void onSearch();

    public abstract void switchModeToNumberPad();

    public abstract void switchModeToCreditPad();

    public abstract void switchModeToCustomerSelected();

    protected abstract void attachAdapterViewWithOnItemClickListener();

    protected abstract void detachAdapterViewWithOnItemClickListener();

    /**
     * Called by modeBack with the model's current select mode, after the query has been cleared.
     */
    public abstract void abstractModeBack(SelectMode mode);

    protected abstract String getQuery();

    public abstract DeliveryFA.SearchCustomerMode getSearchCustomerMode();

    /**
     * Static nested class, so the Handler keeps no implicit reference to the fragment; the
     * WeakReference lets the fragment be collected while messages are still queued.
     */
    protected static class TouchHandler extends Handler {
        private final WeakReference<SearchByF> weakBody;

        public TouchHandler(SearchByF body) {
            // The no-argument Handler constructor binds to the Looper of the thread that creates
            // the fragment.
            super();
            weakBody = new WeakReference<SearchByF>(body);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchByF body = weakBody.get();
            // fragment may already have been collected
            if (body == null) {
                return;
            }
            // Only ATTACH_GRIDVIEW_ATTACHMENT is acted on; any other code is ignored.
            switch(msg.what) {
                case ATTACH_GRIDVIEW_ATTACHMENT:
                    body.attachAdapterViewWithOnItemClickListener();
                    break;
            }
        }
    }

    /**
     * Selection states kept in the model; modeBack hands the current one to abstractModeBack.
     */
    public enum SelectMode implements Serializable {
        Category,
        BuildingSelected,
        CustomerSelected,
        PhoneNumber,
        Credit
    }

    public SearchByF() {
        // Injection runs during construction, so the services are available in every lifecycle
        // callback; the application component must already exist at that point.
        PosApplication.getApplicationComponent().inject(this);
    }

    public void setModel(SearchModel model) {
        this.model = model;
    }

    public SearchModel getModel() {
        return model;
    }

    public void setHideKeyboardFrom(View view) {
        hideKeyboardFrom = view;
    }

    public void setOnKeyboardHide(OnKeyboardHide listener) {
        this.onKeyboardHide = listener;
    }

    public void setOnKeySender(NumberSender.OnKeySender listener) {
        this.onKeySender = listener;
    }

    public void setOnCustomerSelectListener(OnCustomerSelectListener listener) {
        this.onCustomerSelectListener = listener;
    }

    public void modeBack() {
        // Clearing first means the subclass handles the back step with no query left in the model.
        getModel().clearQuery();
        abstractModeBack(getModel().getSelectMode());
    }

    @Override
    public void onResume() {
        // A fragment resumed before setModel is called, for example one recreated by the system,
        // simply does not search.
        if (model != null) {
            onSearch();
        }
        super.onResume();
    }

    @Override
    public void onSaveListener() {
        // Every completed save refreshes the results by searching again.
        onSearch();
    }

    public interface OnKeyboardHide {
        void onKeyboardHide();
    }

    /**
     * Callbacks to the host for clearing the selection or picking a hosu or a building.
     */
    public interface OnCustomerSelectListener {
        void onClear();
        void onHosuSelectedListener();
        void onBuildingSelectedListener();
    }
}
