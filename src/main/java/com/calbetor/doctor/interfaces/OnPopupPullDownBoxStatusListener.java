/*
 * Callbacks fired when a pull-down box is shown or dismissed, each given the box's display mode.
 */
package com.calbetor.doctor.interfaces;

import com.calbetor.doctor.ui.enums.POPUP_PULL_DOWN_BOX_DISPLAY_MODE;

/**
 * 下拉框显示与消失的监听
 */
public interface OnPopupPullDownBoxStatusListener {
	void onWindowShow(POPUP_PULL_DOWN_BOX_DISPLAY_MODE mode);

	void onWindowDismiss(POPUP_PULL_DOWN_BOX_DISPLAY_MODE mode);
}
