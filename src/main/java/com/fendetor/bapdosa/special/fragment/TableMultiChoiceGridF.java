/*
 * Shows the hall tables from PosModel in a grid and lets the user select either one linked group
 * or any number of unlinked tables, reporting the selection to a listener after each click.
 * reloadTable rebuilds the shared state (groupMap from linked table number to table numbers,
 * selectedList and groupSelected) and clears every table's select flag. The click listener and
 * toggleGroup then change the select flags on the HallTableEntity objects in tableList, which the
 * adapter draws. Table numbers serve as indexes into tableList and grid positions as keys into
 * orderMap, so both must match list order.
 */
package com.fendetor.bapdosa.special.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.memo.adapter.TableSimpleStatusAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/** 테이블 다중선택 */
public class TableMultiChoiceGridF extends BaseF implements OnDataTransferListener {

    private GridView gridView;
    @Inject
    PosModel posModel = PosApplication.getModelComponent().getPosModel();
    // 그룹목록
    private Map<Integer, List<Integer>> groupMap;
    /**
     * Orders keyed by grid position; a table whose order has detail lines cannot be selected.
     */
    private Map<Integer, TableOrderEntity> orderMap;
    private TableSimpleStatusAdapter adapter;
    private List<HallTableEntity> tableList;
    /**
     * Current selection; after a group click it is replaced by the list toggleGroup returns rather
     * than edited in place.
     */
    private List<HallTableEntity> selectedList;
    // 다음 액션을 위한 변수
    private OnDataTransferListener onDataTransferListener;
    // 그룹으로 선택된 테이블인지, 아닌지 여부
    private boolean groupSelected;

