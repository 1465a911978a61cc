/*
 * Shows the order screen's menu as a tab strip of categories over a swipeable pager of menu pages,
 * with one last page filled from an extra category the user picks. loadMenuData reads categories
 * and menus, renumbers categories on tablets, adds a tab per non-extra category and builds
 * menuList with one menu list per category in sorted order for OrderMenuAdapter. Tab changes move
 * the pager and page changes move the tabs. Landing on page ETC_TAB_INDEX opens a picker of extra
 * categories, and the pick replaces that page's menus.
 */
package com.fendetor.bapdosa.order.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.MenuListener;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.RoomPriceService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.menu.adapter.MenuPriceType;
import com.fendetor.bapdosa.order.RoombiMenuType;
import com.fendetor.bapdosa.order.adapter.OrderMenuAdapter;
import com.fendetor.bapdosa.order.widget.SwipeViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Order Menu
 */
public class OrderMenuF extends BaseF {

  /**
   * Filled by inject(component); loadMenuData reads menus, categories and room prices through the
   * first three.
   */
  @Inject CategoryService categoryService;
  @Inject MenuService menuService;
  @Inject RoomPriceService roomPriceService;
  @Inject SettingService settingService;

  protected OrderMenuAdapter mOrderMenuAdapter;

  private SwipeViewPager mPager;

  ImageView expandMenuIcon;
  SingleTabWidget tabs;

  /**
   * Starts expanded; the icon shows minus when true and plus when false, and toggleMenu flips the
   * value.
   */
  private boolean expandedMenu = true;
  private MenuListener.OnExpandMenuSizeListener onExpandMenuSizeListener;
  private MenuListener.OnCategoryChangeListener onCategoryChangeListener;
  protected MenuListener.OnSelectMenuListener onSelectMenuListener;
  private boolean isDiscountTime;
  private MenuPriceType priceType;
  private HallTableEntity table;
  protected List<CateEntity> categoryList = new ArrayList<>();
  /**
   * Position of the last picked extra category within the list built by getEtcCategoryNames.
   */
  protected int etcTabIdx;
  /**
   * Menus keyed by category id; a category without an entry gets an empty page.
   */
  Map<String, List<MenuEntity>> menuMap;
  /**
   * Pager data: one list per category in sorted order, extra categories included; slot
   * ETC_TAB_INDEX is overwritten when an extra category is picked.
   */
  List<List<MenuEntity>> menuList;
  protected boolean onEtcSelected;
  /**
   * Keeps fixLaunchCategory's swap to at most once per loadMenuData.
   */
  private boolean launchFixed;
  private RoombiMenuType roombiMenuType = RoombiMenuType.ROOMBI_MENU_TYPE_NORMAL;

  PosModel posModel;
  private boolean isTablet;
  /**
   * Pager index of the extra-category page: 6 on tablets, 4 otherwise; the adapter shows
   * ETC_TAB_INDEX + 1 pages.
   */
  private int ETC_TAB_INDEX;

  public void setOnExpandMenuSizeListener(MenuListener.OnExpandMenuSizeListener listener){
    onExpandMenuSizeListener = listener;
  }

  public void setSelectListener(MenuListener.OnSelectMenuListener listener){
    onSelectMenuListener = listener;
  }

