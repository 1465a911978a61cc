/*
 * Lets the user pick tables, link them under the first one picked and open the order screen for
 * that main table, or undo a link. Selected tables arrive through onDataTransfer with message id 6
 * and are kept in linkList. onSave and onCancel map each selected table number to its entity in
 * tableList, which is taken from PosModel in onViewCreated. Cancelling reloads the model and sends
 * message id 16 to the listener set through setOnDataTransferListener.
 */
package com.fendetor.bapdosa.pos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.order.activity.OrderFA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TableSelectF extends BaseF implements OnDataTransferListener {

  @Inject SaveService saveService;
  @Inject CancelService cancelService;

  PosModel posModel;
  Button tableNumber, cancelLink;

  private List<HallTableEntity> linkList = new ArrayList<HallTableEntity>();
  private List<HallTableEntity> tableList;
  private String reservOrderId;
  private OnDataTransferListener onDataTransferListener;

  @Override
  protected void inject(ApplicationComponent component) {
    component.inject(this);
    posModel = PosApplication.getModelComponent().getPosModel();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.select_table_link_f, container, false);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    textView(R.string.select_linkta_help, R.id.help);
    // onSave and onCancel index this list by table number, so they assume entry n is table n.
    tableList = posModel.getTableList();
  }

  @Override
  protected void bindView(View view) {

    cancelLink  = (Button) view.findViewById(R.id.btn_cancel);
    tableNumber = (Button) view.findViewById(R.id.table_no);

    view.findViewById(R.id.btn_back)  .setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { exit(); } });
    view.findViewById(R.id.btn_save)  .setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { onSave(); } });
    view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { onCancel(); } });
  }

  void exit() {
    getActivity().finish();
  }

  /**
   * Message 6 carrying a List replaces the selection with its HallTableEntity elements and drops
   * any other objects. Other messages keep the current selection. In every case the button then
   * shows the first table's number plus one, so table 0 shows as 1, or empty text when nothing is
   * selected.
   */
  public void onDataTransfer(int messageId, Object input) {
    if (messageId == 6) {
      if (input != null && input instanceof List) {
        List output = (List) input;

        linkList.clear();

        for (Object t : output) {
          if (t instanceof HallTableEntity)
            linkList.add((HallTableEntity) t);
        }

        checkLinkedTable();
      }
    }

    String tableNo = "";
    if (linkList.size() > 0) {
      tableNo = String.valueOf(linkList.get(0).getTableNo() + 1);
    }

    tableNumber.setText(tableNo);
  }

  /**
   * An empty selection only shows a toast. With a single table nothing is linked and its order
   * screen opens directly.
   */
  void onSave() {

    if (linkList.size() == 0) {
      Toast.makeText(getContext(), R.string.select_order_table, Toast.LENGTH_LONG).show();
      return;
    }

    int mainTableNo = linkList.get(0).getTableNo();

    if (linkList.size() > 1) {
      List<HallTableEntity> linkTables = new ArrayList<HallTableEntity>();

      StringBuilder memo = new StringBuilder();

      // Every selected table, the main one included, gets the main table's number as its link.
      // Tables 2, 5 and 7 build the memo 2-5-7-, and removing the last dash gives 2-5-7.
      for (HallTableEntity item : linkList) {
        int tableNo  = item.getTableNo();

        HallTableEntity hallTableEntity = tableList.get(tableNo);
        hallTableEntity.setLinkdedTableNo(mainTableNo);

        memo.append(tableNo);
        memo.append("-");

        linkTables.add(hallTableEntity);
      }
      memo.deleteCharAt(memo.lastIndexOf("-"));

      saveService.linkTable(linkTables, memo.toString());
    }

    // An empty id is passed when the main table has no open order.
    String id = "";
    Map<Integer, TableOrderEntity> orderMap = posModel.getOrderMap();
    if (orderMap.containsKey(mainTableNo)) {
      id = orderMap.get(mainTableNo).getId();
    }

    // 주문창으로 이동
    { Intent intent = new Intent(getActivity(), OrderFA.class);
      intent.putExtra("tableNo", mainTableNo);
      intent.putExtra("tableOrder_id", id);
      intent.putExtra("reserv_order_id", reservOrderId);
      startActivityForResult(intent, 51);
    }

    getActivity().finish();
  }

  /**
   * Shows the cancel button when any selected table has a link number of 0 or more, or one equal
   * to its own number, and hides it otherwise. The same result is returned.
   */
  private boolean checkLinkedTable() {
    for (HallTableEntity item : linkList) {
      if (item.getLinkdedTableNo() > -1 || item.getLinkdedTableNo() == item.getTableNo()) {
        cancelLink.setVisibility(View.VISIBLE);
        return true;
      }
    }

    cancelLink.setVisibility(View.INVISIBLE);

    return false;
  }

  /**
   * Undoing a link needs at least one table. Each selected number is mapped to its tableList
   * entity before cancelService.linkTable is called.
   */
  void onCancel() {

    if (linkList.size() == 0) {
      Toast.makeText(getContext(), R.string.select_cancel_link, Toast.LENGTH_LONG).show();
      return;
    }

    List<HallTableEntity> linkTables = new ArrayList<HallTableEntity>();

    for (HallTableEntity item : linkList) {
      int tableNo = item.getTableNo();
      linkTables.add(tableList.get(tableNo));
    }

    cancelService.linkTable(linkTables);

    // The model is reloaded and message 16 is sent only when a listener is set. Without a listener
    // the link is still cancelled, but nothing is refreshed here.
    if (onDataTransferListener != null) {

      posModel.reloadTable();

      onDataTransferListener.onDataTransfer(16, null);
    }

  }

  public OnDataTransferListener getOnDataTransferListener() {
    return onDataTransferListener;
  }
  public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
    this.onDataTransferListener = onDataTransferListener;
  }
  /**
   * onSave passes this to OrderFA as reserv_order_id, and it stays null if never set.
   */
  public void setReservOrderId(String id) {
    this.reservOrderId = id;
  }
}
