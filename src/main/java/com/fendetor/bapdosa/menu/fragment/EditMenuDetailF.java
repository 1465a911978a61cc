/*
 * Edits the menus of one category as a reorderable stack of rows, each row holding a name, a store
 * price, an optional delivery price and a hidden flag. onViewCreated builds the stack through
 * reloadMenuList, which fetches the category's menus sorted by sort order and inflates one row per
 * menu, tagging each row with its entity; rows added later carry no tag. The add, remove and
 * up/down buttons change the stack, and removed stored menus wait in deleteList. onSave turns the
 * rows back into entities, inserting untagged rows, updating changed tagged rows and writing the
 * deletions, then rebuilds the stack. The delivery column's visibility follows priceDifferent,
 * which only onDataTransfer changes.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.nativeWidget.StackButtons;
import com.fendetor.bapdosa.base.widget.EditDigits;
import com.fendetor.bapdosa.special.activity.RoomCostSettingFA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EditMenuDetailF extends EditDetailF implements View.OnClickListener,OnDataTransferListener{

    private List<MenuEntity> menuList;
    /**
     * Whether delivery prices are edited separately. It stays false until onDataTransfer receives
     * code 10, and while it is false onSave also saves the store price as the delivery price.
     */
    private boolean priceDifferent;
    private TextView deliveryTitle;
    /**
     * Category being edited, read from the fragment arguments in onCreateView; every row built and
     * every save is scoped to it.
     */
    private CateEntity cate;
    private View layoutUpDown;
    /**
     * Orders menus by ascending sortOrder, so after reloadMenus sorts the list, each row's index
     * matches its stored order.
     */
    private Comparator<MenuEntity> menuComparator = new Comparator<MenuEntity>() {
        @Override public int compare(MenuEntity head, MenuEntity tail) {
            return head.getSortOrder()-tail.getSortOrder();
        }
    };
    /**
     * Stored menus removed from the stack and already marked deleted; onSave writes them through
     * menuService.update.
     */
    private List<MenuEntity> deleteList = new ArrayList<>();

    @Override
    protected void bindView(View view) {

    }
    /**
     * Passes the category as a Parcelable under the same key that onCreateView reads back.
     */
    public static EditMenuDetailF newInstance(CateEntity cateEntity) {
        EditMenuDetailF fragment = new EditMenuDetailF();
        Bundle bundle = new Bundle();
        bundle.putParcelable("category_id", cateEntity);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            cate = getArguments().getParcelable("category_id");
        }
        return inflater.inflate(R.layout.edit_addmenu_cate_cook_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.button_up).setOnClickListener(this);
        view.findViewById(R.id.button_down).setOnClickListener(this);
        view.findViewById(R.id.add_button).setOnClickListener(this);
        view.findViewById(R.id.delete_button).setOnClickListener(this);

        TextView cateTitle=(TextView)view.findViewById(R.id.cate_title);
        // The title is the category name followed by the menu string.
        cateTitle.setText(cate.getName()+" "+getResources().getString(R.string.menu));
        deliveryTitle = (TextView) view.findViewById(R.id.delivery);

        // stackview 설정
        stackLayout = (StackButtons) view.findViewById(R.id.stack);
        layoutUpDown = view.findViewById(R.id.up_down);

        reloadMenuList();

    }
    /**
     * Rebuilds every row from the database, so any unsaved edits in the stack are discarded.
     */
    void reloadMenuList() {

        // 조회결과
        menuList = reloadMenus(cate.getId());

        // 보이는 메뉴 설정
        stackLayout.removeAllViews();

        if (String.valueOf(cate.getMenuType()) == "RoomBi") {
            // In this branch the stack holds one fixed notice row whose link opens the room cost
            // settings for a result, and the up/down controls are hidden.
            StackButtons.LayoutParams menuItemStackAlp = new StackButtons.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuItemStackAlp.position = 0;
            menuItemStackAlp.fixed =true;
            View menuItemView = View.inflate(getContext(), R.layout.list_item_roombi_notify, null);
            menuItemView.setLayoutParams(menuItemStackAlp);
            final TextView txt= (TextView)menuItemView.findViewById(R.id.text_jump);
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), RoomCostSettingFA.class);
                    startActivityForResult(intent, 0);
                }
            });

            stackLayout.addView(menuItemView);
            layoutUpDown.setVisibility(View.GONE);
        }else{
            // No rows are added when the category has no menus, because reloadMenus then returns
            // null.
            if (menuList != null) {

                int index = 0;
                for (MenuEntity menuEntity : menuList) {

                    // 메뉴 아이템 레이아웃
                    StackButtons.LayoutParams menuItemStackAlp = new StackButtons.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The row's stack position is its index in the sorted list; onSave writes the
                    // position back as the new sort order.
                    menuItemStackAlp.position = index++;
                    menuItemStackAlp.fixed =false;

                    // 메뉴 아이템 생성
                    View menuItemView = View.inflate(getContext(), R.layout.list_item_menu_edit, null);
                    menuItemView.setLayoutParams(menuItemStackAlp);

                    // checkbox - 항목 선택된 것 설정
                    AppCompatCheckBox selectCheck = (AppCompatCheckBox) menuItemView.findViewById(R.id.check_select);
                    // Selecting a row hands the row view, which is stored as the checkbox tag
                    // below, to stackLayout.setSelect.
                    selectCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View target = (View) v.getTag();
                            stackLayout.setSelect(target);
                        }
                    });
                    selectCheck.setTag(menuItemView);

                    // 메뉴명
                    EditText menuNameEdit = (EditText) menuItemView.findViewById(R.id.edit_name);
                    menuNameEdit.setText(menuEntity.getName());

                    // 매장판매가
                    EditDigits storePriceEdit = (EditDigits) menuItemView.findViewById(R.id.edit_price);
                    // Stored prices are in won and shown in thousands, so 12500 appears as 12.5;
                    // onSave multiplies the value back by 1000.
                    storePriceEdit.setValue(menuEntity.getStorePrice() / 1000d);
                    storePriceEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Pressing Next in the last row's store price adds a new row, but only while
                    // the delivery column is hidden, which makes the store price the last visible
                    // field.
                    storePriceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_NEXT) {

                                // 매장판매가만 보이는 경우
                                if (!priceDifferent) {

                                    int thisIndex = (int) v.getTag();
                                    int count = stackLayout.getChildCount();

                                    // 마지막 아이템이면 새 아이템 추가
                                    if (thisIndex == count - 1) {
                                        onItemAdd();
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    // The tag is the row's index: the count is read before addView below, so the
                    // first row gets 0, the second 1, and so on.
                    storePriceEdit.setTag(stackLayout.getChildCount());

                    // 배달판매가
                    EditDigits deliveryPriceEdit = (EditDigits) menuItemView.findViewById(R.id.edit_price_delivery);
                    deliveryPriceEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    deliveryPriceEdit.setValue(menuEntity.getDeliveryPrice() / 1000d);
                    // Mirrors the store price handler: Next on the last row adds a row only while
                    // the delivery column is shown.
                    deliveryPriceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_NEXT) {

                                // 매장판매가,배달판매가 따로 보이는 경우
                                if (priceDifferent) {

                                    int thisIndex = (int) v.getTag();
                                    int count = stackLayout.getChildCount();

                                    // 마지막 아이템이면 새 아이템 추가
                                    if (thisIndex == count - 1) {
                                        onItemAdd();
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    deliveryPriceEdit.setTag(stackLayout.getChildCount());

                    // 숨김
                    AppCompatCheckBox isHiddenCheck = (AppCompatCheckBox) menuItemView.findViewById(R.id.check_hidden);
                    // A null hidden flag is shown unchecked.
                    isHiddenCheck.setChecked(menuEntity.getIsHidden() == null ? false : menuEntity.getIsHidden());
                    isHiddenCheck.setTag(menuEntity);
                    isHiddenCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppCompatCheckBox hideCheckbox = (AppCompatCheckBox) v;
                            MenuEntity menuEntity1 = (MenuEntity) hideCheckbox.getTag();

                            // Stored menus, which have a non-empty id, are saved as soon as the
                            // hidden box is clicked; for other rows the flag is only read in
                            // onSave.
                            if (!TextUtils.isEmpty(menuEntity1.getId())) {
                                menuEntity1.setIsHidden(hideCheckbox.isChecked());
                                menuService.update(menuEntity1);
                            }
                        }
                    });

                    // 메뉴 엔티티
                    menuItemView.setTag(menuEntity);

                    // 봉사료일경우 비활성 (값을 항상 0)
                    if (cate.isService()) {
                        storePriceEdit.setEnabled(false);
                        storePriceEdit.setValue(0);
                        storePriceEdit.setHint("0");

                        deliveryPriceEdit.setEnabled(false);
                        deliveryPriceEdit.setValue(0);
                        deliveryPriceEdit.setHint("0");
                    }

                    // add
                    stackLayout.addView(menuItemView);
                    layoutUpDown.setVisibility(View.VISIBLE);

                }
            }
        }


        // Applies the current delivery-column visibility to the freshly built rows and to the
        // column title.
        toggleDifferentPrice(priceDifferent);
    }

    /**
     * Looks up the category in the map returned by menuService.selectAll, which is keyed by
     * category id, and sorts that list in place; returns null when the category has no entry.
     */
    List<MenuEntity> reloadMenus(String categoryId) {

        // 메뉴 전체 조회
        Map<String, List<MenuEntity>> dbMenuMap = menuService.selectAll();
        if (dbMenuMap.containsKey(categoryId)) {

            List<MenuEntity> result = dbMenuMap.get(categoryId);
            Collections.sort(result, menuComparator);
            return result;

        } else {
            return null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {

        // Dispatches the four toolbar buttons; check_select clicks arrive here from rows added by
        // onItemAdd, whose checkbox tag is the row view.
        int vid = v.getId();
        if (vid == R.id.button_up) {
            onItemUp();
        } else if (vid == R.id.button_down) {
            onItemDown();
        } else if (vid == R.id.add_button) {
            onItemAdd();
        } else if (vid == R.id.delete_button) {
            onItemRemove();
        } else if (vid == R.id.check_select) {
            stackLayout.setSelect((View) v.getTag());
        }

    }

    @Override
    public void onSave() {
        // Walks the rows in stack order. Rows with an empty name are skipped, so a blank row is
        // never inserted, and a tagged row cleared to empty is not updated.
        int count = stackLayout.getChildCount();
        List<MenuEntity> insertMenuList = new ArrayList<>(count);
        List<MenuEntity> updateMenuList = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            View menuItemView = stackLayout.getChildAt(i);

            StackButtons.LayoutParams alp = (StackButtons.LayoutParams) menuItemView.getLayoutParams();
            AppCompatCheckBox isHiddenCheck = (AppCompatCheckBox) menuItemView.findViewById(R.id.check_hidden);
            TextView nameEdit = (TextView) menuItemView.findViewById(R.id.edit_name);
            EditDigits storeEdit = (EditDigits) menuItemView.findViewById(R.id.edit_price);
            EditDigits deliveryEdit = (EditDigits) menuItemView.findViewById(R.id.edit_price_delivery);
            String name = nameEdit.getEditableText().toString();

            // 값이 있는 것만 변경대상
            if (!TextUtils.isEmpty(name)) {

                // 변경사항 분류
                MenuEntity dbMenuModel = (MenuEntity) menuItemView.getTag();
                // A stored menu keeps what the other tabs set on it (points, discounts, kitchen
                // send flag); only this tab's values are replaced.
                MenuEntity model = dbMenuModel == null ? new MenuEntity() : new MenuEntity(dbMenuModel);
                model.setCate(cate);
                model.setName(name);
                // The row position becomes the sort order, so up/down moves and the renumbering in
                // onItemRemove are persisted here.
                model.setSortOrder(alp.position);

                // 원으로 저장
                model.setStorePrice((int) Math.round(storeEdit.getValue() * 1000d));

                if (priceDifferent) {
                    model.setDeliveryPrice((int) Math.round(deliveryEdit.getValue() * 1000d));
                } else {
                    // 매장판매가-> 배달판매가
                    model.setDeliveryPrice(model.getStorePrice());
                }
                // 매장판매가-> 포장판매가 (only the delivery price is taken apart)
                model.setTakeoutPrice(model.getStorePrice());

                model.setIsHidden(isHiddenCheck.isChecked());

                // 신규
                if (dbMenuModel == null) {
                    // Untagged rows are new menus.
                    insertMenuList.add(model);

                } else if (!dbMenuModel.isEqualAtMenuTab(model)) {
                    // For a changed stored menu, the id, creation date and sync date are set from
                    // the stored entity so the update targets that record.
                    model.setId(dbMenuModel.getId());
                    model.setCreationDate(dbMenuModel.getCreationDate());
                    model.setSyncDate(dbMenuModel.getSyncDate());
                    updateMenuList.add(model);

                }

            }
        }

        // 메뉴 변경
        menuService.update(updateMenuList);
        // 메뉴 추가
        menuService.insert(insertMenuList);

        // 삭제 표시된 것 DB반영
        menuService.update(deleteList);


        Toast.makeText(getContext(), R.string.menu_modify_succ, Toast.LENGTH_SHORT).show();

        // Rebuilding from the database tags the newly inserted rows with their entities, so a
        // second save updates them instead of inserting them again.
        reloadMenuList();
    }

    @Override
    public boolean isChanged() {
        // This category type never reports changes.
        if (cate!=null&&cate.getMenuType()==CateEntity.MenuType.RoomBi){
            return false;
        }else {
            // Reports no changes after a discard, or before the view exists.
            if (isDiscardChanged || stackLayout == null) return false;
            int dbCount = menuList == null ? 0 : menuList.size();
            int curCount = stackLayout.getChildCount();
            // A different row count counts as a change without comparing fields; for example, 3
            // stored menus and 4 rows returns true.
            if (dbCount != curCount) {
                return true;
            }
            for (int i = 0; i < curCount; i++) {
                View view = stackLayout.getChildAt(i);

                StackButtons.LayoutParams alp = (StackButtons.LayoutParams) view.getLayoutParams();
                AppCompatCheckBox hiddenCheckBox = (AppCompatCheckBox) view.findViewById(R.id.check_hidden);
                TextView nameTxt = (TextView) view.findViewById(R.id.edit_name);
                EditDigits priceEdit = (EditDigits) view.findViewById(R.id.edit_price);
                EditDigits priceDeliveryEdit = (EditDigits) view.findViewById(R.id.edit_price_delivery);

                //계산
                MenuEntity compareEntity = new MenuEntity();

                // Service categories compare as 0, matching their disabled, zeroed fields; other
                // categories use the same thousands-to-won rounding as onSave.
                int priceSell = cate.getService() ? 0 : (int) Math.round(priceEdit.getValue() * 1000);
                int priceDelivery = cate.getService() ? 0 : (int) Math.round(priceDeliveryEdit.getValue() * 1000);
                compareEntity.setIsHidden(hiddenCheckBox.isChecked());
                compareEntity.setName(nameTxt.getEditableText().toString());
                compareEntity.setStorePrice(priceSell);
                compareEntity.setDeliveryPrice(priceDelivery);
                compareEntity.setSortOrder(alp.position);

                // Rows past the stored ones count as a change only when they have a name.
                if (i >= dbCount) {
                    if (!TextUtils.isEmpty(compareEntity.getName())) {
                        return true;
                    }

                } else {
                    // Rows are compared with the stored list by index, so a moved row shows up as
                    // a different sort order or different fields at that index.
                    MenuEntity dbEntity = menuList.get(i);
                    boolean equalData = compareEntity.getIsHidden() == dbEntity.getIsHidden()
                            && compareEntity.getName().equals(dbEntity.getName())
                            && compareEntity.getStorePrice() == dbEntity.getStorePrice()
                            && compareEntity.getDeliveryPrice() == dbEntity.getDeliveryPrice()
                            && compareEntity.getSortOrder() == dbEntity.getSortOrder();

                    if (!equalData) {
                        return true;
                    }

                }


            }
            return false;
        }
    }

    /** 항목추가 */
    private void onItemAdd() {
        // The new row goes last: its position and its price-field tags equal the current count, so
        // 3 existing rows give 3.
        int count = stackLayout.getChildCount();

        View view = View.inflate(getContext(), R.layout.list_item_menu_edit, null);
        StackButtons.LayoutParams alp = new StackButtons.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alp.position = count;
        alp.fixed =false;
        view.setLayoutParams(alp);

        AppCompatCheckBox isSelectCheckBox = (AppCompatCheckBox) view.findViewById(R.id.check_select);
        isSelectCheckBox.setTag(view);
        // Here the select box routes to this fragment's onClick, which passes the row to
        // setSelect as loaded rows do.
        isSelectCheckBox.setOnClickListener(this);

        // 매장판매가
        EditDigits storeEdit = (EditDigits) view.findViewById(R.id.edit_price);
        storeEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        storeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // 매장판매가만 보이는 경우
                    if (!priceDifferent) {

                        int thisIndex = (int) v.getTag();
                        int count = stackLayout.getChildCount();

                        // 마지막 아이템이면 새 아이템 추가
                        if (thisIndex == count - 1) {
                            onItemAdd();
                        }
                    }
                }
                return false;

            }
        });
        storeEdit.setTag(stackLayout.getChildCount());

        // 배달판매가
        EditDigits deliveryEdit = (EditDigits) view.findViewById(R.id.edit_price_delivery);
        deliveryEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        deliveryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // 매장판매가,배달판매가 따로 보이는 경우
                    if (priceDifferent) {

                        int thisIndex = (int) v.getTag();
                        int count = stackLayout.getChildCount();

                        // 마지막 아이템이면 새 아이템 추가
                        if (thisIndex == count - 1) {
                            onItemAdd();
                         }
                    }
                }
                return false;
            }
        });
        deliveryEdit.setTag(stackLayout.getChildCount());

        // 봉사료일경우 비활성 (값을 항상 0)
        if (cate.isService()) {
            storeEdit.setEnabled(false);
            storeEdit.setValue(0);
            storeEdit.setHint("0");
        }
        // No entity tag is set, so onSave inserts this row if it has a name.
        stackLayout.addView(view);
        final  EditText editText= (EditText)view.findViewById(R.id.edit_name);



        // 배달금액 표시
        toggleDifferentPrice(priceDifferent);

        // Focus and the keyboard are posted with a 200 ms delay after the row is added, rather
        // than run inline.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                editText.requestFocus();
                showKeyboard(editText);
            }
        }, 200);

    }
    /** 항목제거 */
    private void onItemRemove() {
        // Checked rows are collected and removed after the loop, so child indices stay stable
        // during iteration. The remaining rows are renumbered from 0: with rows 0, 1 and 2 and row
        // 1 checked, row 2 becomes position 1.
        int count = stackLayout.getChildCount();
        List<View> removeList = new ArrayList<>(count);
        int order = 0;
        for (int i = 0; i < count; i++) {
            View childView = stackLayout.getChildAt(i);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) childView.findViewById(R.id.check_select);
            if (checkBox.isChecked()) {

                removeList.add(childView);

                // Only stored rows carry an entity; they are flagged deleted and kept for onSave,
                // while unsaved rows simply disappear.
                MenuEntity deletedMenu = (MenuEntity) childView.getTag();
                if (deletedMenu!=null) {
                    deletedMenu.setIsDeleted(true);
                    deleteList.add(deletedMenu);
                }
            } else {
                StackButtons.LayoutParams layoutParams = (StackButtons.LayoutParams) childView.getLayoutParams();
                layoutParams.position = order++;

            }
        }

        for (View childView : removeList) {
            stackLayout.removeView(childView);
        }
    }

    /** 매장판매가와 배달금액이 다른 경우 컬럼 토글 */
    private void toggleDifferentPrice(boolean isVisible) {
        // Returns early while the stack has not been set up yet.
        if (stackLayout == null) return;
        int count = stackLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            EditDigits priceDeliveryEdit =  (EditDigits) stackLayout.getChildAt(i).findViewById(R.id.edit_price_delivery);
            if (priceDeliveryEdit != null) {
                if (isVisible) {
                    priceDeliveryEdit.setVisibility(View.VISIBLE);
                } else {
                    priceDeliveryEdit.setVisibility(View.GONE);
                }
            }
        }
        if (isVisible) {
            deliveryTitle.setVisibility(View.VISIBLE);
        } else {
            deliveryTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Code 10 carries the separate-price flag from EditMenuF's checkbox; a null argument is
     * ignored.
     */
    @Override public void onDataTransfer(int what, Object arg) {

        if (what == 10) {

            if (arg != null) {
                priceDifferent = (Boolean) arg;
                toggleDifferentPrice(priceDifferent);
            }
        }
    }

}
