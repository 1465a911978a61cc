package com.fendetor.bapdosa.base.utils;

/**
 * Receives keyboard height changes; height 0 means closed, a positive value means open.
 */
public interface KeyboardHeightObserver {

    /**
     * Called when the keyboard height has changed, 0 means keyboard is closed,
     * >= 1 means keyboard is opened.
     *
     * 키보드 높이가 변경되면 호출 됩니다, 0이면 키보드가 닫혀있는 상태고 양수이면 키보드가 나타나 있는 상태 입니다.
     *
     * @param height        The height of the keyboard in pixels
     * @param orientation   The orientation either: Configuration.ORIENTATION_PORTRAIT or Configuration.ORIENTATION_LANDSCAPE
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
