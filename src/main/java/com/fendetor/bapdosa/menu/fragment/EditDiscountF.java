/*
 * Hosts the discount editor: a tab per category, a checkbox for the price-difference setting, and
 * a button that opens the discount time dialog. onShowDetailEdit creates an EditDiscountDetailF
 * for a category and keeps it as the data transfer target. Toggling the checkbox therefore saves
 * the setting and also pushes the new flag to that detail fragment with transfer type 10.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.fendetor.bapdosa.menu.dialog.DiscountTimeFD;

public class EditDiscountF extends EditF implements View.OnClickListener, SingleTabWidget.OnTabChangedListener {

    /**
     * Holds the detail fragment most recently created by onShowDetailEdit; the checkbox listener
     * sends the flag to it.
     */
    private OnDataTransferListener onDataTransferListener;
    private boolean priceDifferent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_discount_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 가격구분여부
        final SettingEntity setting = settingService.selectByKey("CC0002200");
        // True only when the stored value is non-empty and equals the code shown. It is read
        // before the tabs are set up because onShowDetailEdit passes it to each detail fragment it
        // creates.
        priceDifferent = !TextUtils.isEmpty(setting.getValue())
                && setting.getValue().equals("CC0002202") ? true : false;

        // 할인시간설정 버튼
        view.findViewById( R.id.btn_modify_time ).setOnClickListener( this );

        // 카테고리 탭
        final SingleTabWidget tabWidget = (SingleTabWidget) view.findViewById( android.R.id.tabs );

        tabWidget.setOnTabChangedListener( this );

        // 탭에 표시한 카테고리 수
        int CATEGORY_COUNT = 0;

        SettingEntity orderTabSetting = settingService.selectByKey("CC00004100");

        for (CateEntity cate : categories) {
            if (cate.isEtc()) { // 기타는 무시
                continue;
            }

            // When the order-tab setting has any other value, every non-etc category gets a tab.
            // With that code, one name is shown under a different label and the loop stops after
            // two tabs.
            if (!orderTabSetting.getValue().equals("CC00004102")) {
                tabWidget.addTab( cate.getName() );
            } else {
                if (cate.getName().equals("\uc8fc\ub958")) { // 술 이면 주문으로 보이게
                    tabWidget.addTab( "\uc8fc\ubb38" );
                } else {
                    tabWidget.addTab( cate.getName() );
                }

                // 이 경우 카테고리 두 개까지만 가져옴
                ++CATEGORY_COUNT;
                if (CATEGORY_COUNT == 2) {
                    break;
                }
            }
        }

        // onTabChanged is called directly after choosing the default tab, so the chosen tab's
        // handling runs on first display.
        if (PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion()) {
            tabWidget.setCurrentTab( 1 ); // 노래방, 유흥주점 버전은 두번째 탭이 기본
            onTabChanged( 1 );
        } else {
            tabWidget.setCurrentTab( 0 );
            onTabChanged( 0 );
        }

        // 가격구분템플릿
        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById( R.id.cb_1 );
        checkBox.setChecked( priceDifferent );
        // Attached after setChecked so that the initial state does not trigger a transfer or a
        // save.
        checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag goes to the detail fragment before the setting is saved under its key.
                priceDifferent = b;
                onDataTransferListener.onDataTransfer( 10, priceDifferent );
                setting.setValue( priceDifferent ? "CC0002202" : "CC0002201" );
                saveService.saveSetting( setting, "CC0002200" );
            }
        } );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_time:
                onClickModifyTime();
                break;
        }
    }

    @Override
    void onShowDetailEdit(CateEntity cateEntity) {
        // Each new detail fragment becomes the transfer target, replacing the previous one.
        EditDiscountDetailF fragment = EditDiscountDetailF.newInstance(cateEntity, priceDifferent);
        onDataTransferListener = fragment;
        replaceFragment(fragment, false);
    }

    @Override
    protected void bindView(View view) {
    }

    /**
     * Shows the discount time dialog through the child fragment manager with the tag "dialog".
     */
    private void onClickModifyTime() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Create and show the dialog.
        DiscountTimeFD newFragment = new DiscountTimeFD();

        newFragment.show(ft, "dialog");
    }
}
