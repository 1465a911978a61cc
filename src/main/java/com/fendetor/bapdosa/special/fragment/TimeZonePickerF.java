/*
 * Shows seven weekday checkboxes for a DiscountWeekEntity and writes each toggle back into it.
 * setDiscountWeek must be called before the view is created, because initLayout reads the entity's
 * week values for the initial checks. After that, each checkbox change updates the entity through
 * the checkbox's tag index and sends the same entity to the listener as a type 14 message.
 */
package com.fendetor.bapdosa.special.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;

public class TimeZonePickerF extends BaseF {
    /** 요일별 할인 설정 데이터 */
    private DiscountWeekEntity discountWeek;

    /** 요일을 선택하는 체크박스 */
    AppCompatCheckBox[] weekdayAppCompatCheckBox = new AppCompatCheckBox[7];

    /**
     * The tag set in initLayout holds the weekday index 0 to 6, so parsing its text gives the slot
     * to update.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
            int idx = Integer.parseInt(compoundButton.getTag().toString());
            discountWeek.setWeekValues(idx, flag);
            // Sends the whole entity, not just the changed day; a listener must be set before the
            // first toggle.
            onDataTransferListener.onDataTransfer(14, discountWeek);
        }
    };

    /** 값이 바뀌었을 때 전달해줌 */
    private OnDataTransferListener onDataTransferListener;

    public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
        this.onDataTransferListener = onDataTransferListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timezonepick_f, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
    }

    @Override
    protected void bindView(View view) {

    }

    /** 요일 체크박스 생성 및 초기값 설정 */
    private void initLayout() {
        // Reads from the root view held in the inherited view field rather than from the
        // onViewCreated argument.
        LinearLayout bottomContainer = (LinearLayout) this.view.findViewById(R.id.bottomContainer);
        // 체크박스 레이아웃 생성
        View layout = android.view.View.inflate(getContext(), R.layout.timezonepick_checkboxs, null);
        bottomContainer.addView(layout);
        // 체크박스 찾아서 배열로 저장
        int[] weekAppCompatCheckBoxId = {R.id.set2_cb_1, R.id.set2_cb_2, R.id.set2_cb_3
                , R.id.set2_cb_4, R.id.set2_cb_5, R.id.set2_cb_6, R.id.set2_cb_7};

        // weekValues needs at least seven entries, one per checkbox in id order.
        boolean[] weekValues = discountWeek.getWeekValues();
        for (int i = 0; i < weekAppCompatCheckBoxId.length; i++) {
            weekdayAppCompatCheckBox[i] = (AppCompatCheckBox) layout.findViewById(weekAppCompatCheckBoxId[i]);
            // The checked state is set before the listener is attached, so the initial values send
            // no type 14 message.
            weekdayAppCompatCheckBox[i].setChecked(weekValues[i]);
            weekdayAppCompatCheckBox[i].setTag(i);
            weekdayAppCompatCheckBox[i].setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /** 체크박스 초기값으로 쓰일 할인 요일 설정 */
    public void setDiscountWeek(DiscountWeekEntity weekEntity) {
        this.discountWeek = weekEntity;
    }
}
