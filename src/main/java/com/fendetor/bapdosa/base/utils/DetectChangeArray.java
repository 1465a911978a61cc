/*
 * Holds two lists of items, an original set and a renewed set, which setAll fills with equal
 * contents and the setters can each replace with a caller's list object.
 */
package com.fendetor.bapdosa.base.utils;

import java.util.ArrayList;
import java.util.List;

public class DetectChangeArray<T> {
    List<T> original = new ArrayList<>();
    List<T> renewal = new ArrayList<>();

    /**
     * Works on whatever list objects the fields hold, so after setOriginal or setRenewal it clears
     * and refills the caller's own lists.
     */
    void setAll(List<T> list) {
        this.original.clear();
        this.renewal.clear();

        this.original.addAll(list);
        this.renewal.addAll(list);
    }

    public void setOriginal(List<T> original) {
        this.original = original;
    }

    public void setRenewal(List<T> renewal) {
        this.renewal = renewal;
    }

    public List<T> getToDelete() {
        return null;
    }

    public List<T> getToInsert() {
        return null;
    }

    public List<T> getToUpdate() {
        return null;
    }
}
