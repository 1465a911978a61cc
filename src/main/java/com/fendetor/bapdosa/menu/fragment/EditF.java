/*
 * Hosts a tabbed editor that shows one category's detail editor at a time. On injection it loads
 * all categories once and sorts them. Tab changes are routed through onTabChanged. Ordinary tabs
 * map to the non-etc categories in sorted order. The etc tab opens a single-choice dialog over the
 * etc categories. Before switching, any child EditDetailF with unsaved changes triggers a
 * save-or-discard prompt. Subclasses decide what to show by implementing onShowDetailEdit, and may
 * use replaceFragment to put the result in the contents container.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.order.fragment.CategoryComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public abstract class EditF extends BaseF implements SingleTabWidget.OnTabChangedListener {

    @Inject
    MenuService menuService;

    @Inject
    CategoryService categoryService;

    @Inject
    SaveService saveService;

    @Inject
    SettingService settingService;

    /**
     * Sorted by CategoryComparator once in inject; both the tab-index mapping and the etc dialog
     * rely on this order staying fixed.
     */
    public List<CateEntity> categories;

    PosModel posModel;

    /**
     * Index of the last ordinary tab shown, or ETC_TAB_INDEX once an etc category has been picked;
     * the etc dialog's cancel handler uses it to restore the view.
     */
    private int selectedTabIndex;

    /**
     * Tab position reserved for the etc dialog; every other index is passed through
     * getCategoryForIndex.
     */
    public static final int ETC_TAB_INDEX = 4;

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        // Field injection must run before selectAll, because categoryService is null until then.
        applicationComponent.inject(this);
        posModel = PosApplication.getModelComponent().getPosModel();
        categories = categoryService.selectAll();
        Collections.sort(categories, new CategoryComparator());
    }

    /**
     * Counts only non-etc categories, so etc entries never shift tab positions. For example, with
     * sorted [A, etcB, C], index 0 gives A and index 1 gives C. An index past the last non-etc
     * category returns null.
     */
    CateEntity getCategoryForIndex(int index) {
        int position = 0;
        for(CateEntity category : categories) {
            if(category.isEtc()) {
                continue;
            }
            if(position++ == index) {
                return category;
            }
        }
        return null;
    }

    /**
     * Passing null to addToBackStack adds an unnamed entry. executePendingTransactions runs the
     * replacement at once, so the new fragment is attached when this method returns.
     */
    void replaceFragment(BaseF fragment, boolean addBack) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if(addBack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.contents, fragment);
        fragmentTransaction.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void onTabChanged(int index) {
        if(ETC_TAB_INDEX == index) {
            onSelectEtcTab();
            return;
        }
        // Recorded before any prompt, so the etc dialog's cancel handler returns to this tab even
        // if the user is still choosing save or discard.
        selectedTabIndex = index;
        final CateEntity category = getCategoryForIndex(index);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if(fragmentList != null && fragmentList.size() > 0) {
            Iterator<Fragment> fragmentIterator = fragmentList.iterator();
            while (fragmentIterator.hasNext()) {
                Fragment fragment = fragmentIterator.next();
                // Only the first child editor that reports changes is prompted for; the method
                // returns right after showing the dialog. Both buttons then go on to show the new
                // category.
                if(fragment instanceof EditDetailF) {
                    final EditDetailF detailF = (EditDetailF) fragment;
                    if(detailF.isChanged()) {
                        AlertBuilder builder = new AlertBuilder(getContext());
                        builder.setTitle(R.string.contents_changed_alert);
                        builder.setMessage(R.string.contents_changed)
                                .setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        detailF.onSave();
                                        onShowDetailEdit(category);
                                    }
                                });
                        builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onShowDetailEdit(category);
                            }
                        });
                        builder.show();
                        return;
                    }
                }
            }
        }

        onShowDetailEdit(category);
    }

    void onSelectEtcTab() {
        List<CharSequence> list = new ArrayList<>();
        for(CateEntity category : categories) {
            if(category.isEtc()) {
                list.add(category.getName());
            }
        }

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AlertDialogThemeSpecial);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder.setTitle(R.string.etc_title);
        // Passing -1 leaves no item preselected. The position passed as which matches the filter
        // order that onSelectEtcCategory rebuilds from the same list.
        builder.setSingleChoiceItems(list.toArray(new CharSequence[list.size()]), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedTabIndex = ETC_TAB_INDEX;
                onSelectEtcCategory(which);
                dialog.dismiss();
            }
        });
        // Cancelling reselects the previous tab, or keeps the etc category shown if one was
        // chosen before.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(selectedTabIndex != ETC_TAB_INDEX) {
                    onTabChanged(selectedTabIndex);
                }
            }
        });
        builder.show();
    }

    /**
     * Rebuilds the same isEtc-filtered list as onSelectEtcTab, so index picks the category whose
     * name was shown at that position.
     */
    void onSelectEtcCategory(int index) {
        List<CateEntity> list = new ArrayList<>();
        for(CateEntity category : categories) {
            if(category.isEtc()) {
                list.add(category);
            }
        }
        onShowDetailEdit(list.get(index));
    }

    abstract void onShowDetailEdit(CateEntity category);

}
