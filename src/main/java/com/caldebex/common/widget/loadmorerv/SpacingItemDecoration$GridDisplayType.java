/*
 * Declares two constants, H_GRID and V_GRID, with no fields or methods.
 */
package com.caldebex.common.widget.loadmorerv;

public enum SpacingItemDecoration$GridDisplayType {
    H_GRID,
    V_GRID
}