  @Override protected void inject(ApplicationComponent component) {
    component.inject(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Reads the model and the tablet flag at construction, so ETC_TAB_INDEX stays fixed for the
   * fragment's life.
   */
  public OrderMenuF() {
    posModel = PosApplication.getModelComponent().getPosModel();
    isTablet = PosApplication.getInst().isTablet();
    ETC_TAB_INDEX = isTablet ? 6 : 4;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.widget_order_tab, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Sampled once per view creation with the current time.
    isDiscountTime = posModel.isDiscountTime(new Date());
    super.onViewCreated(view, savedInstanceState);
    expandMenuIcon.setImageResource(expandedMenu ? R.drawable.p_icon_minus : R.drawable.p_icon_plus);
    loadMenuData();
  }

  /**
   * Rebuilds tabs and pager data from the services; resetting launchFixed lets fixLaunchCategory
   * apply its swap again to the freshly loaded categories.
   */
  void loadMenuData() {
    menuMap = menuService.selectAll();
    categoryList = categoryService.selectAll();
    launchFixed = false;
    menuList = new ArrayList<>();

    if(isTablet){
      // Extra categories with sort order 0 and 1 become regular ones at 4 and 5, and a regular one
      // at 4 moves to 6; e.g. regular 0–4 plus extras 0 and 1 end as regular 0–3, 4, 5, 6.
      if(PosApplication.isBeautyVersion() || PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion()){
        // 태블릿 미용네일, 노래방, 주점 버튼 순서 변경
        for (CateEntity category : categoryList) {
          if(category.isEtc()){
            if(category.getSortOrder() == 0) {
              category.setEtc(false);
              category.setSortOrder(4);
            } else if(category.getSortOrder() == 1){
              category.setEtc(false);
              category.setSortOrder(5);
            }
          } else {
            if(category.getSortOrder() == 4){
              category.setSortOrder(6);
            }
          }
        }
      }else{
        // 태블릿 그 외 버전 버튼 순서 변경
        for (CateEntity category : categoryList) {
          // Same promotion using extra sort orders 1 and 2, so the extra at 0 stays in the extra
          // list.
          if(category.isEtc()){
            if(category.getSortOrder() == 1) {
              category.setEtc(false);
              category.setSortOrder(4);
            } else if(category.getSortOrder() == 2){
              category.setEtc(false);
              category.setSortOrder(5);
            }
          } else {
            if(category.getSortOrder() == 4){
              category.setSortOrder(6);
            }
          }
        }
      }
    }

    // Sorting after the renumbering makes tab order and menuList order follow the new sort orders.
    Collections.sort(categoryList, new CategoryComparator());

    tabs.removeAllViews();

    for (CateEntity cate : categoryList) { // 기타 카테고리 제외
      if(!cate.isEtc()) {
        tabs.addTab(cate.getName());
      }
      // menuList gets exactly one entry per category, whether or not the category has a tab.
      if(menuMap.containsKey(cate.getId())){
        menuList.add(menuMap.get(cate.getId()));
      }else{
        // With no table the room id is empty and no room prices load; they are fetched only for a
        // RoomBi category with no menus of its own.
        String roomId = table == null ? "" : table.getId();
        if(!TextUtils.isEmpty(roomId) && cate.getMenuType() == CateEntity.MenuType.RoomBi){
          List<RoomPriceEntity> roombiList = roomPriceService.selectAllByRoom(roomId);
          mOrderMenuAdapter.setRoombiList(roombiList);
          mOrderMenuAdapter.setRoombiMenuType(roombiMenuType);
        }
        List<MenuEntity> menu = new ArrayList<>();
        menuList.add(menu);
      }
    }

    // 탭 변경 이벤트 및 메뉴 설정
    tabs.setOnTabChangedListener(onTabChangedListener);
    tabs.setCurrentTab(0);
    // Calling the listener directly moves the pager to page 0 and reports category 0 to
    // onCategoryChangeListener.
    onTabChangedListener.onTabChanged(0);

    mOrderMenuAdapter.setMenuArray(menuList);
    // Caps the pager at ETC_TAB_INDEX + 1 pages however many categories menuList holds.
    mOrderMenuAdapter.setItemCount(ETC_TAB_INDEX + 1);
    mOrderMenuAdapter.notifyDataSetChanged();
  }

  @Override protected void bindView(View view) {
    expandMenuIcon = (ImageView) view.findViewById(R.id.expand_menu_button);
    tabs = (SingleTabWidget) view.findViewById(R.id.bottom_tabs);
    view.findViewById(R.id.expand_menu).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        toggleMenu();
      }
    });
    mPager = (SwipeViewPager) view.findViewById(R.id.pager_menu);
    // priceType, isDiscountTime and onSelectMenuListener are read once here, so setPriceType and
    // setSelectListener must be called before bindView.
    mOrderMenuAdapter = new OrderMenuAdapter(this.getChildFragmentManager(), priceType, isDiscountTime, onSelectMenuListener);
    mPager.setAdapter(mOrderMenuAdapter);
    mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        tabs.setCurrentTab(position);
        // Reaching the last page, by swipe or by tab, opens the extra-category picker every time.
        if(position == ETC_TAB_INDEX){
          onSelectEtcTab();
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

  }

  public void setExpandedMenu(boolean isExpanded){
    expandedMenu = isExpanded;
  }

  protected SingleTabWidget.OnTabChangedListener onTabChangedListener = new SingleTabWidget.OnTabChangedListener() {
    @Override public void onTabChanged(int i) {
      // Tabs and pager stay in step both ways: this moves the pager, onPageSelected moves the
      // tabs.
      mPager.setCurrentItem(i);
      if(onCategoryChangeListener != null){
        onCategoryChangeListener.onCategoryChange(i);
      }
    }
  };

  private void onSelectEtcTab(){
    List<String> strings = getEtcCategoryNames();
    // Item order matches the numbering getEtcId uses, so a dialog position maps to the same
    // category.
    CharSequence[] items = strings.toArray(new CharSequence[strings.size()]);

    final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AlertDialogThemeSpecial);

    // 팝업 생성
    AlertDialog.Builder b = new AlertDialog.Builder(contextThemeWrapper);

