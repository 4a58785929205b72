/*
 * Shows a medical-circle topic with its paged replies and lets a logged-in user reply by text,
 * voice or picture. The topic arrives as a serializable intent extra and becomes a
 * ReplyMedcirMessageView at index 0 of mMsgViews. Pages of 20 replies fetched from the server are
 * appended after it, and the adapter renders the whole list. onCreate builds the views, loads the
 * first page and then wires the listeners; onResume creates the recording, picture and reply
 * engines that sending relies on, but only when the user is logged in. Every send that returns
 * status 200 calls toRefresh, which rebuilds the list from page 1. A non-empty input hint marks
 * the send as a reply to one list row, whose index in mMsgViews is held in the input box's tag.
 */
package com.calbetor.doctor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.CircleTopic_ListView_Adapter;
import com.calbetor.doctor.engine.CircleToplicReplyEngine;
import com.calbetor.doctor.engine.ImageSwitcherDialogEngine;
import com.calbetor.doctor.engine.MessageDispatcherEngine;
import com.calbetor.doctor.engine.MessageRecordEngine;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.calbetor.doctor.library.PullToRefreshScrollView;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.tools.ToastUtils;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.ui.enums.MESSAGE_TYPE;
import com.calbetor.doctor.widget.CustomListView;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.base.PagerView;
import com.gardetro.vo.medicalCircle.MedicalCircleTitleView;
import com.gardetro.vo.medicalCircle.ReplyMedcirMessageView;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;
import com.tandong.bottomview.view.BottomView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 医圈话题详情界面
 */
