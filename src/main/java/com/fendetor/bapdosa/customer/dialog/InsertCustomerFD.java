/*
 * Runs a dialog for adding a customer: as the name is typed, it searches existing customers and
 * shows up to four matches on buttons. On Save it either stores a new customer or, when the name
 * already exists, asks whether to take a suggested name or pick the existing customer. bindView
 * looks up the views and sets the click handlers. onViewCreated wires the name watcher, the
 * checkbox and double-tap listeners, and the phone-field focus rules. A chosen or saved customer
 * is passed on through onDataTransferListener with code 3, after which the dialog dismisses
 * itself. The checkboxes decide which phone, credit and deposit inputs are shown and read when
 * saving.
 */
package com.fendetor.bapdosa.customer.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher.AfterTextChanged;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerService.CustomerType;
import com.fendetor.bapdosa.base.services.CustomerService.CustomerValidationResult;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.base.widget.EditDigits;

import java.util.List;

import javax.inject.Inject;

/**
 * Listens to its own three checkboxes so that the credit and deposit options stay mutually
 * exclusive.
 */
public class InsertCustomerFD extends BaseDialogF implements CompoundButton.OnCheckedChangeListener{

	@Inject
	CustomerService customerService;
	@Inject
	SaveService saveService;

	/**
	 * Holds the phone, credit and deposit checkboxes in that order; progressValidatingCustomer and
	 * onCheckedChanged index them as 0, 1 and 2.
	 */
	public AppCompatCheckBox[] AppCompatCheckBoxs;
	/**
	 * Four suggestion buttons, each tagged with the CustomerEntity whose name it shows; findIt
	 * fills at most four of them.
	 */
	Button[] buttons;
	EditText name;
	/**
	 * First name match found by validateCustomer; duplicateCustomer reads it, so it only holds a
	 * useful value after a validation has returned a duplicate.
	 */
	private CustomerEntity dupCustomer;
	EditText[] tel;
	RadioGroup radioGroup;
	RadioButton rbWoman, rbMan;
	EditDigits credit, deposit;
	public TextView beforeCreditHelp;

	/**
	 * Built up over the dialog's life: the name watcher keeps its name current, and the insert
	 * branch fills phone, totals, sex and id before handing it to the listener.
	 */
	private CustomerEntity customerEntity = new CustomerEntity();

	private OnDataTransferListener onDataTransferListener;
	private String defaultName;
	private CustomerType customerType;

