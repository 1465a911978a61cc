/*
 * Lets the user choose customer requests for a delivery order, using shared state from the
 * DelivCustomerRequestSharer singleton. The preset request list fills up to nine text slots, which
 * the user toggles by tapping. If the order has an id, its saved memos mark the matching slots as
 * selected and restore the one-off text. A separate direct-input slot shows either the label
 * "직접입력" or one-off request text. Tapping that slot opens RequestCreateFD while it shows the
 * label, and clears it otherwise. Saving takes one of two paths, depending on whether the order
 * has an id, and then finishes the activity with RESULT_OK.
 */
package com.fendetor.bapdosa.memo.fragment;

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
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.delivery.order.DelivCustomerRequestInfo;
import com.fendetor.bapdosa.delivery.order.DelivCustomerRequestSharer;
import com.fendetor.bapdosa.memo.dialog.RequestCreateFD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * RequestCreateFD reports new requests back through onCreateCustomerRequest, because insertRequest
 * registers this fragment as its listener.
 */
public class DelivCustomerReqF extends BaseF implements RequestCreateFD.CustomerRequestCreateListener {
    @Inject
    SaveService saveService;
    @Inject
    CustomerRequestService customerRequestService;
    @Inject
    MemoService memoService;

    /********** 기본요구사항 **********/
    private TextView[] requestItem = new TextView[9];
    /**
     * loadRequestById replaces this map with the service result. The keys are compared against
     * request ids, and an empty key carries the direct-input text.
     */
    private Map<String, MemoEntity> memoMap = new HashMap<>();
    private Map<String, MemoEntity> deleteMap = new HashMap<>();
    private Map<String, MemoEntity> insertMap = new HashMap<>();
    /**
     * Assigned in bindView. It must already be set before showInputDirect, insertRequest or either
     * save path reads or changes it.
     */
    TextView textDirectInput;


    /********** 생성자 및 기초 **********/
    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        // The @Inject service fields are filled through the component. All three services must be
        // in place before loading or saving.
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment reads and changes this shared info in place, so the changes remain visible
        // to other users of the singleton after this screen finishes. The request list must not be
        // null.
        DelivCustomerRequestInfo requestInfo = DelivCustomerRequestSharer.get_inst().getRequestInfo();
        List<CustomerRequestEntity> requestList = requestInfo.getRequestList();

