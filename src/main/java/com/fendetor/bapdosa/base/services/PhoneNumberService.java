/*
 * Declares insert and update of phone-number entities, each returning a String, and deletion by id
 * alone.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.PhoneNumberEntity;

public interface PhoneNumberService {
    String insert(PhoneNumberEntity phoneNumber);

    String update(PhoneNumberEntity phoneNumber);
    void deleteById(String id);
}
