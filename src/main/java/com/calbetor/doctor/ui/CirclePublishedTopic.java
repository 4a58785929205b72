/*
 * Lets a user compose a topic for one circle, with a required title plus text, a picture (with or
 * without text) or a recorded voice clip, and posts it to the server as JSON. The picture dialog
 * engine and the voice engine report upload results through listener callbacks, which store the
 * resulting path in IMG_PATH or mCutVoicePath. The picture callbacks also flip the recorder's
 * collect flag. Publishing reads that flag together with the picture button's clickable state to
 * choose the message type. A broadcast receiver, registered in registerListener and unregistered
 * in onDestroy, locks or unlocks the text fields. A successful post sets a refresh flag in the
 * cache and closes the screen, and back asks for confirmation first.
 */
package com.calbetor.doctor.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calbetor.doctor.R;
import com.calbetor.doctor.engine.CircleTopicVoiceEngine;
import com.calbetor.doctor.engine.ImageSwitcherDialogEngine;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.TitleBarManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.tools.ToastUtils;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.gardetro.vo.medicalCircle.MedicalCircleTitleView;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.tools.Logger;

import java.io.File;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

//发布话题界面
public class CirclePublishedTopic extends CalbeTorActivity implements
		PreferencesConstant, Constants {
	private EditText mEtTitle;                              //标题
	private EditText mEtContent;							//内容
	private ImageView mIvMac;                               //语音
	private LinearLayout mLLpic;                            //图片布局
	private ImageButton ib_circle_published_topic_img_delete;  //删除按钮
	private ImageView iv_circle_published_topic_select_img;    //选择图片按钮
	private ImageView iv_circle_published_topic_img;          //图片
	private ImageSwitcherDialogEngine mDialogEngine;            //对话框引擎
	private AudioCollectHelper mHelper;                         //音频录制引擎
	private CircleTopicVoiceEngine mVoiceEngine;                //音频上传引擎
	private UserInfo mUserInfo;                                 //用户信息
	private static String IMG_PATH = "";                        //图片路径
	private String mCutVoicePath;                               //录音路径
	private int circleId;                                       //圈子号
	private ChangeEditText mChangeReceiver;                     //编辑开关广播接收者

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_published_topic_layout);//加载布局
		// The activity is added to the application's list here and removed again in onDestroy.
		mApplication.addAct(this);
		// The topic is posted to this circle; it is 0 when the starting intent has no "circleId"
		// extra.
		circleId = getIntent().getIntExtra("circleId", 0);
		// Order matters: initView creates the title bar and engines that registerListener attaches
		// listeners to.
		initView();//初始化
		loadDataAndShowUi();//加载数据，展示界面
		registerListener();//注册监听器
	}

	@Override
	public void initView() {
		mUserInfo = mApplication.getUserInfo();

		mTitleManager = new TitleBarManager(this,
				getString(R.string.circle_published_topic_title),
				R.drawable.calbetor_top_title_back_normal,
				R.drawable.calbetor_circle_send_icon,
				TitleBarManager.DISPLAY_MODE.displayAll);
		mEtContent = (EditText) findViewById(R.id.et_circle_published_topic_content);
		mEtTitle = (EditText) findViewById(R.id.et_circle_published_topic_title);
		mLLpic = (LinearLayout) findViewById(R.id.ll_circle_published_topic_img);
		iv_circle_published_topic_img = (ImageView) findViewById(R.id.iv_circle_published_topic_img);
		ib_circle_published_topic_img_delete = (ImageButton) findViewById(R.id.ib_circle_published_topic_img_delete);
		iv_circle_published_topic_select_img = (ImageView) findViewById(R.id.iv_circle_published_topic_select_img);
		mIvMac = (ImageView) findViewById(R.id.iv_circle_published_topic_mac);

        //图片选择对话框引擎
		mDialogEngine = new ImageSwitcherDialogEngine(this, String.valueOf(mUserInfo.getId()));

		//设置图片布局不可见
		mLLpic.setVisibility(View.GONE);

		// The recorder and CircleTopicVoiceEngine both receive this same cache-file path.
		String audioPath = context.getCacheDir() + File.separator
				+ "phoneOrderVoice.amr";
		mHelper = new AudioCollectHelper(context, mIvMac, audioPath);
		// The recorder has set its own touch listener on the mic; for an unapproved user (status 0)
		// this one replaces it, so the touch only shows the toast and no recording starts.
		if (mUserInfo.getStatus() == 0) {
			mIvMac.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					ToastUtils.showToastLong(context,
							"您当前还未审核通过!");
					return true;
				}
			});
		}

		mVoiceEngine = new CircleTopicVoiceEngine(this, mHelper, mClient,
				mLLpic, mIvMac, audioPath, mEtContent,mEtTitle, String.valueOf(mUserInfo.getId()), iv_circle_published_topic_select_img);
	}

	@Override
	public void loadDataAndShowUi() {
		// Both inputs start clickable; publishedTopic reads a clickable picture button together
		// with the collect flag as the text or picture case.
		mIvMac.setClickable(true);
		iv_circle_published_topic_select_img.setClickable(true);
	}

	@Override
	public void registerListener() {
		mTitleManager.getIvRight().setOnClickListener(new publishedTopicListener());
		ib_circle_published_topic_img_delete.setOnClickListener(new deleteImgListener());
		// The dialog engine is itself the click listener; its pick result comes back through
		// onActivityResult and then UploadingPictureListener.
		iv_circle_published_topic_select_img.setOnClickListener(mDialogEngine);
		mDialogEngine.setOnUploadingPictureStatusListener(new UploadingPictureListener());
		mVoiceEngine
				.setOnUploadingVoiceClickListener(new UploadingVoiceListener());
		// 编辑框是否可以编辑开关监听器
		IntentFilter counterActionFilter = new IntentFilter(
				"CIRCLE_CHANGE_EDITTEXT");
		// The receiver is kept in a field so onDestroy can unregister the same instance.
		registerReceiver(mChangeReceiver = new ChangeEditText(), counterActionFilter);
	}
	
	private void showVoiceErrorToast() {
		// Clearing the path means a later voice post carries an empty message instead of a stale
		// clip.
		mCutVoicePath = "";
		ToastUtils.showToastLong(context, "录制语音失败!");
	}

	//发布话题
	private void publishedTopic() {
		// Both fields are trimmed, so a title made only of spaces counts as empty.
		String title = mEtTitle.getText().toString().trim();//标题
		String content = mEtContent.getText().toString().trim();//内容
		Log.i("Nora", "mac:"+mHelper.isCollect());
		Log.i("Nora", "img:"+iv_circle_published_topic_select_img.isClickable());
		Log.i("Nora", "---------------------------------------------------------");
		if (title.equals("")){//标题不能为空
			ToastUtils.showToastLong(context, "标题不能为空！");
			CalbeTorTools.getFocus(mEtTitle);
		}else{		
			String messageType = "";
			String message = "";
			Log.i("Nora", "mac:"+mHelper.isCollect());
			Log.i("Nora", "img:"+iv_circle_published_topic_select_img.isClickable());
			// When collect is set and the picture button is clickable, this is the plain-text
			// case, so the content is required.
			if (mHelper.isCollect()&&iv_circle_published_topic_select_img.isClickable()) {
				
				if (content.equals("")) {
					ToastUtils.showToastLong(context, "内容不能为空！");
					CalbeTorTools.getFocus(mEtContent);
					return;
				} else {
					messageType = "text";
					message = content;
				}
			} else if (iv_circle_published_topic_select_img.isClickable()
					&& !mHelper.isCollect()) {
				if (content.equals("")) {
					messageType = "image";
					message = IMG_PATH;
				} else {
					messageType = "tp";
					JsonObject obj = new JsonObject();
					obj.addProperty("text", content);
					obj.addProperty("url", IMG_PATH);
					message = obj.toString();
				}
			} else if (!iv_circle_published_topic_select_img.isClickable()&&mHelper.isCollect()) {
				messageType = "voice";
				message = mCutVoicePath;
			} else {
				Log.i("Nora", "发生了错误！");
			}
			// Any exception while building or sending is only logged and no request goes out, for
			// example a non-numeric id in parseInt or an encoding error from StringEntity.
			try {
				MedicalCircleTitleView titleView = new MedicalCircleTitleView();
				titleView.setMessage(message);//消息内容
				titleView.setTitle(title);//标题
				titleView.setMessageType(messageType);//消息类型
				titleView.setCircleId(circleId);//圈子id
				titleView.setUserHeadImg(mUserInfo.getAvatar());//用户头像信息
				titleView.setUserName(mUserInfo.getUsername());//用户名
				titleView.setUserId(Integer.parseInt(mUserInfo.getId()+""));//用户id
				Gson gson = new Gson();
				String requestJson = gson.toJson(titleView);
				// The outcome arrives in PublishedTopicHandler, which closes the screen only on
				// success.
				mClient.post(context,
						SERVER_URL + "/myh/circle/saveMedicalCircleTitle",
						new StringEntity(requestJson, org.apache.http.protocol.HTTP.UTF_8),
						"application/json;charset=UTF-8",
						new PublishedTopicHandler());// 发送http请求
			} catch (Exception e) {
				Logger.i("Nora", e.getMessage());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//把选图结果交给对话框引擎
		mDialogEngine.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApplication.removeAct(this);
		// Without this, the receiver registered in registerListener would outlive the activity.
		unregisterReceiver(mChangeReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back stops the default finish, so the confirmation dialog decides whether the
		// screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAlertDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showAlertDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// The custom layout is set on the window after show(), so it replaces the dialog's default
		// content.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.circle_view_report_dialog);
		TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
		tvContent.setText("确认放弃发布当前话题");
		Button mBtnOk = (Button) window.findViewById(R.id.btnOK);
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				finish();
			}
		});
		Button mBtnCancel = (Button) window.findViewById(R.id.btnCancle);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}


	//监听发布话题
	private class publishedTopicListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The status is read from the application at click time, not from mUserInfo; status 0
			// blocks publishing.
			int status = mApplication.getUserInfo().getStatus();
			if (status == 0) {
				ToastUtils.showToastLong(context,
						"您当前还未审核通过！");
			} else {
				//进行发布
				publishedTopic();
			}
		}
	}

	//监听图片的删除事件
	private class deleteImgListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Clearing the path and setting collect back to true makes publishedTopic choose the
			// text case again.
			IMG_PATH = "";
			mLLpic.setVisibility(View.GONE);
			iv_circle_published_topic_img.setBackgroundDrawable(null);
			mHelper.setCollect(true);
		}
	}
	
	private final class UploadingPictureListener implements
			ImageSwitcherDialogEngine.OnUploadingPictureStatusListener {
		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(String picturePath) {
			Logger.i("TAG", "----------------------" + picturePath);
			// This path becomes the "url" or the message itself in publishedTopic;
			// setCollect(false) switches publishing to the picture branch.
			IMG_PATH = picturePath;
			iv_circle_published_topic_img.setBackgroundDrawable(null);
			mLoader.displayImage(picturePath, iv_circle_published_topic_img);
			mLLpic.setVisibility(View.VISIBLE);
			mHelper.setCollect(false);
		}

		@Override
		public void onFailure(int errCode, String errMsg, Exception e) {
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
		}

		@Override
		public void onFinish() {
		}
	}

	private final class UploadingVoiceListener implements
			CircleTopicVoiceEngine.OnUploadingVoiceClickListener {
		@Override
		public void onStart() {
			Logger.i("Nora", "开始咯");
		}

		@Override
		public void onSuccess(String voicePath) {
			Logger.i("Nora", "成功了");
			// The voice branch of publishedTopic sends this path as the message.
			mCutVoicePath = voicePath;
		}

		@Override
		public void onFailure(int errCode, String errMsg, Exception e) {
			Logger.i("Nora", "出错了哦" + errCode + "——" + errMsg + "————");
			showVoiceErrorToast();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			Logger.i("Nora", "出错了哦" + statusCode + "——" + error.toString()
					+ "————");
			showVoiceErrorToast();
		}

		@Override
		public void onFinish() {
			Logger.i("Nora", "结束了");
		}
	}

	private class PublishedTopicHandler extends TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// A failed post only logs, so the screen stays open with the user's input intact.
			Logger.i("Nora", "出错了:" + throwable.getMessage());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			Logger.i("Nora", "发帖成功!");
			//发布成功后保存值时true
			ACache acache = ACache.get(CirclePublishedTopic.this.context);
			acache.put("MYTOPIC_REFRESH", Boolean.valueOf(true));
			finish();
		}
	}

	//监听点的编辑功能开关
	private final class ChangeEditText extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra counts as false; the title follows the value both ways, but content
			// is only ever locked here and never unlocked.
			boolean isclick = intent.getBooleanExtra("isClick", false);
			mEtTitle.setClickable(isclick);
			mEtTitle.setFocusable(isclick);
			mEtTitle.setFocusableInTouchMode(isclick);
			if (!isclick) {
				mEtContent.setClickable(isclick);
				mEtContent.setFocusable(isclick);
				mEtContent.setFocusableInTouchMode(isclick);
			}
		}
	}
}
