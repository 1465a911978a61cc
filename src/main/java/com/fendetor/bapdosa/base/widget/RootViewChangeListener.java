/*
 * Callback interface that receives a show flag when the root view changes.
 */
package com.fendetor.bapdosa.base.widget;

public interface RootViewChangeListener {

    void rootViewChangeListener(boolean show);
}
