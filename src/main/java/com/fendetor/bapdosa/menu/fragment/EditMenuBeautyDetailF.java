/*
 * Edits one category's additional-price entries, one of four types at a time, as rows in a
 * reorderable StackButtons list. The four radio buttons pick the type, labelled from the name
 * service. reloadMenuList rebuilds the rows from sisulService, tags each row with its entity and
 * renumbers sortOrder to match the display position. Add, remove, up and down edit only the rows
 * and a pending delete list. onSave turns tagged rows into updates, untagged rows into inserts and
 * flushes the delete list, then reloads the checked type. isChanged compares the rows field by
 * field with the loaded list. Prices are stored as integers equal to the displayed value times
 * 1000.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceCategoryNameEntity;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.nativeWidget.StackButtons;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.widget.EditDigits;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditMenuBeautyDetailF extends EditDetailF implements View.OnClickListener {

    @Inject
    SisulService sisulService;
    @Inject
    SisulAddPriceCategoryNameService sisulAddPriceCategoryNameService;

    private View layoutUpDown;

    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio4;

    private CateEntity category;
    /**
     * Entities of removed rows, kept until onSave writes them; a non-empty list alone makes
     * isChanged report true.
     */
    private List<AdditionalPriceEntity> deleteList = new ArrayList<>();
    /**
     * Rows last loaded from the service for currentType; isChanged compares stack rows with this
     * list by index.
     */
    private List<AdditionalPriceEntity> menuList;
    private List<AdditionalPriceCategoryNameEntity> sisulAddPriceCategoryNameList;
    /**
     * Type used for the rows on screen; onSave passes it when inserting new rows.
     */
    private AdditionalPriceEntity.APType currentType = AdditionalPriceEntity.APType.AP_TYPE_LENGTH;

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    /**
     * The category is stored straight on the field and must be set before onViewCreated, which
     * reads its name and id.
     */
    public static EditMenuBeautyDetailF newInstance(CateEntity category) {
        EditMenuBeautyDetailF fragment = new EditMenuBeautyDetailF();
        fragment.setCategory(category);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_menu_beauty_detail_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.button_up).setOnClickListener(this);
        view.findViewById(R.id.button_down).setOnClickListener(this);
        view.findViewById(R.id.add_button).setOnClickListener(this);
        view.findViewById(R.id.delete_button).setOnClickListener(this);

        TextView titleView = (TextView) view.findViewById(R.id.cate_title);
        titleView.setText(category.getName() + " " + getResources().getString(R.string.menu));

        stackLayout = (StackButtons) view.findViewById(R.id.stack);
        layoutUpDown = view.findViewById(R.id.up_down);

        // Starts on the length type, matching radio1, which bindView checks.
        reloadMenuList(AdditionalPriceEntity.APType.AP_TYPE_LENGTH);
    }

    @Override
    protected void bindView(View view) {
        radio1 = (RadioButton) this.view.findViewById(R.id.set_option_rb_1);
        radio2 = (RadioButton) this.view.findViewById(R.id.set_option_rb_2);
        radio3 = (RadioButton) this.view.findViewById(R.id.set_option_rb_3);
        radio4 = (RadioButton) this.view.findViewById(R.id.set_option_rb_4);

        radio1.setChecked(true);
        radio2.setChecked(false);
        radio3.setChecked(false);
        radio4.setChecked(false);

        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio3.setOnClickListener(this);
        radio4.setOnClickListener(this);

        reloadCategoryName();
    }

    /**
     * Needs at least four names from the service, otherwise get throws IndexOutOfBoundsException.
     * The names label radio1 to radio4 in list order.
     */
    void reloadCategoryName() {
        sisulAddPriceCategoryNameList = sisulAddPriceCategoryNameService.selectList();
        radio1.setText(sisulAddPriceCategoryNameList.get(0).getName());
        radio2.setText(sisulAddPriceCategoryNameList.get(1).getName());
        radio3.setText(sisulAddPriceCategoryNameList.get(2).getName());
        radio4.setText(sisulAddPriceCategoryNameList.get(3).getName());
    }

    /**
     * Replaces every row with entries fetched for type. Unsaved edits on the stack are dropped;
     * deleteList is left as it is. Entries of another type are skipped. The rest get consecutive
     * positions and sortOrder values from 0, so stored orders 3, 7, 9 become 0, 1, 2 on the
     * entities. This lets isChanged see an untouched list as unchanged.
     */
    void reloadMenuList(AdditionalPriceEntity.APType type) {
        this.currentType = type;
        stackLayout.removeAllViews();
        menuList = sisulService.selectAdditionalPriceListByCategory(category.getId(), type);

        if(menuList != null) {
            int order = 0;
            for(AdditionalPriceEntity menu : menuList) {
                if(menu.getType() != type) {
                    continue;
                }
                StackButtons.LayoutParams layoutParams = new StackButtons.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.position = order;
                layoutParams.fixed = false;

                menu.setSortOrder(order++);

                View menuItemView = View.inflate(getContext(), R.layout.list_item_menu_edit_beauty, null);
                menuItemView.setLayoutParams(layoutParams);

                AppCompatCheckBox checkBox = (AppCompatCheckBox) menuItemView.findViewById(R.id.check_select);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View item = (View) v.getTag();
                        stackLayout.setSelect(item);
                    }
                });
                checkBox.setTag(menuItemView);

                TextView editName = (TextView) menuItemView.findViewById(R.id.edit_name);
                editName.setText(menu.getName());

                final EditDigits editPrice = (EditDigits) menuItemView.findViewById(R.id.edit_price);
                // Stored integers are shown divided by 1000; for example 12500 appears as 12.5.
                editPrice.setValue(menu.getPrice() / 1000.0);
                editPrice.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if(EditorInfo.IME_ACTION_NEXT == actionId) {
                            // The tag holds the row's index, which is the child count before
                            // addView. Pressing Next on the last row appends a new empty row.
                            if(((Integer)v.getTag()) == stackLayout.getChildCount() - 1) {
                                onItemAdd();
                            }
                        }
                        return false; // pass on to other listeners.
                    }
                });
                editPrice.setTag(stackLayout.getChildCount());

                AppCompatCheckBox checkHidden = (AppCompatCheckBox) menuItemView.findViewById(R.id.check_hidden);
                checkHidden.setChecked(menu.isHidden());
                // The entity is linked to the checkbox and to the row; onSave and onItemRemove
                // read the row tag to tell stored entries from new ones.
                checkHidden.setTag(menu);
                // The hidden box is not copied to the entity, so isChanged can compare against the
                // loaded value; onSave reads the box instead.
                menuItemView.setTag(menu);

                // In service categories the price is locked and shown as 0.
                if (category.isService()) {
                    editPrice.setEnabled(false);
                    editPrice.setValue(0);
                    editPrice.setHint("0");
                }
                stackLayout.addView(menuItemView);
                // The up/down controls become visible only once at least one row exists.
                layoutUpDown.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_up) {
            onItemUp();
        } else if (id == R.id.button_down) {
            onItemDown();
        } else if (id == R.id.add_button) {
            onItemAdd();
        } else if (id == R.id.delete_button) {
            onItemRemove();
        } else if (id == R.id.set_option_rb_1) {
            // Each radio reloads rows for its type from the service.
            reloadMenuList(AdditionalPriceEntity.APType.AP_TYPE_LENGTH);
        } else if (id == R.id.set_option_rb_2) {
            reloadMenuList(AdditionalPriceEntity.APType.AP_TYPE_DESIGNER);
        } else if (id == R.id.set_option_rb_3) {
            reloadMenuList(AdditionalPriceEntity.APType.AP_TYPE_PRODUCT);
        } else if (id == R.id.set_option_rb_4) {
            reloadMenuList(AdditionalPriceEntity.APType.AP_TYPE_ETC);
        } else if (id == R.id.check_select) {
            stackLayout.setSelect((View) view.getTag());
        }
    }

    @Override
    public void onSave() {
        int count = stackLayout.getChildCount();
        List<AdditionalPriceEntity> inserts = new ArrayList<>(count);
        List<AdditionalPriceEntity> updates = new ArrayList<>(count);

        // Rows with an empty name are skipped entirely. A stored entry whose name was cleared is
        // neither updated nor deleted.
        for(int i = 0; i < count; ++i) {
            View view = stackLayout.getChildAt(i);
            StackButtons.LayoutParams lp = (StackButtons.LayoutParams) view.getLayoutParams();

            AppCompatCheckBox checkHidden = (AppCompatCheckBox) view.findViewById(R.id.check_hidden);
            TextView editName = (TextView) view.findViewById(R.id.edit_name);
            EditDigits editPrice = (EditDigits) view.findViewById(R.id.edit_price);

            String name = editName.getEditableText().toString();
            if(TextUtils.isEmpty(name)) {
                continue;
            }

            AdditionalPriceEntity menu = (AdditionalPriceEntity) view.getTag();
            if(menu == null) {
                menu = new AdditionalPriceEntity();
                menu.setCategoryId(category.getId());
                menu.setName(name);
                menu.setSortOrder(lp.position);
                // The entered value is scaled back and rounded; 3.25 becomes 3250.
                menu.setPrice((int) Math.round(editPrice.getValue() * 1000));
                menu.setHidden(checkHidden.isChecked());
                inserts.add(menu);
            }
            else {
                menu.setName(name);
                menu.setSortOrder(lp.position);
                menu.setPrice((int) Math.round(editPrice.getValue() * 1000));
                menu.setHidden(checkHidden.isChecked());
                updates.add(menu);
            }
        }

        // Updates are written first, then inserts under the category and currentType, then pending
        // deletions; deleteList is then replaced with an empty list.
        sisulService.updateAdditionalPriceList(updates);
        sisulService.addAdditionalPriceList(inserts, category.getId(), currentType);
        sisulService.deleteAdditionalPriceList(deleteList);
        deleteList = new ArrayList<>();

        Toast.makeText(getContext(), R.string.menu_modify_succ, Toast.LENGTH_SHORT).show();

        // Reloads the rows for whichever radio is checked, which renumbers sortOrder and refreshes
        // menuList for later isChanged calls.
        if(radio1.isChecked()) {
            reloadMenuList(AdditionalPriceEntity.APType.AP_TYPE_LENGTH);
        }
        if(radio2.isChecked()) {
            reloadMenuList(AdditionalPriceEntity.APType.AP_TYPE_DESIGNER);
        }
        if(radio3.isChecked()) {
            reloadMenuList(AdditionalPriceEntity.APType.AP_TYPE_PRODUCT);
        }
        if(radio4.isChecked()) {
            reloadMenuList(AdditionalPriceEntity.APType.AP_TYPE_ETC);
        }
    }

    @Override
    public boolean isChanged() {
        if (category != null && category.getMenuType() == CateEntity.MenuType.RoomBi) {
            return false;
        }
        if(isDiscardChanged) {
            return false;
        }
        if(stackLayout == null) {
            return false;
        }
        if(!deleteList.isEmpty()) {
            return true;
        }
        int menuCount = menuList == null ? 0 : menuList.size();
        int count = stackLayout.getChildCount();
        for(int i = 0; i < count; ++i) {
            View view = stackLayout.getChildAt(i);
            StackButtons.LayoutParams lp = (StackButtons.LayoutParams) view.getLayoutParams();

            AppCompatCheckBox checkHidden = (AppCompatCheckBox) view.findViewById(R.id.check_hidden);
            TextView editName = (TextView) view.findViewById(R.id.edit_name);
            EditDigits editPrice = (EditDigits) view.findViewById(R.id.edit_price);

            AdditionalPriceEntity newMenu = new AdditionalPriceEntity();
            // For service categories the price is compared as 0, matching the locked field.
            int price = (int) (category.getService() ? 0 : Math.round(editPrice.getValue() * 1000));
            newMenu.setHidden(checkHidden.isChecked());
            newMenu.setName(editName.getEditableText().toString());
            newMenu.setPrice(price);
            newMenu.setSortOrder(lp.position);

            if(i >= menuCount) {
                if(!TextUtils.isEmpty(newMenu.getName())) {
                    return true;
                }
                continue;
            }
            AdditionalPriceEntity oldMenu = menuList.get(i);

            if(!(newMenu.isHidden() == oldMenu.isHidden() &&
                    newMenu.getName().equals(oldMenu.getName()) &&
                    newMenu.getPrice() == oldMenu.getPrice() &&
                    newMenu.getSortOrder() == oldMenu.getSortOrder())) {
               return true;
            }
        }
        return false;
    }

    /**
     * Appends an empty row at the end. Its position is the current child count. The row carries no
     * entity tag, so onSave inserts it.
     */
    private void onItemAdd() {
        int count = stackLayout.getChildCount();

        View menuItemView = View.inflate(getContext(), R.layout.list_item_menu_edit_beauty, null);

        StackButtons.LayoutParams layoutParams = new StackButtons.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.position = count;
        layoutParams.fixed = false;
        menuItemView.setLayoutParams(layoutParams);

        AppCompatCheckBox checkBox = (AppCompatCheckBox) menuItemView.findViewById(R.id.check_select);
        checkBox.setTag(menuItemView);
        checkBox.setOnClickListener(this);

        EditDigits editPrice = (EditDigits) menuItemView.findViewById(R.id.edit_price);
        editPrice.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(EditorInfo.IME_ACTION_NEXT == actionId) {
                    if(((Integer)v.getTag()) == stackLayout.getChildCount() - 1) {
                        onItemAdd();
                    }
                }
                return false; // pass on to other listeners.
            }
        });
        editPrice.setTag(stackLayout.getChildCount());

        if (category.isService()) {
            editPrice.setEnabled(false);
            editPrice.setValue(0);
            editPrice.setHint("0");
        }

        stackLayout.addView(menuItemView);

        final EditText edit = (EditText) menuItemView.findViewById(R.id.edit_name);
        // Focus and the soft keyboard are requested 200 ms later through a Handler rather than
        // right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edit.requestFocus();
                showKeyboard(edit);
            }
        }, 200);
    }

    /**
     * Checked rows are collected first and removed after the loop, so removing them does not shift
     * the indices being walked. The remaining rows get consecutive positions; with rows 0 to 3 and
     * row 1 removed, the others become 0, 1, 2. Only rows backed by an entity are marked deleted
     * and queued.
     */
    private void onItemRemove() {
        int count = stackLayout.getChildCount();
        List<View> removeList = new ArrayList<>(count);
        int layoutOrder = 0;
        for(int i = 0; i < count; ++i) {
            View view = stackLayout.getChildAt(i);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_select);
            if(checkBox.isChecked()) {
                removeList.add(view);
                AdditionalPriceEntity entity = (AdditionalPriceEntity) view.getTag();
                if(entity != null) {
                    entity.setDeleted(true);
                    deleteList.add(entity);
                }
            }
            else {
                StackButtons.LayoutParams lp = (StackButtons.LayoutParams) view.getLayoutParams();
                lp.position = layoutOrder;

                ++layoutOrder;
            }
        }
        for(View view : removeList) {
            stackLayout.removeView(view);
        }
    }

    public void setCategory(CateEntity category) {
        this.category = category;
    }

}
