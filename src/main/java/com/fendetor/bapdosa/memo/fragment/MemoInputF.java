/*
 * Edits the memo for a hall table, or an anonymous memo when no table is chosen. The table number
 * arrives through onDataTransfer with type 1, which stores it, shows the table name, warns when
 * the table has no saved order and refills the form through initMemo. initMemo, delete and doSave
 * each find the table's order in the in-memory PosModel and follow its memo id to the stored memo
 * through memoService. Delete and save finish the hosting activity with RESULT_OK, and back
 * finishes it with RESULT_CANCELED.
 */
package com.fendetor.bapdosa.memo.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;

import java.util.Calendar;

import javax.inject.Inject;

public class MemoInputF extends BaseF implements OnDataTransferListener {

	AppCompatCheckBox important;
	EditText contents;
	TextView tableNumber;
	/**
	 * Holds 0 until onDataTransfer or setTableNo sets it. It is compared with
	 * Preference.ANONYMOUS_TABLE to decide whether a table order is involved.
	 */
	private int tableNo;

	@Inject SaveService saveService;
	@Inject MemoService memoService;
	@Inject TableOrderService tableOrderService;

	@Override
	protected void inject(ApplicationComponent appComponent) {
		appComponent.inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.memo_input_f, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initMemo();
		textView(R.string.memo_help, R.id.help);
	}

	@Override
	protected void bindView(View view) {
		important = (AppCompatCheckBox) view.findViewById(R.id.important);
		contents = (EditText) view.findViewById(R.id.contents);
		tableNumber = (TextView) view.findViewById(R.id.table_name);
		view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSave();
			}
		});

	}

	private void initMemo() {
		// An anonymous memo is never loaded, so the form falls through to the blank state below.
		if (tableNo != Preference.ANONYMOUS_TABLE) {
			PosModel model = PosApplication.getModelComponent().getPosModel();
			TableOrderEntity order = model.getTableOrder(tableNo);
			// The order stores only the memo id, so the memo is fetched by that id; the early
			// return keeps the reset below from wiping the loaded values.
			if(order.hasMemo()){
				String memoId = order.getMemoId();
				MemoEntity memo = memoService.selectMemoById(memoId);
				contents.setText(memo.getContent());
				important.setChecked(memo.isImportant());
				return;
			}
		}
		contents.setText("");
		important.setChecked(false);

	}

	void delete() {
		if (tableNo != Preference.ANONYMOUS_TABLE) {
			TableOrderEntity order = PosApplication.getModelComponent().getPosModel().getTableOrder(tableNo);
			// Only a saved order has its memo removed and its link cleared; in every other case
			// only the form is reset before finishing.
			if(order.hasId()) {
				if (order.hasMemo()) {
					String memoId = order.getMemoId();
					MemoEntity memo = memoService.selectMemoById(memoId);
					memoService.remove(memo);
					// The memo id on the in-memory order is cleared before the order is updated,
					// so the stored order no longer points at the removed memo.
					order.setMemoId("");
					tableOrderService.update(order);
				}
			}
		}
		contents.setText("");
		important.setChecked(false);
		Activity activity = getActivity();
		activity.setResult(Activity.RESULT_OK, activity.getIntent());
		activity.finish();
	}

	void exit() {
		Activity activity = getActivity();
		activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
		activity.finish();
	}

	void doSave() {
		Calendar now = Calendar.getInstance();
		String content = contents.getText().toString();
		// A new entity is built on every save, so both dates below take the current time; copying
		// the existing memo's id further down is what ties this entity to the stored memo.
		MemoEntity memo = new MemoEntity();
		memo.setTableNo(tableNo);
		memo.setIsImportant(important.isChecked());
		memo.setType(MemoEntity.MemoType.Memo);
		memo.setCreationDate(now.getTime());
		memo.setModificationDate(now.getTime());
		// The sales date is derived from the same Calendar, so all three dates come from one
		// instant.
		memo.setSalesDate(Utils.getSalesDate(now));
		memo.setContent(content);
		if(tableNo != Preference.ANONYMOUS_TABLE){
			PosModel model = PosApplication.getModelComponent().getPosModel();
			TableOrderEntity order = model.getTableOrder(tableNo);
			// The table list is indexed by table number here, so tableNo must be a valid index
			// into getTableList.
			memo.setOrderTable((HallTableEntity) model.getTableList().get(tableNo));
			if(order.hasId()) {
				memo.setTableOrder(order);
			}
			if(order.hasMemo()){
				memo.setId(memoService.selectMemoById(order.getMemoId()).getId());
			}
			String newMemoId = saveService.memo(memo);
			// A saved order keeps the link, as delete() does, so it outlives a reload of the orders.
			order.setMemoId(newMemoId);
			// An order without an id gets the new memo id only in memory and is not written to
			// storage.
			if(order.hasId()) {
				tableOrderService.update(order);
			}
		}else{
			saveService.memo(memo);
		}
		Activity activity = getActivity();
		activity.setResult(Activity.RESULT_OK, getActivity().getIntent());
		activity.finish();
	}

	@Override
	public void onDataTransfer(int type, Object data) {
		// Only transfer type 1 carries a table; any other type is ignored.
		if(type == 1) {
			// A null table switches the form to an anonymous memo, and the previously shown table
			// name stays on screen because showTableName is not called.
			if (data == null) {
				setTableNo(Preference.ANONYMOUS_TABLE);
			} else {
				HallTableEntity table = (HallTableEntity) data;
				setTableNo(table.getTableNo());
				showTableName(table.getDisplayName());

				PosModel element = PosApplication.getModelComponent().getPosModel();
				TableOrderEntity order = element.getTableOrder(table.getTableNo());
				// 주문이 없거나 주문이 저장되지 않았을 때 경고
				if (order == null || !order.hasId()) {
					AlertBuilder builder = new AlertBuilder(getContext());
					builder.setMessage(R.string.warning_need_order);
					builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}
			}
			// Runs in both the anonymous case and the table case, so the form always matches the
			// newly selected target.
			initMemo();
		}
	}

	private void showTableName(String displayName) {
		// For example, a display name of A3 is shown as (A3).
		tableNumber.setText(String.format("(%s)", displayName));
	}

	public void setTableNo(int tableNo) {
		this.tableNo = tableNo;
	}
}
