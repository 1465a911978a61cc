/*
 * Shows one deliverer's orders for the current sales date in a grid and lets the user pick,
 * reorder and dispatch them. refresh queries the orders, installs a new adapter and click handler,
 * and restores the selection index kept by the hosting DeliveryFA when posModel's current
 * deliverer matches. While any order is checked a tap checks another; otherwise the tap records
 * position and deliverer and opens the order in DeliveryFA. Arrow callbacks swap the first checked
 * order with a neighbour, and delivToStart confirms through a dialog before changing status and
 * refreshing.
 */
package com.fendetor.bapdosa.delivery.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.DeliveryStartGridTopAdapter;
import com.fendetor.bapdosa.delivery.dialog.StartDeliveryDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * 배달원의 배달 시작 탭 페이지 - 2x2 그리드
 */

public class DeliveryStartGrid2F extends DeliveryStartF implements DeliveryStartHolderF.OnArrowClickListner
{
    private GridView gridView;
    private DeliveryStartGridTopAdapter topAdapter;

    @Inject PosModel posModel;

    @Override
    protected void inject( ApplicationComponent component )
    {
        component.inject(this);
        // The injected posModel is overwritten with the model component's instance, which refresh
        // then uses for deliverer checks.
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate(R.layout.widget_deliv_tab2_grid_2, container, false);
    }


