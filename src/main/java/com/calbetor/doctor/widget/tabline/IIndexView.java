package com.calbetor.doctor.widget.tabline;

import android.view.View;

/**
 * 提供标签指示线及标签总宽度
 */
public interface IIndexView {
	View getTabLineView();

	int getTabTotalWidth();
}
