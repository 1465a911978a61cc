/*
 * Contract to insert, update or remove a CustomerRequestEntity, where the first two return a
 * String, and to fetch the latest entries up to a long limit.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;

import java.util.List;

public interface CustomerRequestService {

    String insert(CustomerRequestEntity customerRequest);

    String update(CustomerRequestEntity customerRequest);

    void remove(CustomerRequestEntity customerRequest);

    List<CustomerRequestEntity> getLastestLimit(long limit);
}
