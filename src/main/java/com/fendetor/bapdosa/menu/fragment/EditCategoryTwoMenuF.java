/*
 * Lets the user reorder and rename the main categories and give names to the etc categories.
 * Categories load from categoryService into a StackButtons column, with one button per non-etc
 * category, each tagged with its entity, while ten edit fields hold new names by position.
 * reloadCategoryList keeps copied snapshots in originalCategories, and getUiCagtegories writes the
 * UI state back into the tagged entities. isChanged compares the two, and onSave stores the
 * changes, reloads from posModel and takes a new snapshot.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.nativeWidget.StackButtons;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.fragment.CategoryComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCategoryTwoMenuF extends EditDetailF implements View.OnClickListener {

    /**
     * Copies made by the last reloadCategoryList, so writing into the tagged entities leaves this
     * baseline untouched; null until the view has been created.
     */
    List<CateEntity> originalCategories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        return inflater.inflate(R.layout.edit_category_two_f, container, false);
    }

    @Override
    public void onViewCreated(View cateTwoTabLayout, Bundle args) {
        super.onViewCreated(cateTwoTabLayout, args);
        cateTwoTabLayout.findViewById(R.id.button_up).setOnClickListener(this);
        cateTwoTabLayout.findViewById(R.id.button_down).setOnClickListener(this);

        // stackLayout must be assigned before reloadCategoryList, which clears and refills it.
        stackLayout = (StackButtons) cateTwoTabLayout.findViewById(R.id.btns_vertical_cate);
        List<CateEntity> categories = categoryService.selectAll();
        reloadCategoryList(categories);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if(viewId == R.id.button_up) onItemUp();
        else if(viewId == R.id.button_down) onItemDown();
    }

    @Override
    protected void bindView(View activityMenuL) {}

    /**
     * Builds the current state by writing into the entities tagged on the stack buttons and edit
     * fields, not into copies. Stack child i takes its new name from edit field i, so the child
     * order decides which field renames which category.
     */
    List<CateEntity> getUiCagtegories(){
        List<CateEntity> categoryList = new ArrayList<>();
        //Collect changes from UI
        final int[] etcCateEditViewIds =
        {R.id.p_cate_edit1, R.id.p_cate_edit2, R.id.p_cate_edit3, R.id.p_cate_edit4,
        R.id.p_cate_edit5, R.id.p_cate_edit6, R.id.p_cate_edit7, R.id.p_cate_edit8,
        R.id.p_cate_edit9, R.id.p_cate_edit10};
        EditText[] etcCateEditViews = new EditText[etcCateEditViewIds.length];
        for(int i = 0; i < etcCateEditViews.length; ++i){
            etcCateEditViews[i] = (EditText) this.view.findViewById(etcCateEditViewIds[i]);
        }

        final int cateCount = stackLayout.getChildCount();
        for(int i = 0; i < cateCount; ++i){
            final View view = stackLayout.getChildAt(i);
            StackButtons.LayoutParams lp = (StackButtons.LayoutParams) view.getLayoutParams();
            CateEntity categoryEntity = (CateEntity) view.getTag();
            // The position held in the child's layout params becomes the sort order, whether or
            // not it moved.
            categoryEntity.setSortOrder(lp.position);
            // get text from cooresponding EditText
            String newCategoryName = etcCateEditViews[i].getText().toString();
            // An empty field keeps the current name, so a blank field means no rename.
            if(!TextUtils.isEmpty(newCategoryName))
                categoryEntity.setName(newCategoryName);
            categoryList.add(categoryEntity);
        }
        // Indexes 5 to 9 are read for etc categories; an etc entry is returned only when its
        // field has text.
        for(int i = 5; i < etcCateEditViews.length; ++i){
            String newCategoryName = etcCateEditViews[i].getText().toString();
            if(!TextUtils.isEmpty(newCategoryName)) {
                CateEntity entity = (CateEntity) etcCateEditViews[i].getTag();
                entity.setName(newCategoryName);
                categoryList.add(entity);
            }
        }
        return categoryList;
    }

    /**
     * Pairs entities by id, and with a duplicate id the later entity wins. Ids found in only one
     * list are skipped, so added or dropped entries never count as a change. Example: original {A,
     * B} and modified {A'} compares only A with A' and returns true if they are not equal.
     */
    boolean isChanged(List<CateEntity> originalCategories, List<CateEntity> modifiedCategories){
        if(originalCategories == null || modifiedCategories == null) return false;

        Map<String, CateEntity> origMap = new HashMap<>();
        Map<String, CateEntity> modMap = new HashMap<>();
        for(CateEntity entity : originalCategories){
            origMap.put(entity.getId(), entity);
        }
        for(CateEntity entity : modifiedCategories){
            modMap.put(entity.getId(), entity);
        }
        for(String key : origMap.keySet()){
            if(!modMap.containsKey(key)) continue;

            CateEntity originalCateEntity = origMap.get(key);
            CateEntity modifiedCateEntity = modMap.get(key);
            if(!originalCateEntity.equals(modifiedCateEntity)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSave() {
        // The UI values are written into the entities before the service stores them. The list
        // from posModel then rebuilds the screen and becomes the new baseline for isChanged.
        List<CateEntity> categoryList = getUiCagtegories();
        categoryService.update(categoryList);
        List<CateEntity> updatedCates = posModel.reloadCategory();
        Toast.makeText(getActivity(), R.string.menu_modify_succ, Toast.LENGTH_SHORT).show();
        reloadCategoryList(updatedCates);
    }

    private void reloadCategoryList(List<CateEntity> categories) {
        // Sorts the caller's list in place, so its order changes too.
        Collections.sort(categories, new CategoryComparator());

        // Copies rather than references, because getUiCagtegories later writes into the entities
        // tagged on the views.
        originalCategories = new ArrayList<>(categories.size());
        for(CateEntity cate : categories){
            originalCategories.add(new CateEntity(cate));
        }
        stackLayout.removeAllItems();
        int i = 0; // index for stacklayout
        final int[] etcCateEditViewIds =
                {R.id.p_cate_edit1, R.id.p_cate_edit2, R.id.p_cate_edit3, R.id.p_cate_edit4,
                        R.id.p_cate_edit5, R.id.p_cate_edit6, R.id.p_cate_edit7, R.id.p_cate_edit8,
                        R.id.p_cate_edit9, R.id.p_cate_edit10};
        EditText[] etcCateEditViews = new EditText[etcCateEditViewIds.length];
        for(int j = 0; j < etcCateEditViews.length; ++j){
            etcCateEditViews[j] = (EditText) this.view.findViewById(etcCateEditViewIds[j]);
        }

        // Non-etc categories take edit fields 0, 1, 2 and onward in sorted order, which is the
        // child order getUiCagtegories reads back.
        for (CateEntity cate: categories) {
            if(cate.isEtc())
                continue;
            final int index = i;
            i++;
            etcCateEditViews[index].setTag(cate);

            StackButtons.LayoutParams lp = new StackButtons.LayoutParams(-1, -2);
            int margin = Utils.dpToPixel(5);
            lp.setMargins(margin, 0, margin, margin);
            // A category that is not editable is marked fixed in the stack.
            lp.fixed = !cate.getEditable();
            lp.position = cate.getSortOrder();

            Button button = (Button) View.inflate(getContext(), R.layout.button_for_stack, null);
            // i has already been incremented, so i == 2 is the second non-etc category, whose
            // button shows a fixed literal label instead of its name.
            if(i == 2)
               button.setText("주문");
            else button.setText(cate.getName());
            button.setOnClickListener(stackLayout);
            button.setBackgroundResource(R.drawable.p_category_btn_bg);
            button.setTag(cate);
            // From the third non-etc category on, buttons are added as INVISIBLE, so they keep
            // their space and their place in the child order.
            if(i > 2) button.setVisibility(View.INVISIBLE);
            stackLayout.addItem(button, lp);
        }

        final int[] etcCateMenuIds = {R.id.p_cate_menu0, R.id.p_cate_menu1, R.id.p_cate_menu2,
                R.id.p_cate_menu3, R.id.p_cate_menu4};
        final int[] etcCateEditIds = {R.id.p_cate_edit6, R.id.p_cate_edit7, R.id.p_cate_edit8,
                R.id.p_cate_edit9, R.id.p_cate_edit10};
        View parent = getView();
        int etcCateIndex = 0;
        // Etc categories continue the same counter i. With five non-etc categories, the first etc
        // entity is tagged on field index 5, which is p_cate_edit6, the same field that
        // etcCateEditIds[0] fills. The loop stops once all ten fields are used.
        for(int j = 0; j < categories.size(); ++j){
            CateEntity cate = categories.get(j);
            if(!cate.isEtc()) continue;
            if(i >= etcCateEditViews.length) break;
            final int etcIndex = i;
            i++;
            etcCateEditViews[etcIndex].setTag(cate);

            TextView etcCateMenu = (TextView) parent.findViewById(etcCateMenuIds[etcCateIndex]);
            etcCateMenu.setText(cate.getName());

            EditText etcCateEdit = (EditText) this.view.findViewById(etcCateEditIds[etcCateIndex]);
            // An editable etc category starts blank and enabled, so getUiCagtegories returns it
            // only after the user types a name. A fixed one shows its name and is disabled, so it
            // is always returned with that name.
            if(cate.isEditable()) {
                etcCateEdit.setText("");
                etcCateEdit.setEnabled(true);
            } else {
                etcCateEdit.setText(cate.getName());
                etcCateEdit.setEnabled(false);
                etcCateEdit.setBackground(getActivity().getResources().getDrawable(R.drawable.p_category_btn_fixed));
            }
            ++etcCateIndex;
        }
    }

    @Override
    public boolean isChanged() {
        // When edits are to be discarded, report no change without reading the UI; otherwise the
        // comparison also writes the UI values into the tagged entities.
        if(isDiscardChanged) return false;
        return isChanged(originalCategories, getUiCagtegories());
    }
}
