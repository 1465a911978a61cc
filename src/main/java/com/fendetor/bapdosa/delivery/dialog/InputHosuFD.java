/*
 * Dialog for typing a hosu text, prefilled from setDefaultName and titled from setTitle. Both
 * values are read in onViewCreated, so they must be set before the dialog is shown. Four buttons
 * append fixed string resources to the field. Save passes non-empty text to the listener with code
 * 15 and dismisses; exit and cancel hide the keyboard and dismiss without sending anything.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.SearchModel;

/**
 * @description 호수 수정
 */

public class InputHosuFD extends BaseDialogF implements View.OnClickListener {
	
	protected EditText editText;
	protected OnDataTransferListener onDataTransferListener;
	private SearchModel model;
	private String defaultName, title;
	
	public InputHosuFD() {
		
	}
	
	public void setModel(SearchModel model) {
		this.model = model;
	}
	
	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}
	
	public void setDataTransferListener(OnDataTransferListener onDataTransferListener) {
		this.onDataTransferListener = onDataTransferListener;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		
		// getDialog returns null when the fragment is shown embedded rather than as a dialog, so
		// there is no window to size or style.
		if (dialog == null) {
			return;
		}
		
		// Wrapping both dimensions sizes the window to the layout instead of the platform's
		// default dialog width.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setupBackground();
	}
	
	@Override
	protected void bindView(View root) {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.input_hosu, container, false);

		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		view.findViewById(R.id.exit).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
		view.findViewById(R.id.btn_dash).setOnClickListener(this);
		view.findViewById(R.id.btn_floor).setOnClickListener(this);
		view.findViewById(R.id.btn_dong).setOnClickListener(this);
		view.findViewById(R.id.btn_ho).setOnClickListener(this);
		
		editText = (EditText) view.findViewById(R.id.edit_name);
		editText.setText(defaultName);
		showKeyboard(editText);
		
		// Moves the cursor past the prefilled text so typing continues after it; a null default
		// leaves the field empty and the cursor at 0.
		editText.setSelection(editText.getText().length());
		
		TextView text = (TextView) view.findViewById(R.id.title);
		text.setText(title);
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.exit:
			case R.id.btn_cancel:
				hideKeyboard(editText);
				doDismiss();
				break;
			case R.id.btn_save:
				onSave();
				break;
			case R.id.btn_dash:
				// append always adds at the end of the text whatever the cursor position is, and
				// requestFocus gives focus back to the field after the button press.
				editText.append(getActivity().getResources().getString(R.string.dash));
				editText.requestFocus();
				break;
			case R.id.btn_floor:
				editText.append(getActivity().getResources().getString(R.string.floor));
				editText.requestFocus();
				break;
			case R.id.btn_dong:
				editText.append(getActivity().getResources().getString(R.string.dong));
				editText.requestFocus();
				break;
			case R.id.btn_ho:
				editText.append(getActivity().getResources().getString(R.string.ho));
				editText.requestFocus();
				break;
		}
	}
	
	private void onSave() {
		String name = editText.getText().toString();

		// Only an exactly empty string is rejected; input made of spaces alone still reaches the
		// listener.
		if(name.isEmpty()){
			Toast.makeText(getContext(), R.string.warning_empty_hosu, Toast.LENGTH_LONG).show();
			return;
		}
			
		if(onDataTransferListener != null) {
			// Code 15 tags text sent from this dialog; InputNameFD sends its text with 12. The
			// keyboard is hidden only on success, so after the toast it stays up for editing.
			onDataTransferListener.onDataTransfer(15, name);
		}
		hideKeyboard(editText);
		doDismiss();
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
