/*
 * Shows a screen where hall staff pick customer requests for an order and, on save, persists the
 * changes. The requests live in the shared HallCustomerRequestSharer instance: one free-text
 * direct request plus a list of default requests, each with a selected flag. Views mirror the
 * sharer and each click writes straight back to it, so a snapshot taken when the view opens is
 * what the back button restores. Saving compares the sharer's selections with the memos already
 * stored for the order and hands the additions and removals to SaveService in one call.
 */
package com.fendetor.bapdosa.order.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.CustomerRequestVo;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.memo.dialog.RequestCreateFD;
import com.fendetor.bapdosa.order.HallCustomerRequestSharer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HallCustomerRequestF extends BaseF implements RequestCreateFD.CustomerRequestCreateListener {

    /**
     * Slot 0 shows the direct request; slots 1 to 8 show default requests in list order, and each
     * view's tag holds its slot index.
     */
    private TextView[] requestTextViews = new TextView[9];

    /**
     * Snapshot of the sharer's requests taken when the view is created; rollback writes it back.
     */
    private List<CustomerRequestVo> oldRequestList;
    private CustomerRequestVo oldDirectRequest;

    @Inject SaveService saveService;
    @Inject CustomerRequestService customerRequestService;
    @Inject MemoService memoService;

    @Override
    protected void inject(ApplicationComponent ac) { ac.inject(this);}

    /**
     * Left empty because the request views are looked up and wired in onViewCreated.
     */
    @Override
    protected void bindView(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_back)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { onClickBack();}
                    });
        view.findViewById(R.id.btn_save)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { onClickSave();}
            });

        int cnt = requestTextViews.length;
        String id;
        int resourceId;

        // Views are found by resource name, txt_customer_request_0 through txt_customer_request_8,
        // so the layout must define every one of these ids.
        for(int i=0; i < cnt; i++) {
            id = "txt_customer_request_" + i;
            resourceId = getResources().getIdentifier(id, "id", getContext().getPackageName());
            requestTextViews[i] = (TextView) view.findViewById(resourceId);
            requestTextViews[i].setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           onClickRequest((TextView) v);
                                                       }
                                                   });
            requestTextViews[i].setTag(i);
        }

        // The snapshot is taken before the first render and before any click, so it records the
        // state as it was when the screen opened.
        backupOldRequest();
        onUpdateRequest();

        textView(R.string.guestcomment_widget_help, R.id.help);
    }

    private void backupOldRequest() {
        HallCustomerRequestSharer sharer = HallCustomerRequestSharer.get_inst();
        List<CustomerRequestVo> defaultRequestList = sharer.getDefaultRequestList();
        CustomerRequestVo directRequest = sharer.getDirectRequest();

        oldRequestList = new ArrayList<>();
        for(CustomerRequestVo vo : defaultRequestList) {
            oldRequestList.add(new CustomerRequestVo(vo));
        }

        oldDirectRequest = new CustomerRequestVo(directRequest);
    }

    /**
     * Redraws every slot from the sharer: its text, plus the selected state and icon from each
     * request's flag.
     */
    void onUpdateRequest() {
        HallCustomerRequestSharer sharer = HallCustomerRequestSharer.get_inst();
        List<CustomerRequestVo> defaultRequestList = sharer.getDefaultRequestList();
        CustomerRequestVo directRequest = sharer.getDirectRequest();

        requestTextViews[0].setText(directRequest.getDirectInputString());
        if(directRequest.isSelected()) {
            onSelected(requestTextViews[0]);
        }
        else {
            offSelected(requestTextViews[0]);
        }

        // Default requests start at slot 1, so list item 0 goes in slot 1, item 1 in slot 2, and
        // so on.
        int i = 1;
        for(CustomerRequestVo vo : defaultRequestList) {
            requestTextViews[i].setText(vo.getEntity().getContents());
            if(vo.isSelected()) {
                onSelected(requestTextViews[i]);
            }
            else {
                offSelected(requestTextViews[i]);
            }

            i++;
        }
    }

    private void onClickRequest(TextView v) {
        // Slot 0 never toggles here; it either opens the input dialog or clears the direct text.
        if((Integer)v.getTag() == 0) {
            onClickDirectInput();
        }
        else {
            // Slots with no request text are ignored, so a click on an unused slot changes
            // nothing.
            if(TextUtils.isEmpty(v.getText())) return;

            if(v.isSelected()) {
                offSelected(v);
            } else {
                onSelected(v);
            }

            // The slot number minus one is the list index (slot 3 maps to item 2), and the flag
            // passed is the state after the toggle.
            onChangeRequest((Integer)v.getTag()-1, v.isSelected());
        }
    }

    private void onChangeRequest(int index, boolean selected) { HallCustomerRequestSharer.get_inst().setSelectRequest(index, selected); }

    private void offSelected(TextView v) {
        showOffSelected(v);
    }

    private void showOffSelected(TextView v) {
        v.setSelected(false);
        v.setCompoundDrawables(null, null, null, null);
    }

    private void onSelected(TextView v) {
        showOnSelected(v);
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so bounds of 31 by 31 are set
     * first; if the icon can't be loaded, the view stays selected but shows no icon.
     */
    private void showOnSelected(TextView v) {
        v.setSelected(true);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.p_ico_memo);
        if(drawable == null) {
            return;
        }

        drawable.setBounds(0, 0, 31, 31);
        v.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Restores the snapshot, so the sharer goes back to how it was when the screen opened, then
     * finishes with the same result code (-1) as save.
     */
    void onClickBack() {
        rollback();

        Activity a = getActivity();
        a.setResult(-1, a.getIntent());
        a.finish();
    }

    private void rollback() {
        HallCustomerRequestSharer sharer = HallCustomerRequestSharer.get_inst();
        sharer.setDirectRequest(oldDirectRequest);
        sharer.resetRequestList(oldRequestList);
    }

    /**
     * Only an order that already has an id is saved to storage; otherwise the edits stay only in
     * the sharer when the activity finishes.
     */
    void onClickSave() {
        TableOrderEntity order = HallCustomerRequestSharer.get_inst().getOrder();
        if(order != null && order.hasId()) {
            onSaveWithOrder(order);
        }

        Activity a = getActivity();
        a.setResult(-1, a.getIntent());
        a.finish();
    }

    void onSaveWithOrder(TableOrderEntity order) {
        if(order == null || !order.hasId()) { return; }

        // Maps each stored memo by its customer request id; a memo with no customer request is
        // stored under "direct_input". A later memo with the same key replaces an earlier one.
        Map<String, MemoEntity> existedRequestMap = new HashMap<>();
        if(order.hasId()) {
            List<MemoEntity> requests = memoService.selectRequestListForHall(order);
            if(requests != null) {
                CustomerRequestEntity requestEntity;
                for (MemoEntity ee : requests) {
                    requestEntity = ee.getCustomerRequest();
                    existedRequestMap.put(requestEntity==null? "direct_input":requestEntity.getId(), ee);
                }
            }
        }

        HallCustomerRequestSharer sharer = HallCustomerRequestSharer.get_inst();
        List<CustomerRequestEntity> newRequests = new ArrayList<>();
        List<MemoEntity> oldRequests = new ArrayList<>();

        CustomerRequestVo directRequest = sharer.getDirectRequest();

        if(existedRequestMap.containsKey("direct_input")) {
            MemoEntity memo = existedRequestMap.get("direct_input");

            // The stored text is compared with the sharer's current direct text; when they match,
            // the direct input adds nothing to either list.
            if(!memo.getContent().equals(directRequest.getDirectInputString())) {
                //기존 요청사항에서 변경된 상태
                //기존 요청사항은 삭제
                if(directRequest.isSelected()) {
                    oldRequests.add(memo);

                    //새롭게 요청사항 추가
                    CustomerRequestEntity directRequestEntity = new CustomerRequestEntity();
                    directRequestEntity.setContents(directRequest.getDirectInputString());
                    newRequests.add(directRequestEntity);
                }

                oldRequests.add(memo);
            }

        } else {
            //신규 요청사항
            if(directRequest.isSelected()) {

                CustomerRequestEntity directRequestEntity = new CustomerRequestEntity();
                directRequestEntity.setContents(directRequest.getDirectInputString());
                newRequests.add(directRequestEntity);
            }
        }

        List<CustomerRequestVo> defaultRequest = sharer.getDefaultRequestList();

        // Order flags are set by matching each default request's text exactly against these
        // strings, so a request's text must equal the string resource for its flag to change.
        String proxyDriver = getActivity().getResources().getString(R.string.proxy_driver_text);
        String parking = getActivity().getResources().getString(R.string.parking);
        String together = getActivity().getResources().getString(R.string.together);

        if(defaultRequest != null) {
            for (CustomerRequestVo vo : defaultRequest) {
                CustomerRequestEntity entity = vo.getEntity();
                if (entity.getContents().equals(proxyDriver)) {
                    order.setProxydriver(vo.isSelected());
                } else if (entity.getContents().equals(parking)) {
                    order.setParking(vo.isSelected());
                } else if (entity.getContents().equals(together)) {
                    order.setTogether(vo.isSelected());
                }

                // Existing and now deselected goes to the removal list; missing and now selected
                // goes to the additions; the other two cases need no change.
                String key = vo.getEntity().getId();
                if (existedRequestMap.containsKey(key)) {
                    MemoEntity exist = existedRequestMap.get(key);
                    if (!vo.isSelected()) {
                        //기존에 있었지만 지금은 선택 해제
                        oldRequests.add(exist);
                    }
                } else {
                    if (vo.isSelected()) {
                        //기존에 없었지만 지금은 선택
                        newRequests.add(vo.getEntity());
                    }
                }
            }
        }
        // Both lists go to the save service together with the order, whose three flags were just
        // updated.
        saveService.saveCustomerRequestForHall(order, newRequests, oldRequests);
    }

    void onClickDirectInput() {

        // The slot showing the literal "직접입력" means no direct text yet, so the dialog opens;
        // otherwise a click clears the text back to that placeholder, in the sharer too.
        if(requestTextViews[0].getText().toString().equals("직접입력")) {
            List<CustomerRequestVo> defaultRequestList = HallCustomerRequestSharer.get_inst().getDefaultRequestList();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            final RequestCreateFD requestCreateFD = new RequestCreateFD();
            requestCreateFD.setListener(this);
            // The dialog is told how many default requests already exist.
            requestCreateFD.setCurrentCount(defaultRequestList.size());
            requestCreateFD.show(ft, "dialog");
        } else {
            showOffSelected(requestTextViews[0]);
            requestTextViews[0].setText("직접입력");
            HallCustomerRequestSharer.get_inst().setDirectRequest(new CustomerRequestVo("직접입력", false));
        }
    }

    @Override
    public void onCreateCustomerRequest(CustomerRequestEntity e) {
        HallCustomerRequestSharer sharer = HallCustomerRequestSharer.get_inst();
        List<CustomerRequestVo> defaultRequestList = sharer.getDefaultRequestList();

        // A new default request is handed to the save service and added to the list already
        // selected; otherwise its text becomes the direct request. Either way the re-render shows
        // it.
        if(e.getIsDefault()) {
            saveService.request(e);
            defaultRequestList.add(new CustomerRequestVo(e, true));
        } else {
            sharer.setDirectRequest(e.getContents());
        }

        onUpdateRequest();
    }
}