    public void setOnDataTransferListener(OnDataTransferListener dataTransferListener) {
        this.onDataTransferListener = dataTransferListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.table_layout_f, container, false);
        return view;
    }

    /** 다음 단계로 넘어가게 되면 선택해제 */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectedList is only created in reloadTable, so this relies on the view having been
        // created at least once.
        for (int i = 0; i < selectedList.size(); i++) {
            selectedList.get(i).setSelect(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.tableGridView);
        reloadTable();
    }

    @Override
    protected void bindView(View view) {
    }

    /**
     * Clears the previous selection, sets the select flag of every table in the clicked table's
     * group to flag, and returns those tables. For example, if group 2 holds tables 3 and 4 and
     * table 3 is clicked while unselected, flag is true and the result is [table 3, table 4]. A
     * second click returns the same two tables with flag false.
     */
    private List<HallTableEntity> toggleGroup(HallTableEntity selected, boolean flag) {
        groupSelected = flag;
        // 반환할 리스트(그룹 및 본테이블 내부에서 선택된 테이블)
        List<HallTableEntity> item = new ArrayList<>();
        // 기존선택 초기화
        for (HallTableEntity entity : selectedList) {
            int tableNo = entity.getTableNo();
            entity.setSelect(false);
            // Writes the entity back at index tableNo, treating the table number as its position
            // in tableList.
            tableList.set(tableNo, entity);
        }
        // 그룹 선택상태 반전시키기
        if (groupMap.size() == 0) {
            // With no groups, the old selection has already been cleared and nothing new is
            // selected.
            return item;            // 그룹 리스트 설정안됨
        }
        // Looked up by the linked table number, the same key reloadTable used to build groupMap.
        List<Integer> list = groupMap.get(selected.getLinkdedTableNo());
        for (int i : list) {
            tableList.get(i).setSelect(flag);
            item.add(tableList.get(i));
        }
        return item;
    }

    /** 테이블 재조회용 */
    void reloadTable() {
        groupMap = new HashMap<>();
        orderMap = posModel.getOrderMap();
        tableList = posModel.getTableList();
        selectedList = new ArrayList<>();
        groupSelected = false;
        int size = tableList.size();
        for (int i = 0; i < size; i++) {
            HallTableEntity table = tableList.get(i);
            table.setSelect(false);
            int groupNo = table.getLinkdedTableNo();
            // 그룹이 설정된 테이블만 Map에 적재
            if (groupNo != -1) {
                int tableNo = table.getTableNo();
                if (groupMap.containsKey(groupNo)) {
                    groupMap.get(groupNo).add(tableNo);
                } else {
                    List<Integer> list = new ArrayList<>();
                    list.add(tableNo);
                    groupMap.put(groupNo, list);
                }
            }
        }
        // 그룹 id를 다시 붙여서, 화면에서도 그룹간 구분이 가도록 설정
        int idset = 0;
        // Ids are handed out 0, 1, 2 and so on in the HashMap's iteration order, which is not
        // guaranteed to follow the linked table numbers.
        for (int groupNo : groupMap.keySet()) {
            List<Integer> tmpList = groupMap.get(groupNo);
            for (int i : tmpList) {
                tableList.get(i).setGroupId(idset);
            }
            idset ++;
        }
        // 테이블 수에 따라 그리드 배치
        TableSimpleStatusAdapter.CellType cellType = size > 10 ?
                TableSimpleStatusAdapter.CellType.Normal : TableSimpleStatusAdapter.CellType.Large;
        adapter = new TableSimpleStatusAdapter(orderMap, tableList, cellType);
        gridView.setAdapter(adapter);
        // More than 10 tables gives Normal cells in 6 columns, otherwise Large cells in 3; for
        // example 12 tables fill two rows of 6, while 9 tables fill three rows of 3.
        gridView.setNumColumns(cellType == TableSimpleStatusAdapter.CellType.Normal ? 6 : 3);
        // 클릭이벤트 추가
        gridView.setOnItemClickListener(tableClickListener);
    }

    private AdapterView.OnItemClickListener tableClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The grid position i serves both as the orderMap key and as the tableList index.
            if (orderMap.containsKey(i)) {
                if (orderMap.get(i).detailListSize() > 0) {
                    Toast.makeText(getContext(), "주문된 테이블은 연결할 수 없습니다", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            HallTableEntity tableEntity = tableList.get(i);
            // Linked tables are selected as a whole group, unlinked tables one at a time.
            if (tableEntity.getLinkdedTableNo() > -1) {
                // 개별 테이블이 선택된 상태에서는 연결된 테이블을 추가할 수 없음
                if (selectedList.size() > 0 && selectedList.get(0).getLinkdedTableNo() == -1) {
                    Toast.makeText(getContext(), "이미 연결된 테이블은 추가할 수 없습니다", Toast.LENGTH_LONG).show();
                    return;
                }
                // 그룹단위 선택의 경우
                if (groupMap.size() > 0) {
                    // 그룹 클릭 이벤트
                    // 클릭된 테이블이 선택되지 않았을 경우에는 그룹이 선택, 선택되었을 경우에는 처리취소
                    selectedList = toggleGroup(tableEntity, !tableEntity.isSelected());
                    // 그룹 선택이 해제되면 선택목록 비움
                    if (!tableEntity.isSelected()) {
                        // toggleGroup returns the group's tables even when deselecting, so the
                        // list is emptied here to report no selection.
                        selectedList.clear();
                    }
                }
            } else {
                if (tableEntity.isSelected()) {         // 단일건 선택 해제
                    tableEntity.setSelect(false);
                    // Matches by id and breaks right after remove, so the for-each never advances
                    // over the list it just modified.
                    for (HallTableEntity entity : selectedList) {
                        if (tableEntity.getId().equals(entity.getId())) {
                            selectedList.remove(entity);
                            break;
                        }
                    }
                } else {
                    // 다른 그룹이 선택된 상태에서 누르면 그 다른그룹은 취소해야함
                    if (groupSelected) {
                        groupSelected = false;
                        // The group to clear is found through the first selected table, because a
                        // group selection holds only that group's tables.
                        List<Integer> listId = groupMap.get(selectedList.get(0).getLinkdedTableNo());
                        for (int listIdx : listId) {
                            tableList.get(listIdx).setSelect(false);
                        }
                        selectedList.clear();
                    }
                    tableEntity.setSelect(true);
                    selectedList.add(tableEntity);
                    tableList.set(i, tableEntity);
                }
            }
            // Sends type 6 with the live selectedList itself; setOnDataTransferListener must be
            // called before the first click.
            onDataTransferListener.onDataTransfer(6, selectedList);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDataTransfer(int type, Object data) {
        // Type 16 rebuilds the groups, the selection and the adapter from the model; other types
        // are ignored.
        if (type == 16) {
            reloadTable();
        }
    }
}
