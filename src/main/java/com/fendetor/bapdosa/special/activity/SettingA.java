package com.fendetor.bapdosa.special.activity;

import android.os.Bundle;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.calc.activity.AbstractCalcA;
import com.fendetor.bapdosa.special.fragment.SettingF;

/**
 * 환경설정 screen hosting SettingF. Opened from the toolbar of every BaseFA screen, from the
 * special menu, and from the payment screen with the extra {@link AbstractCalcA#DISCOUNT_RATE_EDIT},
 * which opens the discount rate panel at once. The callers refresh on return whatever the result.
 */
public class SettingA extends BaseFA {

    private SettingF settingF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_a);

        // Kept in a field so that onPostCreate can open the discount panel on it.
        settingF = new SettingF();
        replaceFragment(settingF, false);
    }

    /**
     * Runs after onStart, when SettingF's view exists, so its discount panel can be opened.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without the extra, the settings open in their normal state.
        if (getIntent().getBooleanExtra(AbstractCalcA.DISCOUNT_RATE_EDIT, false)) {
            // Runs the pending replace now, so SettingF's view exists before onDiscountRateChange.
            getSupportFragmentManager().executePendingTransactions();
            settingF.onDiscountRateChange();
        }
    }

    /**
     * The settings are already on screen, so the toolbar's setting button opens nothing more.
     */
    @Override
    public void onClickSetting() {
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    public void onUpdateSetting() {

    }

    @Override
    protected void bindView() {

    }
}
