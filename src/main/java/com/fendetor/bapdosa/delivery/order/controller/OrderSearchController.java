/*
 * Drives the delivery order screen: it swaps the work area between a menu fragment, a deliverer
 * list and the customer search UI, and wires touch listeners into the detail forms it builds for
 * name, number, building and dong searches. The screenMode field records which work-area view is
 * showing. Each touch listener first checks it, and when the customer search is not showing it
 * switches the host to the customer tab through OrderPresenter and opens onSearchUI instead of
 * doing its own action. Name and hosu edits go through dialog fragments whose results come back
 * through onDataTransfer, while a nested Handler refreshes the detail form and re-attaches paused
 * touch listeners. The chosen deliverer is kept in posModel and its id in preferences, so it can
 * be restored on the next construction.
 */
package com.fendetor.bapdosa.delivery.order.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.interfaces.MenuListener;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.dialog.InputHosuFD;
import com.fendetor.bapdosa.delivery.dialog.InputNameFD;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.OrderDelivererF;
import com.fendetor.bapdosa.delivery.order.detail.DetailAbstract;
import com.fendetor.bapdosa.delivery.order.detail.DetailBuilding;
import com.fendetor.bapdosa.delivery.order.detail.DetailBuildingAbstract;
import com.fendetor.bapdosa.delivery.order.detail.DetailCustomerAbstract;
import com.fendetor.bapdosa.delivery.order.detail.DetailNameCustomer;
import com.fendetor.bapdosa.delivery.order.detail.DetailNumberCustomer;
import com.fendetor.bapdosa.delivery.order.search.SearchByBuildingF;
import com.fendetor.bapdosa.delivery.order.search.SearchByDongF;
import com.fendetor.bapdosa.delivery.order.search.SearchByNameAbstractF;
import com.fendetor.bapdosa.delivery.order.search.SearchByNameF;
import com.fendetor.bapdosa.delivery.order.search.SearchByNumber;
import com.fendetor.bapdosa.delivery.order.search.SearchByNumberAbstract;
import com.fendetor.bapdosa.delivery.order.search.SearchByStructureSetAbstractF;
import com.fendetor.bapdosa.menu.adapter.MenuPriceType;
import com.fendetor.bapdosa.order.fragment.OrderMenuF;

import java.lang.ref.WeakReference;
import java.util.List;

