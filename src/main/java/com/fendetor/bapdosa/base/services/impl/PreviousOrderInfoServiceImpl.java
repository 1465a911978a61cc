/*
 * Remembers the last phone region prefix in preferences and reads it back. Values equal to one of
 * the listed non-region prefixes are not stored.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.MyPreferenceManager;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.services.PreviousOrderInfoService;

import javax.inject.Inject;

public class PreviousOrderInfoServiceImpl extends DaoImpl implements PreviousOrderInfoService {

	@Inject
	MyPreferenceManager myPreferenceManager;

	public PreviousOrderInfoServiceImpl() {
		// Injection happens in the constructor, so myPreferenceManager is set before any method
		// can run.
		PosApplication.getApplicationComponent().inject(this);
	}

	@Override
	public void setPreviousTel(String tel) {
		// A null or empty value returns early and leaves the previously stored prefix unchanged.
		if (TextUtils.isEmpty(tel)) {
			return;
		}
		// Prefixes in this list are not region numbers and are not remembered.
		boolean isRegionNumber = true;
		String[] nonRegionNumbers = {"011", "016", "017", "018", "019", "070"};
		for (String number : nonRegionNumbers) {
			// The whole string must equal an entry: "070" is skipped, while "02" or "0701" is
			// stored.
			if (number.equals(tel)) {
				isRegionNumber = false;
				break;
			}
		}
		if (isRegionNumber) {
			myPreferenceManager.setLastRegionNumber(tel);
		}
	}

	@Override
	public String getPreviousRegionNumber() {
		return myPreferenceManager.getLastRegionNumber();
	}
}
