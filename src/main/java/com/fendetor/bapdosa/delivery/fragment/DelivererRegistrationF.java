/*
 * Lists the registered deliverers and offers add, edit and multi-delete actions. refresh reads the
 * list from delivererService, builds a DelivererAddAdapter over it, and reports its size with code
 * 11 to the listener that DelivererManageF sets. Adding and editing both open NewDelivererFD with
 * this fragment as its member listener, and its callbacks refresh the list; onNewMember first asks
 * the hosting DeliveryFA to reload deliverers. A delete must pass two checks before a confirm
 * dialog appears: not every deliverer may be selected, and none of the selected may have orders on
 * today's sales date.
 */
package com.fendetor.bapdosa.delivery.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.DelivererAddAdapter;
import com.fendetor.bapdosa.delivery.dialog.NewDelivererFD;
import com.fendetor.bapdosa.delivery.order.OrderDelivererF;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class DelivererRegistrationF extends BaseF implements OrderDelivererF.OnMemberSelectListener {
    @Inject SaveService saveService;
    @Inject DelivererService delivererService;
    @Inject DeliveryOrderService deliveryOrderService;

    private OnDataTransferListener onDataTransferListener;
    /**
     * The same list the adapter shows, so a click position indexes it directly. It is replaced on
     * each refresh.
     */
    private List<DelivererEntity> delivererList;

    // 멤버 추가정보 리스트
    ListView listView;
    Button add_button;
    Button btn_delete;

    // 배달원 도움말
    private TextView textHelp;

    public DelivererRegistrationF() {
        super();
    }

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    void addDeliverer() {
        NewDelivererFD dialog = new NewDelivererFD();
        dialog.setOnMemberSelectListener(DelivererRegistrationF.this);
        dialog.show(getChildFragmentManager().beginTransaction(), "dialog");
    }

    void doDeleteDeliverer() {
        // The checked rows come from the adapter that refresh sets, which is a
        // DelivererAddAdapter.
        final List<DelivererEntity> selectedList = ((DelivererAddAdapter) listView.getAdapter()).getSelectedList();
        final int delivererCount = delivererList.size();
        final int selectedCount = selectedList.size();
        // With nothing selected, no dialog is shown at all.
        if (selectedCount <= 0 ) return;

        AlertBuilder builder = new AlertBuilder(getContext());
        // Selecting every deliverer is refused, so at least one remains. For example, with 3
        // listed, 3 checked stops here and 2 checked goes on.
        if (selectedCount == delivererCount) {
            builder.setMessage("모든 배달자를 삭제할 수 없습니다.\n최소 한명의 배달자가 필요합니다.");
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        } else {
            boolean hasAssigned = false;
            for (DelivererEntity deliverer: selectedList) {
                // Looks up each deliverer's orders for today's sales date, with the last argument
                // 0. The first deliverer with any order ends the loop.
                List<?> orderList = deliveryOrderService.selectByDelivererOnDate(deliverer, (Utils.getSalesDate(Calendar.getInstance())), 0);
                if (orderList.size() > 0) {
                    hasAssigned = true;
                    break;
                }
            }
            // Any assigned order blocks the delete with an alert, and nothing is removed.
            if (hasAssigned) {
                builder.setMessage("삭제하려는 배달자가 지정된 주문건이 존재합니다.\n출발 화면에서 주문을 삭제하거나 수정 후 다시 진행하시기 바랍니다.");
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return;
            }
        }

        // Reached only after both checks pass. The same builder now carries the confirm and cancel
        // choice.
        builder.setMessage("선택한 배달원을 삭제하시겠습니까?");
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The removal, host reload and list refresh happen only on confirm. The host must
                // be a DeliveryFA, or the cast fails.
                saveService.removeDeliverer(selectedList);

                // 배달자 목록 새로 읽음
                ((DeliveryFA) getContext()).delivererLoad();

                // Rebuilds the list and sends the new count to the listener.
                refresh();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void setOnDataTransferListener(OnDataTransferListener listener) {
        this.onDataTransferListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_deliv_tab4_2, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Rows do not take focus, so taps reach the item click listener.
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the edit dialog for the tapped deliverer.
                modifyDeliverer(delivererList.get(position));
            }
        });

        textHelp = (TextView) root.findViewById(R.id.text_help);
        // Hidden at the start; only refresh can show it.
        textHelp.setVisibility(View.GONE);
    }

    @Override
    protected void bindView(View root) {
        listView = (ListView) root.findViewById(R.id.deliv_tab4_listView2);
        add_button = (Button) root.findViewById(R.id.add_button);
        btn_delete = (Button) root.findViewById(R.id.btn_delete);
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDeliverer();
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDeleteDeliverer();
            }
        });
    }

    private void modifyDeliverer(DelivererEntity deliverer) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Unlike addDeliverer, the dialog is built with this deliverer passed in.
        NewDelivererFD fd = NewDelivererFD.newInstance(deliverer);
        fd.setOnMemberSelectListener(this);
        fd.show(ft, "dialog");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First load happens here, after onViewCreated has set the list view and help text that
        // refresh uses.
        refresh();
    }

    private void refresh() {
        delivererList = delivererService.selectMemberList();
        // The help text is shown when the only deliverer has exactly this name. Nothing in refresh
        // hides it again.
        if (delivererList.size() == 1 && delivererList.get(0).getName().equals("배달인")) {
            textHelp.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(new DelivererAddAdapter(delivererList));

        if (onDataTransferListener != null) {
            // Code 11 with the count, the same code DelivererAdjustF uses. DelivererManageF shows
            // it as the quantity.
            onDataTransferListener.onDataTransfer(11, delivererList.size());
        }
    }

    @Override
    public void onSelectMember(DelivererEntity member) {
        refresh();
    }

    /**
     * Asks the hosting DeliveryFA to reload deliverers before refreshing this list. The host must
     * be a DeliveryFA for the cast.
     */
    @Override
    public void onNewMember() {
        ((DeliveryFA) getContext()).delivererLoad();
        refresh();
    }
}
