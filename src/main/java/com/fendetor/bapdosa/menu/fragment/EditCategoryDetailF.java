/*
 * Edits the category list through two stacks of buttons, one for regular categories and one for
 * etc categories. Each stack has a parallel stack of EditTexts used for renaming.
 * reloadCategoryList rebuilds all four stacks from a list and keeps separate CateEntity objects as
 * a snapshot. getUiCagtegories reads the order and names back out of the views, isChanged compares
 * them with that snapshot, and onSave writes them through categoryService before rebuilding.
 * etcSelected records which stack holds the selection, because selecting in one stack releases the
 * other. Adding and deleting act only on etc categories and renumber their sortOrder values.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.nativeWidget.StackButtons;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.menu.dialog.EtcCategoryAddFD;
import com.fendetor.bapdosa.order.fragment.CategoryComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EditCategoryDetailF extends EditDetailF implements View.OnClickListener {

    @Inject
    CategoryService categoryService;

    /**
     * The supertype's injection runs first, then this class's own fields, such as categoryService,
     * are filled in.
     */
    @Override
    protected void inject(ApplicationComponent appComponent) {
        super.inject(appComponent);
        appComponent.inject(this);
    }

    /**
     * These are separate objects built from the loaded entities. getUiCagtegories mutates the
     * entities tagged on the buttons, so the snapshot must not share them or isChanged could never
     * see a difference.
     */
    List<CateEntity> originalCategories;
    StackButtons etcStack;
    StackButtons stackEdit;
    StackButtons etcStackEdit;
    /**
     * This flag starts as false, so up, down and delete target the regular stack until an etc
     * button is selected.
     */
    boolean etcSelected;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout =  inflater.inflate(R.layout.edit_category_f, container, false);
        return layout;
    }



    @Override
    protected void bindView(View view) {


        // The inherited view field is used here, not the view parameter.
        this.view.findViewById(R.id.button_up).setOnClickListener(this);
        this.view.findViewById(R.id.button_down).setOnClickListener(this);
        this.view.findViewById(R.id.btn_add).setOnClickListener(this);
        this.view.findViewById(R.id.btn_delete).setOnClickListener(this);

        stackLayout = (StackButtons) this.view.findViewById(R.id.btns_vertical_cate);
        stackLayout.setListener(new StackButtons.StackButtonsListener() {
            @Override
            public void onSelectItem(View v) {
                etcStack.releaseSelected();
                etcSelected = false;
            }
        });

        etcStack = (StackButtons) this.view.findViewById(R.id.etc_stack);
        etcStack.setListener(new StackButtons.StackButtonsListener() {
            @Override
            public void onSelectItem(View v) {
                stackLayout.releaseSelected();
                etcSelected = true;
            }
        });
        stackEdit = (StackButtons) this.view.findViewById(R.id.stack_edit);
        etcStackEdit = (StackButtons) this.view.findViewById(R.id.etc_stack_edit);

        // The first fill comes straight from the service; later refreshes pass whatever list the
        // calling action produced.
        reloadCategoryList(categoryService.selectAll());

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_up) {
            onItemUp();
        } else if (id == R.id.button_down) {
            onItemDown();
        } else if (id == R.id.btn_add) {
            onItemAdd();
        } else if (id == R.id.btn_delete) {
            onItemDelete();
        }
    }

    private void onItemAdd() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        EtcCategoryAddFD newFragment = new EtcCategoryAddFD();
        newFragment.show(ft, "dialog");
        newFragment.setListener(new EtcCategoryAddFD.EtcCategoryAddFDListener() {
            @Override
            public void onSaveEtcCategory(String cateName) {
                // An empty name is rejected with a toast and nothing is stored.
                if (TextUtils.isEmpty(cateName)) {
                    Toast.makeText(getActivity(), R.string.warning_emtpy_category, Toast.LENGTH_SHORT).show();
                    return;
                }
                // At least one existing etc category is required, because the new sort order is
                // read from the first one.
                List<CateEntity> cates = categoryService.selectAllEtc();
                if (cates.size() <= 0) {
                    Toast.makeText(getActivity(), R.string.error_category_add, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new category takes the first etc slot; the existing ones shift by one
                int maxSortOrder = cates.get(0).getSortOrder();
                CateEntity newCateEntity = new CateEntity();
                newCateEntity.setEtc(true);
                newCateEntity.setName(cateName);
                newCateEntity.setEditable(true);
                newCateEntity.setModificationDate(new Date());
                newCateEntity.setCreationDate(new Date());
                newCateEntity.setSortOrder(maxSortOrder);
                newCateEntity.setMenuType(CateEntity.MenuType.EtcMenu);
                categoryService.insert(newCateEntity);

                List<CateEntity> updated = new ArrayList<>();
                updated.add(newCateEntity);

                for (CateEntity cate : cates) {
                    cate.setSortOrder(cate.getSortOrder() + 1);
                    updated.add(cate);
                }
                // The new entity was already stored by insert above, so only the shifted existing
                // entries are written here.
                categoryService.update(cates);

                // The lists are reloaded from the service, so both the stacks and
                // originalCategories reflect the stored order.
                List<CateEntity> categories = categoryService.selectAll();

                reloadCategoryList(categories);

                Toast.makeText(getActivity(), R.string.succ_category_add, Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void onItemDelete() {
        // Only etc categories can be deleted; a selection in the regular stack is ignored.
        if (etcSelected == false) {
            return;
        }
        View selectedChild = etcStack.getSelectedChild();
        // The selected button is found by identity, and its tag holds the CateEntity it was built
        // from.
        for (int i = 0; i < etcStack.getChildCount(); i++) {
            View child = etcStack.getChildAt(i);
            CateEntity menu = (CateEntity) child.getTag();

            if (child == selectedChild) {
                boolean isEditable = menu.isEditable();

                // Editable categories get a yes/no confirmation that leads to performItemDelete.
                // Non-editable ones only get a message that they cannot be deleted.
                if (isEditable) {
                    AlertBuilder ab = new AlertBuilder(getActivity());
                    ab.setMessage("정말로 선택한 카테고리를 삭제하시겠습니까?");
                    ab.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            performItemDelete();
                        }
                    });
                    ab.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    ab.show();
                } else {
                    AlertBuilder ab = new AlertBuilder(getActivity());
                    ab.setMessage("해당 카테고리는 삭제할 수 없습니다.");
                    ab.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    ab.show();
                }
                return;
            }
        }

    }

    private void performItemDelete() {
        if (etcSelected == false) {
            return;
        }

        // The selection is read again here because the confirmation dialog runs asynchronously
        // after onItemDelete has returned.
        View selectedChild = etcStack.getSelectedChild();

        List<CateEntity> surrogate = new ArrayList<>();
        List<CateEntity> updated =  new ArrayList<>();
        boolean shouldUpdate = false;

        for (int i = 0; i < etcStack.getChildCount(); i++) {
            View child = etcStack.getChildAt(i);
            CateEntity category = (CateEntity) child.getTag();
            if (child == selectedChild) {
                // The entity is only flagged as deleted and keeps its row; the flag is persisted
                // by the update below.
                category.setDeleted(true);
            }
            surrogate.add(category);
        }
        Collections.sort(surrogate, new Comparator<CateEntity>() {
            @Override
            public int compare(CateEntity lhs, CateEntity rhs) {
                return lhs.getSortOrder() - rhs.getSortOrder();
            }
        });

        // Entries before the deleted one keep their order. curSort takes the deleted entry's
        // order, and each later entry is renumbered from it to close the gap. For example, with
        // orders 3, 4, 5 and 6 and 4 deleted, 5 becomes 4 and 6 becomes 5. The updated list holds
        // the deleted entry plus the two renumbered ones.
        int curSort = 0;
        for (CateEntity sur : surrogate) {
            if (shouldUpdate) {
                sur.setSortOrder(curSort);
                curSort++;
                updated.add(sur);
                continue;
            }
            curSort = sur.getSortOrder();
            if (sur.getDeleted()) {
                updated.add(sur);
                shouldUpdate = true;
                continue;
            }
        }
        // Only the deleted entry and the entries after it are written. If no child matched the
        // selection, the list is empty.
        categoryService.update(updated);
        List<CateEntity> cates = categoryService.selectAll();
        reloadCategoryList(cates);
    }

    List<CateEntity> getUiCagtegories() {
        List<CateEntity> cur = new ArrayList<>();
        List<CateEntity> surrogateEtc = new ArrayList<>();
        List<CateEntity> surrogate = new ArrayList<>();
        int cnt = stackLayout.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View child = stackLayout.getChildAt(i);
            StackButtons.LayoutParams lp = (StackButtons.LayoutParams) child.getLayoutParams();
            CateEntity tmp = (CateEntity) child.getTag();
            // Each category's sortOrder is overwritten with its button's current layout position,
            // so moves made with up and down are captured.
            tmp.setSortOrder(lp.position);
            surrogate.add(tmp);
        }

        // After sorting by position, index i lines up with the i-th EditText in stackEdit. That
        // EditText renames whichever category now sits in that slot.
        Collections.sort(surrogate, new Comparator<CateEntity>() {
            @Override
            public int compare(CateEntity lhs, CateEntity rhs) {
                return lhs.getSortOrder() - rhs.getSortOrder();
            }
        });

        for (int i = 0; i < cnt; i++) {
            CateEntity sur = surrogate.get(i);
            EditText editText = (EditText) stackEdit.getChildAt(i);
            String editText_text = editText.getText().toString();
            // An empty field keeps the existing name. Editable categories start with a blank
            // field, so only typed text renames them.
            if (TextUtils.isEmpty(editText_text) == false) {
                sur.setName(editText_text);
            }
        }

        int cnt_etc = etcStack.getChildCount();
        for (int i = 0; i < cnt_etc; i++) {
            View child = etcStack.getChildAt(i);
            StackButtons.LayoutParams lp = (StackButtons.LayoutParams) child.getLayoutParams();
            CateEntity tmp = (CateEntity) child.getTag();
            tmp.setSortOrder(lp.position);
            surrogateEtc.add(tmp);
        }

        Collections.sort(surrogateEtc, new Comparator<CateEntity>() {
            @Override
            public int compare(CateEntity lhs, CateEntity rhs) {
                return lhs.getSortOrder() - rhs.getSortOrder();
            }
        });

        for (int i = 0; i < cnt_etc; i++) {
            CateEntity sur = surrogateEtc.get(i);
            EditText editText = (EditText) etcStackEdit.getChildAt(i);
            String editText_text = editText.getText().toString();
            if (TextUtils.isEmpty(editText_text) == false) {
                sur.setName(editText_text);
            }
        }

        // Regular categories come first, then etc categories. The returned entities are the same
        // objects tagged on the buttons.
        cur.addAll(surrogate);
        cur.addAll(surrogateEtc);
        return cur;
    }

    /**
     * Entries are matched by id, and an id present in only one list is ignored. If an id repeats,
     * the later entity wins. Equality is decided by CateEntity.equals, and the first mismatch
     * returns true. A null list counts as unchanged.
     */
    boolean isChanged(List<CateEntity> model, List<CateEntity> view) {
        if (model == null || view == null) {
            return false;
        }
        Map<String,CateEntity> modelMap = new HashMap<>();
        Map<String,CateEntity> viewMap = new HashMap<>();
        for (CateEntity entity : model) {
            modelMap.put(entity.getId(), entity);
        }
        for (CateEntity entity : view) {
            viewMap.put(entity.getId(), entity);
        }
        for (String key : modelMap.keySet()) {
            if (viewMap.containsKey(key) == false) {
                continue;
            }
            CateEntity modelEntity = modelMap.get(key);
            CateEntity viewEntity = viewMap.get(key);

            if (modelEntity.equals(viewEntity) == false) {
                return true;
            }
        }
        return false;
    }

    @Override
    void onItemUp() {
        if (etcSelected == true) {
            etcStack.onUpSelected();
        } else {
            stackLayout.onUpSelected();
        }
    }

    @Override
    void onItemDown() {
        if (etcSelected == true) {
            // A false return from onDownSelected means the item cannot move further down, and the
            // user gets a long toast.
            if ( etcStack.onDownSelected() == false) {
                Toast.makeText(getActivity(), R.string.warning_nomore_down, Toast.LENGTH_LONG).show();
            }
        } else {
            if (stackLayout.onDownSelected() == false) {
                Toast.makeText(getActivity(), R.string.warning_nomore_down, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSave() {
        List<CateEntity> cur = getUiCagtegories();
        // The view state is written first. The list returned by posModel.reloadCategory then
        // rebuilds the stacks and resets the snapshot, so isChanged compares against the saved
        // values afterwards.
        categoryService.update(cur);
        List<CateEntity> postCategories = posModel.reloadCategory();
        Toast.makeText(getActivity(), R.string.menu_modify_succ, Toast.LENGTH_SHORT).show();

        reloadCategoryList(postCategories);
    }

    private void reloadCategoryList(List<CateEntity> categories) {
        // The caller's list is sorted in place with CategoryComparator before it is used.
        Collections.sort(categories, new CategoryComparator());

        originalCategories = new ArrayList<>(categories.size());
        for (CateEntity category : categories) {
            CateEntity entity = new CateEntity(category);
            originalCategories.add(entity);
        }

        // All four stacks are cleared together so the button stacks and edit stacks stay
        // index-aligned.
        stackLayout.removeAllItems();
        stackEdit.removeAllItems();
        etcStack.removeAllItems();
        etcStackEdit.removeAllItems();

        int depItemHeight = (int) getActivity().getResources().getDimension(R.dimen.category_input_height);

        for (CateEntity category : categories) {
            // Etc categories go into the etc stacks and all others into the regular stacks. The
            // two branches differ only in which stacks receive the views.
            if (category.isEtc()) {
                StackButtons.LayoutParams layoutParams = new StackButtons.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, depItemHeight);
                int px = Utils.dpToPixel(5);
                layoutParams.setMargins(px, 0, px, px);
                // A RoomBi category is always fixed, whatever its editable flag. Any other
                // category is fixed exactly when it is not editable.
                if (category.getMenuType() == CateEntity.MenuType.RoomBi) {
                    layoutParams.fixed = true;
                } else {
                    layoutParams.fixed = !category.getEditable();
                }

                // The position is seeded from sortOrder, and getUiCagtegories reads it back as the
                // new sortOrder.
                layoutParams.position = category.getSortOrder();

                Button button = (Button) View.inflate(getContext(), R.layout.button_for_stack, null);
                button.setText(category.getName());
                // The click goes to the stack itself, which handles selection and notifies the
                // listener set in bindView.
                button.setOnClickListener(etcStack);
                button.setBackgroundResource(R.drawable.p_category_btn_bg);

                // The tag links the button to its entity for delete, reordering and change
                // detection.
                button.setTag(category);

                etcStack.addItem(button, layoutParams);
                EditText editText = (EditText) View.inflate(getContext(), R.layout.edit_for_stack, null);

                // An editable category gets a blank, enabled field for a new name. A non-editable
                // one shows its current name in a disabled field with the fixed background.
                if (category.isEditable()) {
                    editText.setText("");
                    editText.setEnabled(true);
                } else {
                    editText.setText(category.getName());
                    editText.setEnabled(false);
                    editText.setBackground(getActivity().getResources().getDrawable( R.drawable.p_category_btn_fixed));
                }

                StackButtons.LayoutParams layoutParamsEditText = new StackButtons.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, depItemHeight);
                layoutParamsEditText.setMargins(px, 0, px, px);
                // Edit fields are always fixed, so they stay in place while buttons move; the slot
                // pairing in getUiCagtegories depends on this.
                layoutParamsEditText.fixed = true;
                layoutParamsEditText.position = category.getSortOrder();
                etcStackEdit.addItem(editText, layoutParamsEditText);

            } else {
                StackButtons.LayoutParams layoutParams = new StackButtons.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, depItemHeight);

                int px = Utils.dpToPixel(5);
                layoutParams.setMargins(px, 0, px, px);
                if (category.getMenuType() == CateEntity.MenuType.RoomBi) {
                    layoutParams.fixed = true;
                } else {
                    layoutParams.fixed = !category.getEditable();
                }

                layoutParams.position = category.getSortOrder();

                Button button = (Button) View.inflate(getContext(), R.layout.button_for_stack, null);
                button.setText(category.getName());
                button.setOnClickListener(stackLayout);
                button.setBackgroundResource(R.drawable.p_category_btn_bg);
                button.setTag(category);
                stackLayout.addItem(button, layoutParams);

                EditText editText = (EditText) View.inflate(getContext(), R.layout.edit_for_stack, null);

                if (category.isEditable()) {
                    editText.setText("");
                    editText.setEnabled(true);
                } else {
                    editText.setText(category.getName());
                    editText.setEnabled(false);
                    editText.setBackground(getActivity().getResources().getDrawable( R.drawable.p_category_btn_fixed));
                }

                StackButtons.LayoutParams layoutParamsEditText = new StackButtons.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, depItemHeight);
                layoutParamsEditText.setMargins(px, 0, px, px);
                layoutParamsEditText.fixed = true;
                layoutParamsEditText.position = category.getSortOrder();
                stackEdit.addItem(editText, layoutParamsEditText);

            }
        }
    }

    @Override
    public boolean isChanged() {
        // When the inherited isDiscardChanged flag is set, pending edits are reported as no
        // change.
        if (isDiscardChanged) {
            return false;
        }
        return isChanged(originalCategories, getUiCagtegories());
    }


}
