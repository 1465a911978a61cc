/*
 * Runs a four-tab menu-editing screen in which each tab loads an editing fragment through
 * replaceFragment and sets a matching help text. Every tab switch, the left-home action and the
 * save button first look up the currently shown fragments through getChildFrgmentList. A switch or
 * exit with unsaved edits in an EditDetailF opens a yes/no dialog. Yes saves and then carries on,
 * no marks the edits discarded and then carries on. The injected SettingService is read on each
 * switch to choose which category-editing fragment to show.
 */
package com.fendetor.bapdosa.menu.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.menu.fragment.EditBeautyMenuF;
import com.fendetor.bapdosa.menu.fragment.EditCategoryDetailF;
import com.fendetor.bapdosa.menu.fragment.EditCategoryTwoMenuF;
import com.fendetor.bapdosa.menu.fragment.EditDetailF;
import com.fendetor.bapdosa.menu.fragment.EditDiscountF;
import com.fendetor.bapdosa.menu.fragment.EditF;
import com.fendetor.bapdosa.menu.fragment.EditMenuF;
import com.fendetor.bapdosa.menu.fragment.SendKitchenF;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MenuFA extends BaseFA {

    /**
     * Help text for the current tab, replaced on every tab change; the kitchen tab of the default
     * version clears it.
     */
    TextView help;

    Button btnSave;
    TextView exitText;

    SingleTabWidget tabWidget;

    /**
     * Set through injectActivity; read on every tab change, including the first one fired from
     * onCreate.
     */
    @Inject SettingService settingService;

    @Override
    protected void injectActivity(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    protected void bindView() {
        help = (TextView) findViewById(R.id.help);
        btnSave = (Button) findViewById(R.id.btn_save);
        exitText = (TextView) findViewById(R.id.exit);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });

        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_f);

        tabWidget = (SingleTabWidget) findViewById(android.R.id.tabs);

        // The fourth tab's label depends on the build variant: beauty versions get the
        // additional-price label, all others the send-kitchen label.
        String send = PosApplication.isBeautyVersion() ? getString(R.string.additional_price) : getString(R.string.send_kitchen);

        // The array order must match the case indices 0 to 3 in onTabChanged.
        String[] tabs = {getString(R.string.edit_category), getString(R.string.add_menu), getString(R.string.edit_point), send};

        tabWidget.setLayout(R.layout.menu_tab_indicator);
        tabWidget.setOnTabChangedListener(onTabChangedListener);
        for (String tab : tabs) {
            tabWidget.addTab(tab);
        }

        tabWidget.setDividerPadding(0);
        tabWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        tabWidget.setCurrentTab(0);
        // The listener is invoked directly so that the first tab's fragment and help text are
        // loaded when the screen opens.
        onTabChangedListener.onTabChanged(0);
    }

    /**
     * Calls onSave on every EditDetailF in the current fragment list; an empty list saves nothing.
     */
    void onSave() {
        List<Fragment> list = getChildFrgmentList();
        if (list != null && list.size() > 0) {
            for (Fragment fragment : list) {
                if (fragment instanceof EditDetailF) {
                    ((EditDetailF) fragment).onSave();
                }
            }
        }
    }

    void onFinish() {
        finish();
    }

    /**
     * Walks the activity's fragments in order and stops at the first match. An EditF yields its
     * own child fragments, and an EditDetailF yields the activity-level list it sits in. When
     * neither is found the result is an empty list, not null.
     */
    private List<Fragment> getChildFrgmentList() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof EditF) {
                    return fragment.getChildFragmentManager().getFragments();
                } else if (fragment instanceof EditDetailF) {
                    return fragmentList;
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns true when a changed EditDetailF was found and a dialog now holds the tab switch
     * back. Only the first changed fragment prompts. False lets the caller switch at once.
     */
    private boolean saveBeforeChangeFragment(int index) {
        List<Fragment> list = getChildFrgmentList();
        if (list != null && list.size() > 0) {
            for (Fragment fragment : list) {
                if (fragment instanceof EditDetailF) {
                    EditDetailF editDetailF = (EditDetailF) fragment;
                    if (editDetailF.isChanged()) {
                        alertDialog(editDetailF, index);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Both buttons re-run the tab change for the same index. Yes saves first and switches after a
     * delay, while no marks the edits discarded and switches immediately.
     */
    private void alertDialog(final EditDetailF editDetailF, final int index) {
        final AlertBuilder alertBuilder = new AlertBuilder(MenuFA.this);
        alertBuilder.setTitle(R.string.contents_changed_alert);
        alertBuilder.setMessage(R.string.contents_changed).setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                editDetailF.onSave();
                forceTabChange(index);
            }
        });

        alertBuilder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The discard flag is set before the tab change is re-run, so that the re-run's
                // check for unsaved edits can see it.
                editDetailF.setDiscardChanged(true);
                forceTabCancel(index);
            }
        });

        alertBuilder.show();
    }

    /**
     * Posts the switch 500 ms later on a Handler bound to the calling thread's looper, which is
     * the UI thread when called from the dialog button.
     */
    void forceTabChange(final int index) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onTabChangedListener.onTabChanged(index);
            }
        }, 500);
    }

    void forceTabCancel(int index) {
        onTabChangedListener.onTabChanged(index);
    }


    /**
     * Each call first passes through saveBeforeChangeFragment. When it returns early, the dialog
     * callbacks call back in with the same index, so the switch finishes only after the user
     * answers.
     */
    SingleTabWidget.OnTabChangedListener onTabChangedListener = new SingleTabWidget.OnTabChangedListener() {
        @Override
        public void onTabChanged(final int index) {
            if (saveBeforeChangeFragment(index)) {
                return;
            }

            // Read again on every switch. Only the value "CC00004102" selects
            // EditCategoryTwoMenuF; a missing setting or any other value falls back to
            // EditCategoryDetailF.
            final SettingEntity cateType = settingService.selectByKey("CC00004100");

            switch (index) {
                case 0: // 카테고리 메뉴 매뉴얼
                    help.setText(getResources().getString(R.string.cate_help));
                    if (cateType != null && cateType.getValue().equals("CC00004102")) {
                        replaceFragment(new EditCategoryTwoMenuF(), false);
                    } else {
                        replaceFragment(new EditCategoryDetailF(), false);
                    }
                    break;
                case 1: // 메뉴 디테일 매뉴얼
                    help.setText(getResources().getString(R.string.menu_help));
                    replaceFragment(new EditMenuF(), false);
                    break;
                case 2: // 할인 포인트 매뉴얼
                    help.setText(getResources().getString(R.string.discount_help));
                    replaceFragment(new EditDiscountF(), false);
                    break;
                case 3: // 추가요금 or 키친프린터
                    // 3-1 뷰티앤팩
                    if (PosApplication.isBeautyVersion()) {
                        help.setText(getResources().getString(R.string.menu_help));
                        replaceFragment(new EditBeautyMenuF(), false);
                        // 3-2 나이트바
                    } else if (PosApplication.isNightBarVersion()) {
                        // Night-bar builds move the highlight back to the first tab and load the
                        // same category fragment that tab 0 loads.
                        tabWidget.setCurrentTab(0);
                        help.setText(getResources().getString(R.string.menu_help));
                        if (cateType != null && cateType.getValue().equals("CC00004102")) {
                            replaceFragment(new EditCategoryTwoMenuF(), false);
                        } else {
                            replaceFragment(new EditCategoryDetailF(), false);
                        }
                        // 3-3 그외
                    } else {
                        // Versions that are neither beauty nor night-bar show the kitchen-sending
                        // fragment with an empty help text.
                        replaceFragment(new SendKitchenF(), false);
                        help.setText("");
                    }
                    break;
            }
        }
    };

    /**
     * No settings-update handling on this screen.
     */
    @Override
    public void onUpdateSetting() {

    }

    public void backPressed() {
        finish();
    }

    /**
     * Hides the keyboard, then acts like the tab check. A changed EditDetailF opens a dialog whose
     * yes button saves and whose no button marks the edits discarded, and both then finish the
     * activity. Without unsaved edits the activity finishes at once.
     */
    @Override
    public void onLeftHomePressed() {
        hideKeyboard();
        List<Fragment> list = getChildFrgmentList();
        if (list != null && list.size() > 0) {
            for (Fragment fragment : list) {
                if (fragment instanceof EditDetailF) {
                    final EditDetailF editDetailF = (EditDetailF) fragment;
                    if (editDetailF.isChanged()) {
                        final AlertBuilder alertBuilder = new AlertBuilder(this);
                        alertBuilder.setTitle(R.string.contents_changed_alert);
                        alertBuilder.setMessage(R.string.contents_changed);
                        alertBuilder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                editDetailF.onSave();
                                backPressed();
                            }
                        });

                        alertBuilder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                editDetailF.setDiscardChanged(true);
                                backPressed();
                            }
                        });

                        alertBuilder.show();
                        // The return keeps the finish() below from closing the screen before the
                        // user answers.
                        return;
                    }
                }
            }
        }
        finish();
    }
}
