/*
 * Dialog for entering each deliverer's start money for the current sales date, and for undoing the
 * last entry. On view creation it loads the deliverer list for the sales date taken from a
 * Calendar captured at that moment. It preselects the deliverer passed to setCurrentDeliverer and
 * wires a number pad and three buttons. Saving inserts or updates a start-money delivery record
 * and its memo, then stores the previous record, memo and amount on the list item so the adapter's
 * rollback callback can write them back. Closing reports the grid's selected deliverer to the
 * close listener.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.DelivererMoneyVO;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberPad;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.EditDigits;
import com.fendetor.bapdosa.delivery.adapter.DelivererStartMoneyAdapter;
import com.fendetor.bapdosa.delivery.listener.OnDelivererCloseListener;
import com.jess.ui.TwoWayGridView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class InputStartMoneyFD extends BaseDialogF implements View.OnClickListener {

    /**
     * Captured once in onViewCreated. Both the list query and onSave derive the sales date from
     * this instant, so onSave must not run before the view is created.
     */
    Calendar calendar;
    private TwoWayGridView gridViewDeliverer;
    private DelivererStartMoneyAdapter adapter;
    private EditDigits editStartMoney;
    @Inject DelivererService delivererService;
    @Inject DeliveryRecordService deliveryRecordService;
    @Inject MemoService memoService;
    /**
     * Set through setCurrentDeliverer before the view is created. It is used only to choose the
     * grid item that starts out selected.
     */
    private DelivererEntity currentDeliverer;
    private OnDelivererCloseListener onCloseListener;
    @Override
    protected void inject(ApplicationComponent applicationComponent) { applicationComponent.inject(this);}

    public void setCurrentDeliverer(DelivererEntity deliverer) { currentDeliverer = deliverer;}
    public void setOnDelivererCloseListener(OnDelivererCloseListener onClose) { onCloseListener = onClose; }

    /**
     * Views are looked up in onViewCreated instead, so nothing is bound here.
     */
    @Override
    protected void bindView(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_deliv_tab4_popup_1, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendar = Calendar.getInstance();
        gridViewDeliverer = (TwoWayGridView) view.findViewById(R.id.gridview);
        gridViewDeliverer.setHorizontalScrollBarEnabled(false);
        gridViewDeliverer.setVerticalScrollBarEnabled(false);
        List<DelivererMoneyVO> list = delivererService.selectStartMoneyList(Utils.getSalesDate(calendar));
        if(list != null && list.size() > 0) {
            int selectedIndex = 0;
            boolean hasSelectedDeliverer = false;
            // Matches by id rather than by reference, so a different entity object for the same
            // deliverer still selects it. For example, if the third item has the current
            // deliverer's id, selectedIndex becomes 2. When there is no current deliverer, or it
            // is not in the list, the first item is selected.
            if(currentDeliverer != null) {
                int count = 0;
                for (DelivererMoneyVO deliverer : list) {
                    if (deliverer.getDelivererEntity().getId().equals(currentDeliverer.getId())) {
                        hasSelectedDeliverer = true;
                        selectedIndex = count;
                        break;
                    }
                    ++count;
                }
            }
            if(!hasSelectedDeliverer) selectedIndex = 0;

            adapter = new DelivererStartMoneyAdapter(getContext(), gridViewDeliverer, list,
                    new DelivererStartMoneyAdapter.DelivererStartMoneneyListener() {
                        @Override
                        public void onClickDeliverer(DelivererStartMoneyAdapter adapter, DelivererMoneyVO deliverer) {

                        }

                        @Override
                        public void onClickRollback(DelivererStartMoneyAdapter adapter, DelivererMoneyVO deliverer) {
                            // Items without stored previous values cannot be rolled back, so the
                            // tap is ignored.
                            if (!deliverer.canBack()) {
                                return;
                            }
                            // Writes the amount saved before the last onSave back into that same
                            // record and memo, then restores the item's money. For example, after
                            // 30000 was changed to 50000, rollback puts 30000 back into the record
                            // and onto the item.
                            DeliveryRecordEntity record = deliverer.getOldRecord();
                            MemoEntity memo = deliverer.getOldMemo();
                            DelivererEntity dName = deliverer.getDelivererEntity();
                            int redo = deliverer.getOldMoney();

                            record.setDeliverer(dName);
                            record.setDeliveryMoney(redo);
                            deliveryRecordService.update(record);

                            memo.setContent(String.format(Locale.getDefault(), "%s %d 시작자금", dName.getName(), redo));
                            memoService.update(memo);

                            // resetOldValues runs last, after both writes, so the stored values
                            // are cleared only once they have been applied.
                            deliverer.setMoney(deliverer.getOldMoney());
                            deliverer.resetOldValues();
                        }
                    }, selectedIndex);
            // The adapter is only created when the list is non-empty, so the close and save
            // handlers check that it exists.
            gridViewDeliverer.setAdapter(adapter);
        }

        NumberPad numberPad = (NumberPad)view.findViewById(R.id.num_pad);
        numberPad.init(view);

        editStartMoney = (EditDigits)view.findViewById(R.id.et_start_money);
        view.findViewById(R.id.btn_delivtab4_32).setOnClickListener(this);
        view.findViewById(R.id.btn_title_close).setOnClickListener(this);
        view.findViewById(R.id.btn_delivtab4_31).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delivtab4_32:
            case R.id.btn_title_close:
                // The confirm button and the title close button both land here. The listener is
                // told only when one is set and the grid exists, but the dialog is dismissed
                // either way.
                if(onCloseListener != null && adapter != null) {
                    DelivererEntity deliverer = adapter.getSelectedDeliverer();
                    onCloseListener.onDelivererClose(deliverer);
                }
                dismiss();
                break;
            case R.id.btn_delivtab4_31:
                onSave();
                break;
        }
    }

    private void onSave() {
        // Nothing is saved when there is no grid or the amount field is empty.
        if(adapter == null || TextUtils.isEmpty(editStartMoney.getText().toString()))
            return;

        int selectedIndex = adapter.getSelectedIndex();
        // Rounded to whole won, so 1.2344 in thousands becomes 1234.
        int startMoney = (int) Math.round(editStartMoney.getValue() * 1000.0);

        // Returns without touching any data when nothing is selected, the index is out of range,
        // or the amount is negative.
        if(selectedIndex < 0 || selectedIndex >= adapter.getCount() || startMoney < 0)
            return;

        DelivererMoneyVO deliverer = (DelivererMoneyVO) adapter.getItem(selectedIndex);
        DelivererEntity dName = deliverer.getDelivererEntity();

        // Works on a copy so that fixStartSalesDateCalendar leaves the captured calendar
        // unchanged. The copy's time also becomes the record's payment date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());
        Utils.fixStartSalesDateCalendar(cal);
        String salesDate = Utils.getSalesDateFormatted(cal);
        // Looks up this deliverer's start-money record for the sales date. If one is found, it and
        // its memo are updated in place; otherwise a new memo and record are inserted.
        DeliveryRecordEntity deliveryRecord = deliveryRecordService.selectStartMoneyByDelivererOnDate(dName.getId(), salesDate);
        MemoEntity memo;
        Date today = new Date();
        if (deliveryRecord == null) {
            // The memo is inserted before the record is built, and the record then stores
            // memo.getId() as its link to that memo.
            memo = new MemoEntity();
            memo.setSalesDate(salesDate);
            memo.setTableNo(-1);
            memo.setType(MemoEntity.MemoType.DeliveryStartMoney);
            // The memo shows the amount in thousands using integer division, so 50000 won appears
            // as 50 and 1234 won as 1.
            memo.setContent(String.format(Locale.getDefault(), "%s %d 시작자금",dName.getName(), startMoney/1000));
            memoService.insert(memo);

            deliveryRecord = new DeliveryRecordEntity();

            deliveryRecord.setDeliverer(dName);
            deliveryRecord.setDeliveryMoney(startMoney);
            deliveryRecord.setDeliveryType(DeliveryRecordEntity.DeliveryType.StartMoney);
            deliveryRecord.setSalesDate(salesDate);
            deliveryRecord.setCreationDate(today);
            deliveryRecord.setPaymentDate(cal.getTime());
            deliveryRecord.setModificationDate(today);
            deliveryRecord.setMemoId(memo.getId());
            deliveryRecordService.insert(deliveryRecord);
        }
        else {
            // The existing memo is found through the memo id kept on the record, and only its
            // content is rewritten.
            memo = memoService.selectMemoById(deliveryRecord.getMemoId());

            deliveryRecord.setDeliverer(dName);
            deliveryRecord.setDeliveryMoney(startMoney);
            deliveryRecord.setPaymentDate(cal.getTime());
            deliveryRecord.setModificationDate(today);
            deliveryRecordService.update(deliveryRecord);

            memo.setContent(String.format(Locale.getDefault(), "%s %d 시작자금",dName.getName(), startMoney/1000));
            memoService.update(memo);
        }
        // The old money is read before setMoney overwrites it; swapping these steps would make
        // rollback restore the new amount. For example, with money 30000 and input 50, old becomes
        // 30000 and money becomes 50000.
        deliverer.setOldMemo(memo);
        deliverer.setOldRecord(deliveryRecord);
        deliverer.setOldMoney(deliverer.getMoney());
        deliverer.setMoney(startMoney);
        // Clearing the field readies the next entry, and refreshing the adapter shows the new
        // amount in the grid.
        editStartMoney.setText("");
        adapter.notifyDataSetChanged();
    }
}
