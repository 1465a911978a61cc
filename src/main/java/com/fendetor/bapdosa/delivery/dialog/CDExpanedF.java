/*
 * Full-screen dialog for picking a delivery customer. The user picks one of four search modes from
 * tabs and types or keys in a query, and each change is pushed into a ListExpandController that
 * holds the search model, building, hosu, name and customer. The SearchModel argument is backed up
 * when the view is built, and exit or back calls controller.restore() before closing. Select runs
 * doSave, which checks the field the current mode needs, reconciles the totals of any matching
 * stored customer, and ends in controller.progressValidatingCustomer.
 * onCustomerValidationOkayListener stores the customer and dismisses, and onDismiss notifies the
 * registered listener.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberSender;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.delivery.order.AbstractDeliveryOrderF;
import com.fendetor.bapdosa.delivery.order.controller.ListExpandController;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own click, keyboard-hide, customer-validation and number-key listener, and hands
 * itself to the controller twice when building it.
 */
public class CDExpanedF extends BaseDialogF implements View.OnClickListener, SearchByF.OnKeyboardHide, CustomerService.OnCustomerValidationOkayListener, NumberSender.OnKeySender {

	/**
	 * Filled by CDExpanedF_MembersInjector through inject(); doSave uses it to look up stored
	 * customers and to validate new ones.
	 */
	@Inject CustomerService customerService;

	/**
	 * Optional; when set, it is called on every dismiss, whichever path closed the dialog.
	 */
	private DeliveryCallback.OnModelSelectDoneListener onModelSelectDoneListener;

	/**
	 * Created in onCreateView and set to null in onDestroy, so every view callback relies on it
	 * existing between those two points.
	 */
	private ListExpandController controller;
	private LinearLayout searchContainer;
	private EditText searchForm;
	/**
	 * Set while onShowSearchForm writes the search text, so the watcher skips that write.
	 */
	private boolean discardChanges;
	/**
	 * Cleared by onKeyboardHide; nothing else in this class writes it.
	 */
	private boolean keyboards;
	/**
	 * Tab index maps to search mode in order: 0 building, 1 dong, 2 number, 3 office name. Any
	 * other index keeps the current mode but still resets the search state below.
	 */
	private SingleTabWidget.OnTabChangedListener onSearchTabChangedListener = new SingleTabWidget.OnTabChangedListener() {
		@Override
		public void onTabChanged(int currentTab) {
			switch (currentTab) {
				case 0: controller.setSearchMode(AbstractDeliveryOrderF.SearchMode.SearchByBuilding); break;
				case 1: controller.setSearchMode(AbstractDeliveryOrderF.SearchMode.SearchByDong); break;
				case 2: controller.setSearchMode(AbstractDeliveryOrderF.SearchMode.SearchByNumber); break;
				case 3: controller.setSearchMode(AbstractDeliveryOrderF.SearchMode.SearchByOfficeName); break;
			}
			// Same input type for every mode: the visible-password variation plus the
			// no-suggestions flag.
			searchForm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			// The controller is cleared and its UI redrawn before the field is emptied;
			// onShowSearchForm empties it without firing doSearch, so no search runs for the blank
			// text.
			controller.clear();
			controller.onSearchUI();
			onShowSearchForm("");
		}
	};

	@Override
	protected void inject(ApplicationComponent component) {
		component.inject(this);
	}

	public void setOnModelSelectDoneListener(DeliveryCallback.OnModelSelectDoneListener onModelSelectDoneListener) {
		this.onModelSelectDoneListener = onModelSelectDoneListener;
	}

	/**
	 * The model is stored under the key "buildingType", which onCreateView reads back; keeping it
	 * in the arguments lets the framework hand it back when it recreates the fragment.
	 */
	public static CDExpanedF newInstance(SearchModel searchModel) {
		CDExpanedF fragment = new CDExpanedF();
		Bundle bundle = new Bundle();
		bundle.putSerializable("buildingType", searchModel);
		fragment.setArguments(bundle);
		return fragment;
	}

