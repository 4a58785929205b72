/*
 * Shows the signed-in doctor's expert advisory messages in a pull-to-refresh list fetched twenty
 * at a time, and opens a detail screen for a tapped row. mCutPage, mCutPagerView and oldViews are
 * shared between RefreshListener and MyResponseHandler. The listener sets the page and clears
 * oldViews before a request, and the handler uses them to replace, append or roll back a page.
 * onResume requests the current page again each time the screen comes forward. A right-aligned
 * pull-down box with three items is built in loadDataAndShowUi and attached to the title bar's
 * right text view.
 */
package com.calbetor.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.ExpertTreatmentAdapter;
import com.calbetor.doctor.engine.MiddlePopupPullDownBoxEngine;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.calbetor.doctor.library.PullToRefreshScrollView;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.PopupPullDownBoxItem;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.ui.enums.POPUP_PULL_DOWN_BOX_DISPLAY_MODE;
import com.calbetor.doctor.widget.CustomListView;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.base.PagerView;
import com.gardetro.vo.expertDiagnosis.DoctorAdvisoryMsgVeiw;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

//专家诊疗界面
public class ExpertTreatmentActivity extends CalbeTorActivity implements
		Constants, PreferencesConstant {
	private PullToRefreshScrollView mPrsvView;                       //下拉刷新
	private CustomListView mClvView;                                 //自定义的listview
	private ExpertTreatmentAdapter mAdapter;                         //自定义的适配器
	private MiddlePopupPullDownBoxEngine mDistanceBoxEngine;         //中间下弹引擎
	/**
	 * Pages are 1-based, and each request's offset is (page - 1) * 20.
	 */
	private int mCutPage = 1;                                        //加载的页数
	private List<DoctorAdvisoryMsgVeiw> mTitleViews;                 //要显示的数据
	private UserInfo mUserInfo;                                      //用户信息
	/**
	 * This is the page most recently appended. When it is non-null, a success for a page above 1
	 * removes these entries before adding the fresh ones. When it is null, the result is appended
	 * as a new page.
	 */
	private List<DoctorAdvisoryMsgVeiw> oldViews;                    //老数据
	//获取的数据页
	private PagerView<DoctorAdvisoryMsgVeiw> mCutPagerView = new PagerView<DoctorAdvisoryMsgVeiw>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_treatment_layout);//加载界面
		mApplication.isCanEditForExperTreatment = false;
		initView();//初始化
		loadDataAndShowUi();//加载数据，展示界面
		registerListener();//给界面内控件添加监听器
	}

	@Override
	public void initView() {
		mUserInfo = mApplication.getUserInfo();
		mTitleManager = new TitleBarManager(this,
				getString(R.string.expert_treatment_string_text_001),
				getString(R.string.expert_treatment_string_text_002),
				TitleBarManager.DISPLAY_MODE.ivandtv);
		// The right text is hidden but still gets the box engine as its click listener in
		// registerListener.
		mTitleManager.getTvRight().setVisibility(View.GONE);
		mPrsvView = (PullToRefreshScrollView) findViewById(R.id.expert_treatment_layout_ptrs);
		mClvView = (CustomListView) findViewById(R.id.expert_treatment_layout_clv);
	}

	@Override
	public void loadDataAndShowUi() {
		mTitleViews = new ArrayList<DoctorAdvisoryMsgVeiw>();
		//适配器
		mAdapter = new ExpertTreatmentAdapter(context, mTitleViews,
				mLoader, options);
		// The adapter is backed by mTitleViews; the response handler edits that list and then
		// calls notifyDataSetChanged.
		mClvView.setAdapter(mAdapter);
		//加载下拉弹出框
		initPopupWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//http请求url
		String url = String
				.format(SERVER_URL + "/myh/expert/findDoctorAdvisoryMsg?start=%s&limit=20&doctorId=%s",
						(mCutPage - 1) * 20, mUserInfo.getId());
		// For example, after two pull-ups mCutPage is 3, so start=40 is requested again and
		// onSuccess swaps the old copy of that page (oldViews) for the fresh one instead of
		// appending duplicates.
		mClient.get(url, new MyResponseHandler());//发送http请求
	}

	@Override
	public void registerListener() {
		mPrsvView.setOnRefreshListener(new RefreshListener());
		mClvView.setOnItemClickListener(new ItemViewClickListener());
		// mDistanceBoxEngine is created in loadDataAndShowUi, which onCreate runs before this
		// method, so it is not null here.
		mTitleManager.getTvRight().setOnClickListener(mDistanceBoxEngine);
		// 弹出距离框监听器
		mDistanceBoxEngine
				.setOnPullDownBoxItemClickListener(new PopupWindowItemClickListener());
	}
	
	//下拉弹出框初始化
	private void initPopupWindow() {
		// The list is handed to the engine before it holds any items, and notifyChangeData runs
		// only after all three (ids 0 to 2) are added.
		List<PopupPullDownBoxItem> boxItems = new ArrayList<PopupPullDownBoxItem>();
		mDistanceBoxEngine = new MiddlePopupPullDownBoxEngine(this,
				boxItems, findViewById(R.id.iv_circle_select_layout_line));
		mDistanceBoxEngine.setMode(POPUP_PULL_DOWN_BOX_DISPLAY_MODE.right);
		
		boxItems.add(PopupPullDownBoxItem.custom()
				.setId(0)
				.setName(
						getString(R.string.expert_treatment_string_001)).build());
		
		boxItems.add(PopupPullDownBoxItem.custom()
				.setId(1)
				.setName(
						getString(R.string.expert_treatment_string_002)).build());
		
		boxItems.add(PopupPullDownBoxItem.custom()
				.setId(2)
				.setName(
						getString(R.string.expert_treatment_string_003)).build());
		
		mDistanceBoxEngine.notifyChangeData();
	}

	//listview的子项目监听器
	private final class ItemViewClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context,
					ExpertTreatmentDetailsActivity.class);
			Bundle bundle = new Bundle();
			//向要启动的Activity传入数据
			bundle.putSerializable("experttreatmentdetails_serializable_key",
					mTitleViews.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private final class TvRightOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

		}
	}

	//下拉刷新监听
	private final class RefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ScrollView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Resets paging: page 1, an empty list shown at once, and oldViews set to null; a
			// page-1 success clears the list again before filling it.
			mCutPage = 1;
			mTitleViews.clear();
			mAdapter.notifyDataSetChanged();
			oldViews = null;
			String url = String
					.format(SERVER_URL + "/myh/expert/findDoctorAdvisoryMsg?start=%s&limit=20&doctorId=%s",
							(mCutPage - 1) * 20, mUserInfo.getId());
			mClient.get(url, new MyResponseHandler());
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			//如果没有更多数据
			if (mCutPagerView != null&& mCutPagerView.getTotalPage()<=mCutPage) {
				// A total page count not above the current page means the last page is already
				// shown, for example total 3 and page 3. No request runs, so the refresh indicator
				// is closed here.
				Toast.makeText(context, "没有更多了!", Toast.LENGTH_SHORT).show();
				mPrsvView.onRefreshComplete();
			}else{//如果还有更多的数据
				// Clearing oldViews makes the next success append the page; the page advances
				// before the offset is built, for example page 2 becomes 3 and gives start=40.
				oldViews = null;
				mCutPage++;
				String url = String
						.format(SERVER_URL + "/myh/expert/findDoctorAdvisoryMsg?start=%s&limit=20&doctorId=%s",
								(mCutPage - 1) * 20, mUserInfo.getId());
				mClient.get(url, new MyResponseHandler());
			}
		}
	}

	//下拉弹出框的子项目监听器
	private class PopupWindowItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	}

	//和服务端交互，获取数据进行展示
	private final class MyResponseHandler extends TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			Logger.i("Nora", "啊哦,出错了" + throwable.toString());
			// 上拉加载失败(oldViews 已清空): 退回上一页并恢复它的记录, 下次上拉重新请求失败的页
			if (mCutPage > 1 && oldViews == null) {
				mCutPage--;
				oldViews = mCutPagerView.getList();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// The TypeToken keeps the nested generic types so Gson builds PagerView entries of
			// DoctorAdvisoryMsgVeiw.
			ResponseModel<PagerView<DoctorAdvisoryMsgVeiw>> responseModel = mGson.fromJson(
					responseString,new TypeToken<ResponseModel<PagerView<DoctorAdvisoryMsgVeiw>>>(){}.getType());
			if (responseModel.getStatus() == 200) {
				// The body replaces mCutPagerView even when its list is empty, so the pull-up
				// check uses the latest total page count.
				mCutPagerView = responseModel.getBody();
				List<DoctorAdvisoryMsgVeiw> titleViews = mCutPagerView.getList();
				// A null or empty list leaves the rows already shown unchanged.
				if (titleViews != null &&  titleViews.size() > 0) {
					if (mCutPage == 1){
						mTitleViews.clear();
						mAdapter.notifyDataSetChanged();
					}else{
						if (oldViews != null) {
							// removeAll drops the entries that were added from oldViews earlier,
							// so a reload of the same page does not show twice.
							mTitleViews.removeAll(oldViews);
							mAdapter.notifyDataSetChanged();
						} else {
							// Remembering this page lets a later reload of the same offset replace
							// it rather than append it.
							oldViews = titleViews;
						}
					}
					mTitleViews.addAll(titleViews);
				}
				Logger.i("Nora", "列表请求成功"+mTitleViews.size());
			} else {
				if (mCutPage > 1 && oldViews == null) {// 同 onFailure
					mCutPage--;
					oldViews = mCutPagerView.getList();
				}
				// The server's own message is shown for a non-200 status.
				Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// The list is refreshed for every parsed outcome, including a rollback.
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onStart() {
			super.onStart();
			// The dialog comes from the base class and is shown only when it exists.
			if (mDialog != null) {
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// This ends the pull indicator after every request, whether it succeeded or failed.
			mPrsvView.onRefreshComplete();
		}
	}
			
}
