/*
 * Names a centre, four corners, four edges and NONE.
 */
package com.caldebex.common.widget.helper;

/**
 * 记录手指接触的块
 */
public enum DragBlockTag {
    NONE,
    CENTER,
    LEFT_TOP,
    LINE_TOP,
    RIGHT_TOP,
    LINE_RIGHT,
    RIGHT_BOTTOM,
    LINE_BOTTOM,
    LEFT_BOTTOM,
    LINE_LEFT;
}
