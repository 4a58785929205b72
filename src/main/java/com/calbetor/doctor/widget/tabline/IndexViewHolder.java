package com.calbetor.doctor.widget.tabline;

import android.view.View;
import android.view.ViewGroup;

/**
 * 标签指示线：宽度为一个标签宽，移动到选中的标签下
 */
public class IndexViewHolder {

	private View mLineView;
	private int mTabWidth;

	public IndexViewHolder(IIndexView view, int tabCount) {
		mLineView = view.getTabLineView();
		mTabWidth = view.getTabTotalWidth() / tabCount;
		ViewGroup.LayoutParams lp = mLineView.getLayoutParams();
		if (lp != null) {
			lp.width = mTabWidth;
			mLineView.setLayoutParams(lp);
		}
	}

	public void setTabIndex(int index) {
		mLineView.setTranslationX(index * mTabWidth);
	}
}
