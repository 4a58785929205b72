/*
 * Reuses the parent's View-list pager but reports every page as changed, so notifyDataSetChanged
 * rebuilds all pages.
 */
package com.calbetor.doctor.adapter;

import android.view.View;

import java.util.List;

/**
 * 二级页面的ViewPager适配器；子Activity重启后，刷新时每页都重新取列表中的视图
 */
public class PrivateDoctorManagerPagerAdapter extends MainViewPagerAdapter {

	public PrivateDoctorManagerPagerAdapter(List<View> pagers) {
		super(pagers);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
