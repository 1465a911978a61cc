/*
 * Shows a tabbed grid of menu items for a reservation order. On view creation it pulls categories
 * and order-detail items from the host listener, reorders the categories, builds one tab per
 * category not flagged etc, and loads tab 0. Tab switches and reservation or order events rebuild
 * the grid through loadTabContents. That method filters menuList by category and hands the result
 * to an adapter chosen by the beauty-version and tablet flags. menuList is shared state: resetUI
 * zeroes its quantities in place and the ordering reads them, while the expand button flips a size
 * flag that is reported to an outside listener.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.bottom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.interfaces.MenuListener;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.order.fragment.CategoryComparator;
import com.fendetor.bapdosa.reservation.adapter.manage.bottom.MenuListBeautyAdapter;
import com.fendetor.bapdosa.reservation.adapter.manage.bottom.MenuListPhoneAdapter;
import com.fendetor.bapdosa.reservation.adapter.manage.bottom.MenuListTabletAdapter;
import com.fendetor.bapdosa.reservation.dialog.MenuInsertFD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MenuGridTabletF extends BaseBottomF implements AdapterView.OnItemClickListener {

    ImageView expandMenuIcon;
    SingleTabWidget tabs;

    /**
     * Told of each toggle of the expanded state; when it is null, toggling only swaps the icon.
     */
    private MenuListener.OnExpandMenuSizeListener onExpandMenuSizeListener;

    protected MenuListener.OnSelectMenuListener onSelectMenuListener;



    /**
     * Tabs in display order: categoryList after sorting, minus categories still flagged etc; a tab
     * index maps directly into this list.
     */
    protected List<CateEntity> tabList;
    /**
     * All categories from the host after sortCategory; the ones flagged etc are shown together
     * under the etc tab.
     */
    protected List<CateEntity> categoryList;
    protected List<ReservOrderDetailEntity> menuList; // 해당 순서에 있는 Menu 들 추출된 전체 리스트

    /**
     * Tab whose items are on screen; resetUI, modifyReserv and changedOrder reload this same tab.
     */
    protected int currentTab = 0;

    /**
     * Starts expanded, which means the minus icon is shown; toggling switches to plus.
     */
    private boolean expandedMenu = true;

    /**
     * Every tab switch reloads with resetNonSelected true, so items that have a quantity are
     * listed first.
     */
    private SingleTabWidget.OnTabChangedListener onTabChangedListener = new SingleTabWidget.OnTabChangedListener() {
        @Override
        public void onTabChanged(int index) {
            loadTabContents(index, true);
        }
    };

    public void setOnExpandMenuSizeListener(MenuListener.OnExpandMenuSizeListener onExpandMenuSizeListener) {
        this.onExpandMenuSizeListener = onExpandMenuSizeListener;
    }

    /**
     * Handed to the beauty and tablet adapters when setMenuList builds them, so set it before the
     * first load for those adapters to receive it.
     */
    private MenuInsertFD.MenuInsertFDLinstener menuChangeListener;

    public void setSelectListener(MenuListener.OnSelectMenuListener listener){
        this.onSelectMenuListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reserv_order_menu, container, false);
        return v;
    }



    @Override
    protected void bindView(View view) {
        // The base binding sets gridView, so reserv_order_menu must also contain the grid id used
        // by BaseBottomF.
        super.bindView(view);
        expandMenuIcon = (ImageView) view.findViewById(R.id.expand_menu_button);
        tabs = (SingleTabWidget) view.findViewById(R.id.bottom_tabs);
        view.findViewById(R.id.expand_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });
    }

    @Override
    protected void changedReservList(List<Reserv2Entity> reservList) {

    }

    @Override
    protected void modifyReservRelease() {
        // Releasing a reservation edit clears every chosen quantity.
        resetUI();
    }

    @Override
    protected void modifyReserv(Reserv2Entity reserv2Entity) {
        loadTabContents(currentTab, true);
    }

    @Override
    protected void resetUI() {
        // Zeroes the quantity of every item in menuList, not only those on the current tab;
        // menuList must already be filled by onViewCreated.
        for (ReservOrderDetailEntity e : menuList) {
            e.setQuantity(0);
        }
        loadTabContents(currentTab, true);
    }

    @Override
    protected void changedOrder() {
        // On a tablet this only redraws the current adapter and keeps its order; elsewhere it
        // rebuilds the list, so ordered items move to the front.
        if (PosApplication.getInst().isTablet()) {
            BaseAdapter baseAdapter = (BaseAdapter) gridView.getAdapter();
            baseAdapter.notifyDataSetChanged();
        } else {
            loadTabContents(currentTab, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView.setOnItemClickListener(this);
        if (listener != null) {
            // Categories and items come only from the host; without a listener, tabList,
            // categoryList and menuList stay unset.
            categoryList = listener.getMenuCategoryList();
            // Sorting must run before tabList is built, because it can clear the etc flag and so
            // turn some categories into ordinary tabs.
            sortCategory();
            tabList = new ArrayList<>();
            for (CateEntity c : categoryList) {
                if (!c.isEtc()) {
                    tabList.add(c);
                }
            }
            menuList = listener.getMenuList();
        }
        setTabs();
        expandMenuIcon.setImageResource(expandedMenu ? R.drawable.p_icon_minus : R.drawable.p_icon_plus);
        // Always restarts on the first tab and loads it by calling the tab listener directly.
        currentTab = 0;
        onTabChangedListener.onTabChanged(currentTab);
    }

    /**
     * Changes only the flag: the icon follows on the next onViewCreated or toggle, so call it
     * before the view is created to set the starting state.
     */
    public void setExpandedMenu(boolean expandedMenu) {
        this.expandedMenu = expandedMenu;
    }




    protected void setTabs() {
        // Clears the old tabs so that recreating the view does not add them twice.
        tabs.removeAllViews();

        for (CateEntity e : tabList) {
            tabs.addTab(e.getName());
        }


        tabs.setOnTabChangedListener(onTabChangedListener);
        tabs.setCurrentTab(currentTab);
    }

    protected void loadTabContents(int index, boolean resetNonSelected) {
        currentTab = index;

        // ETC_TAB_INDEX is a fixed slot (6 on a tablet, 4 otherwise), so the tab in that slot
        // lists the items of all etc categories rather than only its own.
        if (index == ETC_TAB_INDEX) { // 기타 탭은 모든 기타 카테고리를 노출
            onSelectEtcTab();
        } else {
            // An index outside tabList yields a null id; under the equals contract no category id
            // equals null, so the grid comes out empty.
            String cateId = getCategoryId(index);
            onShowMenuOfCategory(cateId, resetNonSelected);
        }

    }

    /**
     * Returns the items of one category. With resetNonSelected, items whose quantity is above zero
     * come first, and each group is ordered by menu sortOrder; otherwise menuList order is kept.
     * Example: A (order 2, quantity 1), B (order 1, quantity 0) and C (order 3, quantity 2) give
     * A, C, B.
     */
    List<ReservOrderDetailEntity> getMenuList(String categoryId, boolean resetNonSelected) {
        List<ReservOrderDetailEntity> usedItems = new ArrayList<>();
        List<ReservOrderDetailEntity> unusedItems = new ArrayList<>();
        for (ReservOrderDetailEntity e : menuList) {
            if (e.getMenu().getCategoryId().equals(categoryId)) {
                if (resetNonSelected) {
                    if (e.getQuantity() > 0) {
                        usedItems.add(e);
                    } else {
                        unusedItems.add(e);
                    }
                } else {
                    unusedItems.add(e);
                }

            }
        }
        if (resetNonSelected) {
            Collections.sort(usedItems, menuComparator);
            Collections.sort(unusedItems, menuComparator);
        }
        usedItems.addAll(unusedItems);
        return usedItems;
    }

    protected void onShowMenuOfCategory(String categoryId, boolean resetNonSelected) {
        List<ReservOrderDetailEntity> list = getMenuList(categoryId, resetNonSelected);
        setMenuList(list);
    }

    protected void setMenuList(List<ReservOrderDetailEntity> list) {
        // The beauty version takes precedence over the device type; a new adapter replaces the old
        // one on every call.
        if(PosApplication.isBeautyVersion()){
            MenuListBeautyAdapter adapter = new MenuListBeautyAdapter(list, this.menuChangeListener);
            gridView.setAdapter(adapter);
        }else if(!isTablet) {
            MenuListPhoneAdapter adapter = new MenuListPhoneAdapter(list);
            gridView.setAdapter(adapter);
        }else{
            MenuListTabletAdapter adapter = new MenuListTabletAdapter(list, this.menuChangeListener);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Joins the items of each etc category in categoryList order, keeping menuList order within
     * each and without moving ordered items first.
     */
    private void onSelectEtcTab() {
        List<ReservOrderDetailEntity> list = new ArrayList<>();

        for (CateEntity c : categoryList) {
            if (c.isEtc()) {
                List<ReservOrderDetailEntity> l = getMenuList(c.getId(), false);
                list.addAll(l);
            }
        }

        setMenuList(list);
    }

    void toggleMenu() {
        // Flips the state, reports it, then swaps the icon: minus when expanded, plus when
        // collapsed.
        expandedMenu = !expandedMenu;

        if (onExpandMenuSizeListener != null) {
            onExpandMenuSizeListener.onExpandMenuSize(expandedMenu);
        }
        expandMenuIcon.setImageResource(expandedMenu ? R.drawable.p_icon_minus : R.drawable.p_icon_plus);
    }

    public String getCategoryId(int index) {
        String id = null;
        if (index >= 0 && index < tabList.size()) {
            id = tabList.get(index).getId();
        }
        return id;
    }

    /**
     * Read once for each instance at construction; ETC_TAB_INDEX is computed from it, so this
     * field has to stay declared above that one.
     */
    private boolean isTablet = PosApplication.getInst().isTablet();
    private int ETC_TAB_INDEX = isTablet? 6 : 4;


    /**
     * On tablets, rewrites sortOrder and sometimes the etc flag before sorting with
     * CategoryComparator; on phones it only sorts.
     */
    private void sortCategory(){
        if(isTablet) {
            if (PosApplication.isBeautyVersion()) {
                // The beauty version works by position in the list as received: etc categories at
                // positions 6 and 7 become ordinary with orders 3 and 4, and ordinary ones at
                // positions 3 and 4 get orders 5 and 6. For example, an etc category in the
                // seventh slot ends up as a tab with order 3.
                int i = 0;
                for (CateEntity entity : categoryList) {
                    if (entity.isEtc() && i == 6) {
                        entity.setEtc(false);
                        entity.setSortOrder(3);
                    } else if (entity.isEtc() && i == 7) {
                        entity.setEtc(false);
                        entity.setSortOrder(4);
                    } else if (!entity.isEtc() && i == 3) {
                        entity.setSortOrder(5);
                    } else if (!entity.isEtc() && i == 4) {
                        entity.setSortOrder(6);
                    }
                    i++;
                }
            } else {
                // Matches names against string resources: the categories named by combo_menu and
                // discount_menu become ordinary tabs with orders 3 and 4, and cate_drink and etc
                // get orders 5 and 6.
                for (CateEntity entity : categoryList) {
                    if (entity.getName().equals(getString(R.string.combo_menu))) {
                        entity.setEtc(false);
                        entity.setSortOrder(3);
                    } else if (entity.getName().equals(getString(R.string.discount_menu))) {
                        entity.setEtc(false);
                        entity.setSortOrder(4);
                    } else if (entity.getName().equals(getString(R.string.cate_drink))) {
                        entity.setSortOrder(5);
                    } else if (entity.getName().equals(getString(R.string.etc))) {
                        entity.setSortOrder(6);
                    }
                }
            }
        }
        Collections.sort(categoryList, new CategoryComparator());
    }


    /**
     * 하단 메뉴 그리드
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The beauty version passes the tap to its adapter, a phone sends the item to the host,
        // and a tablet outside the beauty version does nothing here.
        if (PosApplication.isBeautyVersion()) {
            MenuListBeautyAdapter adapter = (MenuListBeautyAdapter) gridView.getAdapter();
            adapter.onSelectMenu(position);
        } else if(!isTablet){
            MenuListPhoneAdapter adapter = (MenuListPhoneAdapter) gridView.getAdapter();
            ReservOrderDetailEntity entity = adapter.getItem(position);
            if (listener != null) {
                listener.onSelectOrder(entity);
            }
        }
    }
    public void setMenuChangeListener(MenuInsertFD.MenuInsertFDLinstener listener) {
        this.menuChangeListener = listener;
    }


    /**
     * Orders items ascending by menu sortOrder; getMenuList uses it only when resetNonSelected is
     * true.
     */
    public Comparator<ReservOrderDetailEntity> menuComparator = new Comparator<ReservOrderDetailEntity>() {
        @Override
        public int compare(ReservOrderDetailEntity left, ReservOrderDetailEntity right) {

            return left.getMenu().getSortOrder() - right.getMenu().getSortOrder();
        }
    };
}
