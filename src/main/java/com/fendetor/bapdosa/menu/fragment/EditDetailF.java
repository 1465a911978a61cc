/*
 * Base for the menu edit screens. It gets the save, category and menu services by injection and
 * fetches posModel from the application's model component. It forwards up and down moves to a
 * StackButtons that the subclass assigns, while subclasses supply onSave and isChanged and read
 * isDiscardChanged.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.nativeWidget.StackButtons;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.SaveService;

import javax.inject.Inject;

public abstract class EditDetailF extends BaseF {

    /**
     * Set through setDiscardChanged; subclasses check it in isChanged.
     */
    boolean isDiscardChanged;
    StackButtons stackLayout;
    @Inject SaveService saveService;
    @Inject CategoryService categoryService;
    @Inject MenuService menuService;
    PosModel posModel;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    protected EditDetailF() {}

    /**
     * The result of onUpSelected is ignored; only a failed move down gives a warning.
     */
    void onItemUp(){
        stackLayout.onUpSelected();
    }

    void onItemDown(){
        // False means the item could not move lower, which is shown as a long toast.
        final boolean success = stackLayout.onDownSelected();
        if(!success){
            Toast.makeText(getActivity(), R.string.warning_nomore_down, Toast.LENGTH_LONG).show();
        }
    }

    public void setDiscardChanged(boolean isDiscardChanged) {
        this.isDiscardChanged = isDiscardChanged;
    }

    public abstract void onSave();
    public abstract boolean isChanged();
}
