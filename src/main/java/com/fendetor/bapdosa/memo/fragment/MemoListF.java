/*
 * Lists the memos for one day, chosen through the calendar passed to setCalendar, and lets the
 * user tick them, open their details and edit them. reloadPage queries memoService for that day,
 * installs a fresh MemoListAdapter wired to this class's click and check listeners, and reports
 * the count to the OnDataTransferListener. Check toggles change the entities in memoList and set
 * the changes flag, and the whole list is then saved in refresh and onStop. The detail dialog's
 * modify callback routes each memo by type to an edit dialog, an order activity or a notice.
 */
package com.fendetor.bapdosa.memo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.memo.adapter.MemoListAdapter;
import com.fendetor.bapdosa.memo.dialog.MemoModifyFD;
import com.fendetor.bapdosa.memo.dialog.MemoViewFD;
import com.fendetor.bapdosa.order.activity.FromMemoOrderFA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class MemoListF extends BaseF {

	public static final int MEMO_LIST_TO_MEMO_INPUT = 1;
	public static final int MEMO_LIST_TO_RESERVE = 2;
	public static final int MEMO_LIST_TO_REQUEST = 3;

	/**
	 * MEMO_MODIFY_BY_ORDER is the request code used when doModifyOrder starts the order activity.
	 */
	public static final int MEMO_MODIFY_BY_ORDER = 4;
	public static final int MEMO_MODIFY_BY_RESERVE = 5;
	private MemoListAdapter adapter;
	private ListView listView;
	private OnDataTransferListener onDataTransferListener;
	private Calendar calendar;

	@Inject SaveService saveService;
	@Inject MemoService memoService;

	@Override
	protected void inject(ApplicationComponent appComponent) {
		appComponent.inject(this);
	}

	public MemoListF() {
	}

	public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
		this.onDataTransferListener = onDataTransferListener;
	}

	/**
	 * Checks made on the day shown are saved before another day replaces the list. reloadPage
	 * already installs a new adapter, so this notify only affects that fresh adapter.
	 */
	public void refresh() {
		if (changes) {
			saveService.memo(memoList);
		}
		reloadPage();
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.memo_list_f, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Adapter adapter1 = parent.getAdapter();
				// If the list's adapter is wrapped, for example after header views are added, the
				// instanceof test fails and the click does nothing.
				if(adapter1 instanceof MemoListAdapter){
					MemoListAdapter adapter = ((MemoListAdapter) adapter1);
					adapter.setSelectedItem(position);
				}
			}
		});
		// setCalendar and setOnDataTransferListener must both be called before the view is
		// created, because reloadPage uses both of them.
		reloadPage();
	}

	@Override
	public void onStop() {
		super.onStop();
		// changes is never reset once set, so every later stop and refresh saves the whole list
		// again.
		if (changes) {
			saveService.memo(memoList);
		}
	}

	@Override
	protected void bindView(View view) {

	}

	/**
	 * Replaced on each reloadPage, so positions from listView index the same list that the current
	 * adapter shows.
	 */
	private List<MemoEntity> memoList = new ArrayList<>();
	private boolean changes = false;

	private void reloadPage() {
		// Replacing memoList drops any unsaved check changes on the old list, which is why refresh
		// and onStop save first.
		memoList = memoService.selectListOnDateWithTable(calendar);
		adapter = new MemoListAdapter(memoList, onClickListener, onCheckedChangeListener);
		listView.setAdapter(adapter);
		// Transfer type 11 carries the number of memos for the day as an Integer.
		onDataTransferListener.onDataTransfer(11, memoList.size());
	}

	private void onShowMemoDetail(int position) {
		// The position comes from listView.getPositionForView, so it indexes the current memoList.
		MemoViewFD dialog = MemoViewFD.newInstance(memoList.get(position));
		dialog.setModifyListener(mModifyListener);

		dialog.show(this.getChildFragmentManager().beginTransaction(), "dialog");
	}

	MemoViewFD.OnModifyListener mModifyListener = new MemoViewFD.OnModifyListener() {
		@Override
		public void onModify(MemoEntity memo) {
			// Each memo type takes a different edit path, and Reserv memos only get a notice.
			switch (memo.getType()) {
				case Memo:
					doModifyMemo(memo);
					// 메모 수정 다이얼로그 띄우기
					break;
				case Reserv:
					doModifyReserve(memo);
					break;
				case Order:
					doModifyOrder(memo);
					// 주문 정보 수정 탭으로 이동
					break;
			}
		}
	};

	private void doModifyMemo(MemoEntity memo) {
		MemoModifyFD modifyDialog = new MemoModifyFD();
		modifyDialog.setMemo(memo);
		modifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Dismissing the dialog only redraws the list; nothing is reloaded from storage.
				adapter.notifyDataSetChanged();
			}
		});
		modifyDialog.show(getChildFragmentManager().beginTransaction(), "dialog");
	}

	private void doModifyOrder(MemoEntity memo) {
		Intent intent = new Intent(getContext(), FromMemoOrderFA.class);
		intent.putExtra("tableNo", memo.getTableNo());
		// An Order memo must carry a table order, whose id is passed along with the table number
		// to FromMemoOrderFA.
		intent.putExtra("tableOrder_id", memo.getTableOrder().getId());
		startActivityForResult(intent, MEMO_MODIFY_BY_ORDER);
	}

	private void doModifyReserve(MemoEntity memo) {
		Toast.makeText(getActivity(), "차기 버전에서 서비스 할 예정입니다.", Toast.LENGTH_LONG).show();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The position is worked out from the clicked view at click time, not captured when
			// the row was built, so recycled row views still map to the right memo.
			int _pos = listView.getPositionForView(v);
			onShowMemoDetail(_pos);
		}
	};

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			changes = true;
			// The check box sits inside the row, so its parent view is used to find the row
			// position; a check box with no parent is ignored apart from setting the flag.
			View parent = (View) buttonView.getParent();
			if (parent != null) {
				int _pos = listView.getPositionForView(parent);
				memoList.get(_pos).setIsChecked(isChecked);
				adapter.notifyDataSetChanged();
			}
		}
	};

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public Calendar getCalendar() {
		return calendar;
	}
}
