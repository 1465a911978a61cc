/*
 * Runs a dialog that sets a customer's credit total to a newly entered amount and records the
 * change as a trade. onViewCreated shows the current total. Each edit of the amount field then
 * shows the difference from that total and whether it raises or lowers the credit. On OK, onSave
 * applies the difference to the customer, builds a DebtChangeMoney trade entry, stores both
 * through saveService, and notifies the listener and the OK callback. setCustomer must be called
 * before the view is created; with no customer, the dialog shows a toast and closes.
 */
package com.fendetor.bapdosa.customer.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberPad;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher.AfterTextChanged;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.EditDigits;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class ModifyCreditFD extends BaseDialogF {
	
	@Inject
	CustomerTradeService customerTradeService;
	
	EditDigits creditExchange;
	TextView editedValue;

	/**
	 * The customer being edited; onSave changes this same object, so the caller's reference sees
	 * the new total.
	 */
	private CustomerEntity customer;
	TextView textHelp;

	private TextView txtTitle;
	private TextView txtBook;
	private TextView txtReal;

	private OnDataTransferListener onDataTransferListener; 
	
	@Override
	protected void inject(ApplicationComponent daggerComponent) {
		daggerComponent.inject(this);
	}

	public void setCustomer(CustomerEntity customer) {
		this.customer = customer;
	}
	
	public void setOnDataTrasnferListener(OnDataTransferListener onDataTrasnferListener) {
		this.onDataTransferListener = onDataTrasnferListener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_modify_credit_fd, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Returning early skips all listener setup, so no edit can reach the missing customer.
		if(null == customer){
			Toast.makeText(getContext(), R.string.not_exist_customer_info, Toast.LENGTH_LONG).show();
			doDismiss();
			return;
		}
		
		//현재 화면에 값을 채운다.
		
		((TextView)view.findViewById(R.id.edit1)).setText(Utils.decFormatter(customer.getTotalCredit()));
		// The help line stays hidden until the first edit of the amount.
		textHelp.setVisibility(View.INVISIBLE);
		
		NumberPad numberPad = (NumberPad)view.findViewById(R.id.num_pad);
		numberPad.init( view.findViewById(R.id.root) );
		
		creditExchange.setRawInputType(InputType.TYPE_CLASS_TEXT);
		creditExchange.setInputType(InputType.TYPE_CLASS_NUMBER);
		creditExchange.setTextIsSelectable(true);
		creditExchange.requestFocus();
		
		creditExchange.addTextChangedListener(new SimpleTextWatcher(new AfterTextChanged() {
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each text change recomputes the difference from the stored total, using the
				// field's value truncated to int.
				onUpdateMoney( (int)creditExchange.getValue() );
			}
		}));

		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		txtBook = (TextView) view.findViewById(R.id.txt_book);
		txtReal = (TextView) view.findViewById(R.id.txt_real);

		txtTitle.setText(R.string.modify_credit);
		txtBook.setText(R.string.book_credit);
		txtReal.setText(R.string.current_credit);
	}

	@Override
	protected void bindView(View v) {
		creditExchange = (EditDigits) v.findViewById(R.id.edit2);
		editedValue = (TextView) v.findViewById(R.id.edit3);
		textHelp = (TextView) v.findViewById(R.id.text_detail);

		v.findViewById(R.id.exit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});

		v.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCancel();
			}
		});

		v.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doSave();
			}
		});
	}

	void exit(){
		doDismiss();
	}

	void onClickCancel(){
		doDismiss();
	}
	
	void doSave(){
		onSave();
		doDismiss();
	}
	
	private void onUpdateMoney(int input){
		
		// The difference is new minus stored; for example, a stored total of 5000 and input of
		// 3000 give -2000 and the decrease text. A difference of zero also shows the decrease
		// text.
		int editedValue = input - customer.getTotalCredit();
		this.editedValue.setText(Utils.decFormatter(editedValue));
		
		textHelp.setVisibility(View.VISIBLE);
		textHelp.setText(editedValue > 0 ? R.string.increase_modify_credit : R.string.decrease_modify_credit);
	}
	
	private void onSave(){
		// The difference is recomputed from the field rather than taken from the label, then
		// passed to increaseTotalCredit.
		int editedValue = (int)creditExchange.getValue() - customer.getTotalCredit();
		customer.increaseTotalCredit(editedValue);

		CustomerTradeEntity customerTradeEntity = new CustomerTradeEntity();
		customerTradeEntity.setContents(TradeVO.Type.DebtChangeMoney.getSpan());
		customerTradeEntity.setTradeType(TradeVO.Type.DebtChangeMoney);
		// The trade records the totals after the change has been applied.
		customerTradeEntity.setTotalCredit(customer.getTotalCredit());
		customerTradeEntity.setTotalDeposit(customer.getTotalDeposit());
		// A negative difference is recorded as positive give-back debt and a non-negative one as
		// credit; for example, 5000 to 8000 records credit 3000, and 5000 to 3000 records
		// give-back 2000.
		if(editedValue < 0){
			customerTradeEntity.setGiveBackDebt(Math.abs(editedValue));
		}else{
			customerTradeEntity.setCredit(editedValue);
		}
		customerTradeEntity.setSalesMoney(0);
		customerTradeEntity.setCustomer( customer );
		customerTradeEntity.setCreationDate( new Date() );
		customerTradeEntity.setModificationDate( new Date() );
		customerTradeEntity.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));
		
		saveService.modifyCustomerTradeCredit(customer, customerTradeEntity);
		// The data listener and the OK callback are both called without null checks, so both must
		// be set before OK is pressed.
		onDataTransferListener.onDataTransfer(3, customer);
		
		onDialogClickListener.onClickOk();
		doDismiss();
	}
	
}
