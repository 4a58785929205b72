/*
 * Shows income details for one revenue kind on two pages, the current period and the last, each a
 * child activity run by a LocalActivityManager and shown as a ViewPager page. The intent extra tag
 * picks the kind: 0 selects the advisory URLs, 1 the phone URLs and 2 the res URLs. The same
 * choice sets the title, and flag 1 in a URL marks the current period and flag 2 the last.
 * loadDataAndShowUi writes the detail URLs, the sum URLs and the tag into ACache before starting
 * either child. A tap moves the pager, and a page selection restarts that page's child, checks its
 * button and recolours both buttons.
 */
package com.calbetor.doctor.ui.fragment;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.PrivateDoctorManagerPagerAdapter;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.ui.PersonalCenterIncomeInfoCurrentActivity;
import com.calbetor.doctor.ui.PersonalCenterIncomeInfoLastActivity;
import com.calbetor.doctor.ui.base.CalbeTorFragmentActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.widget.tabline.IIndexView;
import com.calbetor.doctor.widget.tabline.IndexViewHolder;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.ApplicationTools;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName: PersonalCenterIncomeInfoFragmentActivity
 * @Description: 个人中心收入明细界面
 */
public class PersonalCenterIncomeInfoFragmentActivity extends CalbeTorFragmentActivity
		implements TrilogyInterface, Constants, IIndexView {
	/**
	 * 0 is the current-period page and 1 the last-period page.
	 */
	private static final int CURRENT_PAGE = 0;
	private static final int LAST_PAGE = 1;
	private List<View> mPagers = new ArrayList<View>();
	private LocalActivityManager mManage;
	private ViewPager mVpPager;
	private RadioGroup mRgGroup;
	private RadioButton mRbCurrent, mRbLast;
	private PrivateDoctorManagerPagerAdapter mAdapter;
	private IndexViewHolder mLineHolder;
	/**
	 * Revenue kind from the intent extra tag, default 0; values other than 0, 1 or 2 leave the
	 * title text and every URL empty.
	 */
	private int tag;
	private String path;
	private LinearLayout mLlContentLayout;
	/**
	 * Its id is turned into text and placed in every URL.
	 */
	private UserInfo mUserInfo;

	/**
	 * Detail URLs for the current and the last period; they stay empty unless tag is 0, 1 or 2.
	 */
	private String currentPath = "";
	private String lastPath = "";
	/**
	 * Overwritten by each getIncomePath call and returned from it.
	 */
	private String IncomePath = "";

	protected void onCreate(Bundle savedInstanceState) {
		ApplicationTools.hideTitle(this);
		ApplicationTools.screenPortrait(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_income_info_fragment_layout);
		// Read first, because the title and the URLs below depend on it.
		tag = getIntent().getIntExtra("tag", 0);
		// Built with an empty title; the tag branch below fills in the text.
		mTitleManager = new TitleBarManager(this, "", TitleBarManager.DISPLAY_MODE.left);
		mUserInfo = mApplication.getUserInfo();
		if (tag == 0) {
			mTitleManager.getTvTitle().setText(getString(R.string.personal_center_income_string_010));
			// With id 42 this gives SERVER_URL followed by
			// /myh/doctor/advisoryRevenueDetail?id=42&flag=1; the last-period URL differs only in
			// flag=2.
			currentPath = String.format(SERVER_URL + "/myh/doctor/advisoryRevenueDetail?id=%s&flag=%s", mUserInfo.getId()+"","1");
			lastPath = String.format(SERVER_URL + "/myh/doctor/advisoryRevenueDetail?id=%s&flag=%s",mUserInfo.getId()+"", "2");

		} else if (tag == 1) {
			mTitleManager.getTvTitle().setText(getString(R.string.personal_center_income_string_011));
			currentPath = String.format(SERVER_URL + "/myh/doctor/phoneRevenueDetail?id=%s&flag=%s",mUserInfo.getId()+"", "1");
			lastPath = String.format(SERVER_URL + "/myh/doctor/phoneRevenueDetail?id=%s&flag=%s",mUserInfo.getId()+"", "2");
		} else if (tag == 2) {
			mTitleManager.getTvTitle().setText(getString(R.string.personal_center_income_string_012));
			currentPath = String.format(SERVER_URL + "/myh/doctor/resRevenueDetail?id=%s&flag=%s",mUserInfo.getId()+"", "1");
			lastPath = String.format(SERVER_URL + "/myh/doctor/resRevenueDetail?id=%s&flag=%s", mUserInfo.getId()+"","2");
		}
		// Single mode keeps one child started at a time; dispatchCreate passes the saved state
		// before any child starts.
		mManage = new LocalActivityManager(this, true);
		mManage.dispatchCreate(savedInstanceState);
		// The paths are built above, so they are ready when loadDataAndShowUi caches them;
		// registerListener runs last so the initial setCurrentItem reaches no listener.
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		// The layout reuses the my-topic ids: the latestreply button is the current-period tab and
		// the mytopic button is the last-period tab.
		mRgGroup = (RadioGroup) findViewById(R.id.rl_circle_mytopic_fragment_title_root_layout);
		mLlContentLayout = (LinearLayout) findViewById(R.id.ll_circle_mytopic_manager_content_layout);
		mRbCurrent = (RadioButton) findViewById(R.id.rb_circle_mytopic_fragment_navigation_latestreply);
		mRbLast = (RadioButton) findViewById(R.id.rb_circle_mytopic_fragment_navigation_mytopic);
		mVpPager = (ViewPager) findViewById(R.id.vp_mytop_fragment_pager);
	}

	@Override
	public void loadDataAndShowUi() {
		mLineHolder = new IndexViewHolder(this, 2);
		mLineHolder.setTabIndex(CURRENT_PAGE);
		// The cache is filled before either child is started, so a child that reads these keys at
		// creation finds them set.
		ACache acache = ACache.get(context);
		acache.put("currentPath",currentPath);
		acache.put("lastPath", lastPath);
		acache.put("tag", Integer.valueOf(tag));
		// getIncomePath(0) gives the current-period sum URL and getIncomePath(1) the last-period
		// one.
		acache.put("CurrentIncomePath", getIncomePath(0));
		acache.put("LastIncomePath",getIncomePath(1));
		mPagers.add(getView(PersonalCenterIncomeInfoCurrentActivity.class.getSimpleName(), new Intent(context, PersonalCenterIncomeInfoCurrentActivity.class)));
		mPagers.add(getView(PersonalCenterIncomeInfoLastActivity.class.getSimpleName(), new Intent(context, PersonalCenterIncomeInfoLastActivity.class)));
		mAdapter = new PrivateDoctorManagerPagerAdapter(mPagers);
		// ViewPager raises a limit below 1 to 1, so both pages stay attached.
		mVpPager.setOffscreenPageLimit(0);
		mVpPager.setAdapter(mAdapter);
		mVpPager.setCurrentItem(CURRENT_PAGE);
		// The same id and Intent hand back the running current-period child, so entry 0 keeps the
		// view the pager shows.
		mPagers.set(CURRENT_PAGE, getView(PersonalCenterIncomeInfoCurrentActivity.class.getSimpleName(),new Intent(context, PersonalCenterIncomeInfoCurrentActivity.class)));
	}
	
	//返回收入合计数据的URL（i为0时本期，否则上期）
	private String getIncomePath(int i){
		// Example: tag 1, i 0 and id 42 give SERVER_URL plus
		// /myh/doctor/phoneSumMoney?id=42&flag=1, and any i other than 0 gives flag=2. For a tag
		// outside 0 to 2 no branch runs, and the empty IncomePath comes back.
		if (tag == 0) {
			if(i==0){
				IncomePath = String.format(SERVER_URL + "/myh/doctor/advisorySumMoney?id=%s&flag=%s",mUserInfo.getId()+"", "1");
			}else{
				IncomePath = String.format(SERVER_URL + "/myh/doctor/advisorySumMoney?id=%s&flag=%s",mUserInfo.getId()+"", "2");
			}
		} else if (tag == 1) {
			if(i==0){
				IncomePath = String.format(SERVER_URL + "/myh/doctor/phoneSumMoney?id=%s&flag=%s",mUserInfo.getId()+"" , "1");
			}else{
				IncomePath = String.format(SERVER_URL + "/myh/doctor/phoneSumMoney?id=%s&flag=%s",mUserInfo.getId()+"" , "2");
			}
		} else if (tag == 2) {
			if(i==0){
				IncomePath = String.format(SERVER_URL + "/myh/doctor/resSumMoney?id=%s&flag=%s",mUserInfo.getId()+"", "1");
			}else{
				IncomePath = String.format(SERVER_URL + "/myh/doctor/resSumMoney?id=%s&flag=%s",mUserInfo.getId()+"", "2");
			}
		}
		return IncomePath;
	}

	@Override
	public void registerListener() {
		mRgGroup.setOnCheckedChangeListener(new PrivateDoctorManagerCheckedChangeListener());
		mVpPager.setOnPageChangeListener(new PrivateDoctorManagerPageChangeListener());
	}

	/**
	 * Supplies IndexViewHolder with the line view it moves; getTabTotalWidth gives it the window
	 * width.
	 */
	@Override
	public View getTabLineView() {
		return findViewById(R.id.ll_mytop_fragment_navigation_line_layout);
	}

	@Override
	public int getTabTotalWidth() {
		return mApplication.getWinInofs().getWidth();
	}

	private final class PrivateDoctorManagerCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// setCurrentItem also fires onPageSelected when the page changes, so the tapped page's
			// child is restarted as well.
			switch (checkedId) {
			case R.id.rb_circle_mytopic_fragment_navigation_latestreply:
				mLineHolder.setTabIndex(CURRENT_PAGE);
				mVpPager.setCurrentItem(CURRENT_PAGE);
				changeButtonTextColor(CURRENT_PAGE);
				break;
			case R.id.rb_circle_mytopic_fragment_navigation_mytopic:
				mLineHolder.setTabIndex(LAST_PAGE);
				mVpPager.setCurrentItem(LAST_PAGE);
				changeButtonTextColor(LAST_PAGE);
				break;
			default:
				break;
			}

		}

	}

	private final class PrivateDoctorManagerPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// The manager's current child is resumed before the selected page's child is
			// restarted.
			mManage.dispatchResume();
			mLineHolder.setTabIndex(index);
			// Each selection restarts that page's child activity under its own id
			// (FLAG_ACTIVITY_CLEAR_TOP makes the manager start it anew), checks its tab and
			// replaces its list entry; other indices skip the restart.
			switch (index) {
			case CURRENT_PAGE:
				mRbCurrent.setChecked(true);
				mPagers.set(CURRENT_PAGE, getView(PersonalCenterIncomeInfoCurrentActivity.class.getSimpleName(),new Intent(context, PersonalCenterIncomeInfoCurrentActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
				break;
			case LAST_PAGE:
				mRbLast.setChecked(true);
				mPagers.set(LAST_PAGE,getView(PersonalCenterIncomeInfoLastActivity.class.getSimpleName(), new Intent(context, PersonalCenterIncomeInfoLastActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
				break;
			}
			// The pager drops its old page views and shows the restarted child's view.
			mAdapter.notifyDataSetChanged();
			// Any index other than 0 or 1 hits the default case there and keeps the colours.
			changeButtonTextColor(index);
		}
	}

	/**
	 * 改变按钮的文字颜色
	 *
	 * @param position
	 */
	private void changeButtonTextColor(int position) {
		// mRbCurrent holds the current-period button and mRbLast the last-period button; the
		// unselected one gets text_atrous_color.
		switch (position) {
		case CURRENT_PAGE:
			mRbCurrent.setTextColor(getResources().getColor(R.color.home_title_bg_color));
			mRbLast.setTextColor(getResources().getColor(R.color.text_atrous_color));
			break;
		case LAST_PAGE:
			mRbCurrent.setTextColor(getResources().getColor(R.color.text_atrous_color));
			mRbLast.setTextColor(getResources().getColor(R.color.home_title_bg_color));
			break;

		default:
			break;
		}
	}

	/**
	 *
	 * @Title: getView
	 * @Description: 启动子Activity并返回其界面视图
	 * @param: @param id
	 * @param: @param intent
	 * @param: @return
	 * @return: View
	 */
	private View getView(String id, Intent intent) {
		// The decor view is the root of the child's whole window, so the page shows its full
		// layout.
		return mManage.startActivity(id, intent).getDecorView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing tells the manager whether the children are going away for good.
		mManage.dispatchDestroy(isFinishing());
	}

}
