/*
 * Drives a consultation screen that prices one menu item: a basic fee with an optional discount,
 * extra charges picked from a catalog grid or typed in, a running total, a final discount and a
 * card or cash choice. bindView builds all state from the menu, any consultation already saved for
 * the order detail, and the catalog. Every edit then recomputes three totals in a fixed order:
 * updateBasicPrice, then updateCoPrice, then updateFinalPrice. Each step reads the field the step
 * before it wrote. onSave writes the consultation and syncs its price links by id against what was
 * loaded, and onDelete removes a loaded consultation.
 */
package com.fendetor.bapdosa.sisul.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.SisulVo;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceCategoryNameEntity;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.SisulAddPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SisulConsultEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.EditDigits;
import com.fendetor.bapdosa.sisul.adapter.GridView1Adapter;
import com.fendetor.bapdosa.sisul.adapter.GridView2Adapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Receives clicks from its buttons, discount icons and radios, and item clicks from both grids.
 * The grid bound to gridView1 holds the chosen charges, with the basic fee as its first entry. The
 * grid bound to gridView2 shows the catalog for the current radio type, with marks on the items
 * already chosen.
 */
public class BeautyConsultF extends BaseF implements View.OnClickListener, AdapterView.OnItemClickListener{

    private GridView gridView1, gridView2;
    private ImageView basicMoreView, basicReduceView;
    private TextView basicPriceName, tvBasicPrice, tvBasicDiscountedPrice,
            tvCoPrice, tvFinalPrice;

    private ImageView finalMoreView, finalReduceView;

    private RelativeLayout layoutFinalPrice;

    private LinearLayout layoutDiscountBtns, layoutFinalDiscountBtns;

    //리니어 소분류 추가요금
    private EditText editAddPriceName;
    private EditDigits editAddPrice;

    private Button btnAddPrice;

    private EditDigits editBasicDiscount;
    private EditDigits editFinalDiscount;

    /**
     * The menu's store price; both basic discount percentages are taken from it.
     */
    private int startPrice;
    /**
     * Basic discount as an absolute amount, read from editBasicDiscount by its watcher or set by
     * calcBasicFee.
     */
    private int basicDiscount;
    /**
     * startPrice minus basicDiscount. It can go below zero if the typed discount is larger than
     * the price.
     */
    private int basicPrice;

    /**
     * Sum of every entry in gridView1's list, basic fee included; the final percentage buttons
     * work from it.
     */
    private int dealPrice;
    /**
     * Final discount as an absolute amount, so it stays fixed when dealPrice changes later.
     */
    private int finalDiscount;
    /**
     * dealPrice minus finalDiscount; this is the value saved as the result price.
     */
    private int resultPrice;

    private MenuEntity menuEntity;
    /**
     * Starts as the length type, which matches radio1 being checked in bindView.
     */
    private AdditionalPriceEntity.APType radioType = AdditionalPriceEntity.APType.AP_TYPE_LENGTH;

    private RadioButton radioCard;
    private RadioButton radioCash;

    @Inject
    MenuService menuService;

    @Inject
    SisulService sisulService;

    @Inject
    SisulAddPriceCategoryNameService sisulAddPriceCategoryNameService;
    /**
     * bindView reads its first four entries as the labels of the four type radios.
     */
    private List<AdditionalPriceCategoryNameEntity> sisulAddPriceCategoryNameList;

    private String orderId;
    private String orderDetailId;
    private String menuId;
    /**
     * Null for a new consultation; when non-null, save keeps its id and diffs against its price
     * list, and delete has something to remove.
     */
    private SisulVo oldSisulVo;
    private String sisulId;

