/*
 * Shows server entries in a two-column grid where position 0 is an add cell and each later
 * position p maps to servingList entry p - 1. Tapping the add cell opens NewReservServingFD, whose
 * save callback inserts an entry and reloads. Tapping an entry reports it through
 * OrderServingGridFListener, and long-pressing one opens ServingEditFD to rename or delete it.
 * Night-bar builds use a multi-select adapter that starts with entries from seletedServerList
 * marked and toggles a mark on each tap.
 */
package com.fendetor.bapdosa.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.services.ServingService;
import com.fendetor.bapdosa.order.adapter.OrderMultiServingGridAdapter;
import com.fendetor.bapdosa.order.adapter.OrderServingGridAdapter;
import com.fendetor.bapdosa.order.dialog.ServingEditFD;
import com.fendetor.bapdosa.reservation.dialog.NewReservServingFD;

import java.util.List;

import javax.inject.Inject;

public class OrderServingGridF extends BaseF implements AdapterView.OnItemClickListener
    , NewReservServingFD.NewReservServingFDListener
    , OrderServingGridAdapter.OrderServingGridAdapterListener {
  @Inject ServingService servingService;

  GridView gridView;
  private OrderServingGridAdapter orderServingGridAdapter;
  private List<ServerEntity> servingList;

  /**
   * In night-bar builds it must be set through setSeletedServerList before the view is created,
   * since onViewCreated iterates it.
   */
  private List<ServerEntity> seletedServerList;

  /**
   * Required before any entry is tapped; onItemClick and onClickServingGridDown call it without a
   * null check.
   */
  private OrderServingGridFListener listener;
  public void setListener(OrderServingGridFListener listener) {
    this.listener = listener;
  }

  @Override protected void inject(ApplicationComponent component) {
    component.inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_reserv_manage_luxury_beauty_bottom_grid,
        container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The adapter is built before the list loads because both branches hand the list to it.
    if (PosApplication.isNightBarVersion()) {
      orderServingGridAdapter = new OrderMultiServingGridAdapter(getActivity(), this);
    } else {
      orderServingGridAdapter = new OrderServingGridAdapter(getActivity(), this);
    }

    if (PosApplication.isNightBarVersion()) {
      servingList = servingService.selectList();
      for (ServerEntity server : servingList) {
        // Matches by id, e.g. a loaded entry with id 7 is marked when any selected entry has id 7;
        // break stops at the first match.
        for (ServerEntity serverS : seletedServerList) {
          if (server.getId().equals(serverS.getId())) {
            server.setSelected(true);
            break;
          }
        }
      }
      orderServingGridAdapter.setServerList(servingList);
    } else {
      reloadServingList();
    }

    gridView = (GridView) view.findViewById(R.id.gridView);
    gridView.setNumColumns(2);
    gridView.setAdapter(orderServingGridAdapter);
    gridView.setOnItemClickListener(this);
    gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(AdapterView<?> parent, View view,
          final int position, long id) {
        // The add cell has no long-press action; returning false leaves the event unconsumed.
        if (position == 0) {
          return false;
        }

        // position is final so the callback edits the entry at position - 1, looked up in
        // servingList when the callback runs.
        final String servingName = servingList.get(position - 1).getName().toString();
        final ServingEditFD dialog = new ServingEditFD();
        dialog.setListener(new ServingEditFD.ServingEditFDListener() {
          @Override public void dodelOrModifyServing(String dodel, String servingName) {
            // Any other action string only reloads the list.
            if (dodel.equals("modify")) {
              servingList.get(position - 1).setName(servingName);
              servingService.update(servingList.get(position - 1));
              Toast.makeText(getContext(), "수정되었습니다.", Toast.LENGTH_LONG).show();
            } else if (dodel.equals("delete")) {
              servingService.remove(servingList.get(position - 1));
              Toast.makeText(getContext(), "삭제되었습니다.", Toast.LENGTH_LONG).show();
            }
            // Reloads after either action so the grid matches storage.
            reloadServingList();
            orderServingGridAdapter.notifyDataSetChanged();
          }
        });
        dialog.setServingName(servingName);
        dialog.show(getChildFragmentManager().beginTransaction(), "dialog");
        return true;
      }
    });
  }

  TextView textBottomInfo;

  /**
   * Beauty builds keep the layout's text; others show serving_bottom_text2.
   */
  @Override protected void bindView(View view) {
    textBottomInfo = (TextView) view.findViewById(R.id.text_bottom_info);
    if (!PosApplication.isBeautyVersion()) {
      textBottomInfo.setText(R.string.serving_bottom_text2);
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position == 0) {
      NewReservServingFD newReservServingFD = new NewReservServingFD();
      newReservServingFD.setListener(this);
      newReservServingFD.show(getChildFragmentManager().beginTransaction(), "dialog");
    } else {
      ServerEntity server = servingList.get(position - 1);
      listener.onClickServer(server);
      // Only the multi-select adapter tracks marks; with the single adapter the tap is only
      // reported.
      if (orderServingGridAdapter instanceof OrderMultiServingGridAdapter) {
        ((OrderMultiServingGridAdapter) orderServingGridAdapter).toggleServerId(server.getId());
        orderServingGridAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Builds the entry from the dialog's name and phone number, stores it, then reloads so the new
   * cell appears.
   */
  @Override public void onSaveServing(String servingName, String phoneNumber) {
    ServerEntity serverEntity = new ServerEntity();
    serverEntity.setName(servingName);
    serverEntity.setPhoneNumber(phoneNumber);
    servingService.insert(serverEntity);
    reloadServingList();
    orderServingGridAdapter.notifyDataSetChanged();
  }

  void reloadServingList() {
    // Replaces servingList with a fresh query, so later click positions index the new list.
    servingList = servingService.selectList();
    orderServingGridAdapter.setServerList(servingList);
  }

  @Override public void onClickServingGridDown() {
    listener.onClickDown();
  }

  public void setSeletedServerList(List<ServerEntity> seletedServerList) {
    this.seletedServerList = seletedServerList;
  }

  /**
   * Host callbacks: a tapped entry, and the down action forwarded from the adapter.
   */
  public interface OrderServingGridFListener {
    void onClickServer(ServerEntity serverEntity);

    void onClickDown();
  }
}
