/*
 * Implementers opt into swipe-back by overriding isSwipeEnable; the default returns false.
 */
package com.ixlevia.skqili.frame.action;

public interface SwipeAction {
    /**
     * 是否启用侧滑功能
     */
    default boolean isSwipeEnable() {
        return false;
    }
}
