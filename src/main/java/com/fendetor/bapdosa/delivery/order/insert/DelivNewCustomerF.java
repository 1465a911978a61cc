/*
 * A fragment screen for entering a delivery customer. The user picks a building or a dong with two
 * radio buttons, then types a hosu, name, phone numbers and credit, and saves. Most state lives in
 * a NewCustomerController built in onCreateView from the "buildingType" argument, and this
 * fragment copies the controller's customer, building and inputs into its views. doSave either
 * reconciles the typed credit with an existing customer of the same building, hosu and name, or
 * validates a new one, and both paths end in controller.progressValidatingCustomer. On success,
 * onCustomerValidationOkayListener notifies the listeners and resets the form while keeping the
 * screen mode.
 */
package com.fendetor.bapdosa.delivery.order.insert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.interfaces.OnButtonBackPressed;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerInputsEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.base.widget.EditDigits;
import com.fendetor.bapdosa.customer.activity.CustomerDetailFA;
import com.fendetor.bapdosa.delivery.dialog.PreviousCustomerPopup;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.controller.NewCustomerController;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the validation-okay callback so the controller can report a successful save back
 * here. The fragment passes itself twice to the NewCustomerController constructor.
 */
public class DelivNewCustomerF extends CustomerDetailF implements CustomerService.OnCustomerValidationOkayListener {

    /**
     * Message.what code that onClickSave posts and TouchHandler matches. handleMessage ignores
     * messages with any other code.
     */
    private static final int ATTACH_SAVE = 3253;

    @Inject CustomerService customerService;
    @Inject SaveService saveService;

    private TextView buildAddr;
    private EditText buildHosu;

    /**
     * Created in the constructor, so it exists before any view does. The no-argument Handler
     * constructor binds it to the Looper of the thread that builds the fragment.
     */
    protected TouchHandler touchHandler;
    private TextView buildType;
    private EditText nameForm;
    private RadioButton radio1;
    private RadioButton radio2;

    /**
     * Three suggestion slots for name search results. The array is allocated in the constructor,
     * filled with views in onViewCreated, and setNames writes at most three entries.
     */
    private TextView[] searchedName;

    protected NewCustomerController controller;
    protected OnDataTransferListener onDataTransferListener;
    protected DeliveryCallback.OnSaveListener onSaveListener;
    protected OnButtonBackPressed onButtonBackPressed;

    /**
     * Reattaches the save click listener after the delay set in onClickSave. It holds the fragment
     * only weakly, so a pending delayed message does not by itself keep the fragment reachable.
     */
    protected static class TouchHandler extends Handler {
        private final WeakReference<DelivNewCustomerF> weakBody;

        public TouchHandler(DelivNewCustomerF body) { weakBody = new WeakReference<>(body); }