public class CircleTopicActivity extends CalbeTorActivity implements PreferencesConstant, Constants{
	/**
	 * The only message code the handler reacts to; it moves focus to the input box.
	 */
	private static final int CONSULT_LIST_FULLSCROLL_BOTTOM = 0;
	/** 下拉刷新组件对象 */
	private PullToRefreshScrollView mPrsvView;
	/** 自定制ListView组件对象 */
	private CustomListView mClvView;
	/** 麦克风组件对象 */
	private ImageView mIvMic;
	/** 文字输入切换组件对象 */
	private ImageView mIvText;
	/** 图片发送组件对象 */
	private ImageView mIvPicture;
	/** 输入框组件对象 */
	private EditText mEtContent;
	/** 按住说话组件 */
	private ImageView mIvSpeak;
	/** 发送组件对象 */
	private TextView mTvSend;
	/** 声音录制帮助类对象 */
	private AudioCollectHelper mHelper;
	/** 对话框引擎类 */
	private ImageSwitcherDialogEngine mDialogEngine;
	/** 消息录制引擎类 */
	private MessageRecordEngine mMesRecEngine;
	/** 适配器类对象 */
	private CircleTopic_ListView_Adapter mAdapter;
	private int mPrePosition;
	/** 自定义用户信息类对象 */
	private UserInfo mUserInfo = null;
	/** 当前分页id */
	private int mCutPage = 1;
	/** 分页填充类对象    */
	private PagerView<ReplyMedcirMessageView> mCutPagerView = new PagerView<ReplyMedcirMessageView>();
	/** 消息类实体类集合 */
	private List<ReplyMedcirMessageView> mMsgViews = new ArrayList<ReplyMedcirMessageView>();
	/** 消息实体集合 */
	private List<MessageEntity> mEntities = new ArrayList<MessageEntity>();
	/** 初始化消息类型 */
	private MESSAGE_TYPE mCutType = MESSAGE_TYPE.text;
	ReplyMedcirMessageView mReplyView = new ReplyMedcirMessageView();
	/**
	 * Created in onResume only when the user is logged in; every text, voice and picture send goes
	 * through it.
	 */
	private CircleToplicReplyEngine mReplyEngine;
	/**
	 * The topic copied into reply form so the adapter can draw it as the first row; each reload
	 * puts it back at index 0, so fetched replies start at position 1.
	 */
	private ReplyMedcirMessageView mTitleReplyView;
	/**
	 * Read from the intent in loadDataAndShowUi; its id is the titleId of every page request and
	 * every send.
	 */
	private MedicalCircleTitleView mCircleTitleView;
	/**
	 * Intent extra key under which the caller must put the MedicalCircleTitleView;
	 * loadDataAndShowUi reads it without a fallback.
	 */
	public final static String CIRCLETOPIC_SERIALIZABLE_KEY = "circletopic_serializable_key";
	/** 刷新句柄 */
	private Handler handler = new Handler() {
		// Runs on the main thread; the content click listener posts CONSULT_LIST_FULLSCROLL_BOTTOM
		// with a 500 ms delay, and this case then makes the input box focusable and requests
		// focus.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CONSULT_LIST_FULLSCROLL_BOTTOM: {
				mEtContent.setFocusable(true);
	        	mEtContent.setFocusableInTouchMode(true);
	        	mEtContent.requestFocus();
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Rebuilt on each showBottomView call and kept in a field so the sheet's button listeners can
	 * dismiss it.
	 */
	private BottomView bottomView;
	/**
	 * 界面创建完毕调用的第一个方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_topic_layout);
		mApplication.addAct(this);//收集每一个活动,方便杀死程序
		// initView must run first because loadDataAndShowUi hands mEtContent and mClvView to the
		// adapter, and registerListener attaches listeners to those same views.
		initView(); // 初始化界面组件
		loadDataAndShowUi(); // 加载数据并且展示界面
		registerListener(); // 注册各种监听器
		
	}
	/**
	 * 重新加载第一页回复
	 */
	private void toRefresh(){
		// Resets paging to page 1 and keeps only the topic row, so the reply just sent shows up in
		// the reloaded first page.
		mCutPage = 1;
		mMsgViews.clear();
		mMsgViews.add(mTitleReplyView);
		mAdapter.notifyDataSetChanged();
		// The offset is (page - 1) * 20, so page 1 gives start=0 and page 3 gives start=40;
		// limit=20 must stay in step with that factor.
		String url = String.format(SERVER_URL + "/myh/circle/pageReplyMedcirMessage?start=%d&titleId=%d&limit=20", (mCutPage - 1) * 20, mCircleTitleView.getId());
		mClient.get(url, new ReplyPageResponseHandler());
	}

	/**
	 * 初始化界面组件
	 */
	@Override
	public void initView() {
		// 初始化标题栏
		mTitleManager = new TitleBarManager(this, getString(R.string.circle_published_topic_title), R.drawable.calbetor_top_title_back_normal, R.drawable.calbetor_circle_topic_right_icon, TitleBarManager.DISPLAY_MODE.displayAll);
		// Replaces the title text passed to the TitleBarManager constructor with the topic-detail
		// title.
		mTitleManager.getTvTitle().setText(getString(R.string.circletopic_title_text));
		// 初始化自定义ListView组件
		mClvView = (CustomListView) findViewById(R.id.clv_circle_topic_view);
		// 初始化下拉刷新组件
		mPrsvView = (PullToRefreshScrollView) findViewById(R.id.prsv_reserve_visits_view);
		// 初始化麦克风组件
		mIvMic = (ImageView) findViewById(R.id.iv_expert_treatment_details_consult_mic);
		// 初始化文字切换组件
		mIvText = (ImageView) findViewById(R.id.iv_expert_treatment_details_consult_text);
		// 初始化图片发送组件
		mIvPicture = (ImageView) findViewById(R.id.iv_expert_treatment_details_consult_picture);
		// 初始化输入框
		mEtContent = (EditText) findViewById(R.id.et_expert_treatment_details_consult_content);
		// 初始化按住说话组件
		mIvSpeak = (ImageView) findViewById(R.id.iv_expert_treatment_details_consult_speak);
		// 初始化发送
		mTvSend = (TextView) findViewById(R.id.tv_expert_treatment_details_consult_send);
	}

	/**
	 * 注册监听器
	 */
	@Override
	public void registerListener() {
		// The right title icon opens the bottom sheet that leads to the report dialog.
		mTitleManager.getIvRight().setOnClickListener(rightBtnClickListener());
	   // 注册下拉刷新监听器
	  mPrsvView.setOnRefreshListener(new RefreshListener());
	  // 注册麦克风点击监听器
	  mIvMic.setOnClickListener(new DetailsConsultMicClickListener());
	  // 注册文字切换点击监听器
	  mIvText.setOnClickListener(new DetailsConsultTextClickListener());
	  // 注册内容发送点击监听器
	  mTvSend.setOnClickListener(new DetailsConsultSendMesClickListener());
	  // 注册内容点击监听器
	  mEtContent.setOnClickListener(new DetailsConsultContentClickListener());
	  // 注册自定义ListView组件监听器
	  mClvView.setOnItemClickListener(new DetailsConsultItemClickListener());
	  // Before login this only sends the user to the login screen; onResume swaps this listener
	  // for mDialogEngine once the user is logged in.
	  mIvPicture.setOnClickListener(new View.OnClickListener() {	
	  		
		@Override
		public void onClick(View v) {
			if(!isLogin()){
	  			startActivity(new Intent(context, LoginActivity.class));
	  		}
		}
	  });
	  // Returning true consumes the touch, so when logged out the mic click listener does not fire
	  // and only the login screen opens; returning false lets the click go on to switch into voice
	  // mode.
	  mIvMic.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean flag = false;
			if(!isLogin()){
	  			startActivity(new Intent(context, LoginActivity.class));
	  			flag = true;
	  		}else {
	  			flag = false;
			}
			return flag;
		}
	});
	}
	
	private View.OnClickListener rightBtnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showBottomView();
				
			}
		};
	}
	
	private void showBottomView() {
		//显示底部弹出窗口
		bottomView = new BottomView(context, R.style.BottomViewTheme_Defalut,R.layout.circle_topic_popwindow_layout);
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
		//处理事件
		View popupView = bottomView.getView();
		// Confirm opens the report dialog and then closes the sheet; cancel only closes the sheet.
		popupView.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {				
		   showAlertDialog();
		 bottomView.dismissBottomView();
		}
		});
		
		popupView.findViewById(R.id.btnCancle).setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View view) {
				bottomView.dismissBottomView();
			}
		});
	}
	
	private void showAlertDialog(){
		// The dialog is shown before its window gets the custom layout, and the buttons are then
		// looked up in that window.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.circle_view_report_dialog);
		TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
		tv_content.setText("确认举报当前内容");
		Button ok = (Button) window.findViewById(R.id.btnOK);
        ok.setOnClickListener(new View.OnClickListener() {	
			@Override
		public void onClick(View v) {
			// Reporting only shows a toast here and sends no request; a logged-out user is sent to
			// login instead, and the dialog closes in both cases.
			if(isLogin()){
				Toast.makeText(CircleTopicActivity.this, "举报成功！", Toast.LENGTH_LONG).show();
				  dlg.cancel();
			}else{
				startActivity(new Intent(context, LoginActivity.class));
				  dlg.cancel();
			}
		  }
		 });
        Button cancel = (Button) window.findViewById(R.id.btnCancle);
        cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dlg.cancel();
        }
      });
	}

	/**
	 * 加载数据并且展示界面
	 */
	@Override
	public void loadDataAndShowUi() {
	 // 获取当前活动传递的消息类实体对象
		 mCircleTitleView = (MedicalCircleTitleView) getIntent().getSerializableExtra(CIRCLETOPIC_SERIALIZABLE_KEY);
		// Copies the topic's type, text, time and author fields into a reply object and sets reply
		// type 0, so the adapter can render the topic with the same row code as the replies.
		mTitleReplyView = new ReplyMedcirMessageView();
		mTitleReplyView.setReplyMessageType(mCircleTitleView.getMessageType());
		mTitleReplyView.setReplyMessage(mCircleTitleView.getMessage());
		mTitleReplyView.setReplyTime(mCircleTitleView.getCreateTime());
		mTitleReplyView.setReplyUserId(mCircleTitleView.getUserId());
		mTitleReplyView.setReplyUserImg(mCircleTitleView.getUserHeadImg());
		mTitleReplyView.setReplyUserName(mCircleTitleView.getUserName());
		mTitleReplyView.setReplyType(0);
		mTitleReplyView.setTitleId(mCircleTitleView.getId());
		mMsgViews.clear();
		mMsgViews.add(mTitleReplyView);
		// mHelper is still null at this point; onResume passes the real helper to the adapter
		// through setHelper.
		mAdapter = new CircleTopic_ListView_Adapter(this, mCircleTitleView.getTitle(), 
				mEtContent,mMsgViews, mLoader, mClvView, mHelper);
		mClvView.setAdapter(mAdapter);
		
		//第一次请求数据
		String url = String.format(SERVER_URL + "/myh/circle/pageReplyMedcirMessage?start=%d&titleId=%d&limit=20", (mCutPage - 1) * 20, mCircleTitleView.getId());
		// mCutPage is 1 on the first load, so this requests start=0 for this topic.
		mClient.get(url, new ReplyPageResponseHandler());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The engines are rebuilt on every resume while logged in, which also picks them up after
		// the user returns from the login screen; the user id is passed to them as a string.
		if (isLogin()) {
			// 加载用户信息
			mUserInfo = mApplication.getUserInfo();
			// The recording engine drives the hold-to-talk image; its helper is shared with the
			// adapter and is stopped in onDestroy.
			mMesRecEngine = new MessageRecordEngine(this, mIvSpeak, String.valueOf(mUserInfo.getId()));
			mHelper = mMesRecEngine.getHelper();
			mAdapter.setHelper(mHelper);
			mAdapter.notifyDataSetChanged();
			mDialogEngine = new ImageSwitcherDialogEngine(this,String.valueOf(mUserInfo.getId()));
			mReplyEngine = new CircleToplicReplyEngine(this, mUserInfo);
			// 注册语音发送状态监听器
			mMesRecEngine.setOnUploadingVoiceStatusListener(new DetailsConsultUploadingVoiceStatusListener());
			// 注册图片发送状态监听器
			mDialogEngine.setOnUploadingPictureStatusListener(new DetailsConsultUploadingPictureStatusListener());
			// Overrides the login-redirect listener set in registerListener, so picture taps now
			// open the engine's picture dialog.
			mIvPicture.setOnClickListener(mDialogEngine);

		}
		
	}
	/**
	 * 当活动销毁的时候的调用
	 */
	protected void onDestroy() {
		super.onDestroy();
		// mHelper is null when the user never logged in; the requests are cancelled either way. Any
		// exception here is ignored so that removeAct below still runs.
		try {
			if (mHelper != null) {
				mHelper.stop();
			}
			mClient.cancelAllRequests(true);
		} catch (Exception e) {
		}
		
		mApplication.removeAct(this);
	};

	/** 下拉刷新监听器定义 */
	private final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

		/**
		 * Same reset as toRefresh: back to page 1 with only the topic row, then the first page is
		 * requested again.
		 */
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			mCutPage = 1;
			mMsgViews.clear();
			mMsgViews.add(mTitleReplyView);
			mAdapter.notifyDataSetChanged();
			String url = String.format(SERVER_URL + "/myh/circle/pageReplyMedcirMessage?start=%d&titleId=%d&limit=20", (mCutPage - 1) * 20, mCircleTitleView.getId());
			mClient.get(url, new ReplyPageResponseHandler());
		}

		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Stops when the last loaded page is already the final one; with 3 total pages and
			// mCutPage at 3, it shows the toast and ends the pull animation without a request.
			if (mCutPagerView != null && mCutPagerView.getTotalPage() <= mCutPage) {
				Toast.makeText(context, "没有更多了!", Toast.LENGTH_SHORT).show();
				mPrsvView.onRefreshComplete();
				return;
			}
			// The page is advanced before the request; both failure paths of
			// ReplyPageResponseHandler step it back. Going from page 1 to page 2 requests
			// start=20.
			mCutPage++;
			int nextPageStart = (mCutPage-1) * 20;
			mClient.get(String.format(SERVER_URL + "/myh/circle/pageReplyMedcirMessage?start=%d&titleId=%d&limit=20", nextPageStart, mCircleTitleView.getId()), new ReplyPageResponseHandler());
		}
	}

	/** 麦克风点击监听器 */
	private final class DetailsConsultMicClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// A status of 0 means the account is not yet approved, and voice mode stays off.
			int status = mApplication.getUserInfo().getStatus();
			if (status == 0) {
				ToastUtils.showToastLong(context, "您当前还未审核通过！");
			} else {
				// Switches the input bar to hold-to-talk and hides the keyboard.
				mCutType = MESSAGE_TYPE.voice;
				changeMessageStatus();
				CalbeTorTools.closeFocus(mEtContent);
			}
		}
	}

	/** 文字切换点击监听器 */
	private final class DetailsConsultTextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Goes back to the text box and gives it focus.
			mCutType = MESSAGE_TYPE.text;
			changeMessageStatus();
			CalbeTorTools.getFocus(mEtContent);
		}
	}

	/** 内容点击监听器 */
	private final class DetailsConsultContentClickListener implements View.OnClickListener {

		/**
		 * Focus is requested after a delay through the handler instead of right away in this
		 * listener.
		 */
		public void onClick(View v) {
			//延迟让输入框获取焦点
			handler.sendMessageDelayed(handler.obtainMessage(CONSULT_LIST_FULLSCROLL_BOTTOM), 500);
		}
	}

	/** 自定制ListView点击监听器 */
	private final class DetailsConsultItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping a row while in voice mode returns to text mode and clears the hint, which
			// also clears any reply target.
			if (mCutType == MESSAGE_TYPE.voice) {
				mEtContent.setHint("");
				mCutType = MESSAGE_TYPE.text;
				changeMessageStatus();
				CalbeTorTools.getFocus(mEtContent);
			}

		}
	}

	/** 消息收发状态监听器 */
	private final class DetailsConsultReceiveMessageStatusListener implements MessageDispatcherEngine.OnReceiveMessageStatusListener {

		@Override
		public void onReceiveMessage(MessageEntity entity) {
			mEntities.add(entity);
		}

		@Override
		public void onSendMessage(MessageEntity entity) {
			mEntities.add(entity);
		}

		@Override
		public void onHistoryMessage(List<MessageEntity> entitys) {
		}
	}

	/** 内容发送点击监听器 */
	private final class DetailsConsultSendMesClickListener implements View.OnClickListener {

		public void onClick(View v) {
			//判断是否登录
			if(!isLogin()){
				startActivity(new Intent(context,LoginActivity.class));
			}else{
				// Logged-in but unapproved users (status 0) get a toast and nothing is sent.
				int status = mApplication.getUserInfo().getStatus();
				if (status == 0) {
					ToastUtils.showToastLong(context, "您当前还未审核通过！");
				}else{
					String content = mEtContent.getText().toString();
					//全局文本发送处理
					if (!TextUtils.isEmpty(content) && mCutType == MESSAGE_TYPE.text) {
						// The box is cleared before the request, so the text is not kept if the
						// send fails.
						mEtContent.setText("");
						 // A non-empty hint means a specific row is being answered; the tag holds
						 // that row's index in mMsgViews, and its reply object is sent along with
						 // the text.
						 if (mEtContent.getHint()!=null&&!mEtContent.getHint().toString().equals("")) {
							 int position = (Integer) mEtContent.getTag();
							 ReplyMedcirMessageView rpMsg = mMsgViews.get(position);
							 mReplyEngine.sendAtTextMessage(rpMsg,content, mCircleTitleView.getId(), new SendMessageResponseHandler());
						      }else {
						    	 // A plain reply goes to the topic author, whose id is sent as a
						    	 // string together with the topic id.
						    	 mReplyEngine.sendTextMessage(content, mCircleTitleView.getUserId()+"", mCircleTitleView.getId(), new SendMessageResponseHandler());
						   }
					}
				 }
			    }
			}
		}

	private class SendMessageResponseHandler extends TextHttpResponseHandler{

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			Logger.i("Mira", "失败了:"+statusCode);
			ToastUtils.showToastLong(context, "发送失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			Logger.i("Mira", "成功了:");
			// Parsed as a raw ResponseModel only to read the status and message; the body is not
			// used.
			ResponseModel<?> responseModel = mGson.fromJson(responseString, ResponseModel.class);
			if (responseModel.getStatus() != 200) {
				ToastUtils.showToastLong(context, responseModel.getMessage());
				return;
			}
			// The list is reloaded first and the hint is then cleared, so the next send is a plain
			// reply again.
			toRefresh();
			mEtContent.setHint("");
		}
		
	}
	
	private class ReplyPageResponseHandler extends TextHttpResponseHandler {
		
		@Override
		public void onStart() {
			super.onStart();
			// Shows the shared progress dialog only if it is not already up, so overlapping
			// requests do not stack dialogs.
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			Logger.i("Mira", "出错了:" + throwable.getMessage());
			// Steps back the page advanced by pull-up so the next pull retries the same page; page
			// 1 is never lowered.
			if (mCutPage > 1) mCutPage--;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// The TypeToken keeps the nested generic type so Gson can build ReplyMedcirMessageView
			// objects inside the PagerView.
			ResponseModel<PagerView<ReplyMedcirMessageView>> responseModel = mGson.fromJson(
					responseString, new TypeToken<ResponseModel<PagerView<ReplyMedcirMessageView>>>() {
					}.getType());
			if (responseModel.getStatus() == 200) {
				// Keeps the page info, including the total page count that onPullUpToRefresh
				// compares against.
				mCutPagerView = responseModel.getBody();
				List<ReplyMedcirMessageView> views = mCutPagerView.getList();
				// A null or empty page adds nothing, but the page count from this response is
				// still kept.
				if (views != null && views.size()>0) {
					mMsgViews.addAll(views);
				}
				Logger.i("Mira", "列表请求成功" + mMsgViews.size());
			} else {
				// A non-200 status is handled like a network failure: the page steps back and the
				// server's message is shown.
				if (mCutPage > 1) mCutPage--;
				Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// Runs on both branches, so the list is redrawn even when nothing was added.
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFinish() {
			// onFinish follows both success and failure, so the progress dialog and the pull
			// animation always end here.
			super.onFinish();
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mPrsvView.onRefreshComplete();
		}
	}
	
	private final class DetailsConsultUploadingVoiceStatusListener implements MessageRecordEngine.OnUploadingVoiceStatusListener {

		@Override
		public void onSuccess(String voicePath, int duration) {
			 // Same reply-target rule as text sends: a non-empty hint turns the uploaded voice
			 // file into a reply to the tagged row.
			 if (mEtContent.getHint()!=null&&!mEtContent.getHint().toString().equals("")) {
				 int position = (Integer) mEtContent.getTag();
				 ReplyMedcirMessageView rpMsg = mMsgViews.get(position);
				 mReplyEngine.sendAtVoiceMessage(rpMsg, voicePath, mCircleTitleView.getId(), new SendMessageResponseHandler());
		      }else {
				// Otherwise the voice path goes to the topic author as a plain reply.
				mReplyEngine.sendVoiceMessage(voicePath, mCircleTitleView.getUserId()+"", mCircleTitleView.getId(), new SendMessageResponseHandler());
		   }
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFailure(int errCode, String errMsg, Exception e) {

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		}
		@Override
		public void onFinish() {
		}

		@Override
		public void onDisplay() {
			
		}

		@Override
		public void onDismiss() {
			
		}
	}

	private final class DetailsConsultUploadingPictureStatusListener implements ImageSwitcherDialogEngine.OnUploadingPictureStatusListener {

		@Override
		public void onSuccess(String picturePath) {
			// Same reply-target rule for uploaded pictures, using the row index stored in the
			// input box's tag.
			if (mEtContent.getHint()!=null&&!mEtContent.getHint().toString().equals("")) {
				 int position = (Integer) mEtContent.getTag();
				 ReplyMedcirMessageView rpMsg = mMsgViews.get(position);
				 mReplyEngine.sendAtImgMessage(rpMsg,picturePath, mCircleTitleView.getId(), new SendMessageResponseHandler());
			      }else {
					// Without a target, the picture goes to the topic author as a plain reply.
					mReplyEngine.sendImgMessage(picturePath, mCircleTitleView.getUserId()+"", mCircleTitleView.getId(), new SendMessageResponseHandler());
			   }
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFailure(int errCode, String errMsg, Exception e) {
			
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			
		}
		@Override
		public void onFinish() {
			
		}

	}

	/**
	 * 根据上一次录制消息的状态改变当前的状态
	 */
	private void changeMessageStatus() {
		// Text mode shows the mic button and the input box; voice mode shows the text toggle and
		// the hold-to-talk image; the picture type changes nothing.
		if (mCutType == MESSAGE_TYPE.text) {
			mIvMic.setVisibility(View.VISIBLE);
			mIvText.setVisibility(View.GONE);
			mEtContent.setVisibility(View.VISIBLE);
			mIvSpeak.setVisibility(View.GONE);
		} else if (mCutType == MESSAGE_TYPE.voice) {
			mIvMic.setVisibility(View.GONE);
			mIvText.setVisibility(View.VISIBLE);
			mEtContent.setVisibility(View.GONE);
			mIvSpeak.setVisibility(View.VISIBLE);
		}else if(mCutType==MESSAGE_TYPE.picture){
			
		}
	}

	/**
	 * 
	 * 拍摄图片 数据回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes camera and gallery results to the picture engine, which handles the selected
		// image and its upload.
		mDialogEngine.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 发送语音消息
	 * 
	 * @param voicePath
	 * @param duration
	 */
	public void sendVoiceMsg(String voicePath, int duration) {

	}

	/**
	 * 
	 * 发送图片消息
	 * 
	 * @param picturePath
	 */
	private void sendPictureMsg(String picturePath) {

	}
}
