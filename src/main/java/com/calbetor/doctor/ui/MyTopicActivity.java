/*
 * Shows the signed-in user's own topics in a pull-to-refresh list, loaded from the server 20 at a
 * time, and lets the user open a topic or delete it. Every list request goes through
 * MyTopicResponseHandler, which appends the returned page to mTitleViews, the list the adapter
 * displays. A pull-down starts again at page 1; a pull-up asks for the next page unless the last
 * response's page count says there are none. A long press remembers the item and opens a delete
 * dialog; a successful delete triggers a fresh pull-down refresh.
 */
package com.calbetor.doctor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.Fragment_Mytopic_ListView_Adapter;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.calbetor.doctor.library.PullToRefreshScrollView;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.tools.ToastUtils;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.widget.CustomListView;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.base.PagerView;
import com.gardetro.vo.medicalCircle.MedicalCircleTitleView;
import com.gardetro.vo.medicalCircle.UserMedicalCircleTitleView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的话题
 */
public class MyTopicActivity extends CalbeTorActivity  implements PreferencesConstant,Constants{

	/**
	 * Current user from the application; its id goes into every list and delete request, and its
	 * name and avatar are copied into the topic passed to CircleTopicActivity.
	 */
	private UserInfo mUserInfo;
	
	private CustomListView mClvView;
	private PullToRefreshScrollView mPrsvView;
	
	private Fragment_Mytopic_ListView_Adapter mAdapter;
	
	/**
	 * Item picked by the latest long press; the delete request reads it when OK is tapped, not
	 * when the dialog opened.
	 */
	private UserMedicalCircleTitleView mTitleView;
	/**
	 * The same list object the adapter was built with, so items are added to or cleared from it in
	 * place, followed by notifyDataSetChanged.
	 */
	private List<UserMedicalCircleTitleView> mTitleViews;
	
