/*
 * Hall table order screen that uses store prices, registers itself as the host activity's
 * back-press listener, and overlays a slide-up serving grid on the menu. Picking a server in the
 * grid stores it in currentServer, which saveMethodBody copies onto the order. Saving also
 * compares the customer requests held by the HallCustomerRequestSharer with the memos already
 * stored for the order, sets the proxy-driver, parking and together flags, sets bill and sales
 * money, and writes everything through saveService. setCustomerRequestSharer must be called before
 * saving or resetting, because both use the sharer directly.
 */
package com.fendetor.bapdosa.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.CustomerRequestVo;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.calc.activity.TableOrderCalcA;
import com.fendetor.bapdosa.menu.adapter.MenuPriceType;
import com.fendetor.bapdosa.order.HallCustomerRequestSharer;
import com.fendetor.bapdosa.order.activity.OrderFA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 테이블 주문을 위한 화면
 */
public class TableOrderF extends AbstractHallOrderF implements
        OrderFA.OnKeyBackPressedListener, OrderServingGridF.OrderServingGridFListener {

    /**
     * Last server picked in the grid; it is null until one is chosen and is copied onto the order
     * only when it is non-null.
     */
    protected ServerEntity currentServer;

    //서빙 UI 감추기 및 되살리기
    FrameLayout servingArea;
    TextView orderLableServing;

    /**
     * True while the serving grid is raised over the menu; toggleServing flips it and canGoBack
     * reports it.
     */
    boolean isServingShown;
    protected OrderServingGridF orderServingF;

    // 거래처 요청 사항을 공유
    private HallCustomerRequestSharer customerRequestSharer;

    /**
     * 주문 선택 인터페이스
     */
    public interface OnSelectServingListener {
        void onSelectServing (ServerEntity serving);
    }

    /**
     * Told of the picked server from onSelectServing, but only outside the night-bar build and
     * only for a non-null server.
     */
    private OnSelectServingListener onSelectServingListener;

    public void setOnSelectServingListener(OnSelectServingListener listener) {
        onSelectServingListener = listener;
    }

    public TableOrderF() {
        setPriceType(MenuPriceType.MENU_PRICE_TYPE_STORE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast requires the host activity to be an OrderFA; any other host throws
        // ClassCastException here.
        OrderFA parent = (OrderFA) activity;
        parent.setBackPressedListener(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // 메뉴 확장 설정 여부
        isOrderMenuExpaned = settingService.selectByKey("CC00003000")
                .getValue().equals("CC00003001");

        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver viewTO = view.getViewTreeObserver();
        // This runs on every global layout pass, so while the grid is closed it is pushed down by
        // the full view height each time and stays off-screen even after the view is resized.
        viewTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 서빙 화면이 닫혀 있으면 화면 아래로 내려둔다.
                if(!isServingShown) {
                    servingArea.animate()
                            .translationY(view.getHeight());
                }
            }
        });
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);

        servingArea = (FrameLayout) view.findViewById(R.id.serving_area);
        orderLableServing = (TextView) view.findViewById(R.id.order_lable_serving);
    }

    @Override
    protected void attachMenu () {
        super.attachMenu();

        orderServingF = new OrderServingGridF();
        // Grid clicks are forwarded to this fragment's onSelectServing and servingGridDown, so
        // subclass overrides of those methods receive them.
        orderServingF.setListener(new OrderServingGridF.OrderServingGridFListener() {
            @Override
            public void onClickServer(ServerEntity serving) {
                onSelectServing(serving);
            }

            @Override
            public void onClickDown() {
                servingGridDown();
            }
        });
        // Each call to attachMenu replaces whatever fragment is in serving_area with a new grid.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.serving_area, orderServingF)
                .commit();
    }

    /**
     * 서빙 버튼 리스너 로직
     */
    @Override
    void servingGridDown() {
        //서빙 아래 버튼 누를 시
        toggleServing();
    }


    /**
     * 주문을 저장하고 계산 화면을 연다.
     */
    @Override
    void onShowCalc() {

        TableOrderEntity order = getOrder();
        if(order != null) {
            // An order with no detail lines only shows a warning; it is neither saved nor sent to
            // the calc screen.
            if(order.getDetailListCount() == 0) {
                Toast.makeText(getContext(), R.string.warning_empty_order, Toast.LENGTH_LONG).show();
                return;
            }

            // The save and the posModel update happen before the intent is built, so the id put in
            // the extras is read after saving.
            saveMethodBody();
            posModel.setTableOrder(order);

            Intent intent;
            intent = sendIntent(TableOrderCalcA.class);
            intent.putExtra("tableNo", order.getTableNo());
            intent.putExtra("tableOrder_id", order.getId());
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 주문과 거래처 요청 사항을 저장한다.
     */
    @Override
    void saveMethodBody() {
        TableOrderEntity order = getOrder();
        if(order == null) return;

        //선택된 직원이 있으면 주문에 설정
        if(currentServer != null) order.setServing(currentServer);

        // Stored request memos are keyed by their customer-request id, and memos without a
        // customer request use the key "direct_input". A new order without an id starts with an
        // empty map, so every selected request counts as added.
        Map<String, MemoEntity> oldM = new HashMap<>(); //기존 거래처 요청 사항
        if (order.hasId()) {
            List<MemoEntity> oldMF = memoService.selectRequestListForHall(order);
            if (oldMF != null) {
                for (MemoEntity memo : oldMF) {
                    CustomerRequestEntity crEntity = memo.getCustomerRequest();
                    String id = (crEntity == null) ?  "direct_input" : crEntity.getId(); // 직접 입력값
                    // When two memos share a key, the later one replaces the earlier one in the
                    // map.
                    oldM.put(id, memo);
                }
            }
        }

        //거래처 참조 요청
        HallCustomerRequestSharer requestSharer = customerRequestSharer;

        List<CustomerRequestEntity> addRequest = new ArrayList<>();
        List<MemoEntity> removeRequest = new ArrayList<>();

        CustomerRequestVo directRequest = requestSharer.getDirectRequest();

        /*
         * 1. 직접 입력 값
         *   - 기존 값이 없으면: 선택된 경우 추가
         *   - 기존 값이 있고 내용이 바뀌었으면: 기존 메모 삭제, 선택된 경우 새 값 추가
         * 2. 기본 요청 사항
         *   - 기존에 있었는데 선택 해제: 삭제
         *   - 기존에 없었는데 선택: 추가
         */

        //1. 직접 입력 값
        if (oldM.containsKey("direct_input")) {
            //기존 직접 입력값 있음
            MemoEntity directM = oldM.get("direct_input");
            //변경여부 판단
            if (!directM.getContent().equals(directRequest.getDirectInputString())) {
                //변경 전 != 변경 후
                if (directRequest.isSelected()) {
                    removeRequest.add(directM);
                    //변경된 값을 새로 추가
                    CustomerRequestEntity createData = new CustomerRequestEntity();
                    // A changed direct input that is still selected is stored as a new
                    // CustomerRequestEntity with only its contents set, rather than by editing the
                    // old memo.
                    createData.setContents(directRequest.getDirectInputString());
                    addRequest.add(createData);

                }
                //기존 메모 삭제
                removeRequest.add(directM);
            }
        } else {
            //기존 직접 입력값 없음
            if (directRequest.isSelected()) {
                // With no stored direct input, a new entry is created only when the direct input
                // is selected; an unselected one is ignored.
                CustomerRequestEntity createData = new CustomerRequestEntity();
                createData.setContents(directRequest.getDirectInputString());
                addRequest.add(createData);
            }
        }
        //2. 기본 요청 사항
        List<CustomerRequestVo> items = requestSharer.getDefaultRequestList();

        // The three flag requests are recognised by comparing their contents to these resource
        // strings, so a flag is set only when the text matches exactly. All other requests only go
        // through the memo comparison.
        String proxydriver = getActivity().getResources().getString(R.string.proxy_driver_text);
        String parking = getActivity().getResources().getString(R.string.parking);
        String together = getActivity().getResources().getString(R.string.together);

        if (items != null) {
            for (CustomerRequestVo each : items) {
                CustomerRequestEntity requestEntity = each.getEntity();
                if (requestEntity.getContents().equals(proxydriver)) {
                    // Each flag takes the current selection, so deselecting a request clears a
                    // flag that an earlier save had set.
                    order.setProxydriver(each.isSelected());
                } else if (requestEntity.getContents().equals(parking)) {
                    order.setParking(each.isSelected());
                } else if (requestEntity.getContents().equals(together)) {
                    order.setTogether(each.isSelected());
                }

                String id = each.getEntity().getId();
                // Example: a stored memo with id A whose item is now unselected goes to
                // removeRequest, and a selected item B with no stored memo goes to addRequest. An
                // item that is stored and still selected, or not stored and unselected, changes
                // nothing.
                if (oldM.containsKey(id)) {
                    //기존 메모에 이미 있는 경우
                    MemoEntity memoEntity = oldM.get(id);
                    if (!each.isSelected()) {
                        //1 -> 0
                        removeRequest.add(memoEntity);//선택 해제되었으니 삭제
                    }
                } else {
                    //없었던 것
                    if (each.isSelected()) {
                        //0 -> 1
                        addRequest.add(each.getEntity());//추가
                    }
                }
            }
        }

        // Bill and sales money both take the order's current price, and the order is marked unpaid
        // with no payment date, so every save resets its payment state.
        int money = order.getPrice();
        // The sales date is recomputed from the current moment on each save, replacing any earlier
        // value.
        String date = Utils.getSalesDate(Calendar.getInstance());

        order.setBillMoney(money);
        order.setSalesMoney(money);
        order.setIsPaid(false);
        order.setPaymentDate(null);
        order.setSalesDate(date);

        // The creation date is set only on the first save, so later saves keep it.
        if(order.getCreationDate() == null) order.setCreationDate(new Date());

        // The overload that takes deleteList is used only when lines were removed.
        if(deleteList.size() > 0) {
            saveService.order(order, deleteList);
        } else {
            saveService.order(order);
        }

        //메모가 있는 경우, 메모에 주문을 연결
        if(order.hasMemo()) {
            // The memo is loaded by the order's memo id and linked to the order after the order
            // itself has been saved.
            MemoEntity m = memoService.selectMemoById(order.getMemoId());
            m.setTableOrder(order);
            memoService.update(m);
        }

        //거래처요청 저장 및 삭제
        saveService.saveCustomerRequestForHall(order, addRequest, removeRequest);

        // Clearing isChanged records that the current state matches what was just saved.
        isChanged = false;

    }

    public void setCustomerRequestSharer(HallCustomerRequestSharer customerRequestSharer) {
        this.customerRequestSharer = customerRequestSharer;
    }

    @Override
    void onResetOrder() {
        super.onResetOrder();
        // The shared customer requests are cleared after the base class resets the order.
        customerRequestSharer.resetRequest();
    }


    //-----------------[서빙]-----------------
    @Override
    public boolean canGoBack() {
        /*
        * 현재 서빙이 open되어 있는 경우
        * */
        return isServingShown;
    }

    @Override
    public void onBack() {
        // Setting the flag to true before toggling makes toggleServing always close the grid,
        // whatever its state was.
        isServingShown = true;
        toggleServing();
    }

    /**
     * 서빙 화면 애니메이션 관련
     */
    public void toggleServing() {

        // getView is null before the view exists and after it is destroyed; the toggle is then
        // skipped and isServingShown stays unchanged.
        View layout = getView();
        if (layout == null) return;

        isServingShown = !isServingShown;

        // 서빙 화면이 메뉴 화면 위에 오버레이 되도록 메뉴와 도움말 영역 높이만큼 설정
        int pyong = orderMenuF.getView().getHeight()
                + helpLayout.getHeight();
        // The grid height is set to the menu fragment's height plus the help area's height, so
        // when raised it covers exactly those two areas.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) servingArea.getLayoutParams();
        lp.height = pyong;

        servingArea.setLayoutParams(lp);

        // Example: with a parent height of 1000 and a grid height of 600, opening moves the grid
        // to 400 so that its bottom meets the parent's bottom. Closing moves it to 1000, just
        // below the view.
        int h = layout.getHeight();
        if (isServingShown) {
            servingArea.setVisibility(View.VISIBLE);
            servingArea.animate().translationY(h - pyong); // (부모 높이 - 자식 높이)만큼 올라간다.
        }
        else {
            servingArea.animate().translationY(h);
        }
    }

    /**
     * 서버 선택 처리
     */
    @Override
    void onSelectServing(ServerEntity serving) {
        currentServer = serving;

        // In the night-bar build the server's name goes into the label and the listener is not
        // called. Otherwise the listener is told of a non-null server and the label is left
        // unchanged.
        if (PosApplication.isNightBarVersion())
            orderLableServing.setText(currentServer.getName());
        else {
            if (currentServer != null) {
                if ( onSelectServingListener != null) onSelectServingListener.onSelectServing( currentServer );
            }
        }
    }

    //카테고리 탭 선택시, 도움말 문구 변경
    @Override
    public void onCategoryChange(int position) {
        // Only the karaoke and night-bar builds change the help text: tab 0 shows the room help,
        // and any other tab shows the order help.
        if (PosApplication.isKaraokeVersion() || PosApplication.isNightBarVersion()) {
            if (position == 0) {
                textHelp.setText(R.string.help_table_roombi);
            } else {
                textHelp.setText(R.string.help_table_order);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only when both codes match does the order get reloaded from posModel and pushed back
        // into the list adapter with its details and summary mode, followed by the change signal.
        if(requestCode == 1234
                && resultCode == 1234) {
            TableOrderEntity tableOrder = posModel.reloadOrder(getOrder());
            setOrder(tableOrder);
            setOrderListToAdapter(tableOrder.getOrderDetails(), tableOrder.getSummaryMode());
            didChangeOrder();
        }
    }

    @Override
    void initLayout() {/*DO NOTHING*/}

    @Override
    protected void onChangeOrder() {}

    @Override
    protected void onChangeCustomer() {}

    @Override
    public void onClickServer(ServerEntity serverEntity) {}

    @Override
    public void onClickDown() {}
}
