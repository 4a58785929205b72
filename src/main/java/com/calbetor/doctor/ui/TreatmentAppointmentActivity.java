/*
 * Lists the current doctor's treatment reservations, fetched from the same endpoint with resType=2
 * in pages of 20, with pull-down to reload and pull-up to add more. onCreate runs initView,
 * loadDataAndShowUi and registerListener in that order: views and user first, then the adapter
 * over mTitleViews and the page 1 request, then refresh and click listeners. MyResponseHandler
 * serves every request, appending returned rows, storing the page body in mCutPagerView and
 * rolling mCutPage back when a page fails. A tapped row is handed to
 * TreatmentAppointmentDetailsActivity under its shared extra key.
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
import com.calbetor.doctor.adapter.Telephone_Appoinment_Manager_ListView_Adapter;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.calbetor.doctor.library.PullToRefreshScrollView;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.widget.CustomListView;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.base.PagerView;
import com.gardetro.vo.privateDoctor.ReserveSuccessInfoView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 诊治预约管理列表View
 */
public class TreatmentAppointmentActivity extends CalbeTorActivity implements PreferencesConstant,Constants{
	/**
	 * 1-based page counter; each request's start offset is mCutPage*20-20.
	 */
	private int mCutPage = 1;
	private CustomListView mClvView;
	private ReserveSuccessInfoView mTitleView;
	/**
	 * Last successful page body; its total page count decides whether pull-up may fetch again.
	 */
	private PagerView<ReserveSuccessInfoView> mCutPagerView = new PagerView<>();
	/**
	 * Rows collected over all loaded pages; the adapter shows this list and item clicks read from
	 * it by position.
	 */
	private List<ReserveSuccessInfoView> mTitleViews;
	private Telephone_Appoinment_Manager_ListView_Adapter mAdapter;
	private PullToRefreshScrollView mPrsvView;
	private UserInfo mUserInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treatment_appointment_layout);
		initView();
		// Must follow initView, which sets mUserInfo and mClvView used to build the adapter and
		// the request URL.
		loadDataAndShowUi();
		registerListener();
	}
	
	@Override
	public void initView() {
		mUserInfo = mApplication.getUserInfo();
		
		mTitleManager = new TitleBarManager(this, getString(R.string.special_manager_treatment_appointment_string_001),
				TitleBarManager.DISPLAY_MODE.left);
		mPrsvView = (PullToRefreshScrollView) findViewById(R.id.telephone_appointment_manager_ptrs);
		mClvView = (CustomListView) findViewById(R.id.telephone_appointment_manager_clv);
	}
	
	@Override
	public void loadDataAndShowUi() {
		mTitleViews = new ArrayList<ReserveSuccessInfoView>();
		mAdapter= new Telephone_Appoinment_Manager_ListView_Adapter(context, mTitleViews, mLoader, options);
		mClvView.setAdapter(mAdapter);
		
		// Offset example: page 1 asks for start=0, page 2 for start=20; resType is 2 for this
		// list.
		String url =  String.format(SERVER_URL + "/myh/privDoctor/findDocReserve?start=%s&limit=20&docId=%s&resType=%s",mCutPage*20-20,mUserInfo.getId(),2);
            mClient.get(url, new MyResponseHandler());
	}
	
	@Override
	public void registerListener() {
		mPrsvView.setOnRefreshListener(new RefreshListener());
		mClvView.setOnItemClickListener(new ItemViewClickListener() );
	}
	
	private final class ItemViewClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Intent intent = new Intent(context, TreatmentAppointmentDetailsActivity.class);
			Bundle bundle = new Bundle();
			// The constant is the same key TreatmentAppointmentDetailsActivity reads in its
			// initView, so sender and receiver stay matched.
			bundle.putSerializable(TreatmentAppointmentDetailsActivity.TREATMENTAPPOINTMENTDETAILS_SERIALIZABLE_KEY, mTitleViews.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private final class TvRightOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {

		}
	}

	private final class MyResponseHandler extends TextHttpResponseHandler{
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			Logger.i("Susie", "啊哦,出错了"+throwable.toString());
			// The guard keeps mCutPage from going below 1.
			if (mCutPage > 1) mCutPage--;//下次上拉重新请求这一页
		}

        @Override
        public void onStart() {
            super.onStart();
            // Showing the dialog is skipped when the base class has not created one.
            if (mDialog != null)
                mDialog.show();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if ( mDialog.isShowing())
                mDialog.dismiss();
            // Finishes the pull-to-refresh state after the request has ended, dismissing the
            // dialog first.
            mPrsvView.onRefreshComplete();
        }
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			ResponseModel<PagerView<ReserveSuccessInfoView>> responseModel = 
					mGson.fromJson(responseString, new TypeToken<ResponseModel<PagerView<ReserveSuccessInfoView>>>(){}.getType());
			// Only a body status of 200 counts as success; any other status has its message shown
			// as a toast and the page counter stepped back.
			if (responseModel.getStatus() == 200) {
				mCutPagerView = responseModel
						.getBody();
				List<ReserveSuccessInfoView> titleViews = mCutPagerView.getList();
				if (titleViews != null && titleViews.size() > 0){
					// New rows are added to the end; replacing the list happens only through the
					// clear in onPullDownToRefresh.
					mTitleViews.addAll(titleViews);
				}
				Logger.i("Susie", "列表请求成功" + mTitleViews.size());
			}else{
				if (mCutPage > 1) mCutPage--;//下次上拉重新请求这一页
				Toast.makeText(context,
						responseModel.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
			// Called after both branches so the list is redrawn from mTitleViews.
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private final class RefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ScrollView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Page 1 and an empty list are set up before the request because the handler appends
			// to whatever is already there.
			mCutPage = 1;
			mTitleViews.clear();
			mAdapter.notifyDataSetChanged();
			String url =  String.format(SERVER_URL + "/myh/privDoctor/findDocReserve?start=%s&limit=20&docId=%s&resType=%s",mCutPage*20-20,mUserInfo.getId(),2);
            mClient.get(url, new MyResponseHandler());
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// For getTotalPage() 2: at mCutPage 2 a toast is shown and no request is sent; at
			// mCutPage 1 the page becomes 2 and start=20 is requested. The refresh state is ended
			// here because no onFinish will follow.
			if (mCutPagerView != null
					&& mCutPagerView.getTotalPage() <= mCutPage) {
				Toast.makeText(context, "没有更多了!",
						Toast.LENGTH_SHORT).show();
				mPrsvView.onRefreshComplete();
			} else {
				mCutPage++;
				// Same query as the first load, using the incremented page and resType 2.
				String url =  String.format(SERVER_URL + "/myh/privDoctor/findDocReserve?start=%s&limit=20&docId=%s&resType=%s",mCutPage*20-20,mUserInfo.getId(),2);
	            mClient.get(url, new MyResponseHandler());
			}
		}
	}
}