	public CDExpanedF() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog() can be null, for example when the fragment is not shown as a dialog; the
		// window setup is then skipped.
		if (getDialog() == null) return;
		setupBackground();
		// Stretches the dialog window to fill the screen in both directions.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A missing SearchModel reaches the controller as null. backup() runs before the
		// controller is built; exit and back later call controller.restore().
		SearchModel searchModel = (SearchModel) getArguments().getSerializable("buildingType");
		if (searchModel != null) {
			searchModel.backup();
		}

		controller = new ListExpandController(getContext(), getChildFragmentManager(), searchModel, this, this);
		return inflater.inflate(R.layout.list_expand_fd, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before the listeners below are attached, since they call into the controller as
		// soon as the user touches the field.
		controller.init();

		this.view.findViewById(R.id.select).setOnClickListener(this);
		this.view.findViewById(R.id.btn_back).setOnClickListener(this);
		this.view.findViewById(R.id.exit).setOnClickListener(this);

		searchContainer = (LinearLayout) this.view.findViewById(R.id.container_search);

		searchForm = (EditText) this.view.findViewById(R.id.edit_search);
		// In number mode the soft keyboard is kept hidden, and text can still reach the field
		// through onKeySender and onAppendText. Returning false lets the EditText handle the touch
		// as usual.
		searchForm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (controller.getSearchMode() == AbstractDeliveryOrderF.SearchMode.SearchByNumber) {
					hideKeyboard(searchForm);
				} else {
					showKeyboard(searchForm);
				}
				return false;
			}
		});
		searchForm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Losing focus always hides the keyboard; the controller is told about both
				// gaining and losing focus.
				if (!hasFocus) {
					hideKeyboard(searchForm);
				}
				controller.searchHasFocus(hasFocus);
			}
		});
		searchForm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done refreshes the search UI and drops focus, which fires the focus listener
				// above and hides the keyboard. Returning true consumes the action; other actions
				// fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					controller.onSearchUI();
					searchForm.clearFocus();
					return true;
				}

				return false;
			}
		});
		searchForm.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
			@Override
			public void afterTextChanged(Editable s) {
				// Skips writes made by onShowSearchForm, so only edits to the field start a
				// search.
				if (discardChanges) return;
				doSearch();
			}
		}));

		initSearchTab();
		// The initial focus state is reported as false once the tabs are built.
		controller.searchHasFocus(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On each resume the controller refreshes either its building view or its hosu view,
		// depending on whether a building is already selected.
		if (controller.isBuildingSelected()) {
			controller.onBuildingSelectedListener();
		} else {
			controller.onHosuSelectedListener();
		}
	}

	@Override
	public void onKeyboardHide() {
		keyboards = false;
	}

	private void initSearchTab() {
		String[] values = getContext().getResources().getStringArray(R.array.deliv_search);
		SingleTabWidget tabWidget = (SingleTabWidget) view.findViewById(R.id.search_tab);
		tabWidget.setLayout(R.layout.deliv_search_tab_indicator);
		tabWidget.setUseViewParam(true);
		tabWidget.setOnTabChangedListener(onSearchTabChangedListener);
		for (String value : values) {
			tabWidget.addTab(value);
		}

		// Selects the tab whose index equals the current mode's ordinal, so the SearchMode
		// constant order must match both the deliv_search array and the index mapping in
		// onSearchTabChangedListener.
		tabWidget.setCurrentTab(controller.getSearchMode().ordinal());
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden on every click, including ids that do nothing else here.
		hideKeyboard(searchForm);
		int id = view.getId();
		if (id == R.id.select) {
			doSave();

		} else if (id == R.id.exit || id == R.id.btn_back) {
			// Exit and back both roll the controller back and close without saving.
			controller.restore();
			dismiss();
		}
	}

	/**
	 * discardChanges is raised only around setText because the text watcher runs synchronously
	 * inside it; if the flag stayed set, typed text would stop starting searches.
	 */
	private void onShowSearchForm(final String name) {
		discardChanges = true;
		searchForm.setText(name);
		discardChanges = false;
	}

	/**
	 * Goes on only when the current mode's required field is present: a name for office-name and
	 * number modes, and a building with an id for building and dong modes. Each failed check shows
	 * a one-button alert and returns without touching the controller.
	 */
	private void doSave() {
		AbstractDeliveryOrderF.SearchMode searchMode = controller.getSearchMode();

		BuildingEntity building = controller.getBuilding();
		String name = controller.getName();
		switch (searchMode) {
			case SearchByOfficeName: if (TextUtils.isEmpty(name)) {
				AlertBuilder builder = new AlertBuilder(getActivity());
				builder.setMessage(R.string.warning_empty_customer_name);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();

				return;
			} break;

			case SearchByNumber:
				if (TextUtils.isEmpty(name)) {
					AlertBuilder builder = new AlertBuilder(getActivity());
					builder.setMessage(R.string.warning_empty_phone_number);
					builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();

					return;
				} break;

			case SearchByBuilding: if (building == null || !building.hasId()) {
				AlertBuilder builder = new AlertBuilder(getActivity());
				builder.setMessage(R.string.warning_empty_building);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				return;
			} break;

			case SearchByDong: if (building == null || !building.hasId()) {
				AlertBuilder builder = new AlertBuilder(getActivity());
				builder.setMessage(R.string.warning_empty_dong);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				return;
			} break;
		}

		// An existing customer with the same building, hosu and name is reused (the first match wins)
		String customerName = controller.getName();
		String hosuName = controller.getHosu();
		// A null or empty result takes the new-customer path at the end, where customerService
		// validates instead.
		List<CustomerEntity> list = customerService.selectByNameHosu(building, hosuName, customerName);
		if (list != null && list.size() > 0) {
			// The first stored match keeps its own totals but takes building, hosu, name and phone
			// from the customer being edited in the controller.
			CustomerEntity customer = controller.getCustomer();
			final CustomerEntity param = list.get(0);
			param.setBuilding(customer.getBuilding());
			param.setHosu(customer.getHosu());
			param.setName(customer.getName());
			param.setPhoneNumberId(customer.getPhoneNumberId());
			param.setPhoneNumber(customer.getPhoneNumberToList());

			final int oldDebt = param.getTotalCredit();
			final int deposit = param.getTotalDeposit();
			// The entered credit is scaled by 1000 and rounded to the nearest int, so 1.5 becomes
			// 1500.
			final int inputCredit = (int) Math.round(controller.getInputs().getCredit() * 1000);

			// Equal values skip every prompt and go straight to the shared save at the end.
			// Positive amounts are stored as debt and negative ones as deposit.
			if (inputCredit != oldDebt) {
				final int credit = Math.abs(inputCredit);
				// Negative input becomes a deposit of its absolute value. Example: input -2 gives
				// -2000 and credit 2000; with stored debt 500 the Yes answer sets debt 0 and
				// deposit 2000.
				if (inputCredit < 0) {
					if (oldDebt >= 0) {
						String alert = String.format(getActivity().getResources().getString(R.string.alert_modify_message_1), Utils.decFormatter(oldDebt), Utils.decFormatter(credit));
						AlertBuilder builder = new AlertBuilder(getActivity());
						builder.setMessage(alert);
						builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								param.setTotalCredit(0);
								param.setTotalDeposit(credit);
								controller.setCustomer(param);
								// Only the Yes handler stores the customer. The method has already
								// returned after show(), so the shared save at the end is not
								// reached in this branch.
								controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
							}
						});
						builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// No resets the controller's debt field to the stored debt and
								// saves nothing.
								controller.setDebtValue(oldDebt);
								dialog.dismiss();
							}
						});
						builder.show();
						return;
					} else if (deposit >= 0) {
							String alert = String.format(getActivity().getResources().getString(R.string.alert_modify_message_2), Utils.decFormatter(deposit), Utils.decFormatter(credit));
							AlertBuilder builder = new AlertBuilder(getActivity());
							builder.setMessage(alert);
							builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									param.setTotalCredit(0);
									param.setTotalDeposit(credit);
									controller.setCustomer(param);
									controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
								}
							});
							builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									controller.setDebtValue(oldDebt);
									dialog.dismiss();
								}
							});
							builder.show();

							return;
					} else {
						// With both stored debt and deposit negative, the deposit is set without
						// asking and execution continues to the shared save.
						param.setTotalDeposit(credit);
					}
				} else if (inputCredit == 0) {
					if (oldDebt > 0) {
						String alert = String.format(getActivity().getResources().getString(R.string.alert_modify_message_3), Utils.decFormatter(oldDebt));
						AlertBuilder builder = new AlertBuilder(getActivity());
						builder.setMessage(alert);
						builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								param.setTotalCredit(0);
								controller.setCustomer(param);
								controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
							}
						});
						builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								controller.setDebtValue(oldDebt);
								dialog.dismiss();
							}
						});
						builder.show();
						return;
					} else if (deposit > 0) {
						String alert = String.format(getActivity().getResources().getString(R.string.alert_modify_message_4), Utils.decFormatter(deposit));
						AlertBuilder builder = new AlertBuilder(getActivity());
						builder.setMessage(alert);
						builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								param.setTotalDeposit(0);
								controller.setCustomer(param);
								controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
							}
						});
						builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								controller.setDebtValue(oldDebt);
								dialog.dismiss();
							}
						});
						builder.show();
						return;
					}
				} else if (inputCredit > 0) {
					// With non-negative stored debt, Yes records the difference as a trade.
					// Example: input 1.5 gives 1500, so stored debt 1000 changes by +500, logged
					// as credit 500; input 0.8 gives 800, a change of -200, logged as giveBackDebt
					// 200.
					if (oldDebt >= 0) {
						String alert = String.format(getActivity().getResources().getString(R.string.alert_modify_message_5), Utils.decFormatter(oldDebt), Utils.decFormatter(credit));
						AlertBuilder builder = new AlertBuilder(getActivity());
						builder.setMessage(alert);
						builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								int incrDecrValue = credit - oldDebt;
								param.increaseTotalCredit(incrDecrValue);
								CustomerTradeEntity tradeEntity = new CustomerTradeEntity();
								// The trade carries the new running total and zero sales, with
								// creation and modification set to the same instant and the sales
								// date taken from Utils.getSalesDate on the current calendar.
								tradeEntity.setContents(TradeVO.Type.DebtChangeMoney.getSpan());
								tradeEntity.setTradeType(TradeVO.Type.DebtChangeMoney);
								tradeEntity.setTotalCredit(param.getTotalCredit());
								if (incrDecrValue < 0) {
									tradeEntity.setGiveBackDebt(Math.abs(incrDecrValue));
								} else {
									tradeEntity.setCredit(incrDecrValue);
								}
								tradeEntity.setSalesMoney(0);
								tradeEntity.setCustomer(param);
								Date now = new Date();
								tradeEntity.setCreationDate(now);
								tradeEntity.setModificationDate(now);
								tradeEntity.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));

								// Only this branch passes a trade record to saveService; the
								// others only change totals on the entity before handing it to the
								// controller.
								saveService.modifyCustomerTradeCredit(param, tradeEntity);
								controller.setCustomer(param);
								controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
								dialog.dismiss();
							}
						});
						builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								controller.setDebtValue(oldDebt);
								dialog.dismiss();
							}
						});
						builder.show();

						return;
					} else if (deposit >= 0) {
						String alert = String.format(getActivity().getResources().getString(R.string.alert_modify_message_6), Utils.decFormatter(deposit), Utils.decFormatter(credit));
						AlertBuilder builder = new AlertBuilder(getActivity());
						builder.setMessage(alert);
						builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								param.setTotalDeposit(0);
								param.setTotalCredit(credit);
								controller.setCustomer(param);
								controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
							}
						});
						builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								controller.setDebtValue(oldDebt);
								dialog.dismiss();
							}
						});
						builder.show();

						return;
					} else {
						param.setTotalCredit(credit);
					}
				}
			}

			// Shared end for matches that needed no prompt; PROGRESS and false are passed directly
			// rather than a computed validation result.
			controller.setCustomer(param);
			controller.progressValidatingCustomer(CustomerService.CustomerValidationResult.PROGRESS, false);
		} else {
			// No stored match: customerService validates hosu, name, the controller's customer and
			// its building, and that result is passed on with true.
			CustomerService.CustomerValidationResult status = customerService.validateCustomer(hosuName, customerName, controller.getCustomer(), controller.getBuilding());
			controller.progressValidatingCustomer(status, true);
		}
	}

	/**
	 * Runs the same per-mode checks as doSave, then passes controller.validateCustomer()'s result
	 * to progressValidatingCustomer, with no lookup of stored customers and no credit prompts.
	 */
	private void doSave_old() {
		AbstractDeliveryOrderF.SearchMode searchMode = controller.getSearchMode();

		BuildingEntity building = controller.getBuilding();
		String name = controller.getName();
		switch (searchMode) {
			case SearchByOfficeName: if (TextUtils.isEmpty(name)) {
				AlertBuilder builder = new AlertBuilder(getActivity());
				builder.setMessage(R.string.warning_empty_customer_name);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();

				return;
			} break;

			case SearchByNumber:
				if (TextUtils.isEmpty(name)) {
					AlertBuilder builder = new AlertBuilder(getActivity());
					builder.setMessage(R.string.warning_empty_phone_number);
					builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();

					return;
				} break;

			case SearchByBuilding: if (building == null || !building.hasId()) {
				AlertBuilder builder = new AlertBuilder(getActivity());
				builder.setMessage(R.string.warning_empty_building);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				return;
			} break;

			case SearchByDong: if (building == null || !building.hasId()) {
				AlertBuilder builder = new AlertBuilder(getActivity());
				builder.setMessage(R.string.warning_empty_dong);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				return;
			} break;
		}

		CustomerService.CustomerValidationResult status = controller.validateCustomer();
		if (status == CustomerService.CustomerValidationResult.PROGRESS) {
			CustomerEntity param = controller.getCustomer();
			controller.getInputs().getCredit();
			param.getTotalDeposit();
		}

		controller.progressValidatingCustomer(status, true);
	}

	/**
	 * Stores the validated customer in the controller and closes the dialog, which in turn runs
	 * onDismiss and the select-done listener.
	 */
	@Override public void onCustomerValidationOkayListener(CustomerEntity customer) {
		controller.setCustomer(customer);
		dismiss();
	}

	/**
	 * Key events from the number sender are replayed into the search field, then the current text
	 * is pushed to the controller.
	 */
	@Override
	public void onKeySender(KeyEvent event) {
		searchForm.dispatchKeyEvent(event);
		doSearch();
	}

	/**
	 * EditText.append adds to the end of the text, not at the cursor; the search then runs on the
	 * result.
	 */
	@Override
	public void onAppendText(CharSequence text) {
		searchForm.append(text);
		doSearch();
	}

	/**
	 * Each search reads the whole field, so the controller always receives the full query rather
	 * than only the latest change.
	 */
	void doSearch() {
		String query = searchForm.getText().toString();
		controller.setQuery(query);
		controller.onQueryChangedListener();
	}

	/**
	 * The select-done listener is called before the keyboard is hidden, on every dismiss, whether
	 * it follows select, exit, back or validation.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (onModelSelectDoneListener != null) {
			onModelSelectDoneListener.onModelListener();
		}
		hideKeyboard(view);
	}

	@Override
	public void onDestroy() {
		// Drops the controller reference when the fragment is destroyed.
		super.onDestroy();
		if (controller != null) {
			controller = null;
		}
	}

	@Override
	protected void bindView(View inflateView) {

	}

	/**
	 * Single-method callback that carries whether the search field has focus.
	 */
	public interface SearchHasFocus {
		void searchHasFocus(boolean enable);
	}
}