        @Override
        public void handleMessage(Message msg) {
            DelivNewCustomerF weakB = weakBody.get();
            if (msg.what == ATTACH_SAVE) {
                // msg.obj is the clicked view that onClickSave put into the message, so the same
                // button gets its listener back.
                View v = (View) msg.obj;
                v.setOnClickListener(weakB.clickToSaveListener);
            }
        }
    }

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject( this);
    }

    /**
     * Optional. When it is set, each successful save clears the inputs' hosu and then calls this
     * listener.
     */
    public void setOnSaveListener(DeliveryCallback.OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    /**
     * Optional. After each successful validation it receives code 3 together with the saved
     * customer.
     */
    public void setOnDataTransferListener(OnDataTransferListener listener) {
        onDataTransferListener = listener;
    }

    public void setOnButtonBackPressed(OnButtonBackPressed onButtonBackPressed) {
        this.onButtonBackPressed = onButtonBackPressed;
    }

    /**
     * Puts the model into the arguments under "buildingType", the key that onCreateView reads
     * back. Create the fragment through this method, because onCreateView reads the arguments
     * bundle without checking it.
     */
    public static DelivNewCustomerF newInstance(SearchModel buildingType) {
        DelivNewCustomerF f = new DelivNewCustomerF();
        Bundle args = new Bundle();
        args.putSerializable("buildingType", buildingType);
        f.setArguments(args);
        return f;
    }

    /**
     * initTextChanges is inherited and runs again in onClear. Only the searchedName array is
     * allocated here; its views are looked up later.
     */
    public DelivNewCustomerF() {
        touchHandler = new TouchHandler(this);
        initTextChanges();
        searchedName = new TextView[3];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SearchModel buildingType = (SearchModel) getArguments().getSerializable("buildingType");
        // A model that is not new is backed up, and then its customer and inputs are cleared, so
        // the form starts empty for a new customer.
        if (buildingType != null && !buildingType.isNewModel()) {
            buildingType.backup();
            buildingType.clearCustomer();
            buildingType.clearInputs();
        }
        // The controller must exist before onViewCreated, which calls controller.init and
        // registers it with the base class.
        controller = new NewCustomerController(getContext(), getChildFragmentManager(), buildingType, this, this);
        return inflater.inflate(R.layout.deliv_new_customer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before the controller is handed to setController and
        // setOnQueryChangedListener, so the base class always receives an initialised controller.
        controller.init();
        setController(controller);
        setOnQueryChangedListener(controller);

        // The back button asks for confirmation before removing the customer the controller holds.
        // The negative button has an empty handler and only closes the dialog.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertBuilder alert = new AlertBuilder(getContext());
                alert.setTitle("고객 삭제");
                alert.setMessage("정말로 고객을 삭제하시겠습니까?");
                alert.setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                alert.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Remove the generated customer
                        CustomerEntity entity = controller.getCustomer();
                        // After the removal, the controller is restored and resetUI clears the
                        // views and runs controller clear and init again.
                        customerService.remove(entity);
                        controller.restore();
                        resetUI();
                    }
                });
                alert.create().show();
            }
        });
        // Uses the shared clickToSaveListener field, so TouchHandler can put back exactly the
        // instance that onClickSave detaches.
        view.findViewById(R.id.btn_save).setOnClickListener(clickToSaveListener);
        view.findViewById(R.id.btn_trade).setOnClickListener(onClickTradeInfo);
        view.findViewById(R.id.detail_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new entry from the current inputs. The boolean is true only when the
                // screen mode is Building.
                controller.insertNew(controller.getInputs(), controller.getScreenMode() == BuildingService.ScreenMode.Building);
            }
        });

        // container is an inherited field; onKeySender forwards key events to it.
        container = (LinearLayout) view.findViewById(R.id.container);
        buildType = (TextView) view.findViewById(R.id.icon);

        buildAddr = (TextView) view.findViewById(R.id.edit_addr1);
        buildAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the address text is empty. Once a building is shown its name
                // fills the text, and later taps do nothing. This call goes through the local
                // insertNew, which also clicks the matching radio button.
                if (buildAddr.getText().length()  == 0)
                    insertNew(controller.getInputs(), controller.getScreenMode() == BuildingService.ScreenMode.Building);
            }
        });
        buildHosu = (EditText) view.findViewById(R.id.edit_addr2);
        // No-suggestions combined with the visible-password variation asks the keyboard for plain,
        // uncorrected text that stays visible. The name field below uses the same flags.
        buildHosu.setInputType( EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        nameForm = (EditText) view.findViewById(R.id.edit_name);
        nameForm.setInputType( EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Touching the name form searches by the entered hosu
        nameForm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // When a hosu has been typed, touching the name field hands it to
                // controller.onSelectCallBack. Returning false leaves the touch unconsumed, so the
                // EditText still takes focus and places the caret.
                if (buildHosu.getText().length() > 0) {
                    controller.onSelectCallBack(buildHosu.getText().toString());
                }
                return false;
            }
        });
        // credit is inherited. The phone input type gives a numeric keypad.
        credit = (EditDigits) view.findViewById(R.id.credit);
        credit.setInputType(EditorInfo.TYPE_CLASS_PHONE);

        // The id order fixes slot indexes 0 to 2, which setNames fills in result order.
        // clearSearchedName repeats the same ids.
        int[] names = new int[]{R.id.tv_name, R.id.tv_name2, R.id.tv_name3};
        for (int i=0; i<names.length; i++) {
            searchedName[i] = (TextView) view.findViewById(names[i]);
            searchedName[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNamesClicked(view);
                }
            });
        }

        // These listeners fire only on clicks. setChecked calls in onActivityCreated and
        // onChangeBuildingType therefore do not reset the address, while performClick in
        // toggleMode does.
        radio1 = (RadioButton) view.findViewById(R.id.rb_1);
        radio2 = (RadioButton) view.findViewById(R.id.rb_2);
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectRadio1();
            }
        });
        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectRadio2();
            }
        });
        // Inherited setup, called last so every field it might touch is already assigned.
        setPhoneNumberEditText();
    }

    /**
     * Runs only if the click left radio1 checked. It switches to Building mode, swaps both hints
     * to building and hosu, and resets the address.
     */
    void onSelectRadio1() {
        if (radio1.isChecked()) {
            controller.setScreenMode(BuildingService.ScreenMode.Building);
            buildAddr.setHint(R.string.building);
            buildHosu.setHint(R.string.hosu);
            resetbuildAddr();
        }
    }

    /**
     * The dong counterpart of onSelectRadio1: Dong mode, with dong name and bunji hints, followed
     * by the same address reset.
     */
    void onSelectRadio2() {
        if (radio2.isChecked()) {
            controller.setScreenMode(BuildingService.ScreenMode.Dong);
            buildAddr.setHint(R.string.dong_name);
            buildHosu.setHint(R.string.bunji);
            resetbuildAddr();
        }
    }

    /**
     * Clears the building icon and text, sets the select mode to Category, drops the controller's
     * building, and then asks the controller to redraw its search UI.
     */
    void resetbuildAddr() {
        clearBuildingInfo();
        controller.setSelectMode(SearchByF.SelectMode.Category);
        controller.setBuilding(null);
        controller.onSearchUI();
    }

    /**
     * Runs after onViewCreated, so every view field is set. It restores the form from the
     * controller for building or dong searches and clears the controller for any other search
     * mode.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        focusToAddr();
        setPreviousRegionNumber();

        boolean isDong = controller.getSearchMode() == AbstractDeliveryOrderF.SearchMode.SearchByDong;
        // Every mode except SearchByDong checks radio1. For example, SearchByBuilding checks
        // radio1 and unchecks radio2.
        radio1.setChecked(!isDong); radio2.setChecked(isDong);

        if (controller.getSearchMode() != AbstractDeliveryOrderF.SearchMode.SearchByBuilding
                && controller.getSearchMode() != AbstractDeliveryOrderF.SearchMode.SearchByDong) {
            controller.clear();
        } else {
            // The building is shown only if it has an id and a non-empty name.
            if (controller.getBuilding() != null && controller.getBuilding().hasId() && !TextUtils.isEmpty(controller.getBuilding().getName())) {
                onBuildingSelectedListener();
            }
            List<String> tels = controller.getInputs().getTelList();
            // Only the third phone entry is restored, and only when the list has at least three
            // entries and that entry is non-empty.
            if (tels.size() > 2 && !TextUtils.isEmpty(tels.get(2))) {
                textView(tels.get(2), R.id.edit_tel3);
            }
            if (!TextUtils.isEmpty(controller.getInputs().getName())) {
                nameForm.setText(controller.getInputs().getName());
            }
            if (!TextUtils.isEmpty(controller.getInputs().getHosu())) {
                buildHosu.setText(controller.getInputs().getHosu());
            }
        }
    }

    /**
     * addWatchers and removeWatchers must stay paired instance for instance. nameForm carries two
     * watchers: the inherited nameSetter and the local nameSearch.
     */
    @Override
    protected void addWatchers() {
        credit.addTextChangedListener(creditChangeWatcher);
        nameForm.addTextChangedListener(nameSetter);
        nameForm.addTextChangedListener(nameSearch);
        buildHosu.addTextChangedListener(hosuSetter);
    }

    @Override
    protected void removeWatchers() {
        credit.removeTextChangedListener(creditChangeWatcher);
        nameForm.removeTextChangedListener(nameSetter);
        nameForm.removeTextChangedListener(nameSearch);
        buildHosu.removeTextChangedListener(hosuSetter);
    }

    /**
     * Delegates to the controller, then clicks the radio button that matches modeChanged. That
     * click runs onSelectRadio1 or onSelectRadio2, and so resetbuildAddr.
     */
    private void insertNew(CustomerInputsEntity entity,  boolean modeChanged) {
        controller.insertNew(entity, modeChanged);
        toggleMode(modeChanged);
    }

    public void toggleMode(boolean modeChanged) {
        // true clicks rb_1 (Building) and false clicks rb_2 (Dong). performClick checks the radio
        // button before its click listener runs, so the isChecked test in the handler passes.
        view.findViewById(modeChanged ? R.id.rb_1 : R.id.rb_2).performClick();
    }

    /**
     * Hides the keyboard, then shows a popup for the customer that setNames stored in the tapped
     * slot's tag. Only OK copies that customer into the controller and the form.
     */
    private void onNamesClicked(View view) {
        hideKeyboard(view);
        final CustomerEntity customer = (CustomerEntity) ((TextView)view).getTag();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        PreviousCustomerPopup d = PreviousCustomerPopup.newInstance(customer);
        d.setOnDialogClickListener(new BaseDialogF.OnDialogClickListener() {
            @Override
            public void onClickOk() {
                controller.setCustomer(customer);

                // With a building, the controller's building, the radio or screen mode and the
                // icon and name are set before displayCustomer fills credit, hosu, phones and
                // name.
                if (customer != null && customer.getBuilding() != null) {
                    controller.setBuilding(customer.getBuilding());
                    onChangeBuildingType(customer.getBuilding().getBuildingType());
                    onShowBuildingInfo(customer.getBuilding());
                }
                displayCustomer();
            }

            @Override
            public void onClickCancel() {

            }
        });
        d.show(fragmentTransaction, "dialog");
    }

    /**
     * Uses setChecked rather than a click, so unlike onSelectRadio1 and onSelectRadio2 the address
     * is not reset. Any type other than Building maps to Dong mode.
     */
    private void onChangeBuildingType(BuildingEntity.BuildingType buildingType) {
        RadioButton rb;
        if (buildingType == BuildingEntity.BuildingType.Building) {
            controller.setScreenMode(BuildingService.ScreenMode.Building);
            rb = (RadioButton) view.findViewById(R.id.rb_1);
            rb.setChecked(true);
        } else {
            controller.setScreenMode(BuildingService.ScreenMode.Dong);
            rb = (RadioButton) view.findViewById(R.id.rb_2);
            rb.setChecked(true);
        }
    }

    private void clearBuildingInfo() {
        buildType.setVisibility(View.GONE);
        buildAddr.setText("");
    }

    /**
     * An iconBg result of -1 hides the icon label. Otherwise the label gets the background and
     * text for the type. The building name is written in both cases.
     */
    private void onShowBuildingInfo(BuildingEntity building) {
        if (BuildingEntity.iconBg(building.getBuildingType()) == -1)
            buildType.setVisibility(View.GONE);
        else {
            buildType.setBackgroundResource(BuildingEntity.iconBg(building.getBuildingType()));
            buildType.setText(BuildingEntity.iconText(building.getBuildingType()));
            buildType.setVisibility(View.VISIBLE);
        }
        buildAddr.setText(building.getName());
    }

    /**
     * Empties only the text of each slot; tags are left unchanged.
     */
    private void clearNames() {
        for (TextView textView : searchedName)
            textView.setText("");
    }

    private void setNames(List<CustomerEntity> items) {
        // Fills at most the first three results. With five matches, slots 0 to 2 show the first
        // three. With one match, only slot 0 is written and the others keep the empty text from
        // clearNames.
        for (int i=0, j=items.size(); i < j && i < 3; i++) {
            CustomerEntity customer = items.get(i);
            searchedName[i].setText(customer.getDisplayName());
            searchedName[i].setTag(customer);
        }
    }

    /**
     * Runs after every edit of the name field unless blocks is set. It clears the slots, stops on
     * an empty key, and otherwise lists up to three customers of all types whose names fall in the
     * key's unicode range, ordered by name.
     */
    private TextWatcher nameSearch = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
        @Override
        public void afterTextChanged(Editable s) {
            if (blocks) return;
            String key = s.toString();
            clearNames();
            if (TextUtils.isEmpty(key))
                return;
            List<CustomerEntity> items =
                    customerService.selectByNameUnicodeRange(key, CustomerService.OrderBy.OrderByName, CustomerService.CustomerType.All);
            setNames(items);
        }
    });

    /**
     * Checks only when the customer already has a phone number. It fails at the first empty entry
     * while isTelChanged is true, showing an alert and returning false. In every other case it
     * returns true.
     */
    private boolean validatingPhoneNumber() {
        CustomerEntity customer = controller.getCustomer();
        String[] telList = controller.getInputs().getTel();
        if (!TextUtils.isEmpty(customer.getPhoneNumber())) {
            for (String tel : telList) {
                if (TextUtils.isEmpty(tel) && isTelChanged()) {
                    AlertBuilder alert = new AlertBuilder(getActivity());
                    alert.setMessage("전화번호에 빈 항목이 있습니다");
                    alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks up customers with the controller's building and the typed hosu and name. On a match,
     * the input customer's building, hosu, name and phones are copied onto the first match and its
     * balance is reconciled with the typed credit. Without a match, the input is validated as a
     * new customer.
     */
    private void doSave() {
        String name = nameForm.getText().toString();

        String hos = buildHosu.getText().toString();
        List<CustomerEntity> customerEntities;
        customerEntities = customerService.selectByNameHosu(controller.getBuilding(), hos, name);
        if (customerEntities != null && customerEntities.size() > 0) {
            // found same name in database
            // update for the items
            final CustomerEntity inputCustomer = controller.getCustomer();

            // Only the first match is updated; any further matches are left as they are.
            final CustomerEntity target = customerEntities.get(0);
            target.setBuilding(inputCustomer.getBuilding());
            target.setHosu(inputCustomer.getHosu());
            target.setName(inputCustomer.getName());
            target.setPhoneNumberId(inputCustomer.getPhoneNumberId());
            target.setPhoneNumber(inputCustomer.getPhoneNumberToList());
            // get current credit/debt amount
            final int oldDebt = target.getTotalCredit();
            final int oldDeposit = target.getTotalDeposit();
            // get input credit amount
            final int newCredit = (int) Math.round(controller.getInputs().getCredit() * 1000);

            // A negative credit means a deposit. With an existing debt, Yes sets the credit to 0
            // and the deposit to the absolute value. For example, debt 5000 and input -3 give
            // credit 0 and deposit 3000.
            if (newCredit < 0) {
                if (oldDebt > 0) {
                    // modify debt to deposit
                    String message = String.format(
                            getActivity().getResources().getString(R.string.alert_modify_message_1),
                            Utils.decFormatter(oldDebt),
                            Utils.decFormatter(newCredit));
                    AlertBuilder alert = new AlertBuilder(getActivity());
                    alert.setMessage(message);
                    alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            target.setTotalCredit(0);
                            target.setTotalDeposit(Math.abs(newCredit));
                            controller.setCustomer(target);
                            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                         }
                    });
                    alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            controller.setDebtValue(oldDebt);
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                    // Each prompting branch returns here, so saving continues only from the Yes
                    // handler. No calls setDebtValue(oldDebt) and saves nothing.
                    return;
                } else if (oldDeposit > 0) {
                    String message = String.format(
                            getActivity().getResources().getString(R.string.alert_modify_message_2),
                            Utils.decFormatter(oldDeposit),
                            Utils.decFormatter(newCredit));
                    AlertBuilder alert = new AlertBuilder(getActivity());
                    alert.setMessage(message);
                    alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            target.setTotalCredit(0);
                            target.setTotalDeposit(Math.abs(newCredit));
                            controller.setCustomer(target);
                            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                        }
                    });
                    alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            controller.setDebtValue(oldDebt);
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                    return;
                } else {
                    // With no debt and no deposit, the deposit is set without a prompt and the
                    // common commit at the end runs.
                    target.setTotalDeposit(Math.abs(newCredit));
                }
            } else if (newCredit == 0) {
                if (oldDebt > 0) {
                    String message = String.format(
                            getActivity().getResources().getString(R.string.alert_modify_message_3),
                            Utils.decFormatter(oldDebt));
                    AlertBuilder alert = new AlertBuilder(getActivity());
                    alert.setMessage(message);
                    alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            target.setTotalCredit(0);
                            controller.setCustomer(target);
                            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                        }
                    });
                    alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            controller.setDebtValue(oldDebt);
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                    return;
                } else if (oldDeposit > 0) {
                    String message = String.format(
                            getActivity().getResources().getString(R.string.alert_modify_message_4),
                            Utils.decFormatter(oldDeposit));
                    AlertBuilder alert = new AlertBuilder(getActivity());
                    alert.setMessage(message);
                    alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            target.setTotalDeposit(0);
                            controller.setCustomer(target);
                            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                        }
                    });
                    alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            controller.setDebtValue(oldDebt);
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                    return;
                }
            } else if (newCredit > 0) {
                // A positive credit with an existing debt is the only case that also writes a
                // trade record, through saveService.modifyCustomerTradeCredit, before validation
                // continues.
                if (oldDebt > 0) {
                    String message = String.format(
                            getActivity().getResources().getString(R.string.alert_modify_message_5),
                            Utils.decFormatter(oldDebt),
                            Utils.decFormatter(newCredit));
                    AlertBuilder alert = new AlertBuilder(getActivity());
                    alert.setMessage(message);
                    alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // changeDebt is the difference from the old debt. Debt 5000 with new
                            // credit 8000 gives 3000, recorded as credit. New credit 2000 gives
                            // -3000, recorded as giveBackDebt 3000.
                            int changeDebt = newCredit - oldDebt;
                            target.increaseTotalCredit(changeDebt);
                            CustomerTradeEntity customerTradeEntity = new CustomerTradeEntity();
                            customerTradeEntity.setContents(TradeVO.Type.DebtChangeMoney.getSpan());
                            customerTradeEntity.setTradeType(TradeVO.Type.DebtChangeMoney);
                            // Read after increaseTotalCredit, so the record carries the customer's
                            // updated total.
                            customerTradeEntity.setTotalCredit(target.getTotalCredit());
                            if (changeDebt < 0) {
                                customerTradeEntity.setGiveBackDebt(Math.abs(changeDebt));
                            } else {
                                customerTradeEntity.setCredit(changeDebt);
                            }
                            customerTradeEntity.setSalesMoney(0);
                            customerTradeEntity.setCustomer(target);
                            customerTradeEntity.setCreationDate(new Date());
                            customerTradeEntity.setModificationDate(new Date());
                            // The sales date comes from Utils.getSalesDate for the current
                            // calendar. The creation and modification dates are both set to now.
                            customerTradeEntity.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));

                            saveService.modifyCustomerTradeCredit(target, customerTradeEntity);
                            controller.setCustomer(target);
                            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                            dialogInterface.dismiss();
                        }
                    });
                    alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            controller.setDebtValue(oldDebt);
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                    return;
                } else if (oldDeposit > 0) {
                    String message = String.format(
                            getActivity().getResources().getString(R.string.alert_modify_message_6),
                            Utils.decFormatter(oldDeposit),
                            Utils.decFormatter(newCredit));
                    AlertBuilder alert = new AlertBuilder(getActivity());
                    alert.setMessage(message);
                    alert.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            target.setTotalDeposit(0);
                            target.setTotalCredit(newCredit);
                            controller.setCustomer(target);
                            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
                        }
                    });
                    alert.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            controller.setDebtValue(oldDebt);
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                    return;
                } else {
                    // With no debt and no deposit, the credit is set directly.
                    target.setTotalCredit(newCredit);
                }
            }
            // Common commit for every match case that did not show a prompt. The false flag here
            // differs from the new-customer path below.
            controller.setCustomer(target);
            controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
        } else {
            // With no match, the service validates the input as a new customer, and its result is
            // passed on with true.
            CustomerService.CustomerValidationResult result = customerService.validateCustomer(hos, name, controller.getCustomer(), controller.getBuilding());
            controller.progressValidatingCustomer(result, true);
        }
    }

    @Override
    public void onCustomerValidationOkayListener(CustomerEntity customer) {
        // Data transfer code 3 carries the saved customer. When a save listener is set, the hosu
        // in the inputs is cleared just before it is called.
        if (onDataTransferListener != null) onDataTransferListener.onDataTransfer(3, customer);
        if (onSaveListener != null) {
            controller.getInputs().setHosu("");
            onSaveListener.onSaveListener();
        }

        // resetUI runs controller clear and init, so the screen mode is saved first and put back
        // afterwards to keep the radio choice. resetbuildAddr then restarts the address search in
        // that mode.
        final BuildingService.ScreenMode screenMode = controller.getScreenMode();
        this.resetUI();
        controller.setScreenMode(screenMode);
        resetbuildAddr();
        Toast.makeText(getContext(), R.string.confirm_new_customer, Toast.LENGTH_LONG).show();
    }

    /**
     * Views are cleared first, with blocks set around the name and hosu fields, and only then does
     * the controller clear and init again.
     */
    protected void resetUI() {
        onClear();
        controller.clear();
        controller.init();
    }

    /**
     * Left empty; the views are looked up in onViewCreated.
     */
    @Override
    protected void bindView(View view) {
    }

    @Override
    public void onBuildingSelectedListener() {
        onClear();
        setPreviousRegionNumber();
        displayBuilding();
        buildHosu.requestFocus();
        buildHosu.setSelection(buildHosu.getText().length());
    }

    @Override
    public void onHosuSelectedListener() {
        onBuildingSelectedListener();
        displayCustomer();
    }

    @Override
    protected boolean getIsEditable() {
        return true;
    }

    /**
     * Expects the controller to hold a building, since onShowBuildingInfo reads its type and name
     * directly.
     */
    private void displayBuilding() {
        onShowBuildingInfo(controller.getBuilding());
    }

    @Override
    public void onAppendText(CharSequence line) {
    }

    @Override
    public void preventInput() {
    }

    /**
     * Sets blocks so that the nameSearch watcher skips the programmatic updates. displayName sets
     * blocks back to false itself, so after it returns the final assignment changes nothing.
     */
    private void displayCustomer() {
        CustomerEntity customer = controller.getCustomer();

        blocks = true;
        // Credit
        if (customer != null && customer.getTotalCredit() > 0) {
            // Credit is shown in thousands and only when it is positive. 12500 shows as 12.5,
            // while 12000 shows as 12 because the whole-number check drops the decimal.
            double credit = customer.getTotalCredit() / 1000d;
            int intCredit = (int) credit;
            if (credit == intCredit)
                this.credit.setText(String.valueOf(intCredit));
            else
                this.credit.setText(String.valueOf(credit));
        }
        // Build Hosu
        if (customer != null && !TextUtils.isEmpty(customer.getHosu())) {
            buildHosu.setText(customer.getHosu());
            buildHosu.setSelection(customer.getHosu().length());
        }

        // Telephone Numbers
        if (customer != null && customer.hasPhoneNumber()) {
            // Entries fill the inherited tel fields by index, so tel must have at least as many
            // fields as the list has entries. Without a phone number, the region prefix is applied
            // instead.
            String[] telList = customer.getPhoneNumberToList();
            for (int i=0; i<telList.length; i++) {
                tel[i].setText(telList[i]);
            }
        } else {
            setPreviousRegionNumber();
        }
        // Customer Name
        displayName(customer);

        blocks = false;
    }

    /**
     * Writes getDisplayName rather than getName. A null customer or an empty name leaves the field
     * unchanged. blocks keeps nameSearch from firing.
     */
    @Override
    public void displayName(CustomerEntity customer) {
        blocks = true;
        if (customer != null && !TextUtils.isEmpty(customer.getName())) {
            nameForm.setText(customer.getDisplayName());
        }
        blocks = false;
    }

    @Override
    public void displayHosu(String text) {
        buildHosu.setText(text);
    }

    /**
     * blocks covers only the name and hosu resets. The building, phone and credit fields,
     * text-change state, focus and suggestion slots are reset after it.
     */
    @Override
    public void onClear() {
        blocks = true;
        nameForm.setText("");
        buildHosu.setText("");
        blocks = false;
        clearBuildingInfo();
        clearTelCreditForms();
        initTextChanges();

        focusToAddr();
        clearSearchedName();
    }

    /**
     * Posting the focus change defers it until the current dispatch finishes, and the key is
     * always forwarded to container. The hasFocus test below therefore sees focus as it was before
     * the posted request runs.
     */
    @Override
    public void onKeySender(KeyEvent event) {
        // Move focus to hosu unless a phone or credit field has focus
        if (!telHasFocus() && !credit.hasFocus()) {
            buildHosu.post(new Runnable() {
                @Override
                public void run() {
                    buildHosu.requestFocus();
                    buildHosu.setSelection(buildHosu.getText().length());
                }
            });
        }
        container.dispatchKeyEvent(event);

        if (hosuChanged && buildHosu.hasFocus()  && onQueryChangedListener != null)
            onQueryChangedListener.onQueryChangedListener();

    }

    @Override
    public void onShowDetails() {
        displayCustomer();
    }

    /**
     * Focuses the LinearLayout that holds the address text rather than the text itself. The cast
     * requires that parent to be a LinearLayout.
     */
    private void focusToAddr() {
        ((LinearLayout) buildAddr.getParent()).requestFocus();
    }


    /**
     * Detaches the save listener and schedules TouchHandler to reattach it after 500 ms, so taps
     * within that window are ignored. The save runs only after the reattach is scheduled.
     */
    private void onClickSave(View view) {
        view.setOnClickListener(null);
        touchHandler.sendMessageDelayed(Message.obtain(touchHandler, ATTACH_SAVE, view), 500);
        doSave();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller = null;
        }
    }

    /**
     * Looks the three slots up again through the inherited view, using the ids in the same order
     * as onViewCreated, and empties their text.
     */
    void clearSearchedName() {
        int[] names = new int[]{R.id.tv_name, R.id.tv_name2, R.id.tv_name3};
        for (int i=0; i<names.length; i++) {
            searchedName[i] = (TextView) view.findViewById(names[i]);
            searchedName[i].setText("");
        }
    }

    /**
     * Kept in a field so onViewCreated and TouchHandler attach the same instance.
     */
    private View.OnClickListener clickToSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onClickSave(view);
        }
    };

    /**
     * Opens CustomerDetailFA with the "customer_id" extra, and only for a customer that has an id;
     * otherwise the tap does nothing.
     */
    private View.OnClickListener onClickTradeInfo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CustomerEntity customer = controller.getCustomer();
            if (customer != null && customer.hasId()) {
                Intent intent = new Intent(getContext(), CustomerDetailFA.class);
                intent.putExtra("customer_id", customer.getId());
                getContext().startActivity(intent);
            }
        }
    };
}
