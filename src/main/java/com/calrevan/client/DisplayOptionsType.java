/*
 * Four constants naming ways of displaying content: list, grid, gallery and pager.
 */
package com.calrevan.client;

public enum DisplayOptionsType {
	LIST_VIEW, GRID_VIEW, GALLERY, VIEW_PAGER;
}
