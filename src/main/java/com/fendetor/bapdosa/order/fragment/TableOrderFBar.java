package com.fendetor.bapdosa.order.fragment;

import android.os.Bundle;
import android.view.View;

import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.OrderServerEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.OrderServerService;
import com.fendetor.bapdosa.base.services.ServingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 나이트 바 테이블 주문의 경우, 여러명의 서빙을 선택하기 때문에<br>
 * 부모(테이블 주문)의 로직을 가공해야 한다.<br>
 */

public class TableOrderFBar extends TableOrderF {

    // 주문서버 테이블 서비스
    @Inject OrderServerService orderServerService;
    @Inject ServingService servingService;

    private Map<String, ServerEntity> oldServerMap = new HashMap<>();
    private List<ServerEntity> serverList;

    @Override
    protected void inject(ApplicationComponent component) {
        super.inject(component);
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //주문에 해당하는 직원들의 데이터를 가지고 있어야 한다.
        super.onViewCreated(view, savedInstanceState);

        //request order -> serverList
        TableOrderEntity order = getOrder();
        if (order != null && order.hasId()) {
            // serverList may be null if the service returns null, but saving and selecting iterate
            // over it without a check.
            this.serverList = servingService.selectListForOrder(getOrder().getId());
        } else {
            this.serverList = new ArrayList<ServerEntity>();
        }

        //해당 주문의 원래 서버 데이터 (삭제 or 삽입을 검증하기 위함)
        if (this.serverList != null) {
            for (ServerEntity serverE : serverList) {
                oldServerMap.put(serverE.getId(), serverE);
            }
        }
        orderServingF.setSeletedServerList(serverList);
        showServerList();
    }

    @Override
    void saveMethodBody() {

        //1) 주문 정보 선 저장
        super.saveMethodBody();

        //2) 주문 직원 서버 저장
        TableOrderEntity order = getOrder();
        //1. 원래 있었는데, 현재 데이터에서 삭제 -> delete
        //2. 원래는 없었는데, 현재 데이터에서 삽입 -> insert
        List<OrderServerEntity> insert = new ArrayList<>();
        List<OrderServerEntity> delete = new ArrayList<>();
        // Servers are never removed from the list: deselecting only flips the deleted flag. This
        // list is compared with oldServerMap to decide which link rows to insert or delete.
        for (ServerEntity serverE : serverList) {

            //2-2) 원래 없었음 -> insert
            if (!oldServerMap.containsKey(serverE.getId())) {
                //삭제 표시가 없는 경우에만 생성
                if (!serverE.getDeleted()) {
                    OrderServerEntity orderServerE = new OrderServerEntity();
                    orderServerE.setOrderId(order.getId());
                    orderServerE.setServerId(serverE.getId());
                    orderServerE.setCreationDate(order.getCreationDate());
                    orderServerE.setModificationDate(order.getModificationDate());

                    insert.add(orderServerE);
                }
            } else {
                //2-1) 원래 있었음 -> delete
                if (serverE.getDeleted()) {
                    OrderServerEntity orderServerE = new OrderServerEntity();
                    orderServerE.setOrderId(order.getId());
                    orderServerE.setServerId(serverE.getId());
                    orderServerE.setCreationDate(order.getCreationDate());
                    orderServerE.setModificationDate(order.getModificationDate());

                    delete.add( orderServerE );
                }
            }
        }

        // Deletes run before inserts. oldServerMap then holds what is stored, so saving again (e.g.
        // after leaving the bill) does not insert the same rows again.
        for(OrderServerEntity orderServerE : delete ) {
            //디비에서 삭제
            orderServerService.remove( orderServerE );
        }
        for (OrderServerEntity orderServerE : insert) {
            //디비에 저장(Insert)
            orderServerService.insert(orderServerE);
        }
        for (ServerEntity serverE : serverList) {
            if (serverE.getDeleted()) {
                oldServerMap.remove(serverE.getId());
            } else {
                oldServerMap.put(serverE.getId(), serverE);
            }
        }
    }



    //서버 선택 -> 선택하려는 서버를 추가하고, 다시 선택되면 선택 해제 상태를 뒤집는다.
    @Override
    void onSelectServing( ServerEntity serving ){
        ServerEntity sameOne = null;

        // 이미 서빙 목록에 등록되어 있는지 확인
        for (ServerEntity each : serverList) {
            if (serving.getId().equals(each.getId())) {
                sameOne = each;
                break;
            }
        }

        // Selecting a server that is already listed toggles its deleted flag, and a new server is
        // appended.
        if (sameOne != null) {
            sameOne.setDeleted(!sameOne.getDeleted());
        } else
            serverList.add(serving);

        showServerList();
    }



    void showServerList(){

        StringBuilder sb = new StringBuilder();
        orderLableServing.setText("");
        if ( serverList != null ) {
            for(ServerEntity serv : serverList) {

                if(!serv.getDeleted()) sb.append(serv.getName()).append(",");
            }
            // This removes the trailing comma; for example "A,B," becomes "A,B". An empty list
            // yields "".
            if(sb.indexOf(",") > 0) {
                int length = sb.length();
                sb.delete(length - 1, length);
            }
        }
        orderLableServing.setText(sb.toString());
    }
}
