/*
 * Contract that produces DelivererAdjustVO rows for one deliverer from a since value given as a
 * String.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.DelivererAdjustVO;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;

import java.util.List;

public interface DelivererAdjustService {

	List<DelivererAdjustVO> getAdjustList(DelivererEntity deliverer, String since);
}
