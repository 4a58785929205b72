/*
 * Runs a chat screen that loads message history from the server twenty items at a time, shows it
 * in a list inside a pull-to-refresh scroll view, and appends messages sent or received while the
 * screen is open. Text, picture and voice input all go to mDispense, and its send and receive
 * callbacks append to the shared mEntities list and then scroll to the bottom. Local broadcasts
 * carry incoming message bodies to the same dispenser. Pulling down fetches older pages and
 * inserts them at the front of the list. A fixed hint message stands in when the first page is
 * empty or fails.
 */
package com.calbetor.doctor.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.TriageMininurseAdapter;
import com.calbetor.doctor.engine.ImageSwitcherDialogEngine;
import com.calbetor.doctor.engine.MessageEntityClickEngine;
import com.calbetor.doctor.engine.MessageRecordEngine;
import com.calbetor.doctor.engine.MininurseMsgDispense;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.calbetor.doctor.library.PullToRefreshScrollView;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.ui.enums.MESSAGE_MODE;
import com.calbetor.doctor.ui.enums.MESSAGE_TYPE;
import com.calbetor.doctor.widget.CustomListView;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.base.PagerView;
import com.gardetro.vo.smallNurse.MessageItemView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.ApplicationTools;
import com.jaldevik.susiejar.tools.Logger;
import com.jaldevik.susiejar.tools.date.DateStyle;
import com.jaldevik.susiejar.tools.date.DateTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class TriageMininurseActivity extends CalbeTorActivity implements
		Constants
{
	/** 列表拉到底部 */
	private static final int CONSULT_LIST_FULLSCROLL_BOTTOM = 0;
	/** 适配器 */
	private TriageMininurseAdapter mAdapter;
	/** 拨打按钮 */
	private Button mBtnCall;
	/** 取消按钮 */
	private Button mBtnCancel;
	/** 内容视图 */
	private CustomListView mClvView;
	/** 咨询提示对话框 */
	private AlertDialog mConsultDialog;
	/** 咨询提示对话框视图 */
	private View mConsultView;
	/** 图片对话框引擎 */
	private ImageSwitcherDialogEngine mDialogEngine;
	/** 消息收发引擎 */
	private MininurseMsgDispense mDispense;
	/** 内容文本 */
	private EditText mEtContent;
	/** 提示消息 */
	private MessageEntity mHintMse;
	/** 音频 */
	private ImageView mIvMic;
	/** 图片 */
	private ImageView mIvPicture;
	/** 消息记录引擎 */
	private MessageRecordEngine mMesRecEngine;
	/** 上一条目位置 */
	private int mPrePosition;
	/** 拉动视图 */
	private PullToRefreshScrollView mPrsView;
	/** 电话 */
	private TextView mTvPhone;
	/** 发送 */
	private TextView mTvSend;
	/** 当前个人信息 */
	private UserInfo mUserInfo;
	/** 广播接收 */
	private MyBroadCastReceiver myReceiver;
	/** 交换用 */
	private List<MessageEntity> swapList;
	/** 分页 */
	private int mCutPage = 1;
	/** 本次新收发的消息数(历史分页的起点跳过它们) */
	private int mNewMsgCount;
	/** 分页数据 */
	private PagerView<MessageItemView> mCutPagerView = new PagerView<MessageItemView>();
	/** 消息集合 */
	private List<MessageEntity> mEntities = new ArrayList<MessageEntity>();
	/** 是否可以滚动 */
	private boolean isCanScroll = false;
	
	/**
	 * Uses the looper of the thread that creates the activity. CONSULT_LIST_FULLSCROLL_BOTTOM is
	 * always posted with a 500 ms delay, so the scroll runs after the adapter change already
	 * queued.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case CONSULT_LIST_FULLSCROLL_BOTTOM:
					// Scrolls the outer scroll view, not the list, to the bottom. It then makes
					// the input field focusable again and gives it focus.
					mPrsView.getRefreshableView().fullScroll(ScrollView.FOCUS_DOWN);
					mEtContent.setFocusable(true);
					mEtContent.setFocusableInTouchMode(true); // 并且设置可触性,这样才能再次获取焦点
					mEtContent.requestFocus();
					break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.triage_mininurse_layout);
		mApplication.toCleanMsgFoTriagemininurse();
		//设置禁止录音编辑操作
		mApplication.isCaneEdit = false;
		// The order matters: loadDataAndShowUi reads views found by initView, and registerListener
		// attaches listeners to engines that loadDataAndShowUi creates.
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView()
	{
		// The right icon of this title bar is later wired to open the phone consult dialog.
		mTitleManager = new TitleBarManager(this,
				getString(R.string.triage_mininurse_title_info),
				R.drawable.calbetor_top_title_back_normal,
				R.drawable.calbetor_title_phone_consult_button_icon,
				TitleBarManager.DISPLAY_MODE.displayAll);
		mPrsView = (PullToRefreshScrollView) findViewById(R.id.prsv_reserve_visits_view);
		// Only pull-down is enabled, and it loads older history; the pull-up callback below does
		// nothing.
		mPrsView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mClvView = (CustomListView) findViewById(R.id.clv_triage_mininurse_view);
		mEtContent = (EditText) findViewById(R.id.et_triage_mininurse_content);
		mIvMic = (ImageView) findViewById(R.id.iv_triage_mininurse_mic);
		mIvPicture = (ImageView) findViewById(R.id.iv_triage_mininurse_picture);
		mTvSend = (TextView) findViewById(R.id.tv_triage_mininurse_send);
		// 初始化咨询电话提示窗
		mConsultView = getLayoutInflater().inflate(
				R.layout.triage_mininurse_phone_consult_dialog_layout, null);
		// These views belong to a dialog view inflated without a parent; the dialog itself is
		// built in loadDataAndShowUi.
		mTvPhone = (TextView) mConsultView
				.findViewById(R.id.tv_triage_mininurse_phone_consult_dialog_phone);
		mBtnCall = (Button) mConsultView
				.findViewById(R.id.btn_triage_mininurse_phone_consult_dialog_call);
		mBtnCancel = (Button) mConsultView
				.findViewById(R.id.btn_triage_mininurse_phone_consult_dialog_cancel);
		
	}
	
	@Override
	public void loadDataAndShowUi()
	{
		mUserInfo = mApplication.getUserInfo();
		// A locally built text message in receive mode, stamped with the current time. It is shown
		// when the first history page is empty or fails to load.
		mHintMse = MessageEntity
				.custom()
				.setContent(
						getString(R.string.triage_mininurse_normal_info))
				.setReceiveHead(
						String.valueOf(R.drawable.calbetor_triage_mininurse_head_icon))
				.setMode(MESSAGE_MODE.receive)
				.setType(MESSAGE_TYPE.text)
				.setClickEngine(new MessageEntityClickEngine(this))
				.setCreateTime(
						DateTools.DateToString(new Date(System
								.currentTimeMillis()),
								DateStyle.YYYY_MM_DD_HH_MM)).build();
		// The adapter holds mEntities itself, so every change to that list must be followed by
		// notifyDataSetChanged.
		mAdapter = new TriageMininurseAdapter(context, mEntities, mLoader);
		mClvView.setAdapter(mAdapter);
		mDialogEngine = new ImageSwitcherDialogEngine(this, String.valueOf(mUserInfo.getId()));
		mMesRecEngine = new MessageRecordEngine(this, mIvMic, String.valueOf(mUserInfo.getId()));
		// The dispenser shares the recorder engine's helper, so voice recording and voice sending
		// use the same helper.
		mDispense = new MininurseMsgDispense(this, mUserInfo,
				mMesRecEngine.getHelper());
		// The dialog is not cancelable; only the call and cancel buttons close it.
		mConsultDialog = new AlertDialog.Builder(context).setView(mConsultView)
				.setCancelable(false).create();
		// Loads the first page; at this point mCutPage is 1.
		loadChatData();
	}
	
	/**
	 * 请求聊天记录
	 */
	private void loadChatData()
	{
		// The offset is (mCutPage - 1) * 20, so page 1 starts at 0. Later pages are requested from
		// onPullDownToRefresh, which also adds mNewMsgCount.
		mClient.get(
				String.format(SERVER_URL + "/myh/smallNurse/getMessageHistory?start=%d&limit=20&userId=%s",
						(mCutPage - 1) * 20,
						mUserInfo.getId()), new MessageHistoryResponseHandler());
	}
	
	@Override
	public void registerListener()
	{
		// The image dialog engine serves as the click listener for the picture button.
		mIvPicture.setOnClickListener(mDialogEngine);
		mDialogEngine
				.setOnUploadingPictureStatusListener(new MininuresUploadingPictureStatusListener());
		mDialogEngine
				.setOnDialogStatusListener(new MininuresDialogStatusListener());
		mMesRecEngine
				.setOnUploadingVoiceStatusListener(new MininuresUploadingVoiceStatusListener());
		mTvSend.setOnClickListener(new TriageMininurseActivitySendClickListener());
		mDispense
				.setOnMininuresMessageDispense(new MininuresMininuresMessageDispense());
		mEtContent.setOnClickListener(new MininuresClickListener());
		mTitleManager.getIvRight().setOnClickListener(
				new MininuresPhoneConsultClickListener());
		mBtnCall.setOnClickListener(new MininuresCallClickListener());
		mBtnCancel.setOnClickListener(new MininuresCancelClickListener());
		mClvView.setOnItemClickListener(new MininuresItemClickListener());
		mPrsView.setOnRefreshListener(new RefreshListener());
		
		// 注册广播接收(本地广播: 只收本应用发出的)
		myReceiver = new MyBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter("IM_RECEIVE_TRIAGE_TAG");
		// Registered with the local broadcast manager, so onDestroy must unregister it the same
		// way.
		LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, intentFilter);
		mClvView.setOnScrollListener(new CustomOnScrollListener());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results from screens the picture engine started are passed on to it.
		mDialogEngine.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 重新改变数据
	 */
	private void cheangeMesData()
	{
		// Refreshes the list now and schedules the delayed scroll to the bottom and refocus of the
		// input.
		mAdapter.notifyDataSetChanged();
		handler.sendMessageDelayed(
				handler.obtainMessage(CONSULT_LIST_FULLSCROLL_BOTTOM), 500);
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		try
		{
			// Stops whatever the last clicked item started when the screen leaves the foreground.
			// The catch also covers an empty list, where get(0) throws.
			MessageEntityClickEngine preClickEngine = mEntities.get(
					mPrePosition).getClickEngine();
			if (preClickEngine != null)
			{
				preClickEngine.stop();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// Replaces the default exit transition with a slide animation.
		overridePendingTransition(R.anim.animation_push_right_in,
				R.anim.animation_push_right_out);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The empty catch keeps teardown going if the receiver cannot be unregistered.
		mDispense.unregisterListener();
		try
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * 拨打按钮点击监听
	 * 
	 * 
	 */
	private final class MininuresCallClickListener implements View.OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			// Dials whatever number the dialog's phone text view shows, then closes the dialog if
			// it is open.
			ApplicationTools.callPhone(context, mTvPhone.getText().toString());
			if (mConsultDialog.isShowing())
			{
				mConsultDialog.dismiss();
			}
		}
		
	}
	
	/**
	 * 取消按钮点击监听
	 * 
	 * 
	 */
	private final class MininuresCancelClickListener implements View.OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			if (mConsultDialog.isShowing())
			{
				mConsultDialog.dismiss();
			}
		}
		
	}
	
	/**
	 * 点击监听
	 * 
	 * 
	 */
	private final class MininuresClickListener implements View.OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			// Tapping the input field schedules the same delayed scroll to the bottom.
			handler.sendMessageDelayed(
					handler.obtainMessage(CONSULT_LIST_FULLSCROLL_BOTTOM), 500);
		}
		
	}
	
	/**
	 * 消息连接收发
	 * 
	 * 
	 */
	private final class MininuresMininuresMessageDispense implements
			MininurseMsgDispense.OnMininuresMessageDispense
	{
		
		@Override
		public void onSendMsg(MessageEntity entity)
		{
			// Every live message also raises mNewMsgCount. For example, three messages sent here
			// push the start of page 2 from 20 to 23.
			mEntities.add(entity);
			mNewMsgCount++;
			cheangeMesData();
		}
		
		@Override
		public void onReceiveMsg(MessageEntity entity)
		{
			mEntities.add(entity);
			// Received messages go through the same path as sent ones: append, count, refresh and
			// scroll.
			mNewMsgCount++;
			cheangeMesData();
		}
	}
	
	/**
	 * 发送按钮点击监听
	 * 
	 * 
	 */
	private final class TriageMininurseActivitySendClickListener implements
			View.OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			// Blank input is ignored. Nothing is added to the list here; the entry appears only
			// when the dispenser calls onSendMsg.
			final String content = mEtContent.getText().toString();
			if (!TextUtils.isEmpty(content))
			{
				mEtContent.setText("");
				mDispense.sendTextMsg(content);
			}
		}
		
	}
	
	/**
	 * 上传图片状态监听
	 * 
	 * 
	 */
	private final class MininuresUploadingPictureStatusListener implements
			ImageSwitcherDialogEngine.OnUploadingPictureStatusListener
	{
		
		@Override
		public void onSuccess(String picturePath)
		{
			// Only a successful upload leads to a message, which sends the uploaded picture's
			// path. The other callbacks do nothing.
			mDispense.sendPictureMsg(picturePath);
		}
		
		@Override
		public void onStart()
		{
			
		}
		
		@Override
		public void onFinish()
		{
			
		}
		
		@Override
		public void onFailure(int errCode, String errMsg, Exception e)
		{
			
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error)
		{
			
		}
		
	}
	
	/**
	 * 对话框状态监听
	 * 
	 * 
	 */
	private final class MininuresDialogStatusListener implements
			ImageSwitcherDialogEngine.OnDialogStatusListener
	{
		
		@Override
		public void onDisplay()
		{
			CalbeTorTools.closeFocus(new View(context));
		}
		
		@Override
		public void onClose()
		{
			
		}
		
	}
	
	/**
	 * 上传录音状态监听
	 * 
	 * 
	 */
	private final class MininuresUploadingVoiceStatusListener implements
			MessageRecordEngine.OnUploadingVoiceStatusListener
	{
		
		@Override
		public void onDisplay()
		{
			CalbeTorTools.closeFocus(new View(context));
		}
		
		@Override
		public void onSuccess(String voicePath, int duration)
		{
			// Only the path is passed to the dispenser; the duration is not used here.
			mDispense.sendVoiceMsg(voicePath);
		}
		
		@Override
		public void onFinish()
		{
			
		}
		
		@Override
		public void onDismiss()
		{
		}
		
		@Override
		public void onStart()
		{
			
		}
		
		@Override
		public void onFailure(int errCode, String errMsg, Exception e)
		{
			
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error)
		{
			
		}
		
	}
	
	/**
	 * 项目条目点击监听
	 * 
	 * 
	 */
	private final class MininuresItemClickListener implements
			AdapterView.OnItemClickListener
	{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// Stops the item clicked before, so only one item's action runs at a time.
			// mPrePosition starts at 0.
			MessageEntityClickEngine preClickEngine = mEntities.get(
					mPrePosition).getClickEngine();
			if (preClickEngine != null)
			{
				preClickEngine.stop();
			}
			
			// The click engine gets the entity and the animation view on every click, because each
			// entity has its own engine.
			MessageEntity entity = mEntities.get(position);
			ImageView mIvAnim = checkVoiceTakeAnim(view, entity);
			
			MessageEntityClickEngine clickEngine = entity.getClickEngine();
			
			clickEngine.setEntity(entity);
			clickEngine.setAnim(mIvAnim);
			clickEngine.onClick();
			
			// Stored so the next click and onPause can stop this item. It shifts when older
			// history is inserted above it.
			mPrePosition = position;
		}
		
		/**
		 * 查看语音动画
		 * 
		 * @param view
		 * @param entity
		 */
		private ImageView checkVoiceTakeAnim(View view, MessageEntity entity)
		{
			// Returns null for anything other than a voice message, or for a voice message whose
			// mode is neither receive nor send.
			ImageView mIvAnim = null;
			if (entity.getType() == MESSAGE_TYPE.voice)
			{
				if (entity.getMode() == MESSAGE_MODE.receive)
				{
					mIvAnim = (ImageView) view
							.findViewById(R.id.iv_triage_mininurse_item_receive_voice_anim);
				}
				else if (entity.getMode() == MESSAGE_MODE.send)
				{
					mIvAnim = (ImageView) view
							.findViewById(R.id.iv_triage_mininurse_item_send_voice_anim);
				}
			}
			return mIvAnim;
		}
		
	}
	
	/**
	 * 咨询电话点击监听
	 * 
	 * 
	 */
	private final class MininuresPhoneConsultClickListener implements
			View.OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			// Shows the dialog only if it is not already showing, so repeated taps do nothing.
			if (!mConsultDialog.isShowing())
			{
				mConsultDialog.show();
			}
		}
		
	}
	
	/**
	 * 刷新监听
	 * 
	 * 
	 */
	private final class RefreshListener implements
			com.calbetor.doctor.library.PullToRefreshBase.OnRefreshListener2<ScrollView>
	{
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
		{
			
		}
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
		{
			// Paging stops when the current page reaches the total. For example, with a total of 3
			// and mCutPage at 3, pulling only ends the refresh and disables pull mode for good.
			if (mCutPagerView != null)
			{
				if (mCutPagerView.getTotalPage() <= mCutPage)
				{
					mPrsView.onRefreshComplete();
					mPrsView.setMode(PullToRefreshBase.Mode.DISABLED);
					return;
				}
			}
			mCutPage++;
			// Skips the messages added live since the screen opened. For example, page 2 with
			// mNewMsgCount 3 gives (2 - 1) * 20 + 3 = 23.
			int nextPageStart = (mCutPage - 1) * 20 + mNewMsgCount;
			mClient.get(
					String.format(SERVER_URL + "/myh/smallNurse/getMessageHistory?start=%d&limit=20&userId=%s",
							nextPageStart,
							mUserInfo.getId()),
					new MessageHistoryResponseHandler());
		}
	}
	
	/**
	 * 聊天记录请求处理器
	 * 
	 * 
	 */
	private class MessageHistoryResponseHandler extends TextHttpResponseHandler
	{
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable)
		{
			Logger.i("Susie", "出错了:" + throwable.getMessage());
			// If the first page fails, the list shows only the hint message.
			if (mCutPage == 1)
			{
				mEntities.add(mHintMse);
				mAdapter.notifyDataSetChanged();
			}
			if (mCutPage > 1) mCutPage--;// 下次下拉重新请求这一页
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString)
		{
			// Parses the whole response into the generic model; the body is a page of message
			// items.
			ResponseModel<PagerView<MessageItemView>> responseModel = mGson
					.fromJson(
							responseString,
							new TypeToken<ResponseModel<PagerView<MessageItemView>>>()
							{
							}.getType());
			if ((responseModel.getStatus() == 200))
			{
				// Kept so onPullDownToRefresh can compare the total page count against mCutPage.
				mCutPagerView = responseModel.getBody();
				List<MessageItemView> items =  responseModel.getBody().getList();
				List<MessageEntity> nitems = new ArrayList<MessageEntity>( );
				for(int i=0;i<items.size();i++){
					String conetent = items.get(i).getBody();
					String FromId = items.get(i).getFromUserId();
					String ToId = items.get(i).getToUserId();
					String createTime = items.get(i).getCreateTime();
					String type =items.get(i).getType();
					// Server types map as follows: "image" to picture, "voice" to voice, "text" to
					// text. Any other value leaves the type null.
					MESSAGE_TYPE mtype = null;
					if(type.equals("image")){
						mtype = MESSAGE_TYPE.picture;
					}
					else if(type.equals("voice")){
						mtype = MESSAGE_TYPE.voice;
					}
					else if(type.equals("text")){
						mtype = MESSAGE_TYPE.text;
					}
					
					// Incoming rows use the local drawable's resource id, written as a string, for
					// the avatar. Outgoing rows use the user's own avatar.
					String receiveHead = String.valueOf(R.drawable.calbetor_triage_mininurse_head_icon);
					String sendHead = mUserInfo.getAvatar();
					MESSAGE_MODE mode;
					// A row counts as sent only when its sender id equals the current user's id
					// written as a string; everything else is treated as received.
					if(!FromId.equals(String.valueOf(mUserInfo.getId()))){
							mode=  MESSAGE_MODE.receive;
					}else{
							mode = MESSAGE_MODE.send;
					}
					
					// The same body string is passed as content, picture and voice; the type set
					// here decides which one the entry uses.
					MessageEntity entity = MessageEntity
							.custom()
							.setContent(conetent)
							.setPicture(conetent)
							.setVoice(conetent)
							.setSendHead(sendHead)
							.setReceiveHead(receiveHead)
							.setReceiveId(ToId)
							.setSendId(FromId)
							.setType(mtype)
							.setMode(mode)
							.setClickEngine(new MessageEntityClickEngine(TriageMininurseActivity.this))
							.setCreateTime(createTime)
							.build();
					nitems.add(entity);
				}
				// Each page is reversed, then inserted at index 0, so earlier pages end up below
				// it.
				Collections.reverse(nitems) ;
				// Keeps the remembered click pointing at the same entity. For example, position 5
				// becomes 25 after 20 rows are inserted above it.
				if (!mEntities.isEmpty()) mPrePosition += nitems.size();// 上次点的条目随旧条目后移
				mEntities.addAll(0,nitems);
				// On the first page the delayed scroll runs after the scroll to the top below, so
				// the user lands on the newest messages.
				if (mCutPage == 1)
				{
					handler.sendMessageDelayed(
							handler.obtainMessage(CONSULT_LIST_FULLSCROLL_BOTTOM),
							500);
				}
				// An empty first page shows the hint message instead.
				if (mCutPage == 1 && nitems.size() == 0)
				{
						mEntities.add(mHintMse);
				}
			}
			else
			{
				if (mCutPage == 1)
				{
					mEntities.add(mHintMse);
				}
				if (mCutPage > 1) mCutPage--;// 下次下拉重新请求这一页
				Toast.makeText(context, responseModel.getMessage(),Toast.LENGTH_SHORT)
						.show();
			}
			// Jumps to the top so newly inserted older rows are visible. On page 1, the delayed
			// scroll to the bottom then takes over.
			mPrsView.getRefreshableView().fullScroll(View.FOCUS_BACKWARD);
			mAdapter.notifyDataSetChanged();
		}

		
		@Override
		public void onFinish()
		{
			super.onFinish();
			// Ends the pull-to-refresh indicator whatever the outcome of the request.
			mPrsView.onRefreshComplete();
		}
		
	}
	
	/**
	 * 滚动监听
	 * 
	 * 
	 */
	private class CustomOnScrollListener implements
			android.widget.AbsListView.OnScrollListener
	{
		
		/**
		 * Scroll events are accepted but ignored.
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{
		}
		
	}
	
	/**
	 * 广播接收
	 * 
	 * 
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				// The message text comes from the "body" extra and goes straight to the dispenser
				// for handling.
				String body = intent.getStringExtra("body");
				mDispense.recMsgDispense(body);
			}
			catch (Exception e)
			{
				// Errors are printed, not rethrown, so a malformed broadcast does not end the
				// screen.
				e.printStackTrace();
			}
		}
		
	}
	
}
