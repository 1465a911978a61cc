/*
 * Shows menu categories as tabs and holds the shared setting for separate store and delivery
 * prices. onViewCreated reads that setting, builds one tab per non-etc category (or only the first
 * two under one item-type setting), selects the starting tab, and wires a checkbox that saves the
 * setting and forwards it to the open detail fragment. onShowDetailEdit opens an EditMenuDetailF
 * for a category and makes it the listener for that forward.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;

public class EditMenuF extends EditF {

    private boolean priceDifferent;
    private OnDataTransferListener onDataTransferListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_addmenu_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /** 매장판매가/배달판매가 다름선택사항 */
        final SettingEntity settingEntity = settingService.selectByKey("CC0002200");
        // Separate prices are on only when the stored value equals the code the checkbox writes
        // when checked; an empty value means off.
        priceDifferent = TextUtils.isEmpty(settingEntity.getValue()) ? false : (settingEntity.getValue().equals("CC0002202"));

        // 공통PC-음식 메뉴설정(탭분류 생성)
        SingleTabWidget settingTab = (SingleTabWidget) view.findViewById(android.R.id.tabs);
        settingTab.setOnTabChangedListener(this);

        // 탭 분류화
        SettingEntity itemTypeSetting = settingService.selectByKey("CC00004100");

        int etcAddedCount = 0;
        for (CateEntity cateEntity : categories) {
            if (!cateEntity.isEtc()) {

                // Under this item-type value, only the first two non-etc categories get tabs, and
                // the category named 주류 is labelled 주문.
                if (itemTypeSetting.getValue().equals("CC00004102")) {

                    // 주류 => 주문으로 표시
                    if (cateEntity.getName().equals("주류")) {
                        settingTab.addTab("주문");

                    } else {
                        settingTab.addTab(cateEntity.getName());
                    }

                    // 2개만 추가
                    if (++etcAddedCount == 2) {
                        break;
                    }

                } else {
                    settingTab.addTab(cateEntity.getName());
                }


            }
        }

        int activeIndex = 0;

        // 카라오케, 야간라운지 버전은 두번째 탭으로 시작
        if (PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion()) {
            activeIndex = 1;
        }
        settingTab.setCurrentTab(activeIndex);
        // The tab handler is also called directly for the starting tab.
        onTabChanged(activeIndex);

        //checkbox
        AppCompatCheckBox cb_1=(AppCompatCheckBox)view.findViewById(R.id.cb_1);
        // Each toggle updates the flag, sends it to the detail fragment as code 10, and saves the
        // setting as one of two codes.
        cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                priceDifferent = isChecked;
                if (onDataTransferListener != null) {
                    onDataTransferListener.onDataTransfer(10, priceDifferent);
                }
                settingEntity.setValue(isChecked?"CC0002202":"CC0002201");
                saveService.saveSetting(settingEntity,"CC0002200");
            }
        });
        // The listener is already attached, so checking the box here fires it once, which saves
        // the same value again and notifies any listener.
        cb_1.setChecked(priceDifferent);
        // Only the POS version shows the checkbox.
        if (!PosApplication.isPosVersion())cb_1.setVisibility(View.GONE);
    }

    // detailF열기
    @Override void onShowDetailEdit(CateEntity cateEntity) {
        EditMenuDetailF editMenuDetailF = EditMenuDetailF.newInstance(cateEntity);
        // Only the most recently opened detail fragment receives checkbox changes.
        onDataTransferListener = editMenuDetailF;
        replaceFragment(editMenuDetailF, false);
    }

    @Override
    protected void bindView(View view) {

    }
}
