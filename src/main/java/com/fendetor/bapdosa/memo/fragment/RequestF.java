/*
 * Lets the user pick customer requests for the current table's order and save the changes. When
 * the view is created, it fills nine preset slots from the latest stored requests and keeps one
 * free-text slot. It then loads the order's existing memos and marks the matching slots, using
 * each TextView's selected state as the selection. A table arrives through onDataTransfer or the
 * preset table index and flows through setCurrentTable, onChangedTable, setCurrentOrder and
 * loadRequestByOrder. doSave compares the slots with the loaded memo map to build add, modify and
 * remove lists, passes them to the save service and finishes the activity.
 */
package com.fendetor.bapdosa.memo.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.memo.dialog.RequestCreateFD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class RequestF extends BaseF implements OnDataTransferListener, RequestCreateFD.CustomerRequestCreateListener {


    @Inject SaveService saveService;
    @Inject CustomerRequestService customerRequestService;
    @Inject MemoService memoService;
    /**
     * Slot i maps to view id txt_customer_request_(i+1), so slot 0 is txt_customer_request_1;
     * txt_customer_request_0 is the free-text slot held in tvDirectInput.
     */
    private TextView[] requestItem = new TextView[9];

    TextView tvDirectInput;
    PosModel posModel;
    private TextView tvTableName;

    private HallTableEntity currentTable;
    private TableOrderEntity currentOrder;

    private List<CustomerRequestEntity> defaultRequestList;
    /**
     * Memos already stored for the current order, keyed by request id, where an empty key marks
     * the free-text memo; loadRequestByOrder fills it and doSave reads it to tell additions from
     * removals.
     */
    private Map<String, MemoEntity> memoMap;
    /**
     * The free-text memo of the current order, or null when it has none; doSave uses it to choose
     * between adding, updating and removing.
     */
    private MemoEntity loadedDirectRequest;
    public static final String INPUT_DIRECT = "직접입력";
    /**
     * Index into posModel.getTableList(); -1 means no table is preselected.
     */
    private int tableNo = -1;


    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
        // posModel comes from the model component rather than from the injected members, so it is
        // assigned separately after component.inject.
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_f, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTableName = (TextView) view.findViewById(R.id.table_name);

        // Up to nine requests fill the nine slots, and the remaining slots get empty text, which
        // toggleSelect ignores; for example, with 4 requests, slots 0–3 show text and slots 4–8
        // stay blank.
        defaultRequestList = customerRequestService.getLastestLimit(9);
        int contentCount = defaultRequestList.size();
        for(int i =0; i <  requestItem.length; i++){
            String identifier = "txt_customer_request_" + (i + 1);
            // The id is resolved by name, so the layout must define txt_customer_request_1 through
            // txt_customer_request_9 for findViewById to return a view here.
            int id = getResources().getIdentifier(identifier, "id", getContext().getPackageName());

            requestItem[i] =(TextView) view.findViewById(id);
            requestItem[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelect((TextView) v);
                }
            });
            requestItem[i].setTag(i);

            String content = contentCount <= i ? "" : defaultRequestList.get(i).getContents();
            requestItem[i].setText(content);
        }

        // The preselected table is applied only after the slots have text, because loading its
        // order marks slots as selected.
        if(tableNo > -1){
            setCurrentTable(posModel.getTableList().get(tableNo));
        }
        textView(R.string.guestcomment_widget_help, R.id.help);
    }


    @Override
    protected void  bindView(View view) {
        // This free-text slot uses the same selected look as the presets, but a click opens the
        // create dialog or clears the slot instead of toggling it.
        tvDirectInput = (TextView) view.findViewById(R.id.txt_customer_request_0);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
        view.findViewById(R.id.txt_customer_request_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDirectRequest();
            }
        });

        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSave();
            }
        });

    }

    void exit(){
        getActivity().finish();
    }

    @Override
    public void onDataTransfer(int source, Object data) {
        switch (source){
            // Source 1 carries a HallTableEntity; null data and other sources are ignored.
            case 1 : {
                if(data != null ){
                    setCurrentTable((HallTableEntity)data);
                }
                break;
            }
        }
    }


    private void setCurrentTable(HallTableEntity tableEntity) {
        currentTable = tableEntity;
        onChangedTable();
    }

    private void onChangedTable(){
        showTableName();
        // The order is looked up by the table's number, and setting it loads its memos, so
        // currentTable must be set first.
        setCurrentOrder(posModel.getTableOrder(currentTable.getTableNo()));
    }

    private void setCurrentOrder(TableOrderEntity tableOrder) {
        currentOrder = tableOrder;
        onChangedOrder();
    }

    private void onChangedOrder(){
        loadRequestByOrder(currentOrder);
    }

    private void toggleSelect(TextView requestName) {
        // Blank slots, which exist when there are fewer than nine presets, cannot be selected.
        if(TextUtils.isEmpty(requestName.getText())){
            return ;
        }
        if(requestName.isSelected()){
            showOffSelected(requestName);
        } else {
            showOnSelected(requestName);
        }
    }

    private void showOffSelected(TextView requestName) {
        requestName.setSelected(false);
        requestName.setCompoundDrawables(null, null, null, null);
    }

    private void showOnSelected(TextView requestName) {
        requestName.setSelected(true);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.p_ico_memo);
        if(drawable != null){
            // Explicit bounds are required because setCompoundDrawables draws with the drawable's
            // current bounds, unlike the WithIntrinsicBounds variant.
            drawable.setBounds(0, 0, 31, 31);
            requestName.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void loadRequestByOrder(TableOrderEntity tableOrder) {
        // All selection state is cleared first so that marks from the previously shown order do
        // not carry over.
        loadedDirectRequest = null;
        onChangeDirectRequest("");
        for (int i = 0; i < defaultRequestList.size(); i++) {
            showOffSelected(requestItem[i]);
        }

        // Only the keys of this map decide which slots get marked.
        memoMap = memoService.selectRequestListOnDate(tableOrder, null);

        Set<String> keySet = memoMap.keySet();
        for (String requestId : keySet) {
            // The empty-key check runs before the preset loop, so it applies even when
            // defaultRequestList is empty.
            if(TextUtils.isEmpty(requestId)){
                loadedDirectRequest = memoMap.get(requestId);
                onChangeDirectRequest(loadedDirectRequest.getContent());
                continue;
            }
            // This is a linear search by id, so a memo whose id matches no preset selects no slot,
            // and doSave never puts it in the remove list.
            int idx = 0;
            while (idx < defaultRequestList.size()) {
                if (defaultRequestList.get(idx).getId().equals(requestId)) {
                    showOnSelected(requestItem[idx]);
                    break;
                }
                idx++;
            }
        }
    }

    void doSave() {
        List<CustomerRequestEntity> addList = new ArrayList<>();
        List<MemoEntity> removeList = new ArrayList();

        MemoEntity modifiedRequest = null;
        // The free-text slot has four cases: no loaded memo and selected means add a new request;
        // loaded, selected and with changed text means modify; loaded and deselected means remove;
        // anything else means no change. For example, if the loaded memo reads "A" and the
        // selected slot shows "B", modifiedRequest carries "B".
        if (loadedDirectRequest == null) {
            if (tvDirectInput.isSelected()) {
                CustomerRequestEntity customerRequest = new CustomerRequestEntity();
                customerRequest.setContents(tvDirectInput.getText().toString());

                addList.add(customerRequest);
            }
        } else {
            if (tvDirectInput.isSelected()) {
                String content = tvDirectInput.getText().toString();
                if (!loadedDirectRequest.getContent().equals(content)) {
                    loadedDirectRequest.setContent(tvDirectInput.getText().toString());
                    modifiedRequest = loadedDirectRequest;
                }
            } else {
                removeList.add(
                        loadedDirectRequest);
            }
        }

        int count = requestItem.length;
        int contentCount = defaultRequestList.size();
        // For each preset, a stored memo that is now unselected is removed, and an unstored preset
        // that is now selected is added; a preset that is both stored and selected, or neither,
        // needs no change.
        for (int idx = 0; idx < count && contentCount > idx; idx++) {
            CustomerRequestEntity request = defaultRequestList.get(idx);
            if (memoMap.containsKey(request.getId())) {
                if (!requestItem[idx].isSelected()) {
                    removeList.add(memoMap.get(request.getId()));
                }
            } else {
                if (requestItem[idx].isSelected()) {
                    addList.add(request);
                }
            }
        }

        saveService.saveCustomerRequestForMemo(currentOrder, modifiedRequest, addList, removeList);
        // Reports success to the launching activity using its own intent, then closes the screen.
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().finish();
    }

    //개수가 바뀌면 새로 채운다.
    private void onChangeDefaultRequestList() {
        // The count is capped at nine to match the slot array, and only the text is refilled while
        // selection states are left as they are.
        int size = defaultRequestList.size() > 9 ? 9 : defaultRequestList.size();
        for (int i = 0; i < size; i++) {
            requestItem[i].setText(defaultRequestList.get(i).getContents());
        }
    }

    private void showTableName(){
        tvTableName.setText(String.format("(%s)", currentTable.getDisplayName()));
    }

    void onClickDirectRequest() {
        // Clicking the free-text slot while it is selected resets it to INPUT_DIRECT; otherwise
        // the click opens the create dialog and tells it how many presets exist.
        if(tvDirectInput.isSelected()){
            showOffSelected(tvDirectInput);
            tvDirectInput.setText(INPUT_DIRECT);
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            RequestCreateFD popup = new RequestCreateFD();
            popup.setListener(this);
            popup.setCurrentCount(defaultRequestList.size());
            popup.show(ft, "dialog");
        }
    }

    private void onChangeDirectRequest(String directRequest) {
        // Empty text means there is no free-text request, so the slot is deselected and shows the
        // placeholder.
        if(!TextUtils.isEmpty(directRequest)) {
            showOnSelected(tvDirectInput);
            tvDirectInput.setText(directRequest);
        } else {
            showOffSelected(tvDirectInput);
            tvDirectInput.setText(INPUT_DIRECT);
        }
    }

    @Override
    public void onCreateCustomerRequest(CustomerRequestEntity dto) {
        // A default request is saved, appended as a preset and then selected through its new slot.
        // Any other request only fills the free-text slot and is stored later, when doSave runs.
        if (dto.getIsDefault()) {
            saveService.request(dto);

            defaultRequestList.add(dto);
            onChangeDefaultRequestList();

            int index = defaultRequestList.indexOf(dto);
            toggleSelect(requestItem[index]);

        } else {
            onChangeDirectRequest(dto.getContents());
        }
    }

    /**
     * The value is read only in onViewCreated, so it must be set before the view is created.
     */
    public void setDefaultTableNo(int tableNo){
        this.tableNo = tableNo;
    }
}