public class OrderSearchController extends SearchController
        implements
        OrderDelivererF.OnMemberSelectListener,
        DeliveryCallback.OnDelivererListLoaded,
        OnDataTransferListener,
        DeliveryCallback.OnModelSelectDoneListener {
    /**
     * Besides storing the deliverer, saves its id as the last one used. A null or id-less
     * deliverer saves an empty string, so the next getPreviousDeliverer falls back to the first
     * entry of posModel's deliverer list.
     */
    public void setDeliveryman(DelivererEntity deliveryman) {
        this.deliveryman = deliveryman;

        preferenceManager.setLastDelivererId(deliveryman != null && deliveryman.hasId() ? deliveryman.getId() : "");
    }

    public DelivererEntity getDeliveryman() {
        return deliveryman;
    }

    /**
     * Null until the first setScreenMode call, so checks of the form screenMode != CustomerMode
     * are true before any view has been opened.
     */
    private AbstractDeliveryOrderF.ScreenMode screenMode;

    /**
     * Starts as an empty DelivererEntity and can be replaced by a lookup by id, whose result the
     * code allows to be null.
     */
    protected DelivererEntity deliveryman;

    public OrderSearchController(
            Context activity, FragmentManager fragmentManager, SearchModel model
            , OrderPresenter orderPresenter
            , MenuListener.OnExpandMenuSizeListener onExpandMenuSizeListener, MenuListener.OnSelectMenuListener onSelectMenuListener
            , CustomerService.OnCustomerValidationOkayListener listener
            , MenuListener.OnChangeSearchOptionListener onChangeSearchOptionListener) {
        super(activity, fragmentManager, model, listener);

        // Injection happens before the preference and deliverer lookups at the end of the
        // constructor.
        PosApplication.getApplicationComponent().inject(this);

        // Non-null placeholder; if no id is stored and the deliverer list is empty,
        // getPreviousDeliverer keeps it and publishes this blank entity as the current deliverer.
        deliveryman = new DelivererEntity();

        // orderPresenter must be set before getPreviousDeliverer below, which calls
        // displayDeliverer on it.
        this.orderPresenter = orderPresenter;
        this.onExpandMenuSizeListener = onExpandMenuSizeListener;
        this.onSelectMenuListener = onSelectMenuListener;
        this.onChangeSearchOptionListener = onChangeSearchOptionListener;

        // A single deliverer list fragment is created here and reused each time onDeliveryMemberUI
        // shows it.
        orderDelivererF = new OrderDelivererF();
        orderDelivererF.setOnMemberSelectListener(this);

        // Restores the last search mode from its stored ordinal.
        setSearchMode(AbstractDeliveryOrderF.SearchMode.fromOrdinal(preferenceManager.getSearch()));
        getPreviousDeliverer();
    }

    @Override
    protected void initLayouts() {
        // Puts the detail form into its container; replace removes whatever fragment was there
        // before.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.detail_container, detailF);
        ft.commit();
    }

    /**
     * Supplied by the host and never reassigned; only onChangeSearchOptionListener is checked for
     * null before use.
     */
    private final MenuListener.OnChangeSearchOptionListener onChangeSearchOptionListener;
    private final MenuListener.OnExpandMenuSizeListener onExpandMenuSizeListener;
    private final MenuListener.OnSelectMenuListener onSelectMenuListener;


    @Override
    protected DetailCustomerAbstract createAbstractDetailFormName() {
        // The name form gets no number hint and, unlike the number form, the customer-mode menu
        // toggle listener; both share the popup, credit, hosu and phone listeners.
        DetailNameCustomer df = new DetailNameCustomer();
        df.setNumberHint(false);
        df.setToggleMenuCusomerModeTouchListener(touchListenerForMenuToggle);
        df.setToggleMenuWithPopupTouchListener(touchListenerForMenuToggleWithPopup);
        df.setCreditTouchListener(creditTouchListener);
        df.setHosuTouchListener(hosuTouchListener);
        df.setPhoneNumberTouchListener(phoneNumberTouchListener);
        return df;
    }

    @Override
    protected DetailCustomerAbstract createAbstractDetailFormNumber() {
        DetailNumberCustomer df = new DetailNumberCustomer();
        df.setNumberHint(true);
        df.setToggleMenuWithPopupTouchListener(touchListenerForMenuToggleWithPopup);
        df.setCreditTouchListener(creditTouchListener);
        df.setHosuTouchListener(hosuTouchListener);
        df.setPhoneNumberTouchListener(phoneNumberTouchListener);
        return df;
    }

    @Override
    protected DetailBuildingAbstract createAbstractDetailFormBuilding() {
        // Building and dong forms are both DetailBuilding instances with the same listeners,
        // including the name-input toggle that the customer forms lack; only their search
        // fragments differ.
        DetailBuildingAbstract df = new DetailBuilding();
        df.setToggleMenuCusomerModeTouchListener(touchListenerForMenuToggle);
        df.setToggleMenuWithPopupTouchListener(touchListenerForMenuToggleWithPopup);
        df.setToggleMenuWithInputNameTouchListener(toggleMenuWithInputNameTouchListener);
        df.setHosuTouchListener(hosuTouchListener);
        df.setCreditTouchListener(creditTouchListener);
        df.setPhoneNumberTouchListener(phoneNumberTouchListener);
        return df;
    }

    @Override
    protected DetailBuildingAbstract createAbstractDetailFormDong() {
        DetailBuildingAbstract df = new DetailBuilding();
        df.setToggleMenuCusomerModeTouchListener(touchListenerForMenuToggle);
        df.setToggleMenuWithInputNameTouchListener(toggleMenuWithInputNameTouchListener);
        df.setToggleMenuWithPopupTouchListener(touchListenerForMenuToggleWithPopup);
        df.setHosuTouchListener(hosuTouchListener);
        df.setCreditTouchListener(creditTouchListener);
        df.setPhoneNumberTouchListener(phoneNumberTouchListener);
        return df;
    }

    @Override
    protected SearchByNameAbstractF createAbstractSearchName() {
        return new SearchByNameF();
    }

    @Override
    protected SearchByNumberAbstract createAbstractSearchNumber() {
        return new SearchByNumber();
    }

    /**
     * Opens the hosu dialog only when the model holds a building with an id; otherwise nothing
     * happens. The default text is the hosu currently shown in the detail form, which requires
     * detailF to be a DetailAbstract.
     */
    void onModifyCustomerInfo() {

        BuildingEntity entity = model.getBuilding();

        if (entity != null && entity.hasId()) {
            DetailAbstract af = (DetailAbstract) detailF;

            String title;
            // Dong buildings get one dialog title and every other building type gets the other.
            switch (entity.getBuildingType()) {
                case Dong:
                    title = "번지입력";
                    break;
                default:
                    title = "호수입력";
                    break;
            }
            showHosuInput(title, af.getTextHosu());
        }

    }

    @Override
    protected SearchByStructureSetAbstractF createAbstractSearchBuildingForm() {
        return new SearchByBuildingF();
    }

    @Override
    protected SearchByStructureSetAbstractF createAbstractSearchDongForm() {
        return new SearchByDongF();
    }

    private OrderDelivererF orderDelivererF;

    private OrderPresenter orderPresenter;


    /**
     * Builds a fresh OrderMenuF on each call with delivery prices and the host's listeners, shows
     * it in the work area and marks menu mode. The detail form is locked against input only if it
     * is attached.
     */
    public void onMenuUI(boolean expandedMenu) {
        orderPresenter.setMenuTab();

        OrderMenuF menuF = new OrderMenuF();
        menuF.setExpandedMenu(expandedMenu);
        menuF.setPriceType(MenuPriceType.MENU_PRICE_TYPE_DELIVERY);
        menuF.setSelectListener(onSelectMenuListener);
        menuF.setOnExpandMenuSizeListener(onExpandMenuSizeListener);
        fragmentManager.beginTransaction().replace(R.id.workArea, menuF).commit();
        setScreenMode(AbstractDeliveryOrderF.ScreenMode.MenuMode);

        if (detailF.isAdded()) {
            detailF.preventInput();
        }
    }

    @Override
    public void onNewMember() {
        if (orderDelivererF != null) {
            orderDelivererF.refresh();
        }
    }

    /**
     * Used by the name, building and dong forms. Outside customer mode with no search fragment
     * attached, a touch reopens the customer search; in customer mode during a building or dong
     * search it steps the search back. When screenMode is not CustomerMode but the search fragment
     * is attached, neither branch applies: for example MenuMode with searchByF still added returns
     * false.
     */
    private View.OnTouchListener touchListenerForMenuToggle = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (screenMode != AbstractDeliveryOrderF.ScreenMode.CustomerMode) {
                if (!searchByF.isAdded()) {
                    orderPresenter.setCustomerTab();
                    OrderSearchController.this.onSearchUI();
                    return true;
                }
            } else if (getSearchMode() == AbstractDeliveryOrderF.SearchMode.SearchByBuilding
                    || getSearchMode() == AbstractDeliveryOrderF.SearchMode.SearchByDong) {
                searchByF.modeBack();
                return true;
            }
            return false;
        }
    };

    /**
     * Message codes for TouchHandler; they only need to differ from each other.
     */
    private static final int REFRESH_DETAILF = 8481;
    private static final int ATTACH_INPUT_NAME = 8482;
    private static final int ATTACH_MENU_TOGGLE_WITH_POPUP = 8483;

    /**
     * Static with a weak reference, so a message still queued, such as a 500 ms re-attach, does
     * not keep the controller reachable; if the controller is gone the message is dropped. Built
     * with the no-argument Handler constructor, it runs on the looper of the thread that creates
     * the controller.
     */
    private static class TouchHandler extends Handler {
        private final WeakReference<OrderSearchController> weakBody;

        private TouchHandler(OrderSearchController body) {
            this.weakBody = new WeakReference<>(body);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderSearchController body = weakBody.get();
            if (body == null) {
                return;
            }

            switch (msg.what) {
                case REFRESH_DETAILF:
                    body.detailF.onShowDetails();
                    break;

                // msg.obj must be the View whose listener was cleared; putting the listener back
                // lets the next touch be handled again.
                case ATTACH_INPUT_NAME:
                    ((View) msg.obj).setOnTouchListener(body.toggleMenuWithInputNameTouchListener);
                    break;

                case ATTACH_MENU_TOGGLE_WITH_POPUP:
                    ((View) msg.obj).setOnTouchListener(body.touchListenerForMenuToggleWithPopup);
                    break;
            }
        }
    }

    /**
     * Used by all four detail forms. onTouch fires for every event of a gesture, such as down and
     * up. Clearing the listener stops one tap from opening the search or a dialog twice, and
     * TouchHandler restores it after 500 ms.
     */
    private View.OnTouchListener touchListenerForMenuToggleWithPopup = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Touches are ignored until the listener is re-attached after a short delay
            if (screenMode != AbstractDeliveryOrderF.ScreenMode.CustomerMode && !searchByF.isAdded()) {
                orderPresenter.setCustomerTab();

                view.setOnTouchListener(null);
                touchHandler.sendMessageDelayed(Message.obtain(touchHandler, ATTACH_MENU_TOGGLE_WITH_POPUP, view), 500);
                onSearchUI();
                return true;
            } else {
                // With the search fragment attached, the listener is paused for 500 ms in every
                // search mode, even when the mode has no action below and the touch is not
                // consumed.
                if (searchByF.isAdded()) {
                    view.setOnTouchListener(null);
                    touchHandler.sendMessageDelayed(Message.obtain(touchHandler, ATTACH_MENU_TOGGLE_WITH_POPUP, view), 500);

                    // With no typed name and no saved customer, the activity expands its list,
                    // which needs the activity to be a DeliveryFA; otherwise the name dialog
                    // opens.
                    if (getSearchMode() == AbstractDeliveryOrderF.SearchMode.SearchByOfficeName) {
                        if (TextUtils.isEmpty(getInputs().getName()) && !getCustomer().hasId()) {
                            ((DeliveryFA) activity).onShowListExpand();
                        } else {
                            onShowInputName();
                        }
                        return true;
                    }
                    // Number search opens the name dialog only for a customer that already has an
                    // id.
                    if (getSearchMode() == AbstractDeliveryOrderF.SearchMode.SearchByNumber) {
                        if (getCustomer().hasId()) {
                            onShowInputName();
                            return true;
                        }
                    }
                }

            }

            return false;
        }
    };

    /**
     * Used by the building and dong forms. With the search fragment attached, only building and
     * dong modes react, opening the name dialog; other modes leave the listener in place and
     * return false. Without the search fragment and outside customer mode it opens the search UI,
     * and that branch also pauses the listener for 500 ms but still returns false.
     */
    private View.OnTouchListener toggleMenuWithInputNameTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (searchByF.isAdded()) {
                switch (getSearchMode()) {
                    case SearchByBuilding:
                    case SearchByDong:
                        v.setOnTouchListener(null);
                        touchHandler.sendMessageDelayed(Message.obtain(touchHandler, ATTACH_INPUT_NAME, v), 500);
                        onShowInputName();
                        return true;
                }
            } else {
                if (screenMode != AbstractDeliveryOrderF.ScreenMode.CustomerMode) {
                    orderPresenter.setCustomerTab();
                    v.setOnTouchListener(null);
                    touchHandler.sendMessageDelayed(Message.obtain(touchHandler, ATTACH_INPUT_NAME, v), 500);
                    onSearchUI();
                }
            }
            return false;
        }
    };

    /**
     * Outside customer mode this reopens the search like the other listeners. Otherwise it acts
     * only for a saved customer and only on ACTION_DOWN, so one tap shows one dialog; the touch is
     * not consumed after that.
     */
    private View.OnTouchListener hosuTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (screenMode != AbstractDeliveryOrderF.ScreenMode.CustomerMode && !searchByF.isAdded()) {
                orderPresenter.setCustomerTab();
                onSearchUI();
                return true;
            }

            CustomerEntity customer = model.getCustomer();

            if (customer != null && customer.hasId() && event.getAction() == MotionEvent.ACTION_DOWN) {
                AlertBuilder alset = new AlertBuilder(activity);

                BuildingEntity entity = customer.getBuilding();

                // The message names the customer's building, hosu and name; a customer without a
                // building gets an empty building name.
                alset.setMessage(String.format("신규고객을 등록하시겠습니까?\n기존고객(%s %s %s)의 정보를 수정하시겠습니까?"
                        , entity != null ? entity.getName() : ""
                        , customer.getHosu()
                        , customer.getName()));


                // The positive button is the cancel choice and only closes the dialog. Modify
                // opens the hosu dialog through onModifyCustomerInfo, and register asks the
                // activity, which must be a DeliveryFA, to show the new-customer screen.
                alset.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alset.setNegativeButton(R.string.modify_customer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onModifyCustomerInfo();
                    }
                });

                alset.setNeutralButton(R.string.register_customer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((DeliveryFA) activity).onShowNewCustomer(new DeliveryCallback.OnSaveListener() {
                            @Override
                            public void onSaveListener() {

                            }
                        });
                    }
                });
                alset.show();
            }
            return false;
        }

    };
    /**
     * When the customer search is showing, a touch switches the search fragment to its credit pad
     * unless ableToInputCredit already reports true; the touch is then left unconsumed.
     */
    protected View.OnTouchListener creditTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (screenMode != AbstractDeliveryOrderF.ScreenMode.CustomerMode && !searchByF.isAdded()) {
                orderPresenter.setCustomerTab();
                onSearchUI();
                return true;
            } else {
                if (!ableToInputCredit()) {
                    searchByF.switchModeToCreditPad();
                }
            }

            return false;
        }
    };
    /**
     * Same pattern as the credit listener, switching to the number pad when ableToInputPhone is
     * false.
     */
    protected View.OnTouchListener phoneNumberTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (screenMode != AbstractDeliveryOrderF.ScreenMode.CustomerMode && !searchByF.isAdded()) {
                orderPresenter.setCustomerTab();
                onSearchUI();
                return true;
            } else {
                if (!ableToInputPhone()) {
                    searchByF.switchModeToNumberPad();
                }
            }

            return false;
        }
    };

    /**
     * Shows the shared deliverer list fragment in the work area and marks deliverer mode.
     */
    public void onDeliveryMemberUI() {
        fragmentManager.beginTransaction().replace(R.id.workArea, orderDelivererF).commit();
        setScreenMode(AbstractDeliveryOrderF.ScreenMode.DeliverMode);
    }

    private void setScreenMode(AbstractDeliveryOrderF.ScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    @Override
    public void onSelectMember(DelivererEntity deliverer) {

        setDeliveryman(deliverer);
        posModel.setCurrentDeliverer(deliverer);
        orderPresenter.displayDeliverer(deliverer);
        onSearchUI();
        orderPresenter.setCustomerTab();
    }

    /**
     * A stored id wins: the deliverer is looked up by it, and if that lookup yields null nothing
     * is published. With no stored id, the first deliverer of posModel's list is used. With an
     * empty list the current value stays and is published; when called from the constructor that
     * is the blank placeholder.
     */
    public void getPreviousDeliverer() {
        String lastDelivererId = preferenceManager.getLastDelivererId();
        if (!TextUtils.isEmpty(lastDelivererId)) {
            deliveryman = delivererService.selectById(lastDelivererId);
        } else {
            List<DelivererEntity> delivererEntities = posModel.getDelivererList();

            if (delivererEntities.size() > 0) {
                deliveryman = delivererEntities.get(0);
            }
        }

        if (deliveryman != null) {
            posModel.setCurrentDeliverer(deliveryman);
            orderPresenter.displayDeliverer(deliveryman);
        }
    }

    @Override
    public void onModelListener() {
        orderPresenter.setSearchTab();
        orderPresenter.displaySearchTab();
        detailF.onShowDetails();
        onSearchUI();

    }

    public boolean isMenuMode() {
        return screenMode == AbstractDeliveryOrderF.ScreenMode.MenuMode;
    }

    /**
     * Callbacks the host screen implements, so this controller can switch its tabs and show the
     * current deliverer.
     */
    public interface OrderPresenter {
        void setMenuTab();

        void setCustomerTab();

        void displaySearchTab();

        void setSearchTab();

        void displayDeliverer(DelivererEntity deliverer);
    }

    @Override
    public void onSearchUI() {
        setScreenMode(AbstractDeliveryOrderF.ScreenMode.CustomerMode);

        super.onSearchUI();

        refreshDetail();
    }

    @Override
    public void onDelivererListLoaded() {
        if (orderDelivererF.isAdded()) {
            orderDelivererF.refresh();
        }
    }

    /**
     * Each call shows a new name dialog tagged "dialog", prefilled with the typed name, and this
     * controller receives its result through onDataTransfer.
     */
    private void onShowInputName() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        InputNameFD inputNameFD = new InputNameFD();
        inputNameFD.setModel(model);
        inputNameFD.setDefaultName(model.getInputs().getName());
        inputNameFD.setDataTransferListener(this);

        inputNameFD.show(transaction, "dialog");
    }

    @Override
    public void showHosuInput(String title, String defaultName) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        InputHosuFD inputHosuFD = new InputHosuFD();
        inputHosuFD.setModel(model);
        inputHosuFD.setDefaultName(defaultName);
        inputHosuFD.setDataTransferListener(this);
        inputHosuFD.setTitle(title);
        inputHosuFD.show(transaction, "dialog");
    }

    @Override
    public void onDataTransfer(int what, Object param) {
        switch (what) {
            // customer name entered
            case 12:
                // Requires a non-null current customer and parameter. The name is written into the
                // model's customer, then both the detail form and the search fragment switch to
                // customer-selected mode.
                CustomerEntity customer = model.getCustomer();
                customer.setName(param.toString());

                displayName(customer);
                detailF.switchModeToCustomerSelected();
                searchByF.switchModeToCustomerSelected();
                break;

            // hosu entered
            case 15:
                // The parameter must be a String here, since it is cast.
                displayHosu((String) param);
                break;
        }
    }

    /**
     * Posts REFRESH_DETAILF, so detailF.onShowDetails runs on the handler's looper after the
     * caller returns.
     */
    public void refreshDetail() {
        touchHandler.sendEmptyMessage(REFRESH_DETAILF);
    }

    /**
     * Being an instance field initializer, it is set before the constructor body runs, even though
     * it is declared late.
     */
    private TouchHandler touchHandler = new TouchHandler(this);

    @Override
    public void onDialogSwitchListener() {
        super.onDialogSwitchListener();
        if (onChangeSearchOptionListener != null) {
            onChangeSearchOptionListener.onChangeSearchOption();
        }
    }
}
