/*
 * Declares a getter for the previous region number and a setter for the previous telephone string.
 */
package com.fendetor.bapdosa.base.services;

public interface PreviousOrderInfoService {

    String getPreviousRegionNumber();

    void setPreviousTel (String str);

}
