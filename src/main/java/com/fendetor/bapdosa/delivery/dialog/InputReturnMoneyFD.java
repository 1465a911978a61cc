/*
 * Records money taken back from a deliverer for the current sales date. onViewCreated loads each
 * listed deliverer's money, preselects the deliverer given by setCurrentDeliverer (otherwise the
 * first) in a grid, and shows that balance; the number pad fills the amount field. Save converts
 * the amount from thousands of won to won, refuses amounts above the balance, then writes a Return
 * delivery record and a DeliveryGiveBack memo, lowers the money held, and stores the old values on
 * the item so the grid's rollback can delete both entries and restore the balance. Closing reports
 * the selected deliverer to the close listener.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.DelivererMoneyVO;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberPad;
import com.fendetor.bapdosa.base.services.DelivererAdjustService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.base.widget.EditDigits;
import com.fendetor.bapdosa.delivery.adapter.DelivererStartMoneyAdapter;
import com.fendetor.bapdosa.delivery.listener.OnDelivererCloseListener;
import com.jess.ui.TwoWayGridView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * @description 바퀴돈 반환 구현
 */

public class InputReturnMoneyFD extends BaseDialogF implements View.OnClickListener {
    /**
     * These services are filled by component.inject in inject() and are null until that call has
     * run.
     */
    @Inject
    DelivererService delivererService;
    @Inject
    DelivererAdjustService delivererAdjustService;
    @Inject
    DeliveryRecordService deliveryRecordService;
    @Inject
    MemoService memoService;

    private DelivererEntity currentDeliverer;
    private DelivererStartMoneyAdapter adapter;
    private TwoWayGridView gridViewDeliverer;
    private TextView textBalance;

    PosModel posModel;
    private EditDigits editStartMoney;
    private OnDelivererCloseListener onCloseListener;

    public InputReturnMoneyFD() {

    }

    public void setCurrentDeliverer(DelivererEntity currentDeliverer) {
        this.currentDeliverer = currentDeliverer;
    }