    b.setTitle(R.string.etc_title_select);
    // -1 leaves no item pre-checked; the tapped position is passed on as the extra-category index.
    b.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        onSelectEtcCategory(which);
        dialog.dismiss();
      }
    });

    // 뒤로가기로 취소 시 별도 동작 없음
    b.setOnCancelListener(new DialogInterface.OnCancelListener(){
      @Override
      public void onCancel(DialogInterface dialog){
      }
    });

    b.show();
  }

  /**
   * 받은 인덱스를 기타 카테고리 Idx로 변환 후 해당 카테고리를 선택
   */
  private void onSelectEtcCategory(int idx){
    onEtcSelected = true;
    etcTabIdx = idx;
    String idxEtcId = getEtcId(etcTabIdx);
    if(menuMap.containsKey(idxEtcId)){
      // menuList must hold more than ETC_TAB_INDEX entries or set throws
      // IndexOutOfBoundsException; an extra category with no menus shows an empty page.
      menuList.set(ETC_TAB_INDEX, menuMap.get(idxEtcId));
    }else{
      List<MenuEntity> menu = new ArrayList<>();
      menuList.set(ETC_TAB_INDEX, menu);
    }
    mOrderMenuAdapter.notifyDataSetChanged();
  }

  void toggleMenu(){
    expandedMenu = !expandedMenu;
    // Called without a null check, so setOnExpandMenuSizeListener must run before the expand
    // button is tapped.
    onExpandMenuSizeListener.onExpandMenuSize(expandedMenu);
    expandMenuIcon.setImageResource(expandedMenu ? R.drawable.p_icon_minus : R.drawable.p_icon_plus);
  }

  public String getEtcId(int idx) // 기타 카테고리 전용
  {
    //idx번째 기타 카테고리 아이디를 찾는다
    Map<Integer, CateEntity> cate = new HashMap<>();
    int etcCateCnt = 0;

    // Applied first so the numbering matches getEtcCategoryNames, which also calls it.
    fixLaunchCategory();

    // Numbers extra categories in list order, skipping the one whose name equals the fixed string;
    // e.g. extras A, that one, B give 0→A and 1→B, so idx 1 returns B's id, and an idx with no
    // entry makes get return null and getId throw.
    for (CateEntity cateEntity : categoryList) {
      if(cateEntity.isEtc() && !cateEntity.getName().equals("\uc2dd\uad8c \ud310\ub9e4"))
      {
        cate.put(etcCateCnt, cateEntity);
        etcCateCnt++;
      }
    }
    return cate.get(idx).getId();
  }

  public List<String> getEtcCategoryNames(){
    List<String> strings = new ArrayList<>();
    fixLaunchCategory();

    for (CateEntity cate : categoryList) {
      if( cate.isEtc() && !cate.getName().equals("\uc2dd\uad8c \ud310\ub9e4") ){
        strings.add(cate.getName());
      }
    }

    return strings;
  }

  /**
   * Only in POS builds during front lunch time, the regular category at sort order 3 becomes extra
   * at 0 and the extra at 0 becomes regular at 3. Only flags and orders change; categoryList is
   * not re-sorted and tabs are not rebuilt here.
   */
  private void fixLaunchCategory() {
    // 포스 버전이면서 점심 메뉴 시간대일 때 카테고리 구성 변경
    if (PosApplication.isPosVersion()) {
      if (!launchFixed && posModel.isFrontLunchMenu(new Date())) {
        launchFixed = true;
        for (CateEntity cateEntity : categoryList) {
          // 순서 3 카테고리를 기타로 변경
          if (!cateEntity.isEtc() && cateEntity.getSortOrder() == 3) {
            cateEntity.setEtc(true);
            cateEntity.setSortOrder(0);
          }
          // 순서 0 기타 카테고리를 일반 카테고리로 변경
          else if (cateEntity.isEtc() && cateEntity.getSortOrder() == 0) {
            cateEntity.setEtc(false);
            cateEntity.setSortOrder(3);
          }
        }
      }
    }
  }

  public Boolean checkServiceCate(String cateId)
  {
    // Walks a copy of categoryList from the last index down to 1 and returns true at the first
    // category with this id whose service flag is set, otherwise false.
    Boolean isService = false;
    List<CateEntity> cate = new ArrayList<>();
    cate.addAll(categoryList);
    //서비스 여부만 확인하는 함수
    for(int i=cate.size()-1; i>0; --i)
    {
      CateEntity cEntity = cate.get(i);
      if(cEntity.getId().equals(cateId))
      {
        if(cEntity.getService())
        {
          isService = true;
          break;
        }
      }
    }
    return isService;
  }

  public void setPriceType(MenuPriceType priceType) {
    this.priceType = priceType;
  }

  /**
   * loadMenuData reads it to find the room for the room price lookup, so set it before the view is
   * created.
   */
  public void setTable(HallTableEntity tb) {
    table = tb;
  }

  /**
   * Unlike setRoombiMenuType, pushes the type to the adapter and redraws, so the adapter from
   * bindView must exist.
   */
  public void onChageRoombiMenuType(RoombiMenuType roombiMenuType){
    this.roombiMenuType = roombiMenuType;
    mOrderMenuAdapter.setRoombiMenuType(this.roombiMenuType);
    mOrderMenuAdapter.notifyDataSetChanged();
  }

  public List<RoomPriceEntity> getSelectedRoombi(){
    // The adapter's room price list is set in loadMenuData only for a RoomBi category with no
    // menus and a table.
    return mOrderMenuAdapter.getRoombiList();
  }

  public void setRoombiMenuType(RoombiMenuType roombiMenuType) {
    // Only stores the type; loadMenuData hands it to the adapter when it loads room prices.
    this.roombiMenuType = roombiMenuType;
  }

  public void setOnCategoryChangeListener(MenuListener.OnCategoryChangeListener onCategoryChangeListener) {
    this.onCategoryChangeListener = onCategoryChangeListener;
  }

}
