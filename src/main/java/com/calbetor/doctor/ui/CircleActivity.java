/*
 * Shows the topics of one medical circle, picked from a circle list passed in the launching
 * intent, loading them from the server 20 at a time and offering a popup to switch to another
 * circle. Startup reads the circle list and start index, binds the list adapter, asks for page 1
 * and then wires the listeners. Every page request goes to one shared response handler, whether it
 * comes from startup, pull-down, pull-up or onResume. That handler replaces the list for page 1
 * and appends later pages, removing an earlier copy of a page that is loaded again. The shared
 * state is mCutPage, mCutBoxDepItem and oldTitles. The create and message buttons need a login
 * first and continue after it through onActivityResult.
 */
package com.calbetor.doctor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.Circle_ListView_Adapter;
import com.calbetor.doctor.engine.MiddlePopupPullDownBoxEngine;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.interfaces.OnPopupPullDownBoxStatusListener;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.calbetor.doctor.library.PullToRefreshScrollView;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.Circle_ListView_Bean;
import com.calbetor.doctor.ui.bean.PopupPullDownBoxItem;
import com.calbetor.doctor.ui.enums.POPUP_PULL_DOWN_BOX_DISPLAY_MODE;
import com.calbetor.doctor.ui.fragment.CirlcleMyTopicFragmentActivity;
import com.calbetor.doctor.widget.CustomListView;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.base.PagerView;
import com.gardetro.vo.medicalCircle.MedicalCircleTitleView;
import com.gardetro.vo.medicalCircle.MedicalCircleVeiw;
import com.gardetro.vo.medicalCircle.MedicalCircleVeiwList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CircleActivity extends CalbeTorActivity implements
        PreferencesConstant, Constants {
	/**
	 * The launching intent must carry a MedicalCircleVeiwList under this key, because
	 * loadDataAndShowUi casts and reads it without checking for null.
	 */
	public static final String CIRCLE_SERIALIZABLE_KEY = "circle_serializable_key";
	/**
	 * The circle whose topics are listed; its id goes into every page request and its name into
	 * the no-more-data toasts.
	 */
	private PopupPullDownBoxItem mCutBoxDepItem;
	/**
	 * Popup entries, one per circle in the same order as mCircles, so a popup position is also a
	 * valid index into mCircles.
	 */
	private List<PopupPullDownBoxItem> mCircleBoxItems = new ArrayList<PopupPullDownBoxItem>();
	private PopupPullDownBoxItem mCutBoxCircleItem;
	private MiddlePopupPullDownBoxEngine mDistanceBoxEngine;
	private TextView tv_circle_name;
	/**
	 * All circles from the intent; circle_itme_positon indexes into it.
	 */
	private List<MedicalCircleVeiw> mCircles;
	private PullToRefreshScrollView mPrsvView;
	/**
	 * One-based page number; each request turns it into the row offset (mCutPage - 1) * 20.
	 */
	private int mCutPage = 1;
	private CustomListView mClvView;

	/**
	 * The titles last appended for a page above 1; null means the requested next page has not
	 * arrived yet, and the failure paths use that to decide whether to undo the page increment.
	 */
	private List<MedicalCircleTitleView> oldTitles;

	/**
	 * Starts from the intent extra, defaulting to 0, and is changed by the circle popup.
	 */
	private int circle_itme_positon;

	private List<Circle_ListView_Bean> mCircleViews = new ArrayList<Circle_ListView_Bean>();

	private List<MedicalCircleTitleView> mCircleTitles = new ArrayList<MedicalCircleTitleView>();

	private TitlePageResponseHandler mToloadResponseHandler;

	/**
	 * Last pager body the server returned, kept for its total page count; while it is null,
	 * pull-up always asks for the next page.
	 */
	private PagerView<MedicalCircleTitleView> mCutPagerView;

	private Animation mRefreshAnim;

	private Circle_ListView_Adapter mAdapter;

	private ImageView iv_circle_back;

	private ImageView iv_circle_select;

	private ImageView iv_circle_create;

	private ImageView iv_circle_msg;

	private LinearLayout ll_circle_select;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_layout);
		this.mToloadResponseHandler = new TitlePageResponseHandler();
		mApplication.addAct(this);
		// Read before loadDataAndShowUi, which uses it to pick the first circle.
		circle_itme_positon = getIntent().getIntExtra("circle_itme_positon", 0);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.calbetor_interface_logo_icon)
				.showImageForEmptyUri(R.drawable.calbetor_interface_logo_icon)
				.showImageOnFail(R.drawable.calbetor_interface_logo_icon)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		// initView must run first because the next call uses the views, and registerListener must
		// run after loadDataAndShowUi because it needs mDistanceBoxEngine, which is created there.
		initView();
		this.loadDataAndShowUi();
		this.registerListener();

	}

	@Override
	public void initView() {
		iv_circle_back = (ImageView) findViewById(R.id.iv_circle_back);
		iv_circle_select = (ImageView) findViewById(R.id.iv_circle_select);
		iv_circle_create = (ImageView) findViewById(R.id.iv_circle_create);
		iv_circle_msg = (ImageView) findViewById(R.id.iv_circle_msg);
		tv_circle_name = (TextView) findViewById(R.id.tv_circle_name);
		ll_circle_select = (LinearLayout) findViewById(R.id.ll_circle_select);
		mClvView = (CustomListView) findViewById(R.id.clv_circle_visits_view);
		mPrsvView = (PullToRefreshScrollView) findViewById(R.id.prsv_reserve_visits_view);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadDataAndShowUi() {
		// Throws if the extra is missing, or if the list is shorter than circle_itme_positon + 1.
		mCircles = ((MedicalCircleVeiwList) getIntent().getSerializableExtra(
				CIRCLE_SERIALIZABLE_KEY)).getItems();
		mCutBoxDepItem = PopupPullDownBoxItem.custom()
				.setId(mCircles.get(circle_itme_positon).getId())
				.setName(mCircles.get(circle_itme_positon).getName()).build();
		// 新建list绑定到适配器
		mAdapter = new Circle_ListView_Adapter(context, mCircleTitles, mLoader,
				options);
		mClvView.setAdapter(mAdapter);
		tv_circle_name.setText(mCircles.get(circle_itme_positon).getName());
		// Pages are 20 rows long and start is a zero-based row offset, e.g. page 3 gives start=40.
		// onResume runs right after onCreate and also requests the current page; both answers go to
		// the replacing handler, so whichever comes last does not append a second copy of page 1.
		mClient.get(
				String.format(
						SERVER_URL + "/myh/circle/pageCircleTitle?start=%d&circleId=%s&limit=20",
						(mCutPage - 1) * 20,
						mCircles.get(circle_itme_positon).getId() + ""),
				mToloadResponseHandler);

		// The engine gets the still-empty list; it is filled below, and notifyChangeData then
		// tells the engine its entries changed.
		mDistanceBoxEngine = new MiddlePopupPullDownBoxEngine(this,
				mCircleBoxItems, findViewById(R.id.iv_circle_select_layout_line));

		for (int i = 0; i < mCircles.size(); i++) {
			mCircleBoxItems.add(PopupPullDownBoxItem.custom()
					.setId(mCircles.get(i).getId())
					.setName(mCircles.get(i).getName()).build());
		}
		mDistanceBoxEngine.notifyChangeData();

		// Loading动画
		mRefreshAnim = AnimationUtils.loadAnimation(this,
				R.anim.refresh_rotate_anim);
		LinearInterpolator lin = new LinearInterpolator();// 设置动画匀速运动
		mRefreshAnim.setInterpolator(lin);
	}

	@Override
	public void registerListener() {
		this.iv_circle_back.setOnClickListener(new btnBackOnClickListener());
		this.iv_circle_create.setOnClickListener(new ivCreateOnClickListener());
		this.iv_circle_msg.setOnClickListener(new ivMsgOnClickListener());
		mPrsvView.setOnRefreshListener(new ReserveVisitsRefreshListener());
		// The engine itself handles clicks on the selector row, which opens the popup.
		ll_circle_select.setOnClickListener(mDistanceBoxEngine);
		mDistanceBoxEngine
				.setOnPopupPullDownBoxStatusListener(new OnPopupPullDownBoxStatusListener() {

					@Override
					public void onWindowShow(POPUP_PULL_DOWN_BOX_DISPLAY_MODE pDisplayMode) {
						// The arrow icon animates one way when the popup opens and back when it
						// closes.
						iv_circle_select.startAnimation(mDownToUpAnim);
					}

					@Override
					public void onWindowDismiss(
							POPUP_PULL_DOWN_BOX_DISPLAY_MODE pDisplayMode) {
						iv_circle_select.startAnimation(mUpToDownAnim);

					}
				});
		mDistanceBoxEngine
				.setOnPullDownBoxItemClickListener(new ReserveVisitsDistanceItemClickListener());
		mPrsvView.setOnRefreshListener(new ReserveVisitsRefreshListener());
		this.mClvView.setOnItemClickListener(new ListViewItemClickListener());
	}

	/*
	 * 刷新数据
	 */
	private void toload() {
		mCutPage = 1;
		mCircleTitles.clear();
		mAdapter.notifyDataSetChanged();
		mClient.get(String.format(
				SERVER_URL + "/myh/circle/pageCircleTitle?start=%d&circleId=%s&limit=20",
				(mCutPage - 1) * 20, mCutBoxDepItem.getId()),
				mToloadResponseHandler);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApplication.removeAct(this);

	}

	private class btnBackOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CircleActivity.this.finish();

		}

	}

	private class ivCreateOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// When logged in, the publish screen opens for the circle currently shown.
			if (CircleActivity.this.isLogin()) {
				Intent intent = new Intent(CircleActivity.this.context,
						CirclePublishedTopic.class);
				intent.putExtra("circleId",
						mCircles.get(circle_itme_positon).getId());
				CircleActivity.this.startActivityForResult(intent, 11);
			} else {
				// The cached code and the request code are both 109; onActivityResult compares the
				// returned result code with 109 to open the publish screen after login.
				ACache.get(CircleActivity.this.context).put(
						"login_result_code", "109");
				CircleActivity.this.startActivityForResult(
						new Intent(CircleActivity.this.context,
								LoginActivity.class), 109);
			}

		}

	}

	private class ivMsgOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (CircleActivity.this.isLogin()) {
				Intent intent = new Intent(CircleActivity.this.context,
						CirlcleMyTopicFragmentActivity.class);
				CircleActivity.this.startActivity(intent);
			} else {
				ACache.get(CircleActivity.this.context).put("login_result_code",
						"110");
				CircleActivity.this.startActivityForResult(
						new Intent(CircleActivity.this.context,
								LoginActivity.class), 110);
			}

		}

	}

	private final class ReserveVisitsDistanceItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int positon,
				long id) {
			// The popup position indexes mCircleBoxItems, which has the same order as mCircles.
			String str = mCircleBoxItems.get(positon).getName();

			tv_circle_name.setText(str);
			circle_itme_positon = positon;
			mCutBoxDepItem = mCircleBoxItems.get(positon);
			// The mode is narrowed to pull-down before setRefreshing(true) so the forced refresh
			// runs as a pull-down, which reloads page 1 for the circle just chosen; BOTH is then
			// restored so pull-up paging works again.
			mPrsvView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			mPrsvView.setRefreshing(true);
			mPrsvView.setMode(PullToRefreshBase.Mode.BOTH);
		}

	}

	private final class ReserveVisitsRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ScrollView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			mCutPage = 1;
			mCircleTitles.clear();
			mAdapter.notifyDataSetChanged();
			// Cleared so that the next page 2 to arrive counts as a first arrival, not as a reload
			// to de-duplicate.
			oldTitles = null;
			mClient.get(String.format(
					SERVER_URL + "/myh/circle/pageCircleTitle?start=%d&circleId=%s&limit=20",
					(mCutPage - 1) * 20, mCutBoxDepItem.getId()
							+ ""), mToloadResponseHandler);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// 如果当前页大于或者等于总页数，那么就提示没有更多
			if (mCutPagerView != null
					&& mCutPagerView.getTotalPage() <= mCutPage) {
				// 改变UI提示没有更多
				Toast.makeText(context,
						"没有更多" + mCutBoxDepItem.getName() + "数据了", Toast.LENGTH_SHORT).show();
				// No request is sent here, so onFinish will not run and the refresh indicator has
				// to be stopped by hand.
				mPrsvView.onRefreshComplete();
			} else {
				// Incremented before the request; the failure paths step it back if this page
				// never arrives, e.g. page 2 fails, so the page returns to 1 and the next pull-up
				// asks for offset 20 again.
				mCutPage++;
				oldTitles = null;
				int nextPageStart = (mCutPage - 1) * 20;
				mClient.get(
						String.format(
								SERVER_URL + "/myh/circle/pageCircleTitle?start=%d&circleId=%s&limit=20",
								nextPageStart, mCutBoxDepItem.getId()),
						mToloadResponseHandler);
			}
		}

	}

	private final class TitlePageResponseHandler extends
			TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// A next page that did not come is asked for again by the next pull-up. oldTitles is
			// null only until that page has come, so a failed reload of it in onResume keeps the page.
			if (mCutPage > 1 && oldTitles == null) mCutPage--;
			Toast.makeText(context, R.string.expert_treatment_details_string_001, Toast.LENGTH_SHORT).show();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// The body is parsed as a ResponseModel wrapping a PagerView of titles, and the status
			// field inside the body, not the HTTP code, decides success.
			ResponseModel<PagerView<MedicalCircleTitleView>> responseModel = mGson
					.fromJson(
							responseString,
							new TypeToken<ResponseModel<PagerView<MedicalCircleTitleView>>>() {
							}.getType());
			if (responseModel.getStatus() == 200) {
				// Saved even for an empty page so the total page count stays current for
				// onPullUpToRefresh.
				mCutPagerView = responseModel.getBody();
				List<MedicalCircleTitleView> titles = mCutPagerView.getList();

				if (titles != null && titles.size() > 0) {// 如果列表集不为null、大于0，加载数据
					// Page 1 gets a fresh list and a new adapter rather than being appended, so a
					// duplicate page-1 answer replaces the list instead of adding to it.
					if (mCutPage == 1) {
						mCircleTitles = new ArrayList<MedicalCircleTitleView>();
						// 新建list绑定到适配器
						mAdapter = new Circle_ListView_Adapter(context,
								mCircleTitles, mLoader, options);
						mClvView.setAdapter(mAdapter);

					} else if (mCutPage > 1) {// 去除重复数据
						if (mCircleTitles.size() > 0) {
							// The first answer for this page only records it. A later answer for
							// the same page, such as onResume reloading page 2, first removes the
							// earlier copy. Trace: with 20 + 20 rows shown, the old 20 page-2
							// objects are removed and the new page 2 is appended, leaving 40.
							// removeAll is given the very objects appended before.
							if (oldTitles == null) {
								oldTitles = titles;

							} else {
								mCircleTitles.removeAll(oldTitles);
								oldTitles = titles;
							}

						}

					}

					// Runs only for a non-empty page; an empty page leaves the list unchanged and
					// only shows the toast.
					mCircleTitles.addAll(titles);

				} else {// 否则报提示
					Toast.makeText(context,
							"没有更多" + mCutBoxDepItem.getName() + "数据", Toast.LENGTH_SHORT).show();
				}
				Logger.i("Susie", "列表请求成功" + mCircleTitles.size());
			} else {
				// A rejected next page is undone the same way as a network failure.
				if (mCutPage > 1 && oldTitles == null) mCutPage--;
				Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// Notifies whichever adapter is current, including the one just created for page 1.
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFinish() {
			super.onFinish();

			// onFinish follows both success and failure, so the dialog and the pull indicator
			// close either way.
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mPrsvView.onRefreshComplete();
		}

		@Override
		public void onStart() {
			super.onStart();
			if (mDialog != null) {
				mDialog.show();
			}
		}

	}

	private final class ListViewItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The click position is used directly as an index into mCircleTitles, the list that
			// the current adapter shows.
			MedicalCircleTitleView circleTitleView = mCircleTitles
					.get(position);
			Intent intent = new Intent(CircleActivity.this,
					CircleTopicActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("circletopic_serializable_key",
					circleTitleView);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is tested, so the follow-up screen opens only
		// when the returning screen sets 109 or 110 as its result.
		if (resultCode == 109) {

			Intent intent = new Intent(context, CirclePublishedTopic.class);
			intent.putExtra("circleId",
					mCircles.get(circle_itme_positon).getId());
			startActivityForResult(intent, 11);

		}else if (resultCode == 110) {
			Intent intent = new Intent(context, CirlcleMyTopicFragmentActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			ACache aCache = ACache.get(context);
			// If nothing is cached, isRefresh is null and the if below throws when it unboxes it;
			// the catch block then does the same current-page reload as the else branch.
			Boolean isRefresh  = (Boolean) aCache.getAsObject("MYTOPIC_REFRESH");
			// A true flag triggers a full reload from page 1 through the pull-down handler and is
			// then reset to false so it only acts once.
			if(isRefresh){
				mPrsvView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
				mPrsvView.setRefreshing(true);
				mPrsvView.setMode(PullToRefreshBase.Mode.BOTH);
				aCache.put("MYTOPIC_REFRESH", Boolean.valueOf(false));
			}else{
				// Reloads the current page: page 1 replaces the list, and a later page replaces
				// its own earlier copy through oldTitles.
				mClient.get(String.format(
						SERVER_URL + "/myh/circle/pageCircleTitle?start=%d&circleId=%s&limit=20",
						(mCutPage-1)*20, mCutBoxDepItem.getId()), mToloadResponseHandler);
			}
		} catch (Exception e) {
			// Also reached when the cached value is not a Boolean, which makes the cast fail.
			mClient.get(String.format(
					SERVER_URL + "/myh/circle/pageCircleTitle?start=%d&circleId=%s&limit=20",
					(mCutPage-1)*20, mCutBoxDepItem.getId()), mToloadResponseHandler);
			e.printStackTrace();
		}

	}
}
