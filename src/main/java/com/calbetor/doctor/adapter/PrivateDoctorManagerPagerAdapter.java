package com.calbetor.doctor.adapter;

import android.view.View;

import java.util.List;

/**
 * 二级页面的ViewPager适配器，与主页面适配器相同
 */
public class PrivateDoctorManagerPagerAdapter extends MainViewPagerAdapter {

	public PrivateDoctorManagerPagerAdapter(List<View> pagers) {
		super(pagers);
	}
}