    public void setOnCloseListener(OnDelivererCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
        // posModel comes from the application's model component, not from injection.
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.widget_deliv_tab4_popup_1, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView)view.findViewById(R.id.textTitle)).setText("회수금액 입력");
        textBalance = (TextView) view.findViewById(R.id.textView);
        textBalance.setText("");

        gridViewDeliverer = (TwoWayGridView) view.findViewById(R.id.gridview);
        gridViewDeliverer.setHorizontalScrollBarEnabled(false);
        gridViewDeliverer.setVerticalScrollBarEnabled(false);
        // The list is fetched for the sales date derived from the current time.
        List<DelivererMoneyVO> delivererList = delivererService.selectLastMoneyList(Utils.getSalesDate(Calendar.getInstance()));

        // With an empty or null list no adapter is created. Close then skips the listener, and
        // save returns early because the grid has no adapter.
        if(delivererList != null && delivererList.size() > 0) {
            boolean exists = false;
            int selectedIndex = 0;
            // Matching uses equals on the ids. For example, if the current deliverer is the third
            // entry, selectedIndex becomes 2; with no match or no current deliverer it stays 0.
            if (currentDeliverer != null) {
                int index = 0;
                for (DelivererMoneyVO last : delivererList) {
                    if (last.getDelivererEntity().getId().equals(currentDeliverer.getId())) {
                        exists = true;
                        selectedIndex = index;
                        break;
                    }

                    index++;
                }
            }
            if (!exists) {
                selectedIndex = 0;
            }
            // The balance text is set before the adapter exists, for the same index that is passed
            // to the adapter as its initial selection.
            onCheckBalance(delivererList.get(selectedIndex));

            adapter = new DelivererStartMoneyAdapter(getContext(), gridViewDeliverer, delivererList, new DelivererStartMoneyAdapter.DelivererStartMoneneyListener() {
                @Override
                public void onClickDeliverer(DelivererStartMoneyAdapter adapter, DelivererMoneyVO vo) {
                    onCheckBalance(vo);
                }

                @Override
                public void onClickRollback(DelivererStartMoneyAdapter adapter, DelivererMoneyVO vo) {
                    // Rollback acts only when canBack allows it. It deletes the record and memo
                    // that onSave stored on the item, puts back the earlier balance, and clears
                    // the stored old values.
                    if (vo.canBack()) {
                        deliveryRecordService.remove(vo.getOldRecord());
                        if (vo.getOldMemo() != null) {
                            memoService.remove(vo.getOldMemo());
                        }

                        vo.setMoney(vo.getOldMoney());
                        vo.resetOldValues();
                    }
                }
            }, selectedIndex);
            gridViewDeliverer.setAdapter(adapter);
        }

        NumberPad numPad = (NumberPad) view.findViewById(R.id.num_pad);
        numPad.init(view);

        editStartMoney = (EditDigits) view.findViewById(R.id.et_start_money);

        view.findViewById(R.id.btn_delivtab4_32).setOnClickListener(this);
        view.findViewById(R.id.btn_title_close).setOnClickListener(this);
        view.findViewById(R.id.btn_delivtab4_31).setOnClickListener(this);
    }

    @Override
    protected void bindView(View root) {
    }

    void onCheckBalance(DelivererMoneyVO vo) {
        String msg = String.format("%s 천원 소지 중", Utils.priceToString(vo.getMoney()));
        textBalance.setText(msg);
    }
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_delivtab4_31:
                onSave();
                break;
            case R.id.btn_delivtab4_32:
            case R.id.btn_title_close:
                // The confirm button and the title close both report the grid's selected
                // deliverer, when a list was loaded, before dismissing.
                if(onCloseListener != null && adapter != null) {
                    onCloseListener.onDelivererClose(adapter.getSelectedDeliverer());
                }
                dismiss();
                break;
        }
    }
    private void onSave() {
        // An empty amount field does nothing and shows no message.
        if(TextUtils.isEmpty(editStartMoney.getText().toString())){
            return;
        }

        DelivererStartMoneyAdapter delivererStartMoneyAdapter = ((DelivererStartMoneyAdapter) gridViewDeliverer.getAdapter());
        if(delivererStartMoneyAdapter == null) {
            return;
        }
        int selectedIndex = delivererStartMoneyAdapter.getSelectedIndex();
        // Rejects a selection outside the list, such as a negative index.
        if(selectedIndex < 0 || selectedIndex >= delivererStartMoneyAdapter.getCount()) {
            return;
        }

        // input is in units of 1,000 won
        int newMoney = (int) Math.round(editStartMoney.getValue() * 1000.0);
        // The amount is now in won, so an entry of 12.5 has become Math.round(12500.0) = 12500.
        // The item at the selected index is read for the comparison.
        DelivererMoneyVO moneyVO = (DelivererMoneyVO) delivererStartMoneyAdapter.getItem(delivererStartMoneyAdapter.getSelectedIndex());
        // An amount equal to the balance passes, so the whole balance can be taken back. A larger
        // one shows an alert, clears the field, and saves nothing.
        if(moneyVO.getMoney() < newMoney) {
            AlertBuilder al = new AlertBuilder(getActivity());
            al.setMessage("소지 중인 금액보다 큰 금액을 회수 할 수 없습니다.");
            al.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            al.show();
            editStartMoney.setText("");
            return;
        }

        DelivererEntity deliverer = moneyVO.getDelivererEntity();
        // The sales date and timestamp are taken once, so the record and memo share the sales date
        // and the record's creation, modification and payment dates are the same instant.
        String salesDate = Utils.getSalesDate(Calendar.getInstance());
        Date now = new Date();

        DeliveryRecordEntity record = new DeliveryRecordEntity();
        record.setDeliverer(deliverer);
        record.setDeliveryMoney(newMoney);                                              // 적용 바퀴 돈
        record.setDeliveryType(DeliveryRecordEntity.DeliveryType.Return);               // 기록  타입
        record.setSalesDate(salesDate);        // 영업일자
        record.setCreationDate(now);       // 생성일자
        record.setModificationDate(now);    // 수정일자
        record.setPaymentDate(now);         // 지급일자

        deliveryRecordService.insert(record);

        MemoEntity memo = new MemoEntity();
        memo.setSalesDate(salesDate);
        memo.setTableNo(-1);
        memo.setType(MemoEntity.MemoType.DeliveryGiveBack);

        // The memo states the amount in thousands with integer division: 12500 / 1000 gives 12,
        // dropping the 500.
        memo.setContent( String.format(Locale.getDefault(), "%s %d 회수", deliverer.getName(), newMoney / 1000) );
        memoService.insert(memo);

        // The record, memo and prior balance are kept on the item so the rollback handler above
        // can undo this save.
        moneyVO.setOldMemo(memo);
        moneyVO.setOldRecord(record);
        moneyVO.setOldMoney(moneyVO.getMoney());
        // For example, a balance of 30000 with 12500 taken back leaves 17500, which the grid picks
        // up after notifyDataSetChanged.
        moneyVO.setMoney(moneyVO.getMoney() - newMoney);

        // The confirmation shows the full won amount, for example 12500원, unlike the memo.
        String popupMessage = String.format(Locale.getDefault(), "%d원 회수처리 했습니다.",newMoney);

        AlertBuilder al = new AlertBuilder(getActivity());
        al.setMessage(popupMessage);
        al.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        al.show();
        editStartMoney.setText("");
        // adapter is the same object that was set on the grid and checked for null above, so it is
        // non-null here.
        adapter.notifyDataSetChanged();
    }
}