        // 기본요구사항 초기화
        int mSize = requestList.size();
        // All 9 slots are wired, whatever the list size. The view ids are found by name, so index
        // 0 looks up "txt_customer_request_1" and index 8 looks up "txt_customer_request_9". Each
        // slot keeps its index as a tag.
        int length = requestItem.length;
        for (int index = 0; index < length; index++) {
            String idName = "txt_customer_request_" + (index + 1);
            int idValue = getResources().getIdentifier(idName, "id", getContext().getPackageName());
            requestItem[index] = (TextView) view.findViewById(idValue);
            requestItem[index].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onClickRequest((TextView) v);
                }
            });
            requestItem[index].setTag(index);
            // Slots past the end of the list keep their layout text, and tapping an empty one does
            // nothing. List entries past the ninth are not shown.
            if(mSize > index) {
                CustomerRequestEntity request = requestList.get(index);
                requestItem[index].setText(request.getContents());
            }
        } // end for

        loadRequestById(requestInfo.getOrder());
        showInputDirect(requestInfo.getDirectRequest());

        textView(R.string.guestcomment_widget_help, R.id.help);
    }

    @Override
    protected void bindView(View view) {
        // header 영역
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // 기본 요구사항 저장
        textDirectInput = (TextView) view.findViewById(R.id.txt_customer_request_0);
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });
        // 직접입력 추가
        view.findViewById(R.id.txt_customer_request_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertRequest();
            }
        });
    }


    /********** 이벤트 처리 **********/
    void exit() {
        // Reports RESULT_OK just as saving does, but writes nothing.
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().finish();
    }

    private void onClickRequest(TextView view) {
        // Empty slots cannot be selected.
        if(TextUtils.isEmpty(view.getText())) return;
        if(view.isSelected()) offSelected(view);
        else onSelected(view);
    }

    private void offSelected(TextView view) {
        // View 선택해제
        showOffSelected(view);

    }
    private void showOffSelected(TextView view) {
        // View 선택해제
        view.setSelected(false);
        // Clearing the drawable removes the icon that showOnSelected added.
        view.setCompoundDrawables(null, null, null, null);
    }

    private void onSelected(TextView view) {
        // View 선택처리
        showOnSelected(view);

    }

    private void showOnSelected(TextView view) {
        view.setSelected(true);
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.p_ico_memo);
        if (null != drawable) {
            // setCompoundDrawables draws nothing unless bounds are set, so a fixed 31 by 31 pixel
            // box is given. If the resource cannot be found, the view is marked selected without
            // an icon.
            drawable.setBounds(0, 0, 31, 31);
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }


    /********** 데이터 로드 **********/
    private void loadRequestById(DelivOrderEntity order) {
        // Memos are loaded only for an order that has an id. buttonMap links each request id to
        // the slot at the same index, so a memo key equal to a request id selects that slot.
        if(order!=null && order.hasId()) {
            DelivCustomerRequestInfo requestInfo = DelivCustomerRequestSharer.get_inst().getRequestInfo();
            List<CustomerRequestEntity> requestList = requestInfo.getRequestList();
            memoMap = memoService.selectRequestListOnDate(null, order);
            if (memoMap.size() > 0) {
                // 전체 memo객체 검색처리
                int mSize = requestList.size();
                Map<Object, TextView> buttonMap = new HashMap<Object, TextView>(mSize);
                for (int i = 0; i < mSize; i++) {
                    CustomerRequestEntity request = requestList.get(i);
                    buttonMap.put(request.getId(), requestItem[i]);
                }

                // memo content 처리
                Iterator<String> iterator = memoMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // 빈키인 경우는 direct()
                    if (TextUtils.isEmpty(key)) {
                        String strContent = memoMap.get(key).getContent();
                        // 직접입력 요구사항 객체 생성
                        CustomerRequestEntity directRequest = new CustomerRequestEntity();
                        directRequest.setContents(strContent);
                        requestInfo.setDirectRequest(directRequest);
                        showInputDirect(directRequest);
                        continue;
                    }
                    if (buttonMap.containsKey(key)) {
                        TextView button = buttonMap.get(key);
                        onSelected(button);
                    }
                }
            }
        }
        // Both maps are cleared whether or not an order was loaded.
        deleteMap.clear();
        insertMap.clear();
    }

    // 기본요구사항 저장
    void doSave() {

        DelivOrderEntity order = DelivCustomerRequestSharer.get_inst().getRequestInfo().getOrder();
        // Without an order id, only the shared in-memory info is updated. With an id, the direct
        // request is written through customerRequestService and the result is passed to
        // saveService. The activity finishes with RESULT_OK on both paths.
        if(order==null || !order.hasId()) { onSaveWithRequestInfo(); }
        else { onSaveWithOrder(order); }

        // 화면 종료
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().finish();
    }

    // Todo: 저장처리
    void onSaveWithOrder(DelivOrderEntity order) {
        // 직접입력으로 넣은 항목 처리
        String contentDirect = textDirectInput.getText().toString();
        DelivCustomerRequestInfo requestInfo = DelivCustomerRequestSharer.get_inst().getRequestInfo();
        CustomerRequestEntity directRequest = requestInfo.getDirectRequest();
        if(directRequest == null) { // 처음 추가시 발생
            if (!contentDirect.equals("직접입력")) {
                CustomerRequestEntity request = new CustomerRequestEntity();
                request.setContents(contentDirect);
                customerRequestService.insert(request);
                requestInfo.setDirectRequest(request);
            }
        } else {
            // Example: if the stored text is "A" and the slot shows "B", the entity is updated to
            // "B". If the slot shows the label, the stored request is removed and cleared from the
            // shared info. If the slot shows "A", nothing is written.
            if (!contentDirect.equals(directRequest.getContents())) { // 변동있을 시 수행
                if (contentDirect.equals("직접입력")) { // 직접입력이 없는 경우 > 삭제
                    customerRequestService.remove(directRequest);
                    requestInfo.setDirectRequest(null);
                } else {
                    directRequest.setContents(contentDirect);
                    customerRequestService.update(directRequest);
                }
            }
        }

        // 기본 제공사항에 대한 데이터 처리
        List<CustomerRequestEntity> requestList = requestInfo.getRequestList();
        List<CustomerRequestEntity> requestList2 = new ArrayList<>();
        List<MemoEntity> memoList = new ArrayList<>();
        for(int i=0;i<requestList.size();i++) {
            CustomerRequestEntity request = requestList.get(i);
            boolean isSelected = requestItem[i].isSelected();

        }

        // 여기서 저장처리
        saveService.saveCustomerRequestForDelivery(order,requestList2,memoList);
    }

    // Todo: 저장처리
    void onSaveWithRequestInfo() {
        // 직접입력으로 넣은 항목 처리
        String contentDirect = textDirectInput.getText().toString();
        DelivCustomerRequestInfo requestInfo = DelivCustomerRequestSharer.get_inst().getRequestInfo();
        // This path writes nothing through the services. The shared info either gets a new unsaved
        // direct request or loses it.
        if (!contentDirect.equals("직접입력")) {
            CustomerRequestEntity request = new CustomerRequestEntity();
            request.setContents(contentDirect);
            requestInfo.setDirectRequest(request);
        } else { // 직접입력이 없는 경우 > 삭제
            requestInfo.setDirectRequest(null);
        }

        // 기본 제공사항에 대한 데이터 처리
        List<CustomerRequestEntity> requestList = requestInfo.getRequestList();
        for(int i=0;i<requestList.size();i++) {
            CustomerRequestEntity request = requestList.get(i);
            TextView item = requestItem[i];
        }
    }


    /********** 페이지 관련 **********/
    private void onChangeData() {
        List<CustomerRequestEntity> requestList = DelivCustomerRequestSharer.get_inst().getRequestInfo().getRequestList();
        // 기본요구사항 정비
        int rSize = requestList.size();
        // The count is capped at the nine slots, so 11 requests update the first 9. Only texts are
        // set here, and no slot is cleared.
        int length = (rSize > 9) ? 9 : requestList.size();
        for (int i = 0; i < length; i++) {
            requestItem[i].setText(requestList.get(i).getContents());
        }
    }

    // 직접입력 추가
    void insertRequest() {
        List<CustomerRequestEntity> requestList = DelivCustomerRequestSharer.get_inst().getRequestInfo().getRequestList();
        String text = textDirectInput.getText().toString();
        // The label means no one-off text is set, so the create dialog opens and is told how many
        // requests already exist. Any other text is a one-off request: tapping again deselects it
        // and resets the slot to the label.
        if (text.equals("직접입력")) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            RequestCreateFD fd = new RequestCreateFD();
            fd.setListener(this);
            fd.setCurrentCount(requestList.size());
            fd.show(fragmentTransaction, "dialog");
            return;
        } else { // 선택한 경우는 해제토글
            showOffSelected(textDirectInput);
            textDirectInput.setText("직접입력");
        }

    }

    private void showInputDirect(CustomerRequestEntity directRequest) {
        // 직접입력 텍스트 처리
        String strContents = "직접입력";
        // A direct request that has text and is not a default one shows that text and is marked
        // selected. A default request, an empty one or null shows the label instead.
        if(directRequest != null && !TextUtils.isEmpty(directRequest.getContents())) {
            if(!directRequest.getIsDefault()) {
                strContents = directRequest.getContents();
                // 선택해줌
                showOnSelected(textDirectInput);
            } else {
                strContents = "직접입력";
            }
        }
        textDirectInput.setText(strContents);
    }

    @Override
    public void onCreateCustomerRequest(CustomerRequestEntity request) {
        List<CustomerRequestEntity> requestList = DelivCustomerRequestSharer.get_inst().getRequestInfo().getRequestList();
        // A default request is saved through saveService and appended to the shared list, so
        // onChangeData can place it in the next slot. A one-off request only appears in the direct
        // slot.
        if(request.getIsDefault()) { // 기본제공사항으로 넣는다면...
            saveService.request(request);
            requestList.add(request);
        } else { // 1회성 요구사항으로 작용한다면...
            showInputDirect(request);
        }
        //** 화면 데이터 정리 **/
        onChangeData();
    }
}
