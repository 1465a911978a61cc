/*
 * Declares server records: insert, update, remove, lookup by String id, a full list, and the
 * servers linked to one order id.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.ServerEntity;

import java.util.List;

public interface ServingService {
    void insert(ServerEntity server);
    void update(ServerEntity server);
    void remove(ServerEntity server);
    ServerEntity selectById(String s);
    List<ServerEntity> selectList();

    List<ServerEntity> selectListForOrder(String orderId);

}
