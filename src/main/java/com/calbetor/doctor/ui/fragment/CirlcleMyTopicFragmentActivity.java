/*
 * Hosts two child activities, latest replies and my topics, in one screen through a
 * LocalActivityManager, and shows each child's window view as a ViewPager page. onCreate builds
 * the manager, then calls initView, loadDataAndShowUi and registerListener in that order, since
 * each step uses views or objects set by the one before. Tapping a radio button moves the pager.
 * Selecting a page restarts that page's child, checks its button, moves the tab line through
 * IndexViewHolder and recolours both buttons. mApplication.isCanEditForMyTopic is false while this
 * screen exists and is set back to true in onDestroy.
 */
package com.calbetor.doctor.ui.fragment;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.PrivateDoctorManagerPagerAdapter;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.ui.MyTopicActivity;
import com.calbetor.doctor.ui.MyTopicLatestReplyActivty;
import com.calbetor.doctor.ui.base.CalbeTorFragmentActivity;
import com.calbetor.doctor.widget.tabline.IIndexView;
import com.calbetor.doctor.widget.tabline.IndexViewHolder;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.ApplicationTools;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName: CirlcleMyTopicFragmentActivity
 * @Description: 圈子中我的话题界面（最新回复 / 我的话题）
 *
 */
public class CirlcleMyTopicFragmentActivity extends CalbeTorFragmentActivity
		implements TrilogyInterface, Constants, IIndexView {
	/**
	 * Page indices: each is both a position in mPagers and the pager item for one radio button.
	 */
	private static final int LATESTREPLYFRAGMENT = 0;
	private static final int MYTOPICFRAGMENT = 1;
	/**
	 * Decor views of the child activities, in page order; onPageSelected replaces an entry with
	 * the view of a restarted child.
	 */
	private List<View> mPagers = new ArrayList<View>();
	/**
	 * Runs the child activities; it is created in onCreate and told to destroy them in onDestroy.
	 */
	private LocalActivityManager mManage;
	private ViewPager mVpPager;
	private RadioGroup mRgGroup;
	private RadioButton mRbLatestReply, mRbMyTopic;
	private PrivateDoctorManagerPagerAdapter mAdapter;
	private IndexViewHolder mLineHolder;

	protected void onCreate(Bundle savedInstanceState) {
		ApplicationTools.hideTitle(this);
		ApplicationTools.screenPortrait(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_mytopic_fragment_layout);
		// The true argument is single mode, so the manager keeps only one child started at a time;
		// dispatchCreate hands it the saved state before any child is started.
		mManage = new LocalActivityManager(this, true);
		mManage.dispatchCreate(savedInstanceState);
		// Cleared here and restored in onDestroy, so the flag is false only while this screen
		// lives.
		mApplication.isCanEditForMyTopic = false;
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mTitleManager = new TitleBarManager(this,
				getString(R.string.circle_mytop_fragment_textview_title),
				TitleBarManager.DISPLAY_MODE.left);
		mRgGroup = (RadioGroup) findViewById(R.id.rl_circle_mytopic_fragment_title_root_layout);
		mRbLatestReply = (RadioButton) findViewById(R.id.rb_circle_mytopic_fragment_navigation_latestreply);
		mRbMyTopic = (RadioButton) findViewById(R.id.rb_circle_mytopic_fragment_navigation_mytopic);
		mVpPager = (ViewPager) findViewById(R.id.vp_mytop_fragment_pager);
	}

	@Override
	public void loadDataAndShowUi() {
		// The 2 matches the two pages, and the line starts under page 0.
		mLineHolder = new IndexViewHolder(this, 2);
		mLineHolder.setTabIndex(LATESTREPLYFRAGMENT);
		// Each page's child is started under its own id, named after its class.
		mPagers.add(getView(
				MyTopicLatestReplyActivty.class.getSimpleName(),
				new Intent(context, MyTopicLatestReplyActivty.class)));
		mPagers.add(getView(
				MyTopicActivity.class.getSimpleName(),
				new Intent(context, MyTopicActivity.class)));
		mAdapter = new PrivateDoctorManagerPagerAdapter(mPagers);
		// ViewPager raises a limit below 1 to 1, so with two pages both stay attached.
		mVpPager.setOffscreenPageLimit(0);
		mVpPager.setAdapter(mAdapter);
		// registerListener has not run yet, so this selection reaches no page listener and
		// restarts no child.
		mVpPager.setCurrentItem(LATESTREPLYFRAGMENT);
		// The same id and Intent hand back the running latest-reply child, so list entry 0 keeps
		// the view the pager shows.
		mPagers.set(
				0,
				getView(MyTopicLatestReplyActivty.class.getSimpleName(),
								new Intent(context,
										MyTopicLatestReplyActivty.class)));
	}

	@Override
	public void registerListener() {
		mRgGroup.setOnCheckedChangeListener(new PrivateDoctorManagerCheckedChangeListener());
		mVpPager.setOnPageChangeListener(new PrivateDoctorManagerPageChangeListener());
	}

	/**
	 * These two IIndexView methods give IndexViewHolder the line view it moves and the full window
	 * width it works with.
	 */
	@Override
	public View getTabLineView() {
		return findViewById(R.id.ll_mytop_fragment_navigation_line_layout);
	}

	@Override
	public int getTabTotalWidth() {
		return mApplication.getWinInofs().getWidth();
	}

	private final class PrivateDoctorManagerCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// setCurrentItem also fires onPageSelected when the page changes, so a tap leads to
			// that child being restarted as well.
			switch (checkedId) {
				case R.id.rb_circle_mytopic_fragment_navigation_latestreply:
					mLineHolder.setTabIndex(LATESTREPLYFRAGMENT);
					mVpPager.setCurrentItem(LATESTREPLYFRAGMENT);
					changeButtonTextColor(LATESTREPLYFRAGMENT);
					break;
				case R.id.rb_circle_mytopic_fragment_navigation_mytopic:
					mLineHolder.setTabIndex(MYTOPICFRAGMENT);
					mVpPager.setCurrentItem(MYTOPICFRAGMENT);
					changeButtonTextColor(MYTOPICFRAGMENT);
					break;
				default:
					break;
			}
		}

	}

	private final class PrivateDoctorManagerPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// The manager's current child is resumed before the selected page's child is restarted
			// below.
			mManage.dispatchResume();
			mLineHolder.setTabIndex(index);
			// Each selection restarts the child for that page (FLAG_ACTIVITY_CLEAR_TOP makes the
			// manager start its id anew), checks its tab and replaces its list entry; indices
			// other than 0 and 1 only move the line and recolour nothing.
			switch (index) {
				case LATESTREPLYFRAGMENT:
					mRbLatestReply.setChecked(true);
					mPagers.set(
							LATESTREPLYFRAGMENT,
							getView(
									MyTopicLatestReplyActivty.class
											.getSimpleName(),
									new Intent(context,
											MyTopicLatestReplyActivty.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
					break;
				case MYTOPICFRAGMENT:
					mRbMyTopic.setChecked(true);
					mPagers.set(
							MYTOPICFRAGMENT,
							getView(
									MyTopicActivity.class
											.getSimpleName(), new Intent(
												context, MyTopicActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
					break;
			}
			// The pager drops its old page views and shows the restarted child's view.
			mAdapter.notifyDataSetChanged();
			// Unknown indices reach the default case there and leave both colours as they were.
			changeButtonTextColor(index);
		}
	}

	/**
	 * 改变按钮的文字颜色
	 *
	 * @param position
	 */
	private void changeButtonTextColor(int position) {
		// The selected button gets the title colour, the other black.
		switch (position) {
			case LATESTREPLYFRAGMENT:
				mRbLatestReply.setTextColor(getResources().getColor(
						R.color.home_title_bg_color));
				mRbMyTopic.setTextColor(getResources().getColor(
						android.R.color.black));
				break;
			case MYTOPICFRAGMENT:
				mRbLatestReply.setTextColor(getResources().getColor(
						android.R.color.black));
				mRbMyTopic.setTextColor(getResources().getColor(
						R.color.home_title_bg_color));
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
		// The decor view is the root of the child's whole window, so the page shows the child's
		// full layout.
		return mManage.startActivity(id, intent).getDecorView();
	}

	/**
	 *
	 * @ClassName: BtnBackListener
	 * @Description: 返回键的监听事件
	 *
	 */
	private class BtnBackListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Finishing the host makes onDestroy destroy the children through the manager.
			CirlcleMyTopicFragmentActivity.this.finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing tells the manager whether its children are going away for good;
		// super.onDestroy runs first.
		mManage.dispatchDestroy(isFinishing());
		// Restores the flag cleared in onCreate.
		mApplication.isCanEditForMyTopic = true;
	}
}