    /**
     * Left empty because gridView is looked up in onViewCreated instead.
     */
    @Override
    protected void bindView( View parent )
    {
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.gridView);
        // Uses the deliverer stored by setDeliverer; if setDeliverer ran before attachment, this
        // is the refresh that first shows it.
        refresh(deliverer);
    }

    @Override
    protected void refresh( final DelivererEntity deliverer )
    {
        // Guards calls from setDeliverer or the dialog while detached, when getContext may return
        // null.
        if( !isAdded() )
        {
            return;
        }
        // Orders are read for the sales date of the current moment, not a browsed date, and a new
        // adapter replaces the old one each time.
        List<DelivOrderEntity> deliveryListTop2 = deliveryOrderService.selectByDelivererOnDate(deliverer, Utils.getSalesDate(Calendar.getInstance()), 1);
        topAdapter = new DeliveryStartGridTopAdapter(deliveryListTop2);
        gridView.setAdapter(topAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, final int position, long l )
            {
                // Once any order is checked, taps add to the checked set instead of opening an
                // order.
                boolean isChecked = false;
                for( DelivOrderEntity entity : topAdapter.getArrayList() )
                {
                    if( entity.isChecked() )
                    {
                        isChecked = true;
                        break;
                    }
                }

                DelivOrderEntity vo = (DelivOrderEntity) topAdapter.getItem(position);
                if( isChecked )
                {
                    vo.setChecked(true);
                    // The grid is redrawn after a 100 ms delay on a Handler for the current
                    // thread.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            topAdapter.notifyDataSetChanged();
                        }
                    }, 100);
                }
                else
                {
                    ((DeliveryFA) getContext()).setSelect(position);//선태정보 저장
                    // Position and deliverer are saved before opening the order so a later refresh
                    // can restore the highlight below.
                    posModel.setCurrentDeliverer(deliverer); //선태정보 저장
                    ((DeliveryFA) getContext()).delivOrderModify(vo);
                }
            }
        });

        // A value above -1 means a position was recorded. With deliverers present it is restored
        // only when the current deliverer's name, phone number and id all match; with none it is
        // restored unconditionally, and a null current deliverer skips it.
        int select = ((DeliveryFA) getContext()).getSelect();
        if( select > -1 ) //선택한 화면에 대한 셀렉트 정보 유지하기
        {
            int size = posModel.getDelivererList().size();
            if( size > 0 )
            {
                DelivererEntity currentDeliverer = posModel.getCurrentDeliverer();
                if( currentDeliverer == null )
                {
                    return;
                }
                if( currentDeliverer.getName().equals(deliverer.getName()) && currentDeliverer.getPhoneNumber().equals(deliverer.getPhoneNumber()) && currentDeliverer.getId().equals(deliverer.getId()) )
                {
                    topAdapter.setSelect(select);
                }
            }
            else if( size == 0 )
            {
                topAdapter.setSelect(select);
            }
        }
    }

    /**
     * Collects checked orders in display order; with none it only shows an alert, otherwise a
     * StartDeliveryDialog asks for confirmation.
     */
    public void delivToStart()
    {
        final List<DelivOrderEntity> list = topAdapter.getArrayList();
        final List<DelivOrderEntity> voList = new ArrayList<>();
        for( DelivOrderEntity vo : list )
        {
            if( vo.isChecked() )
            {
                voList.add(vo);
            }
        }
        if( voList.size() > 0 )
        {
            final StartDeliveryDialog dialog = new StartDeliveryDialog();
            dialog.setOnDialogClickListener(new BaseDialogF.OnDialogClickListener()
            {
                @Override
                public void onClickOk()
                {
                    // 체크 리스트에 대한 배달 상태 변경
                    saveService.changeDeliveryStatus(voList, 2);

                    // Refresh reloads using posModel's current deliverer, not the deliverer field.
                    dialog.dismiss();
                    refresh(posModel.getCurrentDeliverer());
                }

                @Override
                public void onClickCancel()
                {
                    dialog.dismiss();
                }
            });
            // Shown through the child fragment manager, so the dialog belongs to this fragment.
            dialog.show(getChildFragmentManager().beginTransaction(), "dialog");
        }
        else
        {
            alertDialog("출발할 배달 항목을 선택해주세요");
        }
    }

    private void alertDialog( String text )
    {
        AlertBuilder alertA = new AlertBuilder(getContext());
        alertA.setMessage(text);
        alertA.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
            }
        });

        alertA.show();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onLeftArrowClick()
    {
        // Only the first checked order moves: checked at index 2 it swaps with index 1, while
        // index 0 cannot move left and nothing happens.
        int position = -1;
        List<DelivOrderEntity> arrayList = topAdapter.getArrayList();
        if( arrayList == null )
        {
            return;
        }
        int index = 0;
        for( DelivOrderEntity vo : arrayList )
        {
            if( vo.isChecked() )
            {
                position = index;
                break;
            }
            index++;
        }
        if( position == -1 )
        {
            return;
        }
        if( position >= 1 && position < arrayList.size() )
        {
            swapOrderSort(arrayList, position - 1, position);
            topAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the orders' sortOrder values and their list places, then persists both. Orders A
     * (sortOrder 3) at index 1 and B (5) at index 2 become B (3) at index 1 and A (5) at index 2.
     */
    private void swapOrderSort( List<DelivOrderEntity> arrayList, int first, int second )
    {
        DelivOrderEntity vo1 = arrayList.get(first);
        DelivOrderEntity vo2 = arrayList.get(second);

        int seq_temp = vo1.getSortOrder();
        vo1.setSortOrder(vo2.getSortOrder());
        vo2.setSortOrder(seq_temp);

        Collections.swap(arrayList, first, second);

        deliveryOrderService.update(vo1);
        deliveryOrderService.update(vo2);
    }

    @Override
    public void onRightArrowClick()
    {
        int position = -1;
        List<DelivOrderEntity> arrayList = topAdapter.getArrayList();
        if( arrayList == null )
        {
            return;
        }
        int index = 0;
        for( DelivOrderEntity vo : arrayList )
        {
            if( vo.isChecked() )
            {
                position = index;
                break;
            }
            index++;
        }
        if( position == -1 )
        {
            return;
        }
        // The last index cannot move right; otherwise the checked order trades places with the
        // next, e.g. index 0 of 4 moves to index 1.
        if( position >= 0 && position < arrayList.size() - 1 )
        {
            swapOrderSort(arrayList, position + 1, position);
            topAdapter.notifyDataSetChanged();
        }

    }
}