	@Override
	protected void inject(ApplicationComponent daggerComponent) {
		daggerComponent.inject(this);
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	public void setCustomerType(CustomerType customerType) {
		this.customerType = customerType;
	}

	public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
		this.onDataTransferListener = onDataTransferListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_customer_add, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A null or empty default name leaves the field blank.
		if( !TextUtils.isEmpty(defaultName) ){
			name.setText( defaultName );
		}

		// Combining the no-suggestions flag with the visible-password variation keeps the keyboard
		// from offering word suggestions for the name.
		name.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke reruns the match search, so the suggestion buttons follow the
				// current text.
				findIt(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
				customerEntity.setName(s.toString());
			}
		});
		
		showKeyboard(name);

		// Registering this dialog on all three boxes routes every change through onCheckedChanged.
		for(AppCompatCheckBox AppCompatCheckBox : AppCompatCheckBoxs){
			AppCompatCheckBox.setOnCheckedChangeListener(this);
		}

		for(Button button : buttons){
			// Double-tapping a suggestion selects that customer outright, while a single click
			// only copies its name.
			checkDoubleTap(button);
		}
		
		name.requestFocus();
		
		setPhoneNumberEditText();
		beforeCreditHelp.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void bindView(View v) {
		// Array order must match the button ids, since findIt writes result i into buttons[i].
		buttons = new Button[4];
		buttons[0] = (Button) v.findViewById(R.id.select0);
		buttons[1] = (Button) v.findViewById(R.id.select1);
		buttons[2] = (Button) v.findViewById(R.id.select2);
		buttons[3] = (Button) v.findViewById(R.id.select3);

		AppCompatCheckBoxs = new AppCompatCheckBox[3];
		AppCompatCheckBoxs[0] = (AppCompatCheckBox) v.findViewById(R.id.chk_tel);
		AppCompatCheckBoxs[1] = (AppCompatCheckBox) v.findViewById(R.id.chk_credit);
		AppCompatCheckBoxs[2] = (AppCompatCheckBox) v.findViewById(R.id.chk_deposit);
		
		name = (EditText) v.findViewById(R.id.customer_name);
		credit = (EditDigits)v.findViewById(R.id.credit);
		deposit = (EditDigits)v.findViewById(R.id.deposit);
		
		tel = new EditText[3];
		tel[0] = (EditText) v.findViewById(R.id.customer_tel1);
		tel[1] = (EditText) v.findViewById(R.id.customer_tel2);
		tel[2] = (EditText) v.findViewById(R.id.customer_tel3);

		beforeCreditHelp = (TextView)v.findViewById(R.id.input_customer_before_credit);
		radioGroup = (RadioGroup)v.findViewById(R.id.rb_sex_group);

		// The sex radio group is made visible only when isBeautyVersion() is true; the save path
		// stores a sex value either way.
		if(PosApplication.isBeautyVersion()){
			radioGroup.setVisibility(View.VISIBLE);
		}

		rbWoman = (RadioButton)v.findViewById(R.id.rb_woman);
		rbMan = (RadioButton)v.findViewById(R.id.rb_man);

		// All four suggestion buttons share toggleButton, which reads the clicked view's text and
		// tag.
		v.findViewById(R.id.select0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleButton(v);
			}
		});
		
		v.findViewById(R.id.select1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleButton(v);
			}
		});
		
		v.findViewById(R.id.select2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleButton(v);
			}
		});
		
		v.findViewById(R.id.select3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleButton(v);
			}
		});
		
		v.findViewById(R.id.exit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});

		// Cancel and the exit view both hide the keyboard and dismiss without saving.
		v.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		
		v.findViewById(R.id.btn_save).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doSave();
			}
		});
	}

	/**
	 * Moves focus through the three phone parts: forward once a part is full, and backward when
	 * delete is pressed on an empty part.
	 */
	protected void setPhoneNumberEditText() {
		tel[0].addTextChangedListener(new SimpleTextWatcher(new AfterTextChanged() {
			@Override
			public void afterTextChanged(Editable s) {
				// The first part counts as full at two characters when it starts with 02, and
				// otherwise at three; for example, 02 jumps at two characters and 010 at three.
				if (s.toString().startsWith("02") && s.length() == 2
						|| s.length() >= 3) {
					tel[1].requestFocus();
					// Putting the cursor at the end lets typing continue after any digits already
					// in the next part.
					tel[1].setSelection(tel[1].getText().length());
				}
			}
		}));

		tel[1].addTextChangedListener(new SimpleTextWatcher(new AfterTextChanged() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() >= 4) {
					tel[2].requestFocus();
					tel[2].setSelection(tel[2].getText().length());
				}
			}
		}));

		tel[1].setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only a key-down delete on an already empty part jumps back, so deleting the last
				// digit stays put and the next delete moves focus; returning false lets the key
				// still be handled normally.
				if (tel[1].getText().length() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DEL) {
					tel[0].requestFocus();
					tel[0].setSelection(tel[0].getText().length());
				}
				return false;
			}
		});

		tel[2].setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (tel[2].getText().length() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DEL) {
					tel[1].requestFocus();
					tel[1].setSelection(tel[1].getText().length());
				}
				return false;
			}
		});
	}
	
	//select button click
	void toggleButton(View v){
		
		// The text check guards the tag, because buttonClear empties the text but leaves old tags.
		// Setting the name re-triggers findIt through the watcher.
		Button b = (Button)v;
		String temp = b.getText().toString();
		
		if(!TextUtils.isEmpty( temp )){
			CustomerEntity ce = (CustomerEntity)b.getTag();
			
			name.setText(ce.getName());
		}
	}
	
	void exit(){
		hideKeyboard(name);
		doDismiss();
	}
	
	void doSave(){
		
		hideKeyboard(name);
		// The name is read again from the field rather than relying only on the watcher.
		customerEntity.setName(name.getText().toString());
		// Only an exactly empty name is rejected; a name made of spaces passes on to validation.
		if("".equals(customerEntity.getName())){
			Toast.makeText(getContext(), "고객 이름을 입력해 주세요", Toast.LENGTH_LONG).show();
			return;
		}

		final CustomerValidationResult result = validateCustomer(customerEntity.getName());
		progressValidatingCustomer(result);
	}

	/**
	 * Acts on the validation result: a new name is saved, a duplicate opens the choice alert, and
	 * any other result does nothing.
	 */
	private void progressValidatingCustomer(CustomerValidationResult result) {
		switch (result) {
			case INSERT_NEW_CUSTOMER:
				// With the phone box unchecked, three empty parts are stored instead of whatever
				// was typed.
				boolean hasTel = AppCompatCheckBoxs[0].isChecked();
				customerEntity.setPhoneNumber(new String[]{
						hasTel ? tel[0].getText().toString() : "",
						hasTel ? tel[1].getText().toString() : "",
						hasTel ? tel[2].getText().toString() : ""
				});
				// The entered values are multiplied by 1000 and rounded to int. For example,
				// 12.5 becomes 12500.
				customerEntity.setTotalDeposit(AppCompatCheckBoxs[2].isChecked() ? (int) Math.round(deposit.getValue() * 1000) : 0);
				customerEntity.setTotalCredit(AppCompatCheckBoxs[1].isChecked() ? (int) Math.round(credit.getValue() * 1000) : 0);

				// Any state other than the woman button being checked, including neither button
				// checked, is recorded as M.
				String sex = "";
				if(rbWoman.isChecked()){
					sex = "W";
				}else {
					sex = "M";
				}

				customerEntity.setSex(sex);
				String customerId = saveService.saveCustomer(customerEntity);
				customerEntity.setId(customerId);
				// saveCustomer's returned id is set on the entity before it is passed on. The
				// listener is called here without a null check, so it must be set before a new
				// customer can be saved.
				onDataTransferListener.onDataTransfer(3, customerEntity);
				doDismiss();
				break;
			case CUSTOMER_NAME_DUPLICATE:
				duplicateCustomer();
				break;
			default:
				break;
		}
	}

	/**
	 * Offers three choices in a non-cancellable alert: cancel closes only the alert and leaves
	 * this dialog open for editing, the positive button retries with the service's suggested name,
	 * and the neutral button passes on the existing customer found by validateCustomer.
	 */
	private void duplicateCustomer() {

        final String suggestedName = customerService.getCustomerNameDoNotAllowDuplication(customerEntity);
	    String insertPositiveString = String.format("%s로 등록", customerService.getCustomerNameDoNotAllowDuplication(customerEntity));
	    String selectNeutralString = String.format("%s 선택", dupCustomer.getName());

		AlertBuilder builder = new AlertBuilder(getActivity());
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(insertPositiveString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
                // The suggested name goes back through validation, so if it also exists, the
                // duplicate alert appears again.
                customerEntity.setName(suggestedName);
                final CustomerValidationResult result = validateCustomer(customerEntity.getName());
                progressValidatingCustomer(result);
			}
		});
		builder.setNeutralButton(selectNeutralString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(null != onDataTransferListener) {
					onDataTransferListener.onDataTransfer(3, dupCustomer);
				}
				doDismiss();
			}
		});
		builder.setMessage(R.string.warning_dup_customer);
		builder.show();
    }


    /**
     * Looks up customers by name through getRName; an empty list means the name is free, and
     * otherwise the first entry becomes dupCustomer.
     */
    private CustomerValidationResult validateCustomer(String customerName) {
        List<CustomerEntity> rName =  customerService.getRName(customerName);
        if (0 == rName.size()) {
            return CustomerValidationResult.INSERT_NEW_CUSTOMER;
        }
        else if (0 < rName.size()) {
            dupCustomer = rName.get(0);
            return CustomerValidationResult.CUSTOMER_NAME_DUPLICATE;
        }

        return CustomerValidationResult.UNIDDENTIFIED_ERROR;
    }

    /**
     * Re-entrance guard: the setChecked calls below fire onCheckedChanged again, and this flag
     * makes those nested calls return at once.
     */
    boolean blocks;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(blocks){
			return;
		}
		
		blocks = true;

		beforeCreditHelp.setVisibility(View.GONE);

		switch(buttonView.getId()){
		case R.id.chk_tel:
			// The phone container uses INVISIBLE, keeping its space, while the credit and deposit
			// containers use GONE.
			view.findViewById(R.id.container_phone).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
			break;
		case R.id.chk_credit:
			// Credit and deposit exclude each other: checking one unchecks the other, and
			// unchecking one leaves both off.
			AppCompatCheckBoxs[1].setChecked(isChecked);
			AppCompatCheckBoxs[2].setChecked(false);
			
			toggleCreditOrDeposit();
			break;
		case R.id.chk_deposit:
			AppCompatCheckBoxs[1].setChecked(false);
			AppCompatCheckBoxs[2].setChecked(isChecked);
			
			toggleCreditOrDeposit();
			break;
		}
		
		blocks = false;
	}
	
	/**
	 * Shows each amount container only while its checkbox is checked.
	 */
	private void toggleCreditOrDeposit(){
		
		view.findViewById(R.id.container_credit).setVisibility(AppCompatCheckBoxs[1].isChecked() ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.container_deposit).setVisibility(AppCompatCheckBoxs[2].isChecked() ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Fills the suggestion buttons with hall customers matching s; for example, 6 results show the
	 * first four, and 2 results leave buttons 2 and 3 blank.
	 */
	private void findIt(String s){
		
		buttonClear();
		
		if(s.equals("")){
			return;
		}
		
		List<CustomerEntity> result = customerService.selectByNameUnicodeRange(s,
				CustomerService.OrderBy.OrderByName, CustomerType.Hall);
		
		int endIndex = result.size();
		if(endIndex > 4){
			endIndex = 4;
		}
		
		for(int i=0; i<endIndex; i++){
			buttons[i].setText(result.get(i).getName());
			buttons[i].setTag(result.get(i));
		}
	}
	
	/**
	 * Only the text is cleared and the tags stay, which is why the click and double-tap handlers
	 * check the text before reading a tag.
	 */
	private void buttonClear(){
		for(int i=0; i<4; i++){
			buttons[i].setText("");
		}
	}

	/**
	 * Attaches a gesture detector to one button so that a double tap copies its tagged customer's
	 * name, passes the customer on with code 3 and dismisses the dialog; long press is switched
	 * off.
	 */
	private void checkDoubleTap(final View view){
		SimpleOnGestureListener detectorlistener = new SimpleOnGestureListener() {

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if(view instanceof Button){
					Button b = (Button)view;
					String temp = b.getText().toString();

					if(!TextUtils.isEmpty( temp )){

						CustomerEntity ce = (CustomerEntity)b.getTag();

						name.setText(ce.getName());
						if(onDataTransferListener != null){
							onDataTransferListener.onDataTransfer(3, ce);
						}
						doDismiss();
					}
				}

				// The double tap counts as handled even on a blank button.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				return;
			}
		};

		final GestureDetector detector = new GestureDetector(getContext(), detectorlistener);
		detector.setOnDoubleTapListener(detectorlistener);
		detector.setIsLongpressEnabled(false);

		view.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
	}
	
}
