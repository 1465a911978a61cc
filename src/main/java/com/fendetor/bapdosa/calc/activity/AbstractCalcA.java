/*
 * Payment screen that settles one order by splitting the bill into cash, card and e-pay and
 * writing the result back into the order and its customer. Concrete subclasses supply the order in
 * initOrder, usually through setOrder and setCustomer, and receive the filled order in doFinish.
 * Edits to the discount, deposit and payment fields reach text watchers that copy values into int
 * fields and recompute billMoney, exchange and moreMoney. Any unpaid remainder can be booked as
 * debt, coupon, loss or ticket through confirmation dialogs. The OK button runs doCheckBeforeSave,
 * then doSave, which fills the order and calls doFinish. The discardChanges flag stops one payment
 * handler from running while another is rewriting the edit fields.
 */
package com.fendetor.bapdosa.calc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder.ExceptionalType;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.PointService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.base.widget.EditDigits;
import com.fendetor.bapdosa.base.widget.HoverViewContainer;
import com.fendetor.bapdosa.base.widget.RootViewChangeListener;
import com.fendetor.bapdosa.calc.dialog.Choice;
import com.fendetor.bapdosa.calc.dialog.InsertCustomerAtCalc;
import com.fendetor.bapdosa.calc.dialog.PaymentConfirmF;
import com.fendetor.bapdosa.calc.dialog.WarningDebtFD;
import com.fendetor.bapdosa.special.activity.SettingA;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Base activity for the calculator screen; it receives a customer chosen in a dialog through
 * OnDataTransferListener and handles the point toggle, point button and discount toggle through
 * its own onClick(View).
 */
public abstract class AbstractCalcA extends BaseFA implements OnDataTransferListener, View.OnClickListener {

    /**
     * Request code for opening SettingA to edit discount rates; onActivityResult reacts to it by
     * reloading the discount buttons, whatever result code comes back.
     */
    public static final int SETTING_EDIT_DISCOUND_CODE = 12;

    public static final String REORDER_WITH_CALC = "reOrderWithCalc";
    public static final String RECALC = "recalc";
    public static final String FROM_CALC = "calc";
    /**
     * Intent extra key that onClickButtonDiscountItem sets to true when it opens SettingA.
     */
    public static final String DISCOUNT_RATE_EDIT = "discount_rate_edit";
    public static final String CALC_DONE = "done";

    /**
     * Filled by component.inject(this) in injectActivity; of these, this class calls only
     * settingService, for discount rates and the point pause setting.
     */
    @Inject SaveService saveService;
    @Inject SettingService settingService;
    @Inject CancelService cancelService;
    @Inject DeliveryOrderService deliveryOrderService;
    @Inject TableOrderService tableOrderService;
    @Inject CustomerService customerService;
    @Inject PointService pointService;

    @Override
    protected void injectActivity(ApplicationComponent component){
        // Injection runs first so the service fields are set before any other code here reads
        // them; posModel comes from the model component rather than from injection.
        component.inject(this);
        this.posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    /**
     * Empty hook by default; subclasses may override it.
     */
    protected void checkDebt() {}
    /**
     * Called at the end of doSave, after every payment figure has been written into the order and,
     * for a customer with an id, the customer totals have been updated.
     */
    protected abstract void doFinish(AbstractOrder order, CustomerEntity customer);
    /**
     * Runs in onCreate before initValue, so it must fill order, originalPrice, the payment fields
     * and the customer totals that initValue then shows.
     */
    protected abstract void initOrder(Intent intent);
    /**
     * Reached from the show_details button through onClickShowOrderList.
     */
    protected abstract void showOrderList(AbstractOrder order);
    /**
     * Text shown in the title_price view and inside the deposit-limit toast in doCheckBeforeSave.
     */
    protected abstract String getCalcType();

    /**
     * Set by setOrder; doSave resets its payment data and writes the new values into it.
     */
    protected AbstractOrder order;
    /**
     * Starts as an empty entity, so it is not null before setCustomer runs; customer.hasId()
     * decides whether the deposit limit applies and whether the customer totals change on save.
     */
    protected CustomerEntity customer = new CustomerEntity();
    private CustomerService.CustomerType customerType;
    private boolean isChanged;
    /**
     * Which kind of booking absorbs the unpaid remainder; None until one of intoDebt, intoCoupon,
     * intoLoss or intoTicket runs, and reset to None when payments cover the bill.
     */
    private ExceptionalType exceptionalType = ExceptionalType.None;
    /**
     * Set from the point button text in onClickUsePointBtn and stored as used points in doSave.
     */
    private int pointPayment;
    private int discountMoney;
    private int originalPrice;
    /**
     * The four into* amounts hold the shortfall given to debt, coupon, loss or ticket; each intoX
     * method sets its own to moreMoney and zeroes the other three.
     */
    private int intoDebtMoney;
    private int intoCouponMoney;
    private int intoLossMoney;
    private int intoTicketMoney;
    /**
     * Equals prevDebtTotalMoney while isIncludeDebt is on and 0 otherwise; it is added to the bill
     * and taken off the customer's debt on save.
     */
    private int giveBackDebt; // Return receivable
    /**
     * The three payment amounts are copied from editCash, editCard and editEPay by
     * onChangePaymentPrice.
     */
    private int cashPayment;
    private int cardPayment;
    private int ePayPayment;
    /**
     * Change owed when payments exceed the bill, kept at zero or above by initExchangeMoney.
     */
    private int exchange;   
    /**
     * Amount still unpaid; when above zero and no exceptional type is chosen, saving is held back.
     */
    private int moreMoney;
    /**
     * Amount due after debt repayment, discount and deposit, as computed by onUpdateBillPrice and
     * setOrder.
     */
    private int billMoney;
    /**
     * Subtracted from the bill; for a customer with an id it may not exceed prevDepositTotalMoney.
     */
    private int depositPayment; // 예치금
    /**
     * Both point totals grow through addTakeoutPoint and addStorePoint, and neither grows while
     * points are paused in settings.
     */
    private int takeoutPoint;
    private int storePoint;

    /**
     * Customer totals captured by setCustomer before this payment; they drive the debt, deposit,
     * sales and point displays.
     */
    protected int prevDebtTotalMoney;
    protected int prevDepositTotalMoney;
    protected int prevSalesTotalMoney;
    protected int prevPointTotalMoney;

    private boolean togglePoint;
    private boolean isIncludeDebt;
    /**
     * Set to true while a payment handler rewrites the edit fields; any payment handler called in
     * that time returns at once.
     */
    private boolean discardChanges;

    TextView textFeedPrice;
    TextView textBillPrice;
    View containerDeposit;
    ToggleButton containerPoint;
    LinearLayout layoutCashButtonContainer;
    Button btnEPayPayment;
    Button btnCashPayment;
    Button btnCardPayment;
    Button btnIntoLoss;
    Button btnIntoDebt;
    Button btnIntoTicket;
    Button btnIntoCoupon;
    TextView textDebtLossTicket;
    TextView textIncludeCredit;
    TextView textMoreMoney;
    TextView textMoreMoneyTitle;
    TextView tableName;
    TextView textTableNumber;
    Button btnIncludeOrExcludeCredit;
    EditDigits editEPay;
    EditDigits editCash;
    EditDigits editCard;
    EditDigits editDiscountPrice;
    EditDigits editDeposit;
    TextView textDetail;

    ToggleButton btnDiscount;
    Button btnUsePoint;
    /**
     * Two rate buttons filled by onClickButtonDiscount; each one's Integer tag is a percent rate,
     * and a tag of 0 opens the settings screen.
     */
    Button[] discountButtons;
    TextView textTotalSales;
    TextView textTotalMisu;
    TextView textCustomerPoint;

    PosModel posModel;

    RelativeLayout layoutBottom;
    RelativeLayout layoutHover;

    /**
     * Each container wraps one input and reports keyboard show and hide to the listener set in
     * initHoverContainer.
     */
    HoverViewContainer discountHoverViewContainer;
    HoverViewContainer epayHoverViewContainer;
    HoverViewContainer cashHoverViewContainer;
    HoverViewContainer cardHoverViewContainer;
    HoverViewContainer depositHoverViewContainer;

    View layoutExcep;
    ImageView imgExcept;

    /**
     * Shown when cash is chosen and hidden and unchecked when card or e-pay is chosen; its checked
     * state is saved into the order.
     */
    AppCompatCheckBox checkCashReceipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);
        bindView();

