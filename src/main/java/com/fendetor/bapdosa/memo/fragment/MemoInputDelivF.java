/*
 * Edits the single memo attached to a delivery order, using the DelivMemoSharer singleton as state
 * shared between this screen and whatever opened it. When the view is created, the memo comes from
 * that holder; if none is held and the order already has an id, the memo is loaded through
 * memoService and cached back into the holder. Save writes the content and importance into the
 * held memo or a new one, and persists it only when the order has an id. Delete removes a stored
 * memo and clears the holder, and every button path ends by finishing the hosting activity with a
 * result code.
 */
package com.fendetor.bapdosa.memo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.delivery.order.DelivMemoSharer;

import javax.inject.Inject;

public class MemoInputDelivF extends BaseF {

	AppCompatCheckBox important;
	EditText contents;
	TextView tableNumber, textGuide;

	@Inject SaveService saveService;
	@Inject MemoService memoService;
	@Inject CancelService cancelService;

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
		// Both labels are cleared because this screen reuses the memo_input_f layout and shows no
		// table name or guide text.
		tableNumber.setText("");
		textGuide.setText("");
		DelivOrderEntity order = DelivMemoSharer.get_inst().getOrder();
		MemoEntity memo = DelivMemoSharer.get_inst().getMemo();
		if(memo == null) {
			// Only an order with an id can have a stored memo to look up, so an unsaved order
			// leaves the form empty unless the holder already had a memo.
			if(order != null && order.hasId()) {
				memo = memoService.selectWithDelivOrder(order);
				if(memo != null) DelivMemoSharer.get_inst().setMemo(memo);
			}
		}
		if(memo != null) {
			contents.setText(memo.getContent());
			important.setChecked(memo.isImportant());
		}
	}

	@Override
	protected void bindView(View view) {
		important = (AppCompatCheckBox) view.findViewById(R.id.important);
		contents = (EditText) view.findViewById(R.id.contents);
		tableNumber = (TextView) view.findViewById(R.id.table_name);
		textGuide = (TextView) view.findViewById(R.id.text_guide);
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

	void delete() {
		MemoEntity memo = DelivMemoSharer.get_inst().getMemo();
		// A memo without an id was never stored, so only the holder is cleared; RESULT_OK is still
		// returned either way.
		if(memo != null && !TextUtils.isEmpty(memo.getId())) cancelService.deleteMemo(memo);
		DelivMemoSharer.get_inst().setMemo(null);
		exitWithResult(Activity.RESULT_OK);
	}

	void exit() {
		exitWithResult(Activity.RESULT_CANCELED);
	}

	void exitWithResult(int result) {
		hideKeyboard(view);
		// The activity's own launching intent is handed back as the result data, so the caller
		// receives the same extras it sent.
		Intent data = getActivity().getIntent();
		getActivity().setResult(result, data);
		getActivity().finish();
	}

	void doSave() {
		DelivOrderEntity order = DelivMemoSharer.get_inst().getOrder();
		MemoEntity memo = DelivMemoSharer.get_inst().getMemo();
		if (memo == null) {
			memo = new MemoEntity();
			memo.setType(MemoEntity.MemoType.Memo);
			// A fresh memo gets the anonymous table number because it is tied to a delivery order
			// rather than a hall table.
			memo.setTableNo(Preference.ANONYMOUS_TABLE);
		}
		memo.setContent(contents.getText().toString());
		// The checked flag is reset to false on every save, even for a memo that was checked
		// before editing.
		memo.setIsChecked(false);
		memo.setIsImportant(important.isChecked());

		// For an order without an id nothing is written here, and the memo survives only in the
		// holder.
		if(order != null && order.hasId()) {
			memo.setDelivOrder(order);
			saveService.memo(memo);
		}
		DelivMemoSharer.get_inst().setMemo(memo);
		exitWithResult(Activity.RESULT_OK);
	}
}