	/**
	 * 1-based page number; each request's start offset is (mCutPage-1)*20, so page 3 asks for
	 * start=40.
	 */
	private int mCutPage = 1;
	/**
	 * Paging data from the last successful response; its total page count is what stops pull-up
	 * from asking for more.
	 */
	private PagerView<UserMedicalCircleTitleView> mCutPagerView = new PagerView<UserMedicalCircleTitleView>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_fragmeng_layout_mytopic);
		
		// initView must run first: loadDataAndShowUi uses the list view and the user id that it
		// sets up.
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mUserInfo = mApplication.getUserInfo();
		
		mClvView = (CustomListView) findViewById(R.id.clv_circle_visits_view);
		mPrsvView = (PullToRefreshScrollView) findViewById(R.id.prsv_reserve_visits_view);
	}

	@Override
	public void loadDataAndShowUi() {
		mTitleViews = new ArrayList<UserMedicalCircleTitleView>();
		
		mAdapter = new Fragment_Mytopic_ListView_Adapter(context, mTitleViews, mLoader, options);
		mClvView.setAdapter(mAdapter);
		
		// On first load mCutPage is 1, so this asks for start=0, the first 20 topics.
		String url = String.format(SERVER_URL + "/myh/circle/pageUserCircleTitle?start=%d&userId=%d&limit=20", (mCutPage-1) * 20, mUserInfo.getId());
		mClient.get(url, new MyTopicResponseHandler());
	}

	@Override
	public void registerListener() {
		mPrsvView.setOnRefreshListener(new RefreshListener());
		mClvView.setOnItemClickListener(new TitleViewItemClickListener());
		mClvView.setOnItemLongClickListener(new TitleViewItemLongClickListener());
	}
	
	private final class TitleViewItemLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes mTitleViews directly, which holds because the adapter shows
			// exactly this list.
			mTitleView = mTitleViews.get(position);
			
			showAlertDialog();
			return true;
		}
	}
	
	/**
	 * 
	 * @函数名 showAlertDialog
	 * @函数描述 	显示删除对话框
	 */
	private void showAlertDialog() {
		// The dialog is shown before its window content is replaced, and the buttons are looked up
		// in that window afterwards.
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		
		window.setContentView(R.layout.circle_view_report_dialog);
		TextView tvContent = (TextView)window.findViewById(R.id.tv_content);
		tvContent.setText("确认删除当前内容");
		
		Button mBtnOk = (Button)window.findViewById(R.id.btnOK);
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes by the topic id of the long-pressed item together with the current
				// user's id, both sent as strings.
				String url = String.format(SERVER_URL + "/myh/circle/delUserCircleTitle?titleId=%s&userId=%s",mTitleView.getTitleId()+"",mUserInfo.getId()+"");
				mClient.get(url, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						ToastUtils.showToastLong(context, context.getResources().getString(R.string.delete_error_text));
						dlg.cancel();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						// Stores a true flag under "MYTOPIC_REFRESH" in ACache after a delete
						// succeeds.
						ACache acache = ACache.get(context);  
				        acache.put("MYTOPIC_REFRESH", true);  
				         
				        // 临时切换为下拉模式以触发刷新,之后恢复双向模式
				        mPrsvView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);  
				         
				        mPrsvView.setRefreshing(true);
				         
				        mPrsvView.setMode(PullToRefreshBase.Mode.BOTH);
				            
				        // The dialog stays open until the request answers, and is closed on
				        // success and failure alike.
				        dlg.cancel();
					}
				});
			}
		});
		
		Button mBtnCancel = (Button)window.findViewById(R.id.btnCancle);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	private final class TitleViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rebuilds the topic in the form CircleTopicActivity reads; the author fields come
			// from the current user, since every item here is one of the user's own topics.
			MedicalCircleTitleView titleView = new MedicalCircleTitleView();
			titleView.setMessageType(mTitleViews.get(position).getMessageType());
			titleView.setMessage(mTitleViews.get(position).getMessage());
			titleView.setCreateTime(mTitleViews.get(position).getCreateTime());
			titleView.setUserId(Integer.parseInt(mUserInfo.getId()+""));
			titleView.setUserHeadImg(mUserInfo.getAvatar());
			titleView.setUserName(mUserInfo.getUsername());
			titleView.setTitle(mTitleViews.get(position).getTitle());
			titleView.setId(mTitleViews.get(position).getTitleId());
			
			Intent intent = new Intent(context,CircleTopicActivity.class);
			Bundle bundle = new Bundle();
			// The topic goes to CircleTopicActivity as a Serializable extra under
			// "circletopic_serializable_key".
			bundle.putSerializable("circletopic_serializable_key", titleView);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// The list is emptied before the request, so the reloaded page 1 is not added on top
			// of the old items.
			mCutPage = 1;
			mTitleViews.clear();
			mAdapter.notifyDataSetChanged();
			String url = String.format(SERVER_URL + "/myh/circle/pageUserCircleTitle?start=%d&userId=%d&limit=20", (mCutPage-1) * 20, mUserInfo.getId());
			mClient.get(url, new MyTopicResponseHandler());
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// With a total of 3 pages and mCutPage at 3 nothing is requested; because no handler
			// will run, the refresh indicator is stopped here.
			if(mCutPagerView != null && mCutPagerView.getTotalPage() <= mCutPage){
				Toast.makeText(context, "没有更多了!", Toast.LENGTH_SHORT).show();
				mPrsvView.onRefreshComplete();
			}else {
				// The page is advanced before the request; a failed response steps it back.
				mCutPage++;
				String url = String.format(SERVER_URL + "/myh/circle/pageUserCircleTitle?start=%d&userId=%d&limit=20", (mCutPage-1) * 20, mUserInfo.getId());
				mClient.get(url, new MyTopicResponseHandler());
			}
		}
	}
	
	private final class MyTopicResponseHandler extends TextHttpResponseHandler{

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			Logger.i("DoctorApp", "啊哦,出错了"+throwable.toString());
			// Undoes the increment made by a pull-up, so the next pull-up asks for the same page
			// again; page 1 is never lowered.
			if (mCutPage > 1) mCutPage--;
			Toast.makeText(context, R.string.expert_treatment_details_string_001, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,	String responseString) {
			ResponseModel<PagerView<UserMedicalCircleTitleView>> responseModel = mGson
					.fromJson(
							responseString,
							new TypeToken<ResponseModel<PagerView<UserMedicalCircleTitleView>>>(){}.getType());
			
			// Only status 200 in the response body counts as success; any other status is treated
			// like a failure and its message is shown.
			if(responseModel.getStatus() == 200){
				// The stored paging data is replaced on every successful page, so the total page
				// count follows the latest response.
				mCutPagerView = responseModel.getBody();
				
				List<UserMedicalCircleTitleView> titleViews = mCutPagerView.getList();
				if(titleViews != null && titleViews.size() > 0){
					mTitleViews.addAll(titleViews);
				}
				Logger.i("DoctorApp", "列表请求成功"+mTitleViews.size());
			}else{
				if (mCutPage > 1) mCutPage--;
				Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
			// Called in both branches so the list redraws after a reset or an append.
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			
			// mDialog is not declared in this class; it is dismissed here only if it is still
			// showing.
			if (mDialog.isShowing()){
				mDialog.dismiss();
			}
			
			// Stops the pull-to-refresh indicator after a network load, whether it was started by
			// pull-down, pull-up or a delete.
			mPrsvView.onRefreshComplete();
		}
	}
}
