/*
 * Runs the order screen for one hall table. The tableNo extra selects that table's order from the
 * shared PosModel, and the same order object goes to the order fragment and to a customer-request
 * sharer, so both see customer and request changes made here. A reservation id extra can link an
 * existing customer or register a new one after a yes/no prompt. onActivityResult routes results
 * by request code: 1 is payment, 2 (ORDER_TO_CUSTOMER) is customer, 3 is memo and 4 is customer
 * request. Serving and regular-guest controls are shown or hidden by app variant and reservation
 * mode.
 */
package com.fendetor.bapdosa.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.calc.dialog.ReservOrderViewFD;
import com.fendetor.bapdosa.customer.activity.CustomerListFA;
import com.fendetor.bapdosa.memo.activity.MemoInputFA;
import com.fendetor.bapdosa.order.HallCustomerRequestSharer;
import com.fendetor.bapdosa.order.fragment.AbstractHallOrderF;
import com.fendetor.bapdosa.order.fragment.TableOrderF;
import com.fendetor.bapdosa.order.fragment.TableOrderFBar;
import com.fendetor.bapdosa.reservation.ReservMode;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 테이블 주문 화면
 *
 */
public class OrderFA extends BaseFA 
						implements OnDataTransferListener{

	/** 고객 조회 화면으로 전환 **/
	public static final int ORDER_TO_CUSTOMER = 1<<1;

	@Inject
	MemoService memoService;

	@Inject
	CustomerService customerService;

	@Inject
	TableOrderDetailService tableOrderDetailService;

	@Inject
	SettingService settingService;

	@Inject
	TableOrderService tableOrderService;

	@Inject
	CustomerRequestService customerRequestService;

	Button btnRegularGuest;
	TextView creditOrDeposit;

	LinearLayout customerSales,
				customerStatus;

	/**
	 * Holds either the bar variant or the standard fragment; it is created in onCreate before
	 * setVarFromIntent, which calls setOrder on it.
	 */
	private TableOrderF tableOrderF;

	@Inject
	ReserveService reserveService;

	@Inject
	Reserv2Service reserv2Service;

	/**
	 * Stays normal until reservMode reads the setting; the beauty variant never reads it, so there
	 * this default remains.
	 */
	private ReservMode reservMode = ReservMode.RESERV_MODE_NORMAL;	

	private TableOrderEntity order;
	private PosModel posModel;
	private Reserv2Entity reserv2Entity;
	/**
	 * Shared with tableOrderF and bound to the current order in setVarFromIntent; onDestroy clears
	 * it.
	 */
	private HallCustomerRequestSharer customerRequestSharer = new HallCustomerRequestSharer();
	private View memoBadge;

	TextView
	orderLableServing;

	@Override
	public void onClickLeftHome() {
		onLeftHomePressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_order_fa);

		memoBadge = findViewById(R.id.layoutMemoBadge);

		/** create table order fragments and change **/
		if(PosApplication.isNightBarVersion()){
			tableOrderF = new TableOrderFBar();
		}else{
			tableOrderF = new TableOrderF();
		}

		// Given the sharer now, before loadRequestList fills it, so the fragment reads the same
		// object that later receives the request list.
		tableOrderF.setCustomerRequestSharer(customerRequestSharer);
		// Whenever the fragment resets its order, the memo badge is recomputed from the order's
		// current memo state.
		tableOrderF.setListener(new AbstractHallOrderF.AbstractHallOrderFListener() {
			@Override
			public void onResetOrder() {
				checkMemoCount();
			}
		});

		tableOrderF.setOnSelectServingListener(new TableOrderF.OnSelectServingListener() {
			@Override
			public void onSelectServing(ServerEntity server) {
				String serverName = server.getName();
				orderLableServing.setText(serverName);
			}
		});

		// Order matters: setVarFromIntent sets this.order, which loadRequestList, showTableName,
		// showServing and checkMemoCount all read.
		setVarFromIntent();
		loadRequestList();
		showTableName();
		showServing();
		checkMemoCount();

		// The fragment is attached only after it has received its sharer, listeners and order.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.container_framelayout, tableOrderF)
		.commit();

		reservMode();
	}

	private void showServing(){
		if(this.order != null && this.order.getServing() != null){
			TableOrderEntity order = this.order;
			ServerEntity serverEntity = order.getServing();
			String serverName = serverEntity.getName();
			orderLableServing.setText(serverName);
		}
	}

	@Override
	protected void bindView() {
		customerStatus = (LinearLayout) findViewById(R.id.customer_status);
		customerSales = (LinearLayout) findViewById(R.id.container_sales);

		orderLableServing = (TextView) findViewById(R.id.order_lable_serving);
		btnRegularGuest = (Button) findViewById(R.id.btn_regular_guest);
		creditOrDeposit = (TextView) findViewById(R.id.credit_or_deposit);

		findViewById(R.id.btn_reserv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onShowReserv();
			}
		});

		findViewById(R.id.btn_memo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onShowMemo();						
			}			
		});

		orderLableServing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickServing();				
			}
		});

		btnRegularGuest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onShowCustomer();
			}
		});

		// The bar variant hides the serving label, and every other variant starts with the
		// regular-guest button hidden; reservMode may change both later.
		if(PosApplication.isNightBarVersion()){
			orderLableServing.setVisibility(View.INVISIBLE);
		}else{
			btnRegularGuest.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sends an empty customer_id when the order has no customer; the chosen customer comes back
	 * through onActivityResult under ORDER_TO_CUSTOMER.
	 */
	private void onShowCustomer(){
		String customerId = "";

		if(this.order != null && this.order.hasCustomer()){
			CustomerEntity customer = this.order.getCustomerEntity();
			customerId = customer.getId();
		}

		// sendIntent writes the current order back into the model before the other screen opens.
		Intent intent = sendIntent(CustomerListFA.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("customer_id", customerId);
		startActivityForResult(intent, ORDER_TO_CUSTOMER);
	}

	/**
	 * The beauty variant always shows the serving label with a beautician hint and hides the guest
	 * button, without reading the reservation setting.
	 */
	public void reservMode() {		
		if(PosApplication.isBeautyVersion()){
			/** 뷰티버전 경우, 담당자 지정 버튼 노출 **/
			orderLableServing.setVisibility(View.VISIBLE);
			orderLableServing.setHint(R.string.beautician);
			btnRegularGuest.setVisibility(View.INVISIBLE);	
		}else{		
			// Reads the reservation-mode setting by key and maps its string value to a ReservMode.
			String value = settingService.selectByKey("CC00003100").getValue();
			reservMode = ReservMode.fromString(value);

			// In the bar variant the mode is still read, but visibility is left as bindView set
			// it.
			if(!PosApplication.isNightBarVersion()){
				/**
				 * 예약 모드에 따른 처리
				 * - NORMAL, LUXURY : 담당자 Hidden
				 * - 그 외 : 담당자 노출, 손님 버튼 Hidden
				 */
				if(reservMode == ReservMode.RESERV_MODE_NORMAL
						|| reservMode == ReservMode.RESERV_MODE_LUXURY){  
					orderLableServing.setVisibility(View.INVISIBLE);
				}else{
					orderLableServing.setVisibility(View.VISIBLE);
					btnRegularGuest.setVisibility(View.INVISIBLE);					
				}
			}
			
		}

	}

	@Override
	protected void injectActivity(ApplicationComponent component) {
		component.inject(this);
		// posModel is read by setVarFromIntent and showTableName, so this must have run before
		// them.
		posModel = PosApplication.getModelComponent().getPosModel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes above 0xffff are masked to their low 16 bits, so 0x10003 becomes 3 and is
		// handled as a memo result; the support library sets those upper bits for requests started
		// from a fragment.
		final int NONE_FLAG = 0xffff;
		final int MEMO_REQUEST = 3;

		if (requestCode > NONE_FLAG) {
			requestCode = requestCode & NONE_FLAG;
		}
		
		if (requestCode == MEMO_REQUEST) {
			if(RESULT_OK == resultCode){
				checkMemoCount();	
			}
			return;			
		}

		// Both branches of code 1 return early, so reservMode is not rerun for a payment result.
		if(requestCode == 1) { // 결제 완료
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String calc = bundle.getString("calc");
				int payment;
				// On "done" the activity's own launching intent is reused as the result, carrying
				// payment, order id and table number back, and the screen closes.
				if(null != calc && "done".equals(calc)) { // calc가 done 인 경우 결과 전달 후 종료
					payment = data.getExtras().getInt("payment");
					Intent intent = getIntent();
					intent.putExtra("calc", "done");
					intent.putExtra("payment", payment);
					intent.putExtra("tableOrder_id", order.getId());
					intent.putExtra("tableNo", order.getTableNo());					
					setResult(RESULT_OK, intent);
					finish();
				}
			}else{
				// Without RESULT_OK the order is reloaded from the intent, which can show the
				// reservation prompt again, and any customer_id in the returned data is applied; a
				// null data ends in the caught NullPointerException and sets nothing.
				setVarFromIntent();

				Intent intent = data;
				try{
					if (intent.hasExtra("customer_id")) {					
						String selectedCustomerId = intent.getStringExtra("customer_id");
						CustomerEntity selectedCustomer = customerService.selectById(selectedCustomerId);
						setCustomer(selectedCustomer);
					}
				}catch(NullPointerException npe){
					npe.printStackTrace();
				}
			}
			return;

		}else{

			// Codes 2 and 4 act only on RESULT_OK; any other code falls through to reservMode.
			if(resultCode == RESULT_OK){

				switch(requestCode) {
				case ORDER_TO_CUSTOMER:

					Bundle bundle = data.getExtras();
					String customerId = bundle.getString("customer_id");

					CustomerEntity customerEntity = customerService.selectById(customerId);
					setCustomer(customerEntity);
					break;

				case 4:	// 고객 요청

					// Passes the number of requests currently selected in the sharer to the
					// fragment.
					tableOrderF.updateRequst(customerRequestSharer.getSelectedRequestSize());
					break;
				}
			}
		}

		reservMode();
	}

	@Override
	public void onUpdateSetting() {
		reservMode();
	}

	/**
	 * A registered back listener handles the key when its canGoBack is true; otherwise the order
	 * fragment's cancel runs, and super.onBackPressed is never called.
	 */
	@Override
	public void onBackPressed() {
		if(null != backPressedListener && backPressedListener.canGoBack()){
			backPressedListener.onBack();
		}else{
			tableOrderF.doCancel();
		}
	}

	/**
	 * Lets another component take over the back key; canGoBack decides whether onBack runs in
	 * place of the fragment's cancel.
	 */
	public static interface OnKeyBackPressedListener{
		public void onBack();
		public boolean canGoBack();
	}

	private OnKeyBackPressedListener backPressedListener;

	public void setBackPressedListener(OnKeyBackPressedListener listener){
		this.backPressedListener = listener;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		this.customerRequestSharer = null;
	}

	/**
	 * Uses the order's table number as a zero-based index into the model's table list, and shows
	 * nothing when the index is past its end. For an unnamed table, tableNo 4 gives "No. 5", and
	 * the orange span from index 3 covers " 5". A named table is coloured in full.
	 */
	private void showTableName() {
		List<HallTableEntity> tableList = posModel.getTableList();
		int tableNo = this.order.getTableNo();
		if(tableList != null 
				&& tableList.size() > tableNo){
			HallTableEntity hallTableEntity = tableList.get(tableNo);
			Spannable txtTableName;
			int txtColor = ContextCompat.getColor(this, R.color.text_orange_color); 
			if (TextUtils.isEmpty(hallTableEntity.getTableName())) {
				String s = "No. " + String.valueOf(tableNo + 1);
				txtTableName = new SpannableString(s);
				txtTableName.setSpan(new ForegroundColorSpan(txtColor), 3, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				String s = hallTableEntity.getTableName();
				txtTableName = new SpannableString(s);
				txtTableName.setSpan(new ForegroundColorSpan(txtColor), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			textView(txtTableName, R.id.txt_table_name);
		}
	}

	/**
	 * Called from onCreate and again after an unsuccessful payment result. Each run reloads the
	 * order for the tableNo extra, rebinds the sharer and fragment to it and shows its customer.
	 */
	protected void setVarFromIntent() {
		Intent intent = getIntent();
		if(null != intent){
			if(intent.hasExtra("tableNo")){
				Bundle bundle = intent.getExtras();
				int tableNo = bundle.getInt("tableNo");
				this.order = this.posModel.getTableOrder(tableNo);
				this.customerRequestSharer.setOrder(this.order);
				this.tableOrderF.setOrder(order);
				showCustomer(order.getCustomerEntity());	
			}

			// A reservation is acted on only when its id resolves to a record; otherwise nothing
			// changes.
			if(intent.hasExtra("reserv_order_id")){
				Bundle bundle = intent.getExtras();
				String reservOrderId = bundle.getString("reserv_order_id");
				reserv2Entity = reserv2Service.selectById(reservOrderId);				
				if(null != reserv2Entity){

					final String customerName = reserv2Entity.getCustomerName();
					final String phone1 = reserv2Entity.getCustomerPhoneNumber1();
					final String phone2 = reserv2Entity.getCustomerPhoneNumber2();
					final String phone3 = reserv2Entity.getCustomerPhoneNumber3();
					// Joined as part1-part2-part3 and compared with each same-name customer's
					// formatted phone number.
					final String phoneNumber = String.format("%s-%s-%s", phone1, phone2, phone3);
					// The register prompt appears only when all three phone parts are non-empty;
					// otherwise the reservation info is shown at once.
					if(!TextUtils.isEmpty(phone1) && !TextUtils.isEmpty(phone2) && !TextUtils.isEmpty(phone3)){
						String format = getResources().getString(R.string.alert_regist_customer);
						String msg = String.format(format, customerName);
						AlertBuilder builder = new AlertBuilder(this);
						builder.setMessage(msg);
						builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {										
								List<CustomerEntity> dupCustomers = customerService.selectByName(customerName,
										CustomerService.OrderBy.OrderByName, CustomerService.CustomerType.All);										
								// With no customer of the same name, a new customer is
								// registered under the reservation's name.
								if(null != dupCustomers && dupCustomers.size() > 0) {
									boolean check = false;
									for(CustomerEntity customer : dupCustomers){
										// The first same-name customer whose formatted number
										// equals the joined string is attached to the order, and
										// the search stops there.
										if(customer.getFormattedPhoneNumber().equals(phoneNumber)){
											setCustomer(customer);
											showReservInfo();
											check= true;
											break;
										}
									}

									if(!check){
										// A same-name customer with no matching phone leads to a
										// new customer inserted with "1" appended to the name, so
										// a reservation name "A" becomes "A1".
										String newCustomerName = customerName + "1";
										CustomerEntity newCustomerEntity = new CustomerEntity();
										newCustomerEntity.setName(newCustomerName);
										newCustomerEntity.setPhoneNumber(new String[]{
												phone1, phone2, phone3
										});
										customerService.insert(newCustomerEntity);
										setCustomer(newCustomerEntity);
										showReservInfo();
									}
								}else{
									CustomerEntity newCustomerEntity = new CustomerEntity();
									newCustomerEntity.setName(customerName);
									newCustomerEntity.setPhoneNumber(new String[]{
											phone1, phone2, phone3
									});
									customerService.insert(newCustomerEntity);
									setCustomer(newCustomerEntity);
									showReservInfo();
								}
							}
						});
						// Declining still shows the reservation info, only without attaching a
						// customer.
						builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showReservInfo();
								dialog.dismiss();
							}
						});
						builder.show();
					}else{
						showReservInfo();
					}
				}
			}
		}
	}

	/**
	 * Puts the reservation's server into the serving label, then opens the reservation order
	 * dialog only when the reservation has order details.
	 */
	private void showReservInfo(){
		if(reserv2Entity == null){
			return;
		}

		ServerEntity serverEntity = reserv2Entity.getServer();
		if(serverEntity != null){
			orderLableServing.setText(serverEntity.getName());					
		}

		Collection<ReservOrderDetailEntity> orderDetails = reserv2Entity.getOrderDetails();
		if(orderDetails == null || orderDetails.size() == 0){
			return;
		}

		ReservOrderViewFD fragment = new ReservOrderViewFD();
		fragment.setReserv(this.reserv2Entity);
		fragment.show(getSupportFragmentManager().beginTransaction(), "dialog");
	}

	/**
	 * Writes the order back to the model, then opens memo input for this table with table
	 * selection disabled; the result returns under code 3.
	 */
	void onShowMemo(){				
		Intent intent = sendIntent(MemoInputFA.class);
		intent.putExtra("tableNo", order.getTableNo());
		intent.putExtra("tableSelectionDisable", true);
		startActivityForResult(intent, 3);
	}

	void onShowReserv(){
		Toast.makeText(this, R.string.next_step, Toast.LENGTH_LONG).show();
	}

	private Intent sendIntent(Class<?> cls){
		refreshOrderList();
		Intent intent = new Intent(this, cls);
		return intent;
	}

	private void refreshOrderList(){
		posModel.setTableOrder(this.order);
	}

	/**
	 * Clears the status badges and hides the sales area first, so a null customer leaves empty
	 * name and sales text. Credit takes precedence over deposit: a customer with both gets only
	 * the credit badge and its amount in orange. With neither, "0" is shown in the default colour.
	 */
	private void showCustomer(CustomerEntity customer) {
		customerStatus.removeAllViews();

		customerSales.setVisibility(View.GONE);

		if(null != customer){
			customerSales.setVisibility(View.VISIBLE);

			textView(customer.getName(), R.id.tv_order_name);
			textView(Utils.priceToString(customer.getTotalSales()), R.id.sales_price);
			int textColor = ContextCompat.getColor(this, R.color.text_def_color);
			String txtCreditOrDeposit = "0";

			if(customer.getTotalCredit() > 0){
				customerStatus.addView(Utils.addStatus(this, "외", R.drawable.p_status_credit_bg));
				textColor = ContextCompat.getColor(this, R.color.text_orange_color);
				txtCreditOrDeposit = Utils.priceToString(customer.getTotalCredit());
			}else if(customer.getTotalDeposit() > 0){
				customerStatus.addView(Utils.addStatus(this, "예", R.drawable.p_status_deposit_bg));
				textColor = ContextCompat.getColor(this, R.color.text_blue_color);
				txtCreditOrDeposit = Utils.priceToString(customer.getTotalDeposit());
			}

			creditOrDeposit.setText(txtCreditOrDeposit);
			creditOrDeposit.setTextColor(textColor);
		}else{
			textView("", R.id.tv_order_name);
			textView("", R.id.sales_price);
		}
	}

	/**
	 * Request 3 attaches the passed customer. Request 9 replaces only this activity's order field
	 * and ignores a null object.
	 */
	@Override
	public void onDataTransfer(int req, Object object) {
		switch(req){
		case 3:
			CustomerEntity customer = (CustomerEntity) object;
			setCustomer(customer);
			break;
		case 9:
			if(null != object){
				TableOrderEntity order = (TableOrderEntity) object;					
				this.order = order;
			}
			break;
		}
	}

	/**
	 * Sets the customer on the order, then has the fragment and the header refresh from it;
	 * this.order must already be set.
	 */
	private void setCustomer(CustomerEntity customerEntity) {
		this.order.setCustomerEntity(customerEntity);
		tableOrderF.setCustomer(order);
		showCustomer(customerEntity);
	}

	private void checkMemoCount() {
		memoBadge.setVisibility(this.order.hasMemo() ? View.VISIBLE : View.INVISIBLE);		
	}

	/**
	 * Seeds the sharer with up to nine of the latest stored requests, then replays this order's
	 * request memos. Memos without a linked request are added as direct text, and the rest as
	 * selected requests.
	 */
	void loadRequestList() {
		customerRequestSharer.setDefaultRequestList(customerRequestService.getLastestLimit(9L));
		List<MemoEntity> list = memoService.selectRequestListForHall(order);
		if(null != list) {
			for(MemoEntity memo : list) {
				CustomerRequestEntity request = memo.getCustomerRequest();
				if(request == null){
					customerRequestSharer.setDirectRequest(memo.getContent());	
				}else{
					customerRequestSharer.setSelectRequest(request);	
				}
			}
		}
	}

	/**
	 * Hands the serving toggle to the order fragment; the chosen server comes back through the
	 * listener set in onCreate, which updates the label.
	 */
	public void onClickServing() {
		tableOrderF.toggleServing();
	}
}