    @Override
    protected void inject(ApplicationComponent component) {
        // Fills the @Inject service fields; bindView calls all three services, so they must be in
        // place by then.
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.beauty_consult_f, container, false);
    }

    /**
     * Wires every widget and loads the menu and any saved consultation. menuId and orderDetailId
     * must already be set through their setters, because both are read here.
     */
    @Override
    protected void bindView(View view) {
        Button btnSave = (Button) this.view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        this.view.findViewById(R.id.btn_back).setOnClickListener(this);
        this.view.findViewById(R.id.btn_delete).setOnClickListener(this);

        //기본 시술
        basicPriceName = (TextView) this.view.findViewById(R.id.basic_price_name);
        tvBasicPrice = (TextView) this.view.findViewById(R.id.basic_price);
        basicMoreView = (ImageView) this.view.findViewById(R.id.basic_more_view); //할인
        basicReduceView = (ImageView) this.view.findViewById(R.id.basic_reduce_view); //삭제
        basicMoreView.setOnClickListener(this);
        basicReduceView.setOnClickListener(this);
        // The discount panel starts closed; the more and reduce icons swap visibility to open and
        // close it.
        basicReduceView.setVisibility(View.INVISIBLE);

        //할인30%
        Button btnDiscount1 = (Button) this.view.findViewById(R.id.basic_discount_1);
        Button btnDiscount2 = (Button) this.view.findViewById(R.id.basic_discount_2);
        Button btnDiscount3 = (Button) this.view.findViewById(R.id.basic_discount_3);
        Button btnDiscount4 = (Button) this.view.findViewById(R.id.basic_discount_4);
        Button btnDiscount5 = (Button) this.view.findViewById(R.id.basic_discount_5);
        Button btnDiscount6 = (Button) this.view.findViewById(R.id.basic_discount_6);
        btnDiscount1.setOnClickListener(this);
        btnDiscount2.setOnClickListener(this);
        btnDiscount3.setOnClickListener(this);
        btnDiscount4.setOnClickListener(this);
        btnDiscount5.setOnClickListener(this);
        btnDiscount6.setOnClickListener(this);

        //할인 버튼 레이아웃
        layoutDiscountBtns = (LinearLayout) this.view.findViewById(R.id.layout_discount_btns);
        layoutDiscountBtns.setVisibility(View.INVISIBLE);

        editBasicDiscount = (EditDigits) this.view.findViewById(R.id.basic_discount_price);
        // Fires for typed input and for values set by calcBasicFee or a saved consultation. Each
        // time it re-reads the amount and recomputes all three totals in order.
        editBasicDiscount.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                basicDiscount = (int) editBasicDiscount.getValue();

                updateBasicPrice();
                updateCoPrice();
                updateFinalPrice();
            }
        }));

        tvBasicDiscountedPrice = (TextView) this.view.findViewById(R.id.basic_discounted_price);

        RadioButton radio1 = (RadioButton) this.view.findViewById(R.id.set_option_rb_1);
        RadioButton radio2 = (RadioButton) this.view.findViewById(R.id.set_option_rb_2);
        RadioButton radio3 = (RadioButton) this.view.findViewById(R.id.set_option_rb_3);
        RadioButton radio4 = (RadioButton) this.view.findViewById(R.id.set_option_rb_4);

        // At least four category names must come back, or a get call fails with
        // IndexOutOfBoundsException.
        sisulAddPriceCategoryNameList = sisulAddPriceCategoryNameService.selectList();
        radio1.setText(sisulAddPriceCategoryNameList.get(0).getName());
        radio2.setText(sisulAddPriceCategoryNameList.get(1).getName());
        radio3.setText(sisulAddPriceCategoryNameList.get(2).getName());
        radio4.setText(sisulAddPriceCategoryNameList.get(3).getName());

        //추가요금 합계
        tvCoPrice = (TextView) this.view.findViewById(R.id.co_price);

        //추가 요금
        editAddPriceName = (EditText) this.view.findViewById(R.id.edit_add_price_name);
        editAddPrice = (EditDigits) this.view.findViewById(R.id.add_price);
        btnAddPrice = (Button) this.view.findViewById(R.id.btn_add_price);
        // Only the first radio starts checked, to match radioType's initial value.
        radio1.setChecked(true); //Radio1 체크 고정
        radio2.setChecked(false);
        radio3.setChecked(false);
        radio4.setChecked(false);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio3.setOnClickListener(this);
        radio4.setOnClickListener(this);
        btnAddPrice.setOnClickListener(this);

        //최종 합계
        radioCard = (RadioButton) this.view.findViewById(R.id.set1_2_rb_1);
        radioCash = (RadioButton) this.view.findViewById(R.id.set1_2_rb_2);
        finalMoreView = (ImageView) this.view.findViewById(R.id.final_more_view); //할인
        finalReduceView = (ImageView) this.view.findViewById(R.id.final_reduce_view); //삭제
        finalMoreView.setOnClickListener(this);
        finalReduceView.setOnClickListener(this);
        finalReduceView.setVisibility(View.INVISIBLE);

        //할인 버튼
        layoutFinalDiscountBtns = (LinearLayout) this.view.findViewById(R.id.layout_final_discount_btns);
        layoutFinalDiscountBtns.setVisibility(View.INVISIBLE);

        //추가 표현되는 릴레이아웃
        layoutFinalPrice = (RelativeLayout) this.view.findViewById(R.id.layout_final_price);
        layoutFinalPrice.setVisibility(View.INVISIBLE);

        //할인30%
        this.view.findViewById(R.id.final_discount_1).setOnClickListener(this);
        this.view.findViewById(R.id.final_discount_2).setOnClickListener(this);
        this.view.findViewById(R.id.final_discount_3).setOnClickListener(this);
        this.view.findViewById(R.id.final_discount_4).setOnClickListener(this);
        this.view.findViewById(R.id.final_discount_5).setOnClickListener(this);
        this.view.findViewById(R.id.final_discount_6).setOnClickListener(this);

        editFinalDiscount = (EditDigits) view.findViewById(R.id.final_discount_price);
        // Only the final total is recomputed here, since this discount does not change dealPrice.
        editFinalDiscount.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                finalDiscount = (int) editFinalDiscount.getValue();

                updateFinalPrice();

            }
        }));

        tvFinalPrice = (TextView) view.findViewById(R.id.final_price);

        gridView1 = (GridView) view.findViewById(R.id.gridView1);
        gridView1.setOnItemClickListener(this);

        GridView1Adapter gridView1Adapter = new GridView1Adapter();

        // The menu found must exist, because its price and name are read directly below.
        menuEntity = menuService.selectById(menuId);

        startPrice = menuEntity.getStorePrice();
        basicPriceName.setText(menuEntity.getName());
        tvBasicPrice.setText(Utils.decFormatter(startPrice));
        tvBasicDiscountedPrice.setText(Utils.decFormatter(menuEntity.getStorePrice()));

        // The basic fee goes into the chosen list first, under the name that updateBasicPrice
        // later uses to find and update it.
        AdditionalPriceEntity basicPrice = new AdditionalPriceEntity();
        basicPrice.setName("기본요금");
        basicPrice.setPrice(startPrice);
        gridView1Adapter.addToList(basicPrice);

        // A consultation saved for this order detail switches the screen to edit mode: the save
        // button is relabelled and the old values are restored.
        SisulVo sisulVo = sisulService.selectSisulByOrderMenu(orderDetailId);
        if(sisulVo != null) {
            oldSisulVo = sisulVo;
            btnSave.setText("수정");

            SisulConsultEntity sisulConsultEntity = oldSisulVo.getSisul();
            if(sisulConsultEntity.getDealMethod() == SisulConsultEntity.DealMethodType.DEAL_METHOD_TYPE_CARD) {
                radioCard.setChecked(true);
                radioCash.setChecked(false);
            }else {
                radioCard.setChecked(false);
                radioCash.setChecked(true);
            }

            // Only a positive saved final discount is put back, and the final panel is then opened
            // so the amount is visible.
            if(sisulConsultEntity.getFinalDiscount() > 0) {
                editFinalDiscount.setValue(sisulConsultEntity.getFinalDiscount());
                showLastPrice(true);
            }

            // Saved charges are appended after the basic fee, so updateCoPrice counts them and the
            // catalog grid can mark them.
            List<AdditionalPriceEntity> list = sisulVo.getPriceList();
            if(list != null) {
                for(AdditionalPriceEntity priceEntity : list) {
                    gridView1Adapter.addToList(priceEntity);
                }
            }
        }
        // The adapter is attached only after it is filled; loadAdditionalPriceList and the update
        // methods read it back from gridView1.
        gridView1.setAdapter(gridView1Adapter);

        gridView2 = (GridView) view.findViewById(R.id.gridView2);
        gridView2.setOnItemClickListener(this);

        // Must follow setAdapter on gridView1, because it reads the chosen list from that adapter
        // to mark catalog items.
        loadAdditionalPriceList();

        // A saved consult shows its basic discount again (the field's watcher recomputes the
        // totals); passing -1 matches no button, so a new consult starts with both discounts at 0.
        if (oldSisulVo != null && oldSisulVo.getSisul().getBasicDiscount() > 0) {
            editBasicDiscount.setValue(oldSisulVo.getSisul().getBasicDiscount());
        } else {
            calcBasicFee(-1);
        }
        updateBasicPrice();
        updateCoPrice();
        // This runs after updateCoPrice, because the final total reads dealPrice; a saved final
        // discount was already put in its field above.
        updateFinalPrice();
    }

    /**
     * Rebuilds the catalog grid for the menu's category and the current radioType, and marks each
     * catalog item whose id matches an entry already chosen. If there is no menu, it returns
     * without changing the grid.
     */
    void loadAdditionalPriceList() {
        if(menuEntity == null) return;

        GridView1Adapter gridView1Adapter = (GridView1Adapter)gridView1.getAdapter();
        List<AdditionalPriceEntity> selectedList = gridView1Adapter.getList();

        // Loaded again on every call, so a charge added through the add button shows up at once.
        List<AdditionalPriceEntity> list = sisulService.selectAdditionalPrice(menuEntity.getCategoryId(), radioType);
        GridView2Adapter gridView2Adapter = new GridView2Adapter(list);
        // i tracks the position in the catalog list, which is the index that addSelectedItem
        // marks.
        int i = 0;
        if(list != null) {
            for(AdditionalPriceEntity price : list) {
                // Compares against every chosen entry. An entry without an id, such as the basic
                // fee, does not match, because equals on a null argument is false.
                for(AdditionalPriceEntity selected : selectedList) {
                    if(price.getId().equals(selected.getId()))
                        gridView2Adapter.addSelectedItem(i);
                }
                i++;
            }
        }

        // The old adapter and its marks are dropped; the marks are rebuilt from gridView1's list
        // each time.
        gridView2.setAdapter(gridView2Adapter);
    }

    /**
     * Sends each click to its handler by view id. The discount buttons are matched with
     * non-short-circuit | on booleans, which gives the same result as || here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_back) {
            getActivity().finish();
        }else if(id == R.id.btn_save) {
            onSave();
        }else if(id == R.id.btn_delete) {
            onDelete();
        }else if(id == R.id.basic_more_view) {
            basicMoreView.setVisibility(View.GONE);
            basicReduceView.setVisibility(View.VISIBLE);
            layoutDiscountBtns.setVisibility(View.VISIBLE);
        }else if(id == R.id.basic_reduce_view) {
            basicMoreView.setVisibility(View.VISIBLE);
            basicReduceView.setVisibility(View.INVISIBLE);
            layoutDiscountBtns.setVisibility(View.INVISIBLE);

        }else if(id == R.id.basic_discount_1 | id == R.id.basic_discount_2 | id == R.id.basic_discount_3
                | id == R.id.basic_discount_4 | id == R.id.basic_discount_5 | id == R.id.basic_discount_6) {
            // Replaces any typed basic discount with the chosen percentage of startPrice.
            calcBasicFee(id);
        }
        else if(id == R.id.final_discount_1 | id == R.id.final_discount_2 | id == R.id.final_discount_3
                | id == R.id.final_discount_4 | id == R.id.final_discount_5 | id == R.id.final_discount_6) {
            calcFinalFee(id);
        }else if(id == R.id.set_option_rb_1) {
            //RESET set2 GridView
            editAddPriceName.setHint(R.string.beauty_add_price1);
            editAddPrice.setHint(R.string.beauty_add_price);

            // Each type radio changes the hints and radioType, then reloads the catalog for that
            // type. Chosen charges of other types stay in gridView1.
            radioType = AdditionalPriceEntity.APType.AP_TYPE_LENGTH;
            loadAdditionalPriceList();
        }else if(id == R.id.set_option_rb_2) {
            //RESET set2 GridView
            editAddPriceName.setHint(R.string.beauty_add_price2);
            editAddPrice.setHint(R.string.beauty_add_price);

            radioType = AdditionalPriceEntity.APType.AP_TYPE_DESIGNER;
            loadAdditionalPriceList();
        }else if(id == R.id.set_option_rb_3) {
            //RESET set2 GridView
            editAddPriceName.setHint(R.string.beauty_add_price3);
            editAddPrice.setHint(R.string.beauty_add_price);

            radioType = AdditionalPriceEntity.APType.AP_TYPE_PRODUCT;
            loadAdditionalPriceList();
        }else if(id == R.id.set_option_rb_4) {
            //RESET set2 GridView
            editAddPriceName.setHint(R.string.etc);
            editAddPrice.setHint(R.string.beauty_add_price);

            radioType = AdditionalPriceEntity.APType.AP_TYPE_ETC;
            loadAdditionalPriceList();
        }else if(id == R.id.btn_add_price) {
            // A new charge needs a non-empty name, a positive price and a loaded menu; otherwise
            // only a toast is shown.
            String name = editAddPriceName.getText().toString();
            int price = (int)editAddPrice.getValue();
            if(TextUtils.isEmpty(name) || price <= 0 || menuEntity == null) {
                Toast.makeText(getContext(), "추가요금 내역을 입력하세요.", Toast.LENGTH_SHORT).show();
            }else {
                AdditionalPriceEntity entity = new AdditionalPriceEntity();
                entity.setName(name);
                entity.setCategoryId(menuEntity.getCategoryId());
                entity.setType(radioType);
                entity.setPrice(price);

                // A false return shows the duplicate-data toast and adds nothing to the chosen
                // list.
                if(!sisulService.addAdditionalPrice(entity)) {
                    Toast.makeText(getContext(), "중복된 데이터가 있습니다.", Toast.LENGTH_LONG).show();
                }else {
                    GridView1Adapter gridView1Adapter = (GridView1Adapter) gridView1.getAdapter();
                    // The new charge is chosen at once; reloading the catalog then marks it
                    // wherever its id matches a catalog item.
                    gridView1Adapter.addToList(entity);

                    //RESET set2 GridView
                    loadAdditionalPriceList();
                    //추가요금 초기화
                    editAddPriceName.setText("");
                    // Fields are cleared only after a successful add, so a rejected entry stays on
                    // screen to be corrected.
                    editAddPrice.setText("");

                    //Set1, Price Update
                    updateCoPrice();
                    // The basic price is not recomputed here, because adding a charge does not
                    // change it.
                    updateFinalPrice();
                }
            }
        }else if(id == R.id.final_more_view) {
            // Closing the panel only hides it; finalDiscount and its field keep their values, so
            // the final total still subtracts the amount.
            showLastPrice(true);
        }else if(id == R.id.final_reduce_view) {
            showLastPrice(false);
        }
    }

    /**
     * Opens or closes the final discount panel together with its extra price row, and swaps the
     * more and reduce icons so that only one of them shows.
     */
    private void showLastPrice(boolean open) {
        if(open) {
            finalMoreView.setVisibility(View.GONE);
            finalReduceView.setVisibility(View.VISIBLE);
            layoutFinalDiscountBtns.setVisibility(View.VISIBLE);
            layoutFinalPrice.setVisibility(View.VISIBLE);
        }else {
            finalMoreView.setVisibility(View.VISIBLE);
            finalReduceView.setVisibility(View.INVISIBLE);
            layoutFinalDiscountBtns.setVisibility(View.INVISIBLE);
            layoutFinalPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets basicDiscount to a 5 to 30 percent share of startPrice, in steps of 5, for the matching
     * button. Any other id, such as the -1 passed from bindView, leaves it at 0.
     */
    private void calcBasicFee(int id) {
        basicDiscount = 0;
        if(id == R.id.basic_discount_1) {
            // The int cast truncates, for example startPrice 12,345 at 5% gives 617.25, which
            // becomes 617.
            basicDiscount = (int)(startPrice * 0.05);
        }else if(id == R.id.basic_discount_2) {
            basicDiscount = (int)(startPrice * 0.10);
        }else if(id == R.id.basic_discount_3) {
            basicDiscount = (int)(startPrice * 0.15);
        }else if(id == R.id.basic_discount_4) {
            basicDiscount = (int)(startPrice * 0.20);
        }else if(id == R.id.basic_discount_5) {
            basicDiscount = (int)(startPrice * 0.25);
        }else if(id == R.id.basic_discount_6) {
            basicDiscount = (int)(startPrice * 0.30);
        }

        // A zero discount clears the field instead of showing 0.
        if(basicDiscount == 0) {
            editBasicDiscount.setText("");
        }else {
            editBasicDiscount.setValue(basicDiscount);
        }

        // These explicit updates keep the totals right whether or not setting the field fires its
        // watcher.
        updateBasicPrice();
        updateCoPrice();
        updateFinalPrice();
    }

    /**
     * Applies basicDiscount to startPrice, shows the result, and writes it into the basic fee
     * entry of the chosen list. For example, 33,000 with a 15% discount of 4,950 gives 28,050. It
     * must run before updateCoPrice so that the sum sees the new value.
     */
    void updateBasicPrice() {
        //기본 시술 요금
        basicPrice = startPrice - basicDiscount;
        tvBasicDiscountedPrice.setText(Utils.decFormatter(basicPrice));

        GridView1Adapter gridView1Adapter = (GridView1Adapter) gridView1.getAdapter();
        // The entry is found by name, so this string must match the one used when the entry is
        // created in bindView.
        gridView1Adapter.changeValueByName("기본요금", basicPrice);
    }

    /**
     * Sets finalDiscount to a 5 to 30 percent share of the current dealPrice for the matching
     * button, so updateCoPrice must already have run. Other ids give 0.
     */
    private void calcFinalFee(int id) {
        finalDiscount = 0;
        // For example, dealPrice 50,000 with the 30% button gives 15,000, which leaves resultPrice
        // at 35,000.
        if(id == R.id.final_discount_1) {
            finalDiscount = (int)(dealPrice * 0.05);
        }else if(id == R.id.final_discount_2) {
            finalDiscount = (int)(dealPrice * 0.10);
        }else if(id == R.id.final_discount_3) {
            finalDiscount = (int)(dealPrice * 0.15);
        }else if(id == R.id.final_discount_4) {
            finalDiscount = (int)(dealPrice * 0.20);
        }else if(id == R.id.final_discount_5) {
            finalDiscount = (int)(dealPrice * 0.25);
        }else if(id == R.id.final_discount_6) {
            finalDiscount = (int)(dealPrice * 0.30);
        }

        if(finalDiscount == 0) {
            editFinalDiscount.setText("");
        }else {
            editFinalDiscount.setValue(finalDiscount);
        }

        // Only the final total depends on this discount, so the earlier two updates are skipped.
        updateFinalPrice();
    }

    /**
     * This and the two setters below must be called before bindView runs.
     */
    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * A click on a catalog item toggles its mark and then adds it to or removes it from the chosen
     * list to match. A click on the chosen grid is handled by its own adapter. Both paths
     * recompute the totals.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridView1Adapter gridView1Adapter = (GridView1Adapter) gridView1.getAdapter();

        if(parent == gridView1) {
            gridView1Adapter.onItemClick(position);
        }else if(parent == gridView2) {
            GridView2Adapter gridView2Adapter = (GridView2Adapter) gridView2.getAdapter();
            AdditionalPriceEntity item = gridView2Adapter.getItem(position);
            // A null item returns early, so the totals are not recomputed for that click.
            if(item == null) return;

            gridView2Adapter.onItemClick(position);
            // The mark is read after toggling, so a newly marked item is added and an unmarked one
            // is removed.
            if(gridView2Adapter.isSelectedItem(position)) {
                gridView1Adapter.addToList(item);
            }else {
                gridView1Adapter.removeFromList(item);
            }
        }

        //Set1, Price Update
        updateCoPrice();
        // The final discount is not rescaled here. For example, 10% of 50,000 stays 5,000 after a
        // 10,000 charge is added, which gives 55,000.
        updateFinalPrice();
    }

    /**
     * Sums the prices of every chosen entry into dealPrice, with the basic fee entry already
     * holding the discounted basic price. For example, 28,050 plus 5,000 and 10,000 gives 43,050.
     */
    void updateCoPrice() {
        GridView1Adapter gridView1Adapter = (GridView1Adapter) gridView1.getAdapter();
        List<AdditionalPriceEntity> priceEntityList = gridView1Adapter.getList();

        //기본가격부터 다함
        dealPrice = 0;
        for(AdditionalPriceEntity entity : priceEntityList) {
            dealPrice += entity.getPrice();
        }

        // A total of zero or less is shown as an empty label, but dealPrice still keeps the value.
        tvCoPrice.setText(dealPrice <= 0 ? "" : Utils.decFormatter(dealPrice));
    }

    /**
     * Subtracts the absolute final discount from dealPrice. The result can be zero or negative,
     * and is then shown as an empty label.
     */
    void updateFinalPrice() {
        resultPrice = dealPrice - finalDiscount;

        tvFinalPrice.setText(resultPrice <= 0 ? "" : Utils.decFormatter(resultPrice));
    }

    /**
     * Saves the consultation first and then syncs its price links by id. Entries chosen now that
     * were not in the loaded list are linked, and loaded entries that are no longer chosen are
     * unlinked. For example, old {A, B} and new {B, C} adds C, removes A and leaves B alone.
     */
    void onSave() {
        SisulConsultEntity entity = new SisulConsultEntity();

        // Reusing the saved id makes this save refer to the same consultation instead of a new
        // one.
        if(oldSisulVo != null && oldSisulVo.getSisul() != null) {
            SisulConsultEntity old = oldSisulVo.getSisul();
            if(old.hasId())
                entity.setId(old.getId());
        }

        entity.setName(menuEntity.getName());
        entity.setOrderId(orderId);
        entity.setOrderDetailId(orderDetailId);
        entity.setMenuId(menuEntity.getId());
        entity.setBasicDiscount(basicDiscount);
        entity.setFinalDiscount(finalDiscount);
        entity.setDealPrice(dealPrice);
        entity.setResultPrice(resultPrice);
        entity.setDefaultPrice(menuEntity.getStorePrice());
        entity.setDealMethod(radioCard.isChecked() ? SisulConsultEntity.DealMethodType.DEAL_METHOD_TYPE_CARD : SisulConsultEntity.DealMethodType.DEAL_METHOD_TYPE_CASH);

        // 1. sisulConsult 저장
        sisulService.saveSisulConsult(entity);
        // Read back after the save, so the link rows below carry whatever id the save left on the
        // entity.
        sisulId = entity.getId();

        // 2. sisulPrice 선택항목 추가
        GridView1Adapter gridView1Adapter = (GridView1Adapter) gridView1.getAdapter();
        List<AdditionalPriceEntity> addSisulPriceList = gridView1Adapter.getList();

        List<SisulAddPriceEntity> sisulAddPriceEntityList = new ArrayList<>();
        // An entry counts as already linked only when it has an id equal to that of an entry in
        // the loaded price list.
        for(AdditionalPriceEntity apEntity : addSisulPriceList) {
            boolean existed = false;

            if (oldSisulVo != null) {
                List<AdditionalPriceEntity> list = oldSisulVo.getPriceList();
                if(list != null) {
                    for(AdditionalPriceEntity oldEntity : list) {
                        if(apEntity.hasId() && apEntity.getId().equals(oldEntity.getId())) {
                            existed = true;
                            break;
                        }
                    }
                }
            }

            if(!existed) {
                SisulAddPriceEntity addPriceEntity = new SisulAddPriceEntity();
                addPriceEntity.setSisulConsultId(sisulId);
                addPriceEntity.setAdditionalPriceId(apEntity.getId());
                sisulAddPriceEntityList.add(addPriceEntity);
            }
        }

        // Receives only the new links, so links that already exist are not written again.
        sisulService.addSisulPriceList(sisulAddPriceEntityList);

        // 3. orderDetail update
        sisulService.updateOrderDetail(entity, addSisulPriceList);

        // 4. 제거된 데이터를 삭제한다.
        if(oldSisulVo != null ) {
            List<AdditionalPriceEntity> list = oldSisulVo.getPriceList();
            if(list != null) {
                List<SisulAddPriceEntity> oldSisulAddPriceEntityList = new ArrayList<>();
                for(AdditionalPriceEntity oldEntity : list) {
                    boolean found = false;
                    for(AdditionalPriceEntity newEntity : addSisulPriceList) {
                        if(newEntity.hasId() && newEntity.getId().equals(oldEntity.getId())) {
                            found = true;
                            break;
                        }
                    }

                    if(!found) {
                        SisulAddPriceEntity sisulAddPriceEntity = new SisulAddPriceEntity();
                        sisulAddPriceEntity.setSisulConsultId(sisulId);
                        sisulAddPriceEntity.setAdditionalPriceId(oldEntity.getId());
                        oldSisulAddPriceEntityList.add(sisulAddPriceEntity);
                    }
                }

                // Receives only the loaded entries whose ids no longer appear among the chosen
                // ones.
                sisulService.removeSisulPriceList(oldSisulAddPriceEntityList);
            }
        }


        // The result code is set before finish so that the calling activity receives it; onDelete
        // sets the same code.
        getActivity().setResult(1234);
        getActivity().finish();
    }

    /**
     * Deletes the loaded consultation and closes with the same result code as save. If nothing was
     * loaded, or the removal returns false, a toast is shown and the screen stays open.
     */
    void onDelete() {
        if(oldSisulVo == null) {
            Toast.makeText(getContext(), "삭제할 데이터가 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        if(sisulService.removeSisul(oldSisulVo.getSisul())) {
            getActivity().setResult(1234);
            getActivity().finish();
        }else {
            Toast.makeText(getContext(), "삭제에 실패 했습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
