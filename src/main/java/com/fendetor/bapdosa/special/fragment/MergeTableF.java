/*
 * Lets the user pick two hall tables and combine their orders into one, or undo such a combine, on
 * a screen hosted by an activity. Table picks arrive through onTableSelectionChange. The first
 * pick fills the before button and later picks fill the after button, with each button keeping the
 * chosen HallTableEntity as its tag and its display number as its text. onSave turns those texts
 * back into zero-based indexes into the shared PosModel order map and table list, validates both
 * orders, may ask which customer to keep, and calls mergeTable, which builds the combined order
 * with addOrder and hands it to SaveService. onShowCancelMerge passes the before table's order to
 * CancelService instead, and both paths finish the activity with RESULT_OK.
 */
package com.fendetor.bapdosa.special.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.special.TableSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MergeTableF extends BaseF implements View.OnClickListener, TableSelectListener {
        /**
         * before holds the first picked table, which is the merge master by default, and after
         * holds the second; a null tag means the slot is empty.
         */
        Button before, after;
    EditText memo;
    /**
     * Shared model holding the table list and the order map, both keyed by zero-based table index;
     * it is fetched in inject rather than injected as a field.
     */
    PosModel posModel;

    @Inject
    CancelService cancelService;
    @Inject
    CustomerService customerService;
    @Inject
    SaveService saveService;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(MergeTableF.this);
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    /**
     * The host activity's intent, captured in onCreateView and handed back with RESULT_OK when a
     * merge or a cancel finishes.
     */
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intent = getActivity().getIntent();
        return inflater.inflate(R.layout.table_merge_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        // before and after are assigned in bindView, so they must already be bound when these
        // listeners are attached.
        before.setOnClickListener(this);
        after.setOnClickListener(this);
        textView(R.string.mergeta_help1, R.id.help);
    }

    @Override
    protected void bindView(View v) {
        before = (Button) v.findViewById(R.id.btn_before);
        after = (Button) v.findViewById(R.id.btn_after);
        memo = (EditText) v.findViewById(R.id.et_memo);

        // Save and cancel-merge get their own listeners; the shared onClick only handles the two
        // slots and back.
        v.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        this.view.findViewById(R.id.merge_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowCancelMerge();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both tags are read before the switch, so each case works from the selection as it stood
        // before the tap.
        HallTableEntity btnAfter = (HallTableEntity) after.getTag();
        HallTableEntity btnBefore = (HallTableEntity) before.getTag();
        switch (v.getId()) {

            case R.id.btn_before:
                // Tapping a filled before slot resets the whole pick: both entities are
                // unselected, the listener is told about each, and both slots are emptied so the
                // next selection lands in before again.
                if (btnBefore != null) {
                    btnBefore.setSelect(false);
                    if (deselectListener != null) deselectListener.onMoveTableDeselect(btnBefore);
                    if (btnAfter != null) {
                        btnAfter.setSelect(false);
                    }
                    if (deselectListener != null) deselectListener.onMoveTableDeselect(btnAfter);
                    before.setTag(null);
                    before.setText("");
                    after.setTag(null);
                    after.setText("");
                }

                // The help dialog is shown on every tap of this slot, whether or not it held a
                // table.
                AlertBuilder builder = new AlertBuilder(getActivity());
                builder.setMessage(R.string.mergeta_help1);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;

            case R.id.btn_after:
                // Tapping the after slot clears only the second pick; the before table stays, so
                // the next selection refills after.
                if (btnAfter != null) {
                    btnAfter.setSelect(false);
                    if (deselectListener != null) deselectListener.onMoveTableDeselect(btnAfter);
                    after.setTag(null);
                    after.setText("");
                }

                AlertBuilder builder2= new AlertBuilder(getActivity());
                builder2.setMessage(R.string.mergeta_help1);
                builder2.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder2.show();
                break;
            case R.id.btn_back:
                this.getActivity().finish();
                break;
        }
    }

    /**
     * masterTableNo is the table that keeps the combined order and subtableNo is the one that is
     * emptied; both are zero-based indexes into the table list. The table entities are updated in
     * memory before saveService.mergeTable, so the saved table info already carries the new
     * statuses, the link and the memo text.
     */
    void mergeTable(int masterTableNo, TableOrderEntity masterOrder, int subtableNo, TableOrderEntity subTableOrder) {
//주문정보 병합 저장.
        TableOrderEntity mergedTableOrder = addOrder(subTableOrder, masterOrder);

//테이블 정보 병합 저장
        HallTableEntity masterTableInfo = posModel.getTableList().get(masterTableNo);
        HallTableEntity subTableInfo = posModel.getTableList().get(subtableNo);
        subTableInfo.setTableStatus(HallTableEntity.TableStatus.Empty);
        masterTableInfo.setTableStatus(HallTableEntity.TableStatus.Merged);
        // The link stores the zero-based index: merging display table 5 into display table 2
        // stores 4 on the entity at index 1.
        masterTableInfo.setLinkdedTableNo(subtableNo);
        saveService.mergeTable(mergedTableOrder, masterOrder, subTableOrder, memo.getText().toString(), masterTableInfo, subTableInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    /**
     * The slot texts are display numbers, so subtracting one gives the map index; for example,
     * text "3" gives index 2.
     */
    void onSave() {
        String beforeTableNo = before.getText().toString();
        String afterTableNo = after.getText().toString();
        final int masterTableNo = TextUtils.isEmpty(beforeTableNo) ? 0 : Integer.valueOf(beforeTableNo) - 1;
        final int subtableNo = TextUtils.isEmpty(afterTableNo) ? 0 : Integer.valueOf(afterTableNo) - 1;

        // Orders are looked up by the same zero-based index that is used for the table list.
        Map<Integer, TableOrderEntity> stringHashMap = posModel.getOrderMap();
        // An empty slot stops here with a toast, even though the indexes above defaulted to 0.
        if (beforeTableNo.equals("") || afterTableNo.equals("")) {
            Toast.makeText(getContext(), "합석할 테이블을 테이블을 선택해주세요", Toast.LENGTH_LONG).show();
            return;
        }
        final TableOrderEntity masterOrder = stringHashMap.get(masterTableNo);
        final TableOrderEntity subTableOrder = stringHashMap.get(subtableNo);
        // A missing order or one with a zero price on either side shows the warning dialog and
        // stops before anything is changed.
        if (masterOrder == null || masterOrder.getPrice() == 0 || subTableOrder == null || subTableOrder.getPrice() == 0) {
            AlertBuilder builder = new AlertBuilder(getActivity());
            builder.setMessage(R.string.warning_empty_merge);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }

        // Both tables have a customer and addOrder keeps only one, so the user chooses. The
        // positive button, labelled with the after table's customer, makes the after table the
        // master and empties the before table. The negative button, labelled with the before
        // table's customer, keeps the before table as master, and the neutral button just closes
        // the dialog.
        if (masterOrder.hasCustomer() && subTableOrder.hasCustomer()) {
            CustomerEntity masterCustomer = masterOrder.getCustomerEntity();
            CustomerEntity subTableCustomer = subTableOrder.getCustomerEntity();
            // These are final copies so that the dialog callbacks below can capture them.
            final int slaveTableNo = masterTableNo;
            final int masterTableNo2 = subtableNo;
            final TableOrderEntity slaveTableOrder = masterOrder;
            final int masterTableNo3 = subtableNo;
            final TableOrderEntity masterOrder2 = subTableOrder;
            new AlertBuilder(getContext())
                    .setPositiveButton(subTableCustomer.getName(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mergeTable(masterTableNo3, masterOrder2, slaveTableNo, slaveTableOrder);
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton(masterCustomer.getName(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mergeTable(slaveTableNo, slaveTableOrder, masterTableNo2, masterOrder2);
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setMessage(R.string.choice_customer)
                    .show();


            // Returning here leaves the merge to the dialog buttons.
            return;
        }
        // With at most one customer between the two orders, the before table is the master, and
        // addOrder carries over whichever customer exists.
        mergeTable(masterTableNo, masterOrder, subtableNo, subTableOrder);

    }

    /**
     * Builds a new order that combines subTable into target. Flags, table number and creation date
     * come from target, and each money and point field below is the sum of both; for example,
     * prices of 12000 and 8000 give 20000.
     */
    private TableOrderEntity addOrder(TableOrderEntity subTable, TableOrderEntity target) {
        TableOrderEntity mergedOrder = new TableOrderEntity();
        mergedOrder.setMemoo(target.isMemoo());
        mergedOrder.setService(target.isService());
        mergedOrder.setTakeoutOrder(target.isTakeoutOrder());
        mergedOrder.setProxydriver(target.isProxydriver());
        mergedOrder.setTableNo(target.getTableNo());

        // The customer comes from target unless target has none and subTable has one.
        if (!target.hasCustomer() && subTable.hasCustomer()) {
            mergedOrder.setCustomerEntity(subTable.getCustomerEntity());
        } else {
            mergedOrder.setCustomerEntity(target.getCustomerEntity());
        }

        mergedOrder.setPrice(target.getPrice() + subTable.getPrice());
        mergedOrder.setGiveBackCredit(target.getGiveBackCredit() + subTable.getGiveBackCredit());
        mergedOrder.setLoss(target.getLoss() + subTable.getLoss());
        mergedOrder.setDiscount(target.getDiscount() + subTable.getDiscount());
        mergedOrder.setBillMoney(target.getBillMoney() + subTable.getBillMoney());
        mergedOrder.setCashPayment(target.getCashPayment() + subTable.getCashPayment());
        mergedOrder.setCardPayment(target.getCardPayment() + subTable.getCardPayment());
        mergedOrder.setIntoCredit(target.getIntoCredit() + subTable.getIntoCredit());
        mergedOrder.setIntoLoss(target.getIntoLoss() + subTable.getIntoLoss());
        mergedOrder.setIntoDeposit(target.getIntoDeposit() + subTable.getIntoDeposit());
        mergedOrder.setIntoTicket(target.getIntoTicket() + subTable.getIntoTicket());
        mergedOrder.setUsedDeposit(target.getUsedDeposit() + subTable.getUsedDeposit());
        mergedOrder.setSavedPoint(target.getSavedPoint() + subTable.getSavedPoint());
        mergedOrder.setSalesMoney(target.getSalesMoney() + subTable.getSalesMoney());
        mergedOrder.setCreationDate(target.getCreationDate());
        // Target's details come first, then subTable's. The list holds the same detail objects, so
        // re-pointing them at the merged order and resetting their ids also changes them as seen
        // through the two source orders.
        List<TableOrderDetail> mergedOrderDetails = new ArrayList<>();
        mergedOrderDetails.addAll(target.getOrderDetails());
        mergedOrderDetails.addAll(subTable.getOrderDetails());
        for (TableOrderDetail mergedOrderDetail : mergedOrderDetails) {
            mergedOrderDetail.setTableOrder(mergedOrder);
            mergedOrderDetail.setId("");
        }

        mergedOrder.setOrderDetails(mergedOrderDetails);
        return mergedOrder;
    }

    /**
     * Cancels the merge for the table in the before slot, looked up by its zero-based index as in
     * onSave.
     */
    void onShowCancelMerge(){
        String beforeTableNo = before.getText().toString();
        final int tableNo = TextUtils.isEmpty(beforeTableNo) ? 0 : Integer.valueOf(beforeTableNo) - 1;

        TableOrderEntity selectedTableOrderEntity = posModel.getOrderMap().get(tableNo);
        // Stays the error text unless CancelService reports success, and is shown as is when no
        // order exists for the table.
        String message = "합석 취소 중 오류가 발생했습니다";
        if (selectedTableOrderEntity != null) {
            HallTableEntity tableInfo = posModel.getTableList().get(tableNo);
            // An empty slot is reported here only when the index-0 lookup above found an order;
            // otherwise the error toast below is shown.
            if (beforeTableNo.equals("")) {
                Toast.makeText(getContext(), "합석취소할 테이블을 선택해주세요", Toast.LENGTH_LONG).show();
                return;
            }
            // A table whose order changed after the merge cannot be split back.
            if (selectedTableOrderEntity.isChangeAfterMerge()) {
                Toast.makeText(getContext(), "합석 후 주문이 추가되어서 합석을 취소할 수 없습니다", Toast.LENGTH_LONG).show();
                return;
            }
            // Only a table marked Merged, which mergeTable sets on the master, can have its merge
            // cancelled.
            if (tableInfo.getTableStatus() != HallTableEntity.TableStatus.Merged) {
                Toast.makeText(getContext(), "합석된 테이블이 아닙니다", Toast.LENGTH_LONG).show();
                return;
            }
            if (cancelService.mergeTable(selectedTableOrderEntity)) {
                message = "합석 취소 되었습니다";
            }
        }

        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

        // Reached on success and on every failure that did not return early, so the activity
        // closes with RESULT_OK either way.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    /**
     * Receives onMoveTableDeselect for each table that a slot tap drops; it may be null, so every
     * call is guarded.
     */
    private TableSelectListener deselectListener;
    public void setDeselectListener(TableSelectListener check) {
        this.deselectListener = check;
    }
    /**
     * Entry point for table picks: a selection fills a slot and a deselection clears one.
     */
    @Override
    public void onTableSelectionChange(HallTableEntity entity, boolean select) {
        if (select) onTableSelected(entity);
        else {
            onTableDelected(entity);
        }
    }

    /**
     * Deselect notices addressed to this fragment are ignored.
     */
    @Override
    public void onMoveTableDeselect(HallTableEntity entity) {

    }

    private void onTableSelected(HallTableEntity entity){
        // A table already linked to another table cannot be merged again; a merged table keeps
        // its partner's number and stays selectable so that its merge can be cancelled
        if(entity != null && entity.getLinkdedTableNo() > 0 && entity.getTableStatus() != HallTableEntity.TableStatus.Merged){
            AlertBuilder builder = new AlertBuilder(getActivity());
            builder.setMessage(R.string.warning_not_merge_table);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }

        // The first pick fills before; any later pick replaces after and unselects the entity that
        // was there.
        HallTableEntity btnBefore = (HallTableEntity) before.getTag();
        HallTableEntity btnAfter = (HallTableEntity) after.getTag();
        if (btnBefore == null) {
            before.setText(String.valueOf(entity.getDisplayNo()));
            before.setTag(entity);
        } else {
            after.setText(String.valueOf(entity.getDisplayNo()));
            after.setTag(entity);
            if (btnAfter != null) {
                btnAfter.setSelect(false);
            }
        }
    }

    /**
     * Clearing the before table also unselects the after entity and sets the help text to
     * moveta_help1. The after slot is emptied for any deselected entity, even one that is in
     * neither slot.
     */
    private void onTableDelected(HallTableEntity entity){
        HallTableEntity btnBefore = (HallTableEntity) before.getTag();
        HallTableEntity btnAfter = (HallTableEntity) after.getTag();
        if (btnBefore == entity) {
            before.setText("");
            before.setTag(null);
            if (btnAfter != null) {
                btnAfter.setSelect(false);
            }
            textView(R.string.moveta_help1, R.id.help);
        }
        after.setText("");
        after.setTag(null);
    }
}
