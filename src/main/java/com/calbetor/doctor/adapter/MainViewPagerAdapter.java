/*
 * Serves a fixed list of ready-made Views as ViewPager pages. The list position picks the page,
 * and the View itself is returned as the page key, which is why isViewFromObject can compare by
 * identity.
 */
package com.calbetor.doctor.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以View列表为页面的ViewPager适配器
 */
public class MainViewPagerAdapter extends PagerAdapter {

	/**
	 * Kept as given rather than copied, so getCount always reflects the caller's current list
	 * size.
	 */
	private List<View> mPagers;

	public MainViewPagerAdapter(List<View> pagers) {
		this.mPagers = pagers;
	}

	@Override
	public int getCount() {
		return mPagers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A View can have only one parent, and addView throws if it already has one, so a page
		// still attached elsewhere is detached first.
		View view = mPagers.get(position);
		// 列表中的页面可能已被替换，先从旧的父容器中移除
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
