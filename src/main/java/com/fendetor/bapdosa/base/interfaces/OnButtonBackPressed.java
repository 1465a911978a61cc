/*
 * Declares one no-argument callback, so a lambda can implement it.
 */
package com.fendetor.bapdosa.base.interfaces;

public interface OnButtonBackPressed {
    void onButtonBackPressed();
}
