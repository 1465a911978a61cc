/*
 * Shows one tab for each non-etc category in the inherited categories list and swaps in a detail
 * fragment for whichever category onShowDetailEdit receives. The add-price button opens a dialog
 * in the child fragment manager. When that dialog reports a saved category name, the most recently
 * created detail fragment reloads its category name. The editMenuDetailF field ties the dialog
 * callback to the detail fragment built by onShowDetailEdit.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.menu.dialog.AddPriceCategoryEditFD;

public class EditBeautyMenuF extends EditF {

    EditMenuBeautyDetailF editMenuDetailF;
    Button btnAddPriceEdit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.edit_additional_price_f, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab strip is looked up by the platform id android.R.id.tabs, so the layout must use
        // that id for this cast and lookup to work.
        SingleTabWidget widget = (SingleTabWidget) view.findViewById(android.R.id.tabs);
        widget.setOnTabChangedListener(this);
        // Etc categories get no tab, so tab indexes count only the non-etc entries and can differ
        // from positions in categories.
        for (CateEntity entity : categories) {
            if (entity.isEtc()) {
                continue;
            }
            widget.addTab(entity.getName());
        }
        // onTabChanged is called directly for index 0, so the first tab's handling runs as soon as
        // the view is created.
        widget.setCurrentTab(0);
        onTabChanged(0);
    }

    @Override
    protected void bindView(View view) {
        btnAddPriceEdit = (Button) view.findViewById(R.id.btn_add_price_edit);
        btnAddPriceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            onClickAddPriceEdit();
            }
        });
    }

    @Override
    void onShowDetailEdit(CateEntity entity) {
        // The new detail fragment is kept so the price dialog callback below can ask it to reload
        // its category name.
        editMenuDetailF = EditMenuBeautyDetailF.newInstance(entity);
        replaceFragment(editMenuDetailF, false);
    }

    private void onClickAddPriceEdit() {
        // The child fragment manager scopes the dialog to this fragment rather than to the
        // activity.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        AddPriceCategoryEditFD newFragment = new AddPriceCategoryEditFD();
        newFragment.setListener(new AddPriceCategoryEditFD.AddPriceCategoryEditFDLlistener() {
            @Override
            public void doAfterSaveCateName() {
                editMenuDetailF.reloadCategoryName();
            }
        });
        newFragment.show(ft, "dialog");
    }
}
