/*
 * Lets the user rename four additional price categories in a dialog. bindView loads the category
 * entities from the injected service into a list field and fills four text boxes from its first
 * four entries. The modify button runs doSave, which writes the edited names back into those same
 * entity objects and passes each one to the service's update. The list field is the state shared
 * by loading and saving, so bindView must run before doSave. After a save the optional listener is
 * told and the dialog closes; cancel only closes.
 */
package com.fendetor.bapdosa.menu.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceCategoryNameEntity;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;

import java.util.List;

import javax.inject.Inject;

public class AddPriceCategoryEditFD extends BaseDialogF implements View.OnClickListener {
    /**
     * Set when the application component injects this dialog through inject; it stays null until
     * then, so bindView must not run before injection.
     */
    @Inject
    SisulAddPriceCategoryNameService sisulAddPriceCategoryNameService;

    EditText cateEdit1;
    EditText cateEdit2;
    EditText cateEdit3;
    EditText cateEdit4;

    /**
     * Entities loaded in bindView; doSave edits and updates these same objects rather than
     * building new ones.
     */
    private List<AdditionalPriceCategoryNameEntity> sisulAddPriceCategoryNameList;

    private AddPriceCategoryEditFDLlistener listener;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.addpricecategoryedit_fd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_modify).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setListener(AddPriceCategoryEditFDLlistener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindView(View mainView) {

        cateEdit1 = mainView.findViewById(R.id.p_cate_edit1);
        cateEdit2 = mainView.findViewById(R.id.p_cate_edit2);
        cateEdit3 = mainView.findViewById(R.id.p_cate_edit3);
        cateEdit4 = mainView.findViewById(R.id.p_cate_edit4);

        // The list must hold at least four entries; with fewer, the get calls below throw
        // IndexOutOfBoundsException.
        sisulAddPriceCategoryNameList = sisulAddPriceCategoryNameService.selectList();

        cateEdit1.setText(sisulAddPriceCategoryNameList.get(0).getName());
        cateEdit2.setText(sisulAddPriceCategoryNameList.get(1).getName());
        cateEdit3.setText(sisulAddPriceCategoryNameList.get(2).getName());
        cateEdit4.setText(sisulAddPriceCategoryNameList.get(3).getName());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify:
                doSave();
                break;
            case R.id.btn_cancel:
                doDismiss();
                break;
        }
    }

    private void doSave() {

        String name1 = cateEdit1.getText().toString();
        String name2 = cateEdit2.getText().toString();
        String name3 = cateEdit3.getText().toString();
        String name4 = cateEdit4.getText().toString();

        // If any of the four boxes is empty, a long toast is shown and the method returns with
        // nothing changed or saved, leaving the dialog open.
        if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name2) || TextUtils.isEmpty(name3) || TextUtils.isEmpty(name4)) {
            Toast.makeText(getContext(), "이름을 넣어주십시요", Toast.LENGTH_LONG).show();
            return;
        }

        // Each entity keeps its identity and only its name changes before it is passed to update.
        sisulAddPriceCategoryNameList.get(0).setName(name1);
        sisulAddPriceCategoryNameList.get(1).setName(name2);
        sisulAddPriceCategoryNameList.get(2).setName(name3);
        sisulAddPriceCategoryNameList.get(3).setName(name4);

        sisulAddPriceCategoryNameService.update(sisulAddPriceCategoryNameList.get(0));
        sisulAddPriceCategoryNameService.update(sisulAddPriceCategoryNameList.get(1));
        sisulAddPriceCategoryNameService.update(sisulAddPriceCategoryNameList.get(2));
        sisulAddPriceCategoryNameService.update(sisulAddPriceCategoryNameList.get(3));

        // The listener runs only after all four updates have returned; it is skipped when
        // setListener was never called.
        if (listener != null)
              listener.doAfterSaveCateName();

        doDismiss();
    }

    public interface AddPriceCategoryEditFDLlistener {
        void doAfterSaveCateName();
    }
}