        final Intent intent = getIntent();
        // The result starts as cancelled, so closing the screen without any other result reports
        // cancel to the caller.
        setResult(BaseFA.RESULT_CANCELED, intent);

        textView(getCalcType(), R.id.title_price);

        // Hidden until onClickCashPayment shows it.
        checkCashReceipt.setVisibility(View.GONE);

        // The customer summary views are looked up here rather than in bindView.
        textTotalSales = (TextView) findViewById(R.id.regular_sales);
        textTotalMisu = (TextView) findViewById(R.id.regular_misu);

        // Rate buttons stay hidden until the discount toggle is switched on; clicks go to
        // onClickButtonDiscountItem.
        for (Button button : discountButtons) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButtonDiscountItem(v);
                }
            });
        }

        // Point views and the discount toggle use this activity as listener, so their clicks go
        // through the onClick(View) switch.
        textCustomerPoint = (TextView) findViewById(R.id.regular_point);
        textCustomerPoint.setOnClickListener(this);
        containerPoint.setOnClickListener(this);

        btnUsePoint = (Button) findViewById(R.id.use_point);
        btnUsePoint.setOnClickListener(this);
        btnUsePoint.setVisibility(View.GONE);

        btnDiscount = (ToggleButton) findViewById(R.id.discount);
        btnDiscount.setOnClickListener(this);

        // The order must be loaded before initValue and initExchangeMoney, because both read the
        // fields it fills.
        initOrder(intent);
        initValue();
        initExchangeMoney();

        // The text watchers are attached only here, 200 ms later, so the discount value set in
        // initValue does not run onChangeDiscountPrice; onInitDefaultPayment then fills the
        // default payment field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initListener();
                onInitDefaultPayment();
            }
        }, 200);

        // Numeric keyboards for the three payment fields, with the decimal flag set.
        editCard.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editCash.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editEPay.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    protected void bindView(){
        textFeedPrice           = (TextView) findViewById(R.id.food_price);
        textBillPrice           = (TextView) findViewById(R.id.bill_price);
        containerDeposit        = (View) findViewById(R.id.container_deposit);
        containerPoint          =  (ToggleButton) findViewById(R.id.saved_point);
        layoutCashButtonContainer = (LinearLayout) findViewById(R.id.cashButton_container);
        btnEPayPayment          = (Button) findViewById(R.id.epay);
        btnCashPayment          = (Button) findViewById(R.id.cash);
        btnCardPayment          = (Button) findViewById(R.id.card);
        btnIntoLoss             = (Button) findViewById(R.id.into_loss);
        btnIntoDebt             = (Button) findViewById(R.id.into_credit);
        btnIntoCoupon           = (Button) findViewById(R.id.into_coupon);
        btnIntoTicket           = (Button) findViewById(R.id.into_ticket);
        textDebtLossTicket      = (TextView) findViewById(R.id.credit_or_loss);
        textIncludeCredit       = (TextView) findViewById(R.id.include_credit);
        textMoreMoney           = (TextView) findViewById(R.id.more_money);
        tableName               = (TextView) findViewById(R.id.table_text);
        textTableNumber         = (TextView) findViewById(R.id.table_no);
        btnIncludeOrExcludeCredit = (Button) findViewById(R.id.include_or_exclude);
        editEPay                = (EditDigits) findViewById(R.id.epay_price);
        editCash                = (EditDigits) findViewById(R.id.cash_price);
        editCard                = (EditDigits) findViewById(R.id.card_price);
        editDiscountPrice       = (EditDigits) findViewById(R.id.calc_discount_price);
        editDeposit             = (EditDigits) findViewById(R.id.deposit);
        textDetail              = (TextView) findViewById(R.id.order_detail);

        layoutBottom            = (RelativeLayout) findViewById(R.id.bottom);
        layoutHover             = (RelativeLayout) findViewById(R.id.hover);

        textMoreMoneyTitle      = (TextView) findViewById(R.id.text_more_money);

        discountHoverViewContainer  = (HoverViewContainer) findViewById(R.id.container_discount);
        epayHoverViewContainer      = (HoverViewContainer) findViewById(R.id.container_epay);
        cashHoverViewContainer      = (HoverViewContainer) findViewById(R.id.container_price);
        cardHoverViewContainer      = (HoverViewContainer) findViewById(R.id.container_card);
        depositHoverViewContainer   = (HoverViewContainer) findViewById(R.id.hover_deposit);

        layoutExcep             = (View) findViewById(R.id.layout_excep);
        imgExcept               = (ImageView) findViewById(R.id.img_excep_toggle);

        checkCashReceipt        = (AppCompatCheckBox) findViewById(R.id.chk_cash_receipt);
        discountButtons         = new Button[2];
        discountButtons[0]      = (Button) findViewById(R.id.discount_1);
        discountButtons[1]      = (Button) findViewById(R.id.discount_2);

        // The cancel and query buttons both close the screen through doCancel.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancel();
            }
        });

        findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancel();
            }
        });

        findViewById(R.id.show_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShowOrderList();
            }
        });

        findViewById(R.id.calc_discount_clear).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDiscountPrice();
            }
        });

        findViewById(R.id.eay_delete).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEpayPrice();
            }
        });

        findViewById(R.id.card_delete).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCardprice();
            }
        });

        findViewById(R.id.cash_delete).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCashPrice();
            }
        });

        findViewById(R.id.deposit_clear).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDeposit();
            }
        });

        // Fills the deposit field with as much of the customer's deposit as the bill allows.
        findViewById(R.id.add_deposit).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDeposit();
            }
        });

        findViewById(R.id.img_excep_toggle).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToggleExceptionalButtons();
            }
        });

        findViewById(R.id.disappear).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disappearKeyboard();
            }
        });

        // Clears whichever amount field has focus.
        findViewById(R.id.delete).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

        // Starts the save path, which may first open a choice or confirm dialog.
        findViewById(R.id.btn_ok).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCheckBeforeSave();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case SETTING_EDIT_DISCOUND_CODE:
                onClickButtonDiscount();
                break;
        }
    }

    /**
     * Card is the default payment; the whole bill goes to card when the screen opens unless a
     * subclass overrides this.
     */
    protected void onInitDefaultPayment(){
        onClickCardPayment();
    }

    /**
     * Shows the values loaded by initOrder; runs before the watchers are attached, so setting the
     * discount field here does not change the bill.
     */
    protected void initValue(){
        textFeedPrice.setText(Utils.decFormatter(originalPrice));

        onUpdateDebtInclude();

        editDiscountPrice.setValue(discountMoney);

        textBillPrice.setText(Utils.decFormatter(billMoney));

        // The deposit row appears only when the customer has a deposit balance.
        containerDeposit.setVisibility(prevDepositTotalMoney > 0 ? View.VISIBLE : View.GONE);
        // The point toggle appears only from 1000 points upward; with 999 points it stays hidden,
        // though the text still reads 999P.
        containerPoint.setVisibility(prevPointTotalMoney >= 1000 ? View.VISIBLE : View.GONE);
        textCustomerPoint.setText(prevPointTotalMoney > 0 ? String.format("%sP", Utils.decFormatter(prevPointTotalMoney)) : "");
    }

    /**
     * With no previous debt the amount text is blanked and the include/exclude button hidden;
     * otherwise the button label shows what a press would do.
     */
    protected void onUpdateDebtInclude(){
        boolean prevDebtTotalMoneyMoreThanZero = prevDebtTotalMoney > 0;

        textIncludeCredit.setText(prevDebtTotalMoneyMoreThanZero ? Utils.decFormatter(prevDebtTotalMoney) : "");
        btnIncludeOrExcludeCredit.setVisibility(prevDebtTotalMoneyMoreThanZero ? View.VISIBLE : View.GONE);
        btnIncludeOrExcludeCredit.setText(isIncludeDebt ? R.string.exclude : R.string.include);
    }

    @Override
    public void onDataTransfer(int requestCode, Object data){
        switch(requestCode){
            // customer inserted from the calc dialog
            case 3:
                if(data != null) {
                    CustomerEntity customerEntity = (CustomerEntity) data;
                    setCustomer(customerEntity);

                    // For a table order the new customer is also stored on the table order and the
                    // order pushed back into posModel.
                    if(order instanceof TableOrderEntity){
                        TableOrderEntity tableOrder = (TableOrderEntity) order;
                        tableOrder.setCustomerEntity(customer);
                        posModel.setTableOrder(tableOrder);
                    }

                    // Runs the debt flow again with the new customer, so the debt confirmation can
                    // open.
                    onClickIntoDebt();
                }
                break;
        }
    }

    /**
     * Attaches the watchers and click listeners; called from the delayed runnable in onCreate,
     * after the initial values are in place.
     */
    protected void initListener(){

        initHoverContainer();

        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done action on any field, or the next action on the card field, hides the
                // keyboard; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (actionId == EditorInfo.IME_ACTION_NEXT && v == editCard)) {
                    disappearKeyboard();
                    return true;
                }
                return false;
            }
        };
        editDiscountPrice.setOnEditorActionListener(onEditorActionListener);
        // Every discount edit recomputes the bill and refills the card field through
        // onChangeDiscountPrice.
        editDiscountPrice.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                onChangeDiscountPrice();
            }
        }));

        editDeposit.setOnEditorActionListener(onEditorActionListener);
        editDeposit.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                onChangeDepositPrice();
            }
        }));

        btnCashPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCashPayment();
            }
        });

        btnCardPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCardPayment();
            }
        });

        btnEPayPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEPayPayment();
            }
        });

        // One watcher serves all three payment fields, so any payment edit runs
        // onChangePaymentPrice.
        SimpleTextWatcher paymentPriceWatcher = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                onChangePaymentPrice();
            }
        });

        editCash.addTextChangedListener(paymentPriceWatcher);
        editCard.addTextChangedListener(paymentPriceWatcher);
        editEPay.addTextChangedListener(paymentPriceWatcher);

        editCash.setOnEditorActionListener(onEditorActionListener);
        editCard.setOnEditorActionListener(onEditorActionListener);
        editEPay.setOnEditorActionListener(onEditorActionListener);

        btnIncludeOrExcludeCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDebtInclude();
            }
        });

        btnIntoDebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickIntoDebt();
            }
        });

        btnIntoCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickIntoCoupon();
            }
        });

        btnIntoLoss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickIntoLoss();
            }
        });

        btnIntoTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickIntoTicket();
            }
        });
    }

    /**
     * Sum of the three payment fields as last copied from the inputs.
     */
    protected int getTotalPayment(){
        return cashPayment + cardPayment + ePayPayment;
    }

    /**
     * True once payments reach the bill; with a bill of 10000, cash 6000 and card 4000 this
     * returns true.
     */
    protected boolean isPaymentFull(){
        return getTotalPayment() >= billMoney;
    }

    /**
     * Copies the three inputs into fields, then updates the label style and the exchange and
     * shortfall figures.
     */
    protected void onChangePaymentPrice() {

        cashPayment = (int)editCash.getValue();
        cardPayment = (int)editCard.getValue();
        ePayPayment = (int)editEPay.getValue();

        toggleExchangeOrMoreMoney();
        initExchangeMoney();

        // When nothing is left unpaid, any debt, coupon, loss or ticket booking is dropped along
        // with its highlighted button.
        if(isPaymentFull()){
            resetMoreMoneyUI();
        }

        // A payment button shows as selected only while its amount is above zero.
        btnCashPayment.setSelected(cashPayment > 0);
        btnCardPayment.setSelected(cardPayment > 0);
        btnEPayPayment.setSelected(ePayPayment > 0);


    }

    /**
     * Clears all four exceptional bookings, their button highlights and the status text.
     */
    private void resetMoreMoneyUI(){
        toggleBtnIntoDebt(false);
        toggleBtnIntoLoss(false);
        toggleBtnIntoTicket(false);
        toggleBtnIntoCoupon(false);

        textDebtLossTicket.setText("");

        this.exceptionalType = ExceptionalType.None;

        this.intoDebtMoney = 0;
        this.intoLossMoney = 0;
        this.intoTicketMoney = 0;
        this.intoCouponMoney = 0;
    }

    /**
     * A deposit change alters the bill, so the card field is refilled with the new remainder.
     */
    protected void onChangeDepositPrice(){
        depositPayment = (int) editDeposit.getValue();

        onUpdateBillPrice();

        onClickCardPayment();
    }

    /**
     * Same as for the deposit: the bill is recomputed and the card field takes the remainder.
     */
    protected void onChangeDiscountPrice(){
        discountMoney = (int) editDiscountPrice.getValue();

        onUpdateBillPrice();

        onClickCardPayment();
    }

    /**
     * Toggles adding the previous debt to this bill; with original 20000 and previous debt 5000,
     * including it gives a bill of 25000.
     */
    protected void onClickDebtInclude(){
        this.isIncludeDebt = !this.isIncludeDebt;
        this.giveBackDebt = this.isIncludeDebt ?  prevDebtTotalMoney : 0;

        btnIncludeOrExcludeCredit.setText(this.isIncludeDebt ? R.string.exclude : R.string.include);

        onUpdateBillPrice();
        onClickCardPayment();

        // The separate debt amount is hidden while it is included in the bill.
        textIncludeCredit.setVisibility(isIncludeDebt ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Gives cash the remainder. If only e-pay or only card is filled, cash takes the whole bill
     * and the other field is cleared; otherwise cash takes bill minus card and e-pay. With a bill
     * of 30000, card 10000 and e-pay 5000, cash becomes 15000 and the quick buttons start from
     * 15000.
     */
    protected void onClickCashPayment(){

        if(discardChanges){
            return;
        }

        discardChanges = true;

        int ePayPayment = (int)editEPay.getValue();
        int cardPayment = (int)editCard.getValue();

        int diffMoney = this.billMoney - ePayPayment - cardPayment;

        if(ePayPayment > 0 && cardPayment == 0){
            showCashButton(this.billMoney);
            // Setting the field fires the payment watcher, which recomputes the fields, exchange
            // and shortfall.
            editCash.setValue(this.billMoney);
            editEPay.clearText();

        }else if(ePayPayment == 0 && cardPayment > 0){
            showCashButton(this.billMoney);
            editCash.setValue(this.billMoney);
            editCard.clearText();

        }else if(diffMoney > 0){
            showCashButton(diffMoney);
            editCash.setValue(diffMoney);
        }

        // When the other two payments already exceed the bill, the excess is recorded as change
        // and cash is left as it was.
        if(diffMoney < 0){
            exchange = Math.abs(diffMoney);
        }

        discardChanges = false;
        checkCashReceipt.setVisibility(View.VISIBLE);

    }

    /**
     * Gives card the remainder. If only e-pay or only cash is filled, card takes the whole bill
     * and the other is cleared; with cash 5000, e-pay 3000 and a bill of 20000, card becomes
     * 12000. If nothing remains, card is cleared and the excess stored as change.
     */
    protected void onClickCardPayment(){

        if(discardChanges){
            return;
        }

        discardChanges = true;

        int ePayPayment = (int)editEPay.getValue();
        int cashPayment = (int)editCash.getValue();

        int diffMoney = this.billMoney - ePayPayment - cashPayment;

        if(ePayPayment > 0 && cashPayment == 0){
            editCard.setValue(this.billMoney);
            editEPay.clearText();

        }else if(ePayPayment == 0 && cashPayment > 0){
            editCard.setValue(this.billMoney);
            editCash.clearText();

        }else if(diffMoney > 0){
            editCard.setValue(diffMoney);

        }else if(diffMoney <= 0){
            exchange = Math.abs(diffMoney);
            editCard.clearText();
        }

        discardChanges = false;

        // Card payment removes the quick cash buttons and hides and unchecks the cash receipt
        // option.
        hideCashButton();

        checkCashReceipt.setVisibility(View.GONE);
        checkCashReceipt.setChecked(false);
    }

    /**
     * Mirror of onClickCardPayment for e-pay: e-pay takes the whole bill when only one of card or
     * cash is filled, otherwise the remainder, and is cleared when nothing remains.
     */
    protected void onClickEPayPayment(){

        if(discardChanges){
            return;
        }

        discardChanges = true;

        int cardPayment = (int)editCard.getValue();
        int cashPayment = (int)editCash.getValue();

        int diffMoney = this.billMoney - cardPayment - cashPayment;

        if(cardPayment > 0 && cashPayment == 0){
            editEPay.setValue(this.billMoney);
            editCard.clearText();

        }else if(cardPayment == 0 && cashPayment > 0){
            editEPay.setValue(this.billMoney);
            editCash.clearText();

        }else if(diffMoney > 0){
            editEPay.setValue(diffMoney);

        }else if(diffMoney <= 0){
            exchange = Math.abs(diffMoney);
            editEPay.clearText();
        }

        discardChanges = false;

        hideCashButton();

        checkCashReceipt.setVisibility(View.GONE);
        checkCashReceipt.setChecked(false);

    }

    /**
     * Four cases, checked in order: undo an existing debt booking, warn when previous debt is
     * already included, warn when nothing is unpaid, or book the shortfall as debt, which needs a
     * customer with an id.
     */
    protected void onClickIntoDebt(){
        if(this.exceptionalType == ExceptionalType.Debt){
            AlertBuilder alertBuilder = new AlertBuilder(this);
            alertBuilder.setMessage(R.string.warning_debt_cancel);
            alertBuilder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Refilling the card field covers the bill, so the payment watcher finds the
                    // payment full and clears the debt booking.
                    onClickCardPayment();
                }
            });

            alertBuilder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertBuilder.show();
        }else if(giveBackDebt > 0){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            WarningDebtFD fragment = new WarningDebtFD();
            fragment.show(ft, "dialog");

        }else if(moreMoney == 0){
            AlertBuilder alertBuilder = new AlertBuilder(this);
            alertBuilder.setMessage(R.string.warning_empty_debpt);
            alertBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertBuilder.show();
        }else{
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Without a saved customer the insert dialog opens; a new customer comes back through
            // onDataTransfer code 3, and cancelling the dialog switches to the loss flow.
            if (!this.customer.hasId()) {
                InsertCustomerAtCalc insertCustomerDialog = new InsertCustomerAtCalc();
                insertCustomerDialog.setOnDialogClickListener(new BaseDialogF.OnDialogClickListener(){
                    @Override
                    public void onClickOk() { /*nothing to do*/ }
                    @Override
                    public void onClickCancel() { AbstractCalcA.this.onClickIntoLoss(); }
                });
                insertCustomerDialog.setOnDataTransferListener(AbstractCalcA.this);
                insertCustomerDialog.show(ft, "dialog");
                return;
            }

            BaseDialogF.OnDialogClickListener listener = new BaseDialogF.OnDialogClickListener() {
                @Override
                public void onClickOk() {
                    intoDebt();
                }

                @Override
                public void onClickCancel() {

                }
            };

            // The confirm dialog shows the shortfall and the balance after booking; with previous
            // debt 10000 and a shortfall of 3000 it shows 3000 and 13000, and OK runs intoDebt.
            PaymentConfirmF paymentConfirmFragment = new PaymentConfirmF();
            paymentConfirmFragment.setOnDialogClickListener(listener);
            paymentConfirmFragment.setTitle("외상처리");
            paymentConfirmFragment.setCashText("외상처리");
            paymentConfirmFragment.setCardText("외상잔액");
            paymentConfirmFragment.setCash(moreMoney);
            paymentConfirmFragment.setCard(this.prevDebtTotalMoney + moreMoney);
            paymentConfirmFragment.setEpay(-1);
            paymentConfirmFragment.show(ft, "dialog");
        }
    }

    /**
     * Undoes an existing coupon booking after a yes/no prompt, warns when nothing is unpaid, or
     * else confirms the shortfall and books it as coupon through intoCoupon.
     */
    protected void onClickIntoCoupon(){
        if(this.exceptionalType == ExceptionalType.Coupon){
            AlertBuilder alertBuilder = new AlertBuilder(this);
            alertBuilder.setMessage(R.string.warning_coupon_cancel);
            alertBuilder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onClickCardPayment();
                }
            });

            alertBuilder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertBuilder.show();
        }else{

            BaseDialogF.OnDialogClickListener listener = new BaseDialogF.OnDialogClickListener() {
                @Override
                public void onClickOk() {
                    intoLoss();
                }

                @Override
                public void onClickCancel() {

                }
            };

            if (moreMoney == 0) {
                AlertBuilder alertBuilder = new AlertBuilder(this);
                alertBuilder.setMessage(R.string.warning_empty_coupon);
                alertBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertBuilder.show();
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                PaymentConfirmF paymentConfirmFragment = new PaymentConfirmF();
                paymentConfirmFragment.setOnDialogClickListener(new BaseDialogF.OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        intoCoupon();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                paymentConfirmFragment.setTitle("쿠폰처리");
                paymentConfirmFragment.setCashText("쿠폰처리");
                paymentConfirmFragment.setCash(moreMoney);
                paymentConfirmFragment.setCard(-1);
                paymentConfirmFragment.setEpay(-1);
                paymentConfirmFragment.show(ft, "dialog");
            }
        }
    }

    /**
     * Same three cases as the coupon flow, but OK books the shortfall as loss through intoLoss.
     */
    protected void onClickIntoLoss(){
        if(this.exceptionalType == ExceptionalType.Loss){
            AlertBuilder alertBuilder = new AlertBuilder(this);
            alertBuilder.setMessage(R.string.warning_loss_cancel);
            alertBuilder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onClickCardPayment();
                }
            });

            alertBuilder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertBuilder.show();
        }else{

            BaseDialogF.OnDialogClickListener listener = new BaseDialogF.OnDialogClickListener() {
                @Override
                public void onClickOk() {
                    intoLoss();
                }

                @Override
                public void onClickCancel() {

                }
            };

            if (moreMoney == 0) {
                AlertBuilder alertBuilder = new AlertBuilder(this);
                alertBuilder.setMessage(R.string.warning_empty_loss);
                alertBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertBuilder.show();
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                PaymentConfirmF paymentConfirmFragment = new PaymentConfirmF();
                paymentConfirmFragment.setOnDialogClickListener(listener);
                paymentConfirmFragment.setTitle("손실처리");
                paymentConfirmFragment.setCashText("손실처리");
                paymentConfirmFragment.setCash(moreMoney);
                paymentConfirmFragment.setCard(-1);
                paymentConfirmFragment.setEpay(-1);
                paymentConfirmFragment.show(ft, "dialog");
            }
        }
    }

    /**
     * Same three cases again; OK books the shortfall as ticket payment through intoTicket.
     */
    protected void onClickIntoTicket(){
        if(this.exceptionalType == ExceptionalType.Ticket){
            AlertBuilder alertBuilder = new AlertBuilder(this);
            alertBuilder.setMessage(R.string.warning_ticket_cancel);
            alertBuilder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onClickCardPayment();
                }
            });

            alertBuilder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertBuilder.show();
        }else{

            if (moreMoney == 0) {
                AlertBuilder alertBuilder = new AlertBuilder(this);
                alertBuilder.setMessage(R.string.warning_empty_ticket);
                alertBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertBuilder.show();
            }else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                PaymentConfirmF paymentConfirmFragment = new PaymentConfirmF();
                paymentConfirmFragment.setOnDialogClickListener(new BaseDialogF.OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        intoTicket();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                paymentConfirmFragment.setTitle("식권결제");
                paymentConfirmFragment.setCashText("식권결제");
                paymentConfirmFragment.setCash(moreMoney);
                paymentConfirmFragment.setCard(-1);
                paymentConfirmFragment.setEpay(-1);
                paymentConfirmFragment.show(ft, "dialog");
            }
        }
    }

    /**
     * Clearing a field fires its watcher, so the bill or the payment figures are recomputed.
     */
    void clearDiscountPrice() {
        editDiscountPrice.clearText();
    }

    void clearEpayPrice() {
        editEPay.clearText();
    }

    void clearCardprice() {
        editCard.clearText();
    }

    void clearCashPrice() {
        editCash.clearText();
    }

    void clearDeposit() {
        editDeposit.clearText();
    }

    /**
     * Uses the smaller of the deposit balance and the bill; with 50000 on deposit and a bill of
     * 32000 it fills 32000, and the deposit watcher then lowers the bill by that amount.
     */
    void addDeposit() {
        int addValue = 0;
        if (prevDepositTotalMoney > billMoney) {
            addValue = billMoney;
        } else {
            addValue = prevDepositTotalMoney;
        }

        editDeposit.setValue(addValue);
    }

    /**
     * Shows or hides the exceptional buttons and rotates the arrow 180 degrees about its centre
     * over 250 ms; fillAfter keeps the end angle.
     */
    void onToggleExceptionalButtons(){
        int visible = layoutExcep.getVisibility();
        layoutExcep.setVisibility(visible == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

        int imgExceptWidth = imgExcept.getWidth();
        int imgExceptHeight = imgExcept.getHeight();

        if(visible == View.VISIBLE){
            Animation anim = new RotateAnimation(0.0f, 180.0f,imgExceptWidth/2, imgExceptHeight/2);
            anim.setDuration(250);
            anim.setRepeatCount(0);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setFillAfter(true);
            imgExcept.setAnimation(anim);
        }else{
            Animation anim = new RotateAnimation(180.0f,0.0f, imgExceptWidth/2, imgExceptHeight/2);
            anim.setDuration(250);
            anim.setRepeatCount(0);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setFillAfter(true);
            imgExcept.setAnimation(anim);
        }
    }

    /**
     * All five containers share the root view and one listener, so any keyboard change swaps the
     * bottom bar and the hover bar.
     */
    protected void initHoverContainer(){

        View rootView = findViewById(R.id.layout_root);

        RootViewChangeListener rootViewChangeListener = new RootViewChangeListener() {
            @Override
            public void rootViewChangeListener(boolean isKeyboardHide) {
                toggleBottomControlButtons(isKeyboardHide);
            }
        };

        discountHoverViewContainer.setRootView(rootView);
        discountHoverViewContainer.setRootViewChangeListener(rootViewChangeListener);

        epayHoverViewContainer.setRootView(rootView);
        epayHoverViewContainer.setRootViewChangeListener(rootViewChangeListener);

        cashHoverViewContainer.setRootView(rootView);
        cashHoverViewContainer.setRootViewChangeListener(rootViewChangeListener);

        cardHoverViewContainer.setRootView(rootView);
        cardHoverViewContainer.setRootViewChangeListener(rootViewChangeListener);

        depositHoverViewContainer.setRootView(rootView);
        depositHoverViewContainer.setRootViewChangeListener(rootViewChangeListener);
    }

    /**
     * Dismisses the keyboard and hover overlay for every amount field.
     */
    void disappearKeyboard(){
        discountHoverViewContainer.disappearHoverWithKeyboard();
        epayHoverViewContainer.disappearHoverWithKeyboard();
        cashHoverViewContainer.disappearHoverWithKeyboard();
        cardHoverViewContainer.disappearHoverWithKeyboard();

        depositHoverViewContainer.disappearHoverWithKeyboard();
    }

    /**
     * Focus is checked in the order discount, cash, card, e-pay; if none of them has focus nothing
     * is cleared.
     */
    void clear(){
        if(editDiscountPrice.hasFocus()){
            editDiscountPrice.clearText();
        }else if(editCash.hasFocus()){
            editCash.clearText();
        }else if(editCard.hasFocus()){
            editCard.clearText();
        }else if(editEPay.hasFocus()){
            editEPay.clearText();
        }
    }

    /**
     * Labels the figure as change when payments cover the bill and as amount due otherwise, with a
     * matching border.
     */
    protected void toggleExchangeOrMoreMoney(){
        if(this.isPaymentFull()){
            this.textMoreMoneyTitle.setText(R.string.exchange_price);
            this.textMoreMoney.setBackgroundResource(R.drawable.p_textview_darkorange_stroke_bg);
        }else{
            this.textMoreMoneyTitle.setText(R.string.more_money);
            this.textMoreMoney.setBackgroundResource(R.drawable.p_textview_sepia_stroke_bg);
        }
    }

    /**
     * A true argument hides the bottom bar and shows the hover bar; false does the reverse.
     */
    private void toggleBottomControlButtons(boolean isVisible){
        layoutBottom.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        layoutHover.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The tag must be an Integer, as set in onClickButtonDiscount. Tag 0 opens settings; any other
     * tag is a percent of originalPrice rounded down to 100, so 10 percent of 23450 gives 2345 and
     * then 2300.
     */
    void onClickButtonDiscountItem(View view) {
        int intTag = (int) view.getTag();
        if(intTag == 0){
            Intent intent = new Intent(AbstractCalcA.this, SettingA.class);
            intent.putExtra(DISCOUNT_RATE_EDIT, true);
            startActivityForResult(intent, SETTING_EDIT_DISCOUND_CODE);
        }else {
            discountMoney = (originalPrice * intTag) / 100;
            discountMoney -= discountMoney % 100;  // 100원으로

            // Setting the field fires the discount watcher, which recomputes the bill and refills
            // the card field.
            editDiscountPrice.setValue(discountMoney);
        }
    }

    /**
     * Turning discount on hides the point button, unchecks the point toggle and loads rate
     * buttons; turning it off hides them and resets the discount to zero.
     */
    void onClickButtonDiscount() {

        boolean toggleStatus = btnDiscount.isChecked();
        btnUsePoint.setVisibility(View.GONE);
        containerPoint.setChecked(false);

        if(toggleStatus){
            List<SettingEntity> settingEntities = settingService.selectListByKey("CC00002302");
            // With no stored rates, four entries of "0" are added, so each button reads 0% and
            // opens settings when pressed.
            if (settingEntities.size() == 0) {
                for (int i = 0; i < 4; i++) {
                    SettingEntity entity = new SettingEntity();
                    entity.setKey("CC00002302");
                    entity.setValue("0");
                    settingEntities.add(entity);
                }
            }

            int i = 0;
            for (Button button : discountButtons) {
                button.setVisibility(View.VISIBLE);
                // Entries are read by index, one per button, so at least two must exist; a value
                // that is not an integer makes parseInt throw.
                String value = settingEntities.get(i).getValue();
                button.setText(String.format("%s%%", value));
                button.setTag(Integer.parseInt(value));
                i++;
            }
        }else{
            for (Button button : discountButtons) {
                button.setVisibility(View.GONE);
            }

            this.discountMoney = 0;
            editDiscountPrice.setValue(discountMoney);
            return;
        }
    }

    /**
     * An empty name blanks the summary; otherwise the balance is shown with the name taken from
     * this.customer, and the point display is refreshed in both cases.
     */
    protected void showCustomer(CustomerEntity customer) {

        int colorOrange = ContextCompat.getColor(this, R.color.text_orange_color);
        int colorBlue = ContextCompat.getColor(this, R.color.text_blue_color);

        String customerName = customer != null ? customer.getName() : "";
        if (TextUtils.isEmpty(customerName)) {
            textTotalMisu.setText("");
            textTotalSales.setText("");
            textView("",R.id.name);
        } else {
            // Deposit minus debt is shown as an absolute value, blue when zero or positive and
            // orange when negative; deposit 3000 and debt 8000 show 5000 in orange.
            int misu = prevDepositTotalMoney - prevDebtTotalMoney;
            String misuText = Utils.decFormatter(Math.abs(misu));
            Spannable spannable = new SpannableString(misuText);
            spannable.setSpan(new ForegroundColorSpan(misu >= 0 ? colorBlue : colorOrange), 0, misuText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textTotalMisu.setText(spannable);

            String salesText = "/" + Utils.decFormatter(prevSalesTotalMoney);
            textTotalSales.setText(salesText);

            textView(this.customer.getName(), R.id.name);
        }

        containerPoint.setVisibility(prevPointTotalMoney >= 1000 ? View.VISIBLE : View.GONE);
        textCustomerPoint.setText(prevPointTotalMoney > 0 ? String.format("%sP", Utils.decFormatter(prevPointTotalMoney)) : "");
    }

    /**
     * Blocks the save in three cases, in order: an unbooked shortfall opens the debt-or-loss
     * choice, and a deposit above the customer's balance shows a toast. Mixed cash and card
     * payment asks for confirmation; otherwise the save goes ahead.
     */
    void doCheckBeforeSave() {
        if (this.moreMoney > 0 && exceptionalType == ExceptionalType.None) {

            Choice c = new Choice();
            c.setOnChoiceListener(new Choice.OnChoiceListener() {
                @Override
                public void doCredit() {
                    onClickIntoDebt();
                }

                @Override
                public void doLoss() {
                    onClickIntoLoss();
                }
            });
            c.setExchange(moreMoney);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            c.show(ft, "dialog");
            return;
        }

        if(customer.hasId() && depositPayment > this.prevDepositTotalMoney){
            Toast.makeText(this, "예치금은" + this.getCalcType() + "이상 사용할 수 없습니다.", Toast.LENGTH_LONG).show();
            return;
        }

        if(cashPayment > 0 && cardPayment > 0){
            onShowPaymentConfirm();
        }else {
            doSave();
        }
    }

    /**
     * Shows the three amounts for the user to confirm; OK saves and cancel leaves the screen open.
     */
    private void onShowPaymentConfirm() {
        BaseDialogF.OnDialogClickListener listener = new BaseDialogF.OnDialogClickListener() {
            @Override
            public void onClickOk() {
                doSave();
            }

            @Override
            public void onClickCancel() {

            }
        };

        PaymentConfirmF paymentConfirm = new PaymentConfirmF();
        paymentConfirm.setOnDialogClickListener(listener);
        paymentConfirm.setCard(this.cardPayment);
        paymentConfirm.setCash(this.cashPayment);
        paymentConfirm.setEpay(this.ePayPayment);
        paymentConfirm.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * Card and e-pay together may not exceed the bill, since only cash can be reduced for change.
     */
    void doSave() {
        if (cardPayment + ePayPayment > billMoney) {
            Toast.makeText(this, R.string.warning_max_limit, Toast.LENGTH_LONG).show();
            return;
        }

        int totalPrice = cardPayment + cashPayment + ePayPayment;
        // Sales counts the bill plus the deposit used, minus repaid debt and the loss, ticket and
        // coupon amounts; a bill of 20000 with 5000 of deposit and nothing else gives 25000.
        int salesMoney = billMoney + depositPayment  - giveBackDebt - intoLossMoney - intoTicketMoney - intoCouponMoney;
        int refundMoney = totalPrice - billMoney;
        // The stored cash is net of change; a bill of 18000 paid with 20000 cash keeps 18000.
        if (refundMoney > 0) {
            this.cashPayment -= refundMoney;
        }
        if (cashPayment < 0) {
            Toast.makeText(this, R.string.warning_min_cash_limit, Toast.LENGTH_LONG).show();
            return;
        }

        // The order's payment data is reset before each figure is set again.
        order.resetPayment();
        order.setExceptionalType(this.exceptionalType);
        order.setIntoCredit(this.intoDebtMoney);
        order.setIntoCoupon(this.intoCouponMoney);
        order.setIntoLoss(this.intoLossMoney);
        order.setIntoTicket(this.intoTicketMoney);
        order.setGiveBackCredit(this.giveBackDebt);
        order.setCardPayment(this.cardPayment);
        order.setCashPayment(this.cashPayment);
        order.setePayment(this.ePayPayment);
        order.setDiscount(this.discountMoney);
        order.setBillMoney(billMoney);
        order.setSalesMoney(salesMoney);
        order.setIsCashRecipt(checkCashReceipt.isChecked());
        order.setUsedDeposit(depositPayment);
        order.setUsedPoint(pointPayment);
        order.setIsPaid(true);
        order.setPaymentDate(new Date());

        // Customer totals change only for a saved customer, and credit grows only when the
        // shortfall was booked as debt.
        if (this.customer.hasId()) {
            this.customer.increaseSales(salesMoney);
            this.customer.decreaseDebt(giveBackDebt);
            this.customer.decreaseDeposit(depositPayment);
            if(exceptionalType == ExceptionalType.Debt) {
                this.customer.increaseCredit(intoDebtMoney);
            }
        }


        isChanged = true;
        doFinish(order, this.customer);
    }

    /**
     * Closes the screen; this file leaves the result as the cancel set in onCreate.
     */
    void doCancel() {
        finish();
    }

    protected void onClickShowOrderList() {
        showOrderList(this.order);
    }

    /**
     * Removes the quick cash buttons shown by showCashButton.
     */
    private void hideCashButton(){
        layoutCashButtonContainer.removeAllViews();
    }

    /**
     * Builds quick cash buttons: for each note size, the price rounded up to that size. With 12300
     * they read 13000, 15000, 20000 and 50000; with 15000 the 5000 size is skipped because 15000
     * is already listed.
     */
    private void showCashButton(final int price){
        layoutCashButtonContainer.removeAllViews();

        // Button height is 50 dp on a tablet and 30 dp otherwise, converted to pixels.
        int dpHeight = PosApplication.getInst().isTablet() ? 50 : 30;

        int pxHeight = Utils.dpToPixel(dpHeight);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxHeight);
        lp.setMargins(Utils.dpToPixel(5), 0, 0, 0);

        int[] payOptions = new int[]{1000, 5000, 10000, 50000};
        final Button[] payButtons = new Button[payOptions.length];

        Map<Integer, Integer> map = new HashMap<>();

        for(int payOption : payOptions){
            int dividePrice = price / payOption;
            int remainPrice = price % payOption;

            int payPrice = dividePrice * payOption + (remainPrice > 0 ? payOption : 0);
            // Sizes are visited smallest first, so a duplicate amount keeps the smallest note
            // size.
            if(!map.containsValue(payPrice)){
                map.put(payOption, payPrice);
            }
        }

        // Sorting by note size keeps the buttons in ascending amounts; the first is preselected.
        Map<Integer, Integer> sortByKey = new TreeMap<>(map);
        int index = 0;
        for (int payOption : sortByKey.keySet()) {

            int payPrice = sortByKey.get(payOption);

            payButtons[index] = (Button) View.inflate(AbstractCalcA.this, R.layout.button_cash, null);
            payButtons[index].setText(String.format(Locale.KOREA, "%s", Utils.decFormatter(payPrice)));
            payButtons[index].setTag(payPrice);

            if(index == 0){
                payButtons[index].setSelected(true);
            }

            payButtons[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the pressed button stays selected, and its tag amount goes into the
                    // cash field, which fires the payment watcher.
                    for(int i = 0; i < layoutCashButtonContainer.getChildCount(); i++){
                        View childView = layoutCashButtonContainer.getChildAt(i);
                        childView.setSelected(false);
                    }

                    v.setSelected(true);
                    editCash.setValue((int) v.getTag());
                }
            });

            layoutCashButtonContainer.addView(payButtons[index], lp);

            index++;

        }
    }

    /**
     * At most one of the two is above zero; a bill of 20000 paid with 23000 gives change 3000 and
     * a shortfall of 0, and the label shows change when it is not zero.
     */
    protected void initExchangeMoney() {
        exchange = Math.max(cashPayment + cardPayment + ePayPayment - billMoney, 0);
        moreMoney = Math.max(billMoney - cashPayment - cardPayment - ePayPayment, 0);
        textMoreMoney.setText(Utils.decFormatter(exchange == 0 ? moreMoney : exchange));
    }

    /**
     * Books the whole current shortfall as debt, clears the other three bookings and highlights
     * only the debt button.
     */
    private void intoDebt() {
        this.exceptionalType = ExceptionalType.Debt;
        this.intoDebtMoney = moreMoney;
        this.intoCouponMoney = 0;
        this.intoLossMoney = 0;
        this.intoTicketMoney = 0;

        toggleBtnIntoDebt(true);
        toggleBtnIntoLoss(false);
        toggleBtnIntoTicket(false);
        toggleBtnIntoCoupon(false);

        textDebtLossTicket.setText("외상 처리됨");
    }

    /**
     * Books the whole shortfall as coupon, zeroing the other three bookings.
     */
    private void intoCoupon() {
        this.exceptionalType = ExceptionalType.Coupon;
        this.intoDebtMoney = 0;
        this.intoCouponMoney = moreMoney;
        this.intoLossMoney = 0;
        this.intoTicketMoney = 0;

        toggleBtnIntoDebt(false);
        toggleBtnIntoLoss(false);
        toggleBtnIntoTicket(false);
        toggleBtnIntoCoupon(true);

        textDebtLossTicket.setText("쿠폰 처리됨");
    }

    /**
     * Books the whole shortfall as loss, zeroing the other three bookings.
     */
    private void intoLoss() {
        this.exceptionalType = ExceptionalType.Loss;
        this.intoDebtMoney = 0;
        this.intoCouponMoney = 0;
        this.intoLossMoney = moreMoney;
        this.intoTicketMoney = 0;

        toggleBtnIntoDebt(false);
        toggleBtnIntoLoss(true);
        toggleBtnIntoTicket(false);
        toggleBtnIntoCoupon(false);

        textDebtLossTicket.setText("손실 처리됨");
    }

    /**
     * Books the whole shortfall as ticket payment, zeroing the other three bookings.
     */
    private void intoTicket() {
        this.exceptionalType = ExceptionalType.Ticket;
        this.intoDebtMoney = 0;
        this.intoCouponMoney = 0;
        this.intoLossMoney = 0;
        this.intoTicketMoney = moreMoney;

        toggleBtnIntoDebt(false);
        toggleBtnIntoCoupon(false);
        toggleBtnIntoLoss(false);
        toggleBtnIntoTicket(true);

        textDebtLossTicket.setText("식권결제 됨");
    }

    /**
     * True gives the blue background with white text; false gives the plain toggle style. The
     * other three toggles below work the same way.
     */
    protected void toggleBtnIntoDebt(boolean isToggle) {
        btnIntoDebt.setBackgroundResource(isToggle ? R.drawable.p_blue_btn_bg : R.drawable.p_toggle_button_click);
        btnIntoDebt.setTextColor(ContextCompat.getColor(this, isToggle ? android.R.color.white : R.color.tab_text));
    }

    protected void toggleBtnIntoLoss(boolean isToggle) {
        btnIntoLoss.setBackgroundResource(isToggle ? R.drawable.p_blue_btn_bg : R.drawable.p_toggle_button_click);
        btnIntoLoss.setTextColor(ContextCompat.getColor(this, isToggle ? android.R.color.white : R.color.tab_text));
    }

    protected void toggleBtnIntoCoupon(boolean isToggle) {
        btnIntoCoupon.setBackgroundResource(isToggle ? R.drawable.p_blue_btn_bg : R.drawable.p_toggle_button_click);
        btnIntoCoupon.setTextColor(ContextCompat.getColor(this, isToggle ? android.R.color.white : R.color.tab_text));
    }

    protected void toggleBtnIntoTicket(boolean isToggle) {
        btnIntoTicket.setBackgroundResource(isToggle ? R.drawable.p_blue_btn_bg : R.drawable.p_toggle_button_click);
        btnIntoTicket.setTextColor(ContextCompat.getColor(this, isToggle ? android.R.color.white : R.color.tab_text));
    }

    /**
     * Original 30000, repaid debt 5000, discount 2000 and deposit 3000 give a bill of 30000; the
     * amount is shown in bill_price.
     */
    protected void onUpdateBillPrice() {
        this.billMoney = originalPrice + giveBackDebt - discountMoney - depositPayment;
        textView(Utils.decFormatter(billMoney), R.id.bill_price);
    }

    /**
     * Points are added only while point saving is not paused in settings.
     */
    protected void addStorePoint(int point){
        if(!settingService.isPausePoint()) {
            storePoint += point;
        }
    }

    protected int getStorePoint(){
        return storePoint;
    }

    protected int getDiscountMoney(){
        return this.discountMoney;
    }

    protected int getPointPayment(){
        return this.pointPayment;
    }

    /**
     * Works like addStorePoint but adds to the takeout total.
     */
    protected void addTakeoutPoint(int point){
        if(!settingService.isPausePoint()) {
            takeoutPoint += point;
        }
    }

    protected AbstractOrder getOrder(){
        return this.order;
    }

    /**
     * Copies the order's stored price, discount and payment figures into the fields and computes
     * the bill with the same formula as onUpdateBillPrice; a null order leaves the fields
     * unchanged. Nothing is shown until initValue runs.
     */
    protected void setOrder(AbstractOrder order){
        this.order = order;

        if(order == null){
            return;
        }

        this.originalPrice = order.getPrice();
        this.discountMoney = order.getDiscount();

        this.depositPayment = order.getUsedDeposit();
        this.cardPayment = order.getCardPayment();
        this.cashPayment = order.getCashPayment();
        this.ePayPayment = order.getePayment();

        this.giveBackDebt = order.getGiveBackCredit();
        this.intoDebtMoney = order.getIntoCredit();
        this.intoCouponMoney = order.getIntoCoupon();
        this.intoLossMoney = order.getIntoLoss();
        this.intoTicketMoney = order.getIntoTicket();

        this.exceptionalType = order.getExceptionalType();

        this.billMoney = originalPrice + giveBackDebt - discountMoney - depositPayment;
    }

    public ExceptionalType getExceptionalType(){
        return this.exceptionalType;
    }

    public CustomerEntity getCustomer() {
        return customer;
    }

    /**
     * The customer must not be null, since its totals are read at once; the previous totals are
     * captured before showCustomer displays them.
     */
    protected void setCustomer(CustomerEntity customer) {
        this.customer = customer;

        prevDepositTotalMoney = customer.getTotalDeposit();
        prevDebtTotalMoney = customer.getTotalCredit();
        prevSalesTotalMoney = customer.getTotalSales();
        prevPointTotalMoney = customer.getTotalPoint();

        showCustomer(customer);
    }

    public void setCustomerType(CustomerService.CustomerType customerType) {
        this.customerType = customerType;
    }

    public void setTogglePoint(boolean togglePoint) {
        this.togglePoint = togglePoint;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setExceptionalType(ExceptionalType exceptionalType) {
        this.exceptionalType = exceptionalType;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getIntoDebtMoney() {
        return intoDebtMoney;
    }

    public void setPrevDebtTotalMoney(int prevDebtTotalMoney) {
        this.prevDebtTotalMoney = prevDebtTotalMoney;
    }

    public void setPrevDepositTotalMoney(int prevDepositTotalMoney) {
        this.prevDepositTotalMoney = prevDepositTotalMoney;
    }

    public void setPrevSalesTotalMoney(int prevSalesTotalMoney) {
        this.prevSalesTotalMoney = prevSalesTotalMoney;
    }

    public void setPrevPointTotalMoney(int prevPointTotalMoney) {
        this.prevPointTotalMoney = prevPointTotalMoney;
    }

    public boolean isIncludeDebt() {
        return isIncludeDebt;
    }

    public void setIncludeDebt(boolean includeDebt) {
        isIncludeDebt = includeDebt;
    }

    public int getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(int cashPayment) {
        this.cashPayment = cashPayment;
    }

    public int getCardPayment() {
        return cardPayment;
    }

    public void setCardPayment(int cardPayment) {
        this.cardPayment = cardPayment;
    }

    public int getePayPayment() {
        return ePayPayment;
    }

    public void setePayPayment(int ePayPayment) {
        this.ePayPayment = ePayPayment;
    }

    /**
     * Dispatches clicks from the point toggle, the point button and the discount toggle.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.saved_point:
                onClickUsePoint();
            break;

            case R.id.use_point:
                onClickUsePointBtn();
            break;

            case R.id.discount:
                onClickButtonDiscount();
            break;

        }
    }

    /**
     * Reads the amount back from the text set in onClickUsePoint by stripping P and commas, so
     * "12,000P" gives 12000. The points then go into the discount field and lower the bill through
     * its watcher.
     */
    private void onClickUsePointBtn() {
        this.pointPayment = Integer.valueOf(btnUsePoint.getText().toString().replace("P", "").replace(",", ""));
        editDiscountPrice.setValue(this.pointPayment);
    }


    /**
     * Turning points on unchecks the discount toggle and hides the rate buttons. The point button
     * offers the balance rounded down to 1000, so 12345 points offer 12000.
     */
    private void onClickUsePoint() {
        boolean toggleStatus = containerPoint.isChecked();
        btnDiscount.setChecked(false);

        if(toggleStatus){
            for (Button button : discountButtons) {
                button.setVisibility(View.GONE);
            }
        }
        btnUsePoint.setVisibility(toggleStatus ? View.VISIBLE : View.GONE);

        int roundRate = this.prevPointTotalMoney % 1000; // 1000원 단위
        int roundPoint = this.prevPointTotalMoney - roundRate;
        btnUsePoint.setText(String.format("%sP", Utils.decFormatter(roundPoint)));
    }

    /**
     * Package-level getters below expose current figures to code in this package.
     */
    int getGiveBackDebt() {
        return giveBackDebt;
    }

    int getDepositPayment() {
        return depositPayment;
    }

    int getBillMoney() {
        return billMoney;
    }
}
