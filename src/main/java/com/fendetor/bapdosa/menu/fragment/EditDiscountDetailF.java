/*
 * Edits the point and discount values of the menus in one category, shown as a stack of editable
 * rows built from the menu service. Each row's view carries its MenuEntity as a tag, and onSave
 * compares rebuilt copies against those tags so it sends only changed menus to the service. Two
 * flags shape the rows. isDifferentPrice picks between one point/discount pair used for every sale
 * type and separate hall and delivery fields. isPointMode decides whether those separate fields
 * show points or discounts. The price flag can arrive at creation or later through onDataTransfer,
 * and two checkboxes write pause settings straight to the setting service.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.nativeWidget.StackButtons;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.utils.InputFilterMinMax;
import com.fendetor.bapdosa.base.widget.EditDigits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EditDiscountDetailF extends EditDetailF implements View.OnClickListener,
        OnDataTransferListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set only by onClickPoint and onClickDiscountRate, and read by togglePointDiscountItem and
     * isChanged; onSave instead checks the point button's selected state.
     */
    private boolean isPointMode = false; // default mode is discount
    /**
     * When true, rows show the hall and delivery fields plus the mode switch buttons; when false,
     * rows show the single point and discount pair.
     */
    private boolean isDifferentPrice;
    private LinearLayout sameContainer;
    private LinearLayout differentContainer;
    private View switchButtonContainer;

    /**
     * Read from the arguments in onCreateView and dereferenced in onViewCreated and
     * reloadMenuList, so the fragment needs the category argument that newInstance supplies.
     */
    private CateEntity cate;
    /**
     * Sorted snapshot from the last reload, matched to the stack rows by index in isChanged; null
     * when the category has no entry in the service map.
     */
    private List<MenuEntity> menuList;
    private boolean blocks;

    private Button btnDiscountRate;
    private Button btnPoint;
    private AppCompatCheckBox checkPausePoint;
    private AppCompatCheckBox checkPauseDiscount;

    /**
     * Orders menus by ascending sort order; for orders 3 and 1 it returns 3 - 1 = 2, so the menu
     * with order 1 comes first.
     */
    private Comparator<MenuEntity> menuComparator = new Comparator<MenuEntity>() {
        @Override
        public int compare(MenuEntity o1, MenuEntity o2) {
            return o1.getSortOrder() - o2.getSortOrder();
        }
    };

    /**
     * Filled by the generated members injector and used only for the two pause settings.
     */
    @Inject
    SettingService settingService;

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    /**
     * Only the category travels in the arguments bundle; the price flag is stored directly on the
     * new instance.
     */
    public static EditDiscountDetailF newInstance(CateEntity cateEntity, boolean isDifferentPrice) {
        EditDiscountDetailF fragment = new EditDiscountDetailF();
        fragment.setIsDifferentPrice(isDifferentPrice);

        Bundle args = new Bundle();
        args.putParcelable("category_id", cateEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            cate = this.getArguments().getParcelable("category_id");
        }

        return inflater.inflate(R.layout.edit_discount_cate_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 카테고리
        TextView titleView = (TextView) view.findViewById(R.id.cate_title);
        // Title is the category name, a space, then the menu string resource.
        titleView.setText(cate.getName() + " " + getResources().getString(R.string.menu));

        sameContainer = (LinearLayout) view.findViewById(R.id.same_container);
        differentContainer = (LinearLayout) view.findViewById(R.id.different_container);

        // 버튼
        btnDiscountRate = (Button) view.findViewById(R.id.btn_discount_rate);
        btnDiscountRate.setOnClickListener(this);

        btnPoint = (Button) view.findViewById(R.id.btn_reserv_fund);
        btnPoint.setOnClickListener(this);

        switchButtonContainer = view.findViewById(R.id.layout_switch_button);

        // 스택
        stackLayout = (StackButtons) view.findViewById(R.id.stack);
        // Rows are rebuilt from the service each time the view is created.
        stackLayout.removeAllViews();
        reloadMenuList();

        checkPausePoint = (AppCompatCheckBox) view.findViewById(R.id.checkBox1);
        checkPauseDiscount = (AppCompatCheckBox) view.findViewById(R.id.checkBox2);

        // The box is checked only when the setting exists, has a non-empty value, and that value
        // equals the code shown; a missing setting leaves it unchecked.
        SettingEntity pausePointSetting = settingService.selectByKey("CC0002203");
        boolean pausePoint = pausePointSetting != null
                && !TextUtils.isEmpty(pausePointSetting.getValue())
                && pausePointSetting.getValue().equals("CC0002204") ? true : false;

        SettingEntity pauseDiscount = settingService.selectByKey("CC0002206");
        boolean pauseDiscountControll = pauseDiscount != null
                && !TextUtils.isEmpty(pauseDiscount.getValue())
                && pauseDiscount.getValue().equals("CC0002207") ? true : false;

        checkPausePoint.setChecked(pausePoint);
        checkPauseDiscount.setChecked(pauseDiscountControll);

        // Listeners are attached after setChecked so that setting the initial state does not write
        // the settings back.
        checkPausePoint.setOnCheckedChangeListener(this);
        checkPauseDiscount.setOnCheckedChangeListener(this);

        // 가격구분여부 적용
        toggleDifferentPrice(isDifferentPrice);

        // With separate prices the screen always opens in discount mode.
        if (isDifferentPrice) {
            onClickDiscountRate();
        }
    }

    /**
     * Shows a long toast with the no-duplicate-discount warning string.
     */
    void showDiscountTip() {
        Toast.makeText(getContext(), R.string.warning_no_dup_discount, Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing if discount mode is already selected. Otherwise it selects the discount button,
     * clears the point button, and reloads the separate fields of every row with discount values.
     */
    void onClickDiscountRate() {
        boolean isCurrentSeleced = btnDiscountRate.isSelected();

        if (isCurrentSeleced) {
            return;
        }

        // From false this becomes true, so the discount button is selected, the point button is
        // cleared, and isPointMode = !true = false.
        isCurrentSeleced = !isCurrentSeleced;

        btnDiscountRate.setSelected(isCurrentSeleced);
        btnPoint.setSelected(!isCurrentSeleced);
        isPointMode = !isCurrentSeleced;
        togglePointDiscount(isPointMode);
    }

    /**
     * Mirror of onClickDiscountRate: ignored when points are already selected, otherwise switches
     * every row's separate fields to point values.
     */
    void onClickPoint() {
        boolean isCurrentSeleced = btnPoint.isSelected();

        if (isCurrentSeleced) {
            return;
        }

        isCurrentSeleced = !isCurrentSeleced;

        btnPoint.setSelected(isCurrentSeleced);
        btnDiscountRate.setSelected(!isCurrentSeleced);
        isPointMode = isCurrentSeleced;
        togglePointDiscount(isPointMode);
    }

    /**
     * Rebuilds a MenuEntity from each row, writes only the changed ones through the menu service,
     * then reloads the rows from the service.
     */
    @Override
    public void onSave() {
        int childCount = stackLayout.getChildCount();

        List<MenuEntity> modifiedMeuList = new ArrayList<>(childCount);

        for (int i = 0; i < childCount; i++) {
            View view = stackLayout.getChildAt(i);
            TextView nameText = (TextView) view.findViewById(R.id.edit_name);
            // edit_hall and edit_price_delivery are the separate-price fields; edit_point and
            // edit_discount are the shared point and discount fields.
            EditDigits pointHall = (EditDigits) view.findViewById(R.id.edit_hall);
            EditDigits pointDelivery = (EditDigits) view.findViewById(R.id.edit_price_delivery);
            EditDigits discountHall = (EditDigits) view.findViewById(R.id.edit_point);
            EditDigits discountDelivery = (EditDigits) view.findViewById(R.id.edit_discount);

            MenuEntity oldMenu = (MenuEntity) view.getTag();

            // Works on a copy so the tag keeps the original values for the change check below.
            MenuEntity newMenu = new MenuEntity(oldMenu);
            newMenu.setName(nameText.getEditableText().toString());

            if (isDifferentPrice) {
                int hallPoint = (int) pointHall.getValue();
                int deliveryPoint = (int) pointDelivery.getValue();

                // For example, hall 3 and delivery 5 with points selected set store point 3 and
                // delivery point 5; takeout values stay as copied from the original.
                if (btnPoint.isSelected()) {
                    newMenu.setStorePoint(hallPoint);
                    newMenu.setDeliveryPoint(deliveryPoint);
                } else {
                    newMenu.setStoreDiscount(hallPoint);
                    newMenu.setDeliveryDiscount(deliveryPoint);
                }

            } else {
                // In shared mode one value goes to all three sale types; a point field of 5 sets
                // store, takeout and delivery points to 5.
                int storePoint = (int) discountHall.getValue();
                int storeDiscount = (int) discountDelivery.getValue();
                newMenu.setStorePoint(storePoint);
                newMenu.setTakeoutPoint(storePoint);
                newMenu.setDeliveryPoint(storePoint);
                newMenu.setStoreDiscount(storeDiscount);
                newMenu.setTakeoutDiscount(storeDiscount);
                newMenu.setDeliveryDiscount(storeDiscount);
            }

            MenuEntity originMenu = (MenuEntity) view.getTag();

            // 변경된 메뉴만 저장
            if (!originMenu.isEqualAtDiscountTab(newMenu)) {
                modifiedMeuList.add(newMenu);
            }
        }

        // update is called even when no row changed and the list is empty.
        menuService.update(modifiedMeuList);

        // getString and getContext need an attached fragment. The reload then replaces the row
        // tags with the saved data, so later comparisons start from the new state.
        if (isAdded()) {
            String modifSuccMsg = getString(R.string.menu_modify_succ);
            String modifFailMsg = getString(R.string.menu_modify_false);
            Toast.makeText(getContext(), modifSuccMsg, Toast.LENGTH_LONG).show();
            reloadMenuList();
        }
    }


    /**
     * Replaces every row with one per menu of the current category, filling both field sets and
     * applying the current mode and price layout.
     */
    void reloadMenuList() {
        menuList = reloadMenus(cate.getId());

        stackLayout.removeAllViews();

        if (menuList != null) {
            for (MenuEntity menu : menuList) {
                View view = View.inflate(getContext(), R.layout.list_item_discount_edit, null);

                StackButtons.LayoutParams params
                        = new StackButtons.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Stack position follows the menu's sort order.
                params.position = menu.getSortOrder();
                params.fixed = false;
                view.setLayoutParams(params);

                EditText editText = (EditText) view.findViewById(R.id.edit_name);
                editText.setText(menu.getName());

                // The shared fields always start from the store values, whatever the current mode.
                EditDigits editDigits = (EditDigits) view.findViewById(R.id.edit_point);
                editDigits.setValue(menu.getStorePoint());
                editDigits.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                editDigits = (EditDigits) view.findViewById(R.id.edit_discount);
                editDigits.setValue(menu.getStoreDiscount());
                editDigits.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                // The tag must be set before togglePointDiscountItem, which reads the menu from
                // it.
                view.setTag(menu);
                togglePointDiscountItem(view, isPointMode);
                toggleDifferentPriceBody(isDifferentPrice, view);

                stackLayout.addView(view);
            }
        }
    }

    /**
     * Looks up the category id in the map of all menus and sorts that list in place by sort order.
     * It returns null when the id is absent, and reloadMenuList then leaves the stack empty.
     */
    List<MenuEntity> reloadMenus(String cateId) {
        Map<String, List<MenuEntity>> allMenu = menuService.selectAll();
        if (allMenu.containsKey(cateId)) {
            List<MenuEntity> menuList = allMenu.get(cateId);
            Collections.sort(menuList, menuComparator);
            return menuList;
        } else {
            return null;
        }
    }

    /**
     * Reports unsaved edits by comparing each row against menuList at the same index.
     */
    @Override
    public boolean isChanged() {
        // No changes are reported after a discard, before the view exists, or when the category
        // has no menus.
        if (isDiscardChanged || stackLayout == null || menuList == null) {
            return false;
        }

        int childCount = stackLayout.getChildCount();

        // A differing row count counts as a change, for example after rows were removed.
        if (childCount != (menuList == null ? 0 : menuList.size())) {
            return true;
        }

        for (int i = 0; i < childCount; i++) {
            View view = stackLayout.getChildAt(i);
            TextView nameText = (TextView) view.findViewById(R.id.edit_name);
            EditDigits pointHall = (EditDigits) view.findViewById(R.id.edit_hall);
            EditDigits pointDelivery = (EditDigits) view.findViewById(R.id.edit_price_delivery);
            EditDigits discountHall = (EditDigits) view.findViewById(R.id.edit_point);
            EditDigits discountDelivery = (EditDigits) view.findViewById(R.id.edit_discount);

            // Index matching relies on the stack order equalling the sorted menu order produced by
            // reloadMenuList.
            MenuEntity menu = menuList.get(i);

            // With separate prices the two fields are compared against points or discounts
            // depending on isPointMode. In shared mode they are compared against the store point
            // and store discount; for example, a hall field of 4 against a store point of 5 makes
            // the row changed.
            boolean isUnchanged = isDifferentPrice ?
                    nameText.getEditableText().toString().equals(menu.getName())
                            && (int) pointHall.getValue() == (isPointMode ? menu.getStorePoint() : menu.getStoreDiscount())
                            && (int) pointDelivery.getValue() == (isPointMode ? menu.getDeliveryPoint() : menu.getDeliveryDiscount())
                    : nameText.getEditableText().toString().equals(menu.getName())
                    && (int) discountHall.getValue() == (menu.getStorePoint())
                    && (int) discountDelivery.getValue() == (menu.getStoreDiscount());

            if (!isUnchanged) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void bindView(View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_up:
                onItemUp();
                break;

            case R.id.button_down:
                onItemDown();
                break;

            case R.id.add_button:
                onItemAdd();
                break;

            case R.id.delete_button:
                onItemRemove();
                break;

            // 적립 or 할인
            case R.id.btn_reserv_fund:
                onClickPoint();
                break;
            case R.id.btn_discount_rate:
                onClickDiscountRate();
                break;
        }
    }

    /**
     * Appends a blank row at position equal to the current count, focuses its name field and shows
     * the keyboard. The new row has no menu tag.
     */
    private void onItemAdd() {
        int count = stackLayout.getChildCount();
        View view = View.inflate(getContext(), R.layout.list_item_menu_edit, null);
        StackButtons.LayoutParams params =
                new StackButtons.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.position = count;
        params.fixed = false;
        view.setLayoutParams(params);

        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_select);
        checkBox.setTag(view);
        checkBox.setOnClickListener(this);

        stackLayout.addView(view);

        EditText editText = (EditText) view.findViewById(R.id.edit_name);
        editText.requestFocus();
        showKeyboard(editText);
    }

    /**
     * Removes every row whose select box is checked and marks its tagged menu deleted. Kept rows
     * are renumbered consecutively; with three rows and the middle one checked, the others get
     * positions 0 and 1.
     */
    private void onItemRemove() {
        int count = stackLayout.getChildCount();
        List<View> needRemoveViews = new ArrayList<>(count);
        int index = 0;

        for (int i = 0; i < count; i++) {
            View view = stackLayout.getChildAt(i);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_select);

            if (checkBox.isChecked()) { // 체크해서 삭제한 건
                needRemoveViews.add(view);
                MenuEntity menu = (MenuEntity) view.getTag();
                if (menu != null) {
                    menu.setIsDeleted(true);
                }
            } else {
                StackButtons.LayoutParams params = (StackButtons.LayoutParams) view.getLayoutParams();
                params.position = index;
                ++index;
            }
        }

        // Views are removed after the scan so that getChildAt indices stay valid during the loop.
        for (View view : needRemoveViews) {
            stackLayout.removeView(view);
        }
    }

    /**
     * Receives the price-difference flag from the parent fragment as transfer type 10 with a
     * Boolean payload.
     */
    @Override
    public void onDataTransfer(int transferType, Object object) {
        // 10: 가격구분여부 변경
        if (transferType == 10 && object != null) {
            isDifferentPrice = (Boolean) object;
            onChangePriceDifferent();
        }
    }

    /**
     * Relays out all rows for the new flag and, when prices are separate, forces discount mode as
     * onViewCreated does.
     */
    private void onChangePriceDifferent() {
        toggleDifferentPrice(isDifferentPrice);

        if (isDifferentPrice) {
            onClickDiscountRate();
        }
    }

    /**
     * The stack null check lets this run safely before the view is created. The loop switches each
     * row, and the block below switches the headers.
     */
    private void toggleDifferentPrice(boolean isDifferent) {
        if (stackLayout == null) {
            return;
        }

        int count = stackLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            toggleDifferentPriceBody(isDifferent, stackLayout.getChildAt(i));
        }

        if (isDifferent) {
            switchButtonContainer.setVisibility(View.VISIBLE);
            differentContainer.setVisibility(View.VISIBLE);
            sameContainer.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the switch buttons' space in the layout.
            switchButtonContainer.setVisibility(View.INVISIBLE);
            differentContainer.setVisibility(View.GONE);
            sameContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows either the separate fields or the shared fields of one row.
     */
    private void toggleDifferentPriceBody(boolean isDifferent, View view) {
        EditDigits pointHall = (EditDigits) view.findViewById(R.id.edit_hall);
        EditDigits pointDelivery = (EditDigits) view.findViewById(R.id.edit_price_delivery);
        EditDigits discountHall = (EditDigits) view.findViewById(R.id.edit_point);
        EditDigits discountDelivery = (EditDigits) view.findViewById(R.id.edit_discount);

        // A new 0 to 100 filter replaces the shared discount field's filters on every call, and an
        // out-of-range value shows a toast.
        InputFilterMinMax inputFilter = new InputFilterMinMax("0", "100");
        inputFilter.setListener(new InputFilterMinMax.InputFilterMinMaxListener() {
            @Override
            public void onOutOfRange(int start, int end, int input) {
                Toast.makeText( getActivity(), R.string.limit_discount_amount, Toast.LENGTH_LONG ).show();
            }
        });
        discountDelivery.setFilters( new InputFilter[] { inputFilter });

        if (isDifferent) {
            pointHall.setVisibility(View.VISIBLE);
            pointDelivery.setVisibility(View.VISIBLE);
            discountHall.setVisibility(View.GONE);
            discountDelivery.setVisibility(View.GONE);
        } else {
            discountHall.setVisibility(View.VISIBLE);
            discountDelivery.setVisibility(View.VISIBLE);

            pointHall.setVisibility(View.GONE);
            pointDelivery.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the separate fields of every row with point or discount values; any unsaved edits in
     * those fields are replaced.
     */
    private void togglePointDiscount(boolean isPointMode) {
        if (stackLayout == null) {
            return;
        }

        int count = stackLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            togglePointDiscountItem(stackLayout.getChildAt(i), isPointMode);
        }
    }

    /**
     * Fills the hall and delivery fields from the tagged menu: store and delivery points in point
     * mode, store and delivery discounts otherwise.
     */
    private void togglePointDiscountItem(View view, boolean isPointMode) {
        EditDigits pointHall = (EditDigits) view.findViewById(R.id.edit_hall);
        EditDigits pointDelivery = (EditDigits) view.findViewById(R.id.edit_price_delivery);

        MenuEntity menu = (MenuEntity) view.getTag();

        if (isPointMode) {
            pointHall.setValue(menu.getStorePoint());
            pointDelivery.setValue(menu.getDeliveryPoint());
        } else {
            pointHall.setValue(menu.getStoreDiscount());
            pointDelivery.setValue(menu.getDeliveryDiscount());
        }
    }

    /**
     * checkBox1 is the pause-points box and checkBox2 the pause-discount box, matching the IDs
     * found in onViewCreated.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.checkBox1:
                onCheckPausePoint(b);
                break;
            case R.id.checkBox2:
                onCheckPauseDiscount(b);
                break;
        }
    }

    /**
     * Stores one of two codes under the pause-points key. It inserts a new setting when the stored
     * one has an empty id; otherwise it updates that setting's value.
     */
    private void onCheckPausePoint(boolean isChecked) {
        SettingEntity oldSetting = settingService.selectByKey("CC0002203");
        String newCode = isChecked ? "CC0002204" : "CC0002205";

        if (TextUtils.isEmpty(oldSetting.getId())) {
            SettingEntity newSetting = new SettingEntity("CC0002203", newCode);
            settingService.insert(newSetting);
        } else {
            oldSetting.setValue(newCode);
            settingService.update(oldSetting);
        }
    }

    /**
     * Same insert-or-update logic as onCheckPausePoint, applied to the pause-discount key and its
     * two codes.
     */
    private void onCheckPauseDiscount(boolean isChecked) {
        SettingEntity oldSetting = settingService.selectByKey("CC0002206");
        String newCode = isChecked ? "CC0002207" : "CC0002208";

        if (TextUtils.isEmpty(oldSetting.getId())) {
            SettingEntity newSetting = new SettingEntity("CC0002206", newCode);
            settingService.insert(newSetting);
        } else {
            oldSetting.setValue(newCode);
            settingService.update(oldSetting);
        }
    }

    /**
     * Only stores the flag. Unlike onDataTransfer it does not relayout the rows.
     */
    public void setIsDifferentPrice( boolean isDifferentPrice) {
        this.isDifferentPrice = isDifferentPrice;
    }

    public boolean isDifferentPrice() {
        return isDifferentPrice;
    }

    /**
     * Same effect as setIsDifferentPrice.
     */
    public void setDifferentPrice(boolean differentPrice) {
        isDifferentPrice = differentPrice;
    }
}
