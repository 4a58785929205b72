/*
 * Hosts four child activities inside one ViewPager and keeps a four-item bottom bar in step with
 * the selected page. Each child is started through a LocalActivityManager, and its window's decor
 * view becomes the page. On creation the activity builds the pages, fetches the logged-in doctor's
 * details, and refreshes the children when that request finishes. On start it opens the XMPP
 * connection; when the connection succeeds it logs the user in and restarts the message service.
 * Broadcast receivers update badge counts and react to account changes, reopen requests and
 * registration success; badge counts live in an ACache.
 */
package com.calbetor.doctor.ui;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.MainViewPagerAdapter;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.XMPPConnectionManager;
import com.calbetor.doctor.manager.XMPPServiceManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.service.ReceiveImMsgService;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.base.CalbeTorFragmentActivity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.widget.CustomViewForMainBottomViewItem;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.privateDoctor.PrivateDoctorView;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class MainActivity extends CalbeTorFragmentActivity implements
		TrilogyInterface, Constants, PreferencesConstant {

	/** 底部四个按钮 **/
	private CustomViewForMainBottomViewItem mItemSpecial;
	private CustomViewForMainBottomViewItem mItemList;
	private CustomViewForMainBottomViewItem mItemCircle;
	private CustomViewForMainBottomViewItem mItemCenter;

	// 接收账号改变
	private MyBroadCastReceiverForAccound accoundChangeReceiver;
	private MyBroadCastReceiverForMyTopic receiverForMyTopic;
	private MyBroadCastReceiverForOpenXmpp openXmppReceiver;
	private MyBroadCastReceiverForSpecialNotifyNumber receiverForSpecial;
	private MyBroddCastReceiverForRegister receiverForRegister;

	/**
	 * Message code that exit() posts with a two-second delay; handlerForExit clears isExit when it
	 * arrives.
	 */
	private static final int DELAYED_CHANGE_EXIT_FLAG = 0;

	/**
	 * Page indexes. They must match the order in which loadDataAndShowUi adds views to mPagers,
	 * because ViewPager positions, onPageSelected and changeButtonTextColor all use them.
	 */
	private static final int MAIN_MANAGER_SPECIAL = 0;
	private static final int MAIN_MANAGER_List = 1;
	private static final int MAIN_MANAGER_CIRCLE = 2;
	private static final int MAIN_MANAGER_CENTER = 3;

	// viewPager适配器
	private MainViewPagerAdapter mAdapter;

	/** ViewPager **/
	private ViewPager mVpPager;
	// 页面集合
	private List<View> mPagers = new ArrayList<View>();

	/** 按手机两次退出 **/
	private boolean isExit;
	/**
	 * Holds the child activities, keyed by their simple class names. getActivity lookups in
	 * transferDataForAll, onResume and changeNotifyNumberForPersonalCenter find the children
	 * through this manager.
	 */
	private LocalActivityManager mManage;
	private UserInfo mUserInfo;
	/**
	 * Set only by XmppConnectionStatusListener.onSucceed, which also hands it to mApplication.
	 */
	private XMPPConnection mConnection;

	/** 咨询提醒 **/
	private AlertDialog mConsultDialog;
	/**
	 * Inflated once in initView and reused by mConsultDialog every time it is shown.
	 */
	private View mConsultView;
	private Button mBtnOK;
	private Button mBtnCancel;
	private TextView mTvContent;

	// 声明一个handler
	private Handler handlerForExit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only DELAYED_CHANGE_EXIT_FLAG is handled; any other message code is ignored.
			switch (msg.what) {
			// 重置退出标志
			case DELAYED_CHANGE_EXIT_FLAG:
				isExit = false;
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mApplication.addAct(this);

		// The update check runs only for a logged-in user and is not limited to Wi-Fi.
		if (isLogin()) {
			UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也进行更新提醒
			UmengUpdateAgent.update(context);
		}

		// The manager must exist and receive dispatchCreate before loadDataAndShowUi, because
		// getView starts every child through it. In single mode only one child is kept as the
		// current, running one.
		mManage = new LocalActivityManager(this, true);
		mManage.dispatchCreate(savedInstanceState);

		initView();
		// 加载数据
		loadDataAndShowUi();
		// 注册监听
		registerListener();

		// The login screen is started after the pages and receivers are set up, so this activity
		// already sits beneath it and can react to a later AccountChange broadcast.
		if (!isLogin()) {
			startActivity(new Intent(context, LoginActivity.class));
		}
	}

	@Override
	public void initView() {

		// 查找控件
		mItemSpecial = (CustomViewForMainBottomViewItem) findViewById(R.id.main_bottom_special);
		mItemCircle = (CustomViewForMainBottomViewItem) findViewById(R.id.main_bottom_circle);
		mItemCenter = (CustomViewForMainBottomViewItem) findViewById(R.id.main_bottom_center);
		mItemList = (CustomViewForMainBottomViewItem) findViewById(R.id.main_bottom_list);
		mVpPager = (ViewPager) findViewById(R.id.vp_main_pager);
		mConsultView = getLayoutInflater().inflate(
				R.layout.register_success_alertdialog_view, null);
		mBtnOK = (Button) mConsultView
				.findViewById(R.id.btn_triage_mininurse_phone_consult_dialog_call);
		mBtnCancel = (Button) mConsultView
				.findViewById(R.id.btn_triage_mininurse_phone_consult_dialog_cancel);
		// Not cancelable, so only mBtnOK or mBtnCancel closes the reminder.
		mConsultDialog = new AlertDialog.Builder(context)
				.setView(mConsultView).setCancelable(false).create();
	}

	@Override
	public void loadDataAndShowUi() {

		// 第一次初始化所有管理器
		mPagers.add(getView(SpecialManagerActivity.class.getSimpleName(),
				new Intent(context, SpecialManagerActivity.class)));
		mPagers.add(getView(FamousDoctorActivity.class.getSimpleName(),
				new Intent(context, FamousDoctorActivity.class)));
		mPagers.add(getView(CircleManagerActivity.class.getSimpleName(),
				new Intent(context, CircleManagerActivity.class)));
		mPagers.add(getView(PersonalCenterManagerActivity.class
				.getSimpleName(), new Intent(context,
				PersonalCenterManagerActivity.class)));
		
		// The adapter is built over the same list that the click and page listeners later update
		// with set().
		mAdapter = new MainViewPagerAdapter(mPagers);
		// ViewPager raises limits below 1 to 1, so neighbouring pages stay attached anyway.
		mVpPager.setOffscreenPageLimit(0);
		mVpPager.setAdapter(mAdapter);
		mVpPager.setCurrentItem(0);
		
		
		// Starting again with the same id and an equal intent reuses the running child rather than
		// creating another. This makes the special page the manager's current child after all four
		// were started.
		mPagers.set(
				MAIN_MANAGER_SPECIAL,
				getView(SpecialManagerActivity.class.getSimpleName(),
						new Intent(context, SpecialManagerActivity.class)));
		

		// User info is reset before it is read, so the request below uses the latest id. Its
		// handler refreshes the children in onFinish.
		mApplication.resetUserInfo();
		mUserInfo = mApplication.getUserInfo();
		if (isLogin()) {
			mClient.get(String.format(SERVER_URL + "/myh/doctor/info?id=%s", mUserInfo.getId()
					+ ""), new GetDoctorInfoRespomseHandler());
		}
		// A delta of 0 redraws the personal-center badge from the cached count without changing
		// that count.
		changeNotifyNumberForPersonalCenter(context, 0);
		// Badge for the special item: the sum of the positive cached counts.
		changeSpecialBottomNotifyNumber(context);

	}

	/**
	 * Refreshes three of the four children; FamousDoctorActivity is not included. getActivity
	 * returns the child only after getView has started it, so this must run after
	 * loadDataAndShowUi.
	 */
	private void transferDataForAll() {
		((SpecialManagerActivity) mManage
				.getActivity(SpecialManagerActivity.class.getSimpleName()))
				.transferDataForAll();
		((CircleManagerActivity) mManage
				.getActivity(CircleManagerActivity.class.getSimpleName()))
				.transferDataForAll();
		((PersonalCenterManagerActivity) mManage
				.getActivity(PersonalCenterManagerActivity.class
						.getSimpleName())).transferDataForAll();
	}

	/**
	 * Starts the child, or reuses it if it is already running, and returns the root view of its
	 * window for the pager to show.
	 */
	private View getView(String id, Intent intent) {
		return mManage.startActivity(id, intent).getDecorView();
	}

	@Override
	public void registerListener() {

		// 翻页切换监听
		mVpPager.setOnPageChangeListener(new PageChangeListener());
		
		// 底部按钮监听
		mItemCenter.setOnClickListener(new ItemCenterClickListener());
		mItemCircle.setOnClickListener(new ItemCircleClickListener());
		mItemSpecial.setOnClickListener(new ItemSpecialClickListener());
		mItemList.setOnClickListener(new ItemListClickListener());
		// XMPP连接监听
		XMPPConnectionManager.getInstance().setOnXmppConnectionStatusListener(
				new XmppConnectionStatusListener());
		// 注册广播接收器
		registerBroadCastReceiver();

		// Closes the reminder and opens the personal data screen.
		mBtnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mConsultDialog.cancel();
				Intent ifIntent = new Intent(context,
						PersonalDataActivity.class);
				startActivity(ifIntent);
			}
		});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mConsultDialog.cancel();
			}
		});
	}

	@Override
	protected void onStart() {
		// Runs on every start, so the connection is reopened whenever the activity comes back to
		// the foreground.
		super.onStart();
		// 打开XMPP连接
		XMPPConnectionManager.getInstance().openConnection();
	}

	// 底部按钮点击

	private class ItemSpecialClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			changeButtonTextColor(MAIN_MANAGER_SPECIAL);// 修改字体颜色
			// Makes this child current in the manager before switching pages. If the page changes,
			// onPageSelected repeats the same getView call; if it does not, only this call takes
			// effect.
			mPagers.set(
					MAIN_MANAGER_SPECIAL,
					getView(SpecialManagerActivity.class.getSimpleName(),
							new Intent(context, SpecialManagerActivity.class)));
			mVpPager.setCurrentItem(MAIN_MANAGER_SPECIAL);
		}
	}

	private class ItemListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			changeButtonTextColor(MAIN_MANAGER_List);
			mPagers.set(MAIN_MANAGER_List, getView(FamousDoctorActivity.class.getSimpleName(),
					new Intent(context, FamousDoctorActivity.class)));
			mVpPager.setCurrentItem(MAIN_MANAGER_List);
		}
	}

	private class ItemCircleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			changeButtonTextColor(MAIN_MANAGER_CIRCLE);
			mPagers.set(
					MAIN_MANAGER_CIRCLE,
					getView(CircleManagerActivity.class.getSimpleName(),
							new Intent(context, CircleManagerActivity.class)));
			mVpPager.setCurrentItem(MAIN_MANAGER_CIRCLE);
		}
	}

	private class ItemCenterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			changeButtonTextColor(MAIN_MANAGER_CENTER);
			mPagers.set(
					MAIN_MANAGER_CENTER,
					getView(PersonalCenterManagerActivity.class
							.getSimpleName(), new Intent(context,
							PersonalCenterManagerActivity.class)));
			mVpPager.setCurrentItem(MAIN_MANAGER_CENTER);
		}
	}

	/**
	 * 切换底部四个按钮的选中状态
	 */
	private void changeButtonTextColor(int position) {
		// Exactly one item ends up selected. An index outside 0 to 3 leaves the bar unchanged.
		switch (position) {
		case MAIN_MANAGER_SPECIAL:
			mItemSpecial.setSelect(true);
			mItemCircle.setSelect(false);
			mItemCenter.setSelect(false);
			mItemList.setSelect(false);
			break;

		case MAIN_MANAGER_List:
			mItemSpecial.setSelect(false);
			mItemCircle.setSelect(false);
			mItemCenter.setSelect(false);
			mItemList.setSelect(true);
			break;

		case MAIN_MANAGER_CIRCLE:
			mItemSpecial.setSelect(false);
			mItemCircle.setSelect(true);
			mItemCenter.setSelect(false);
			mItemList.setSelect(false);
			break;

		case MAIN_MANAGER_CENTER:
			mItemSpecial.setSelect(false);
			mItemCircle.setSelect(false);
			mItemCenter.setSelect(true);
			mItemList.setSelect(false);
			break;

		}
	}

	/**
	 * 监听翻页变化
	 */
	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			// Resumes the manager's current child, then the switch below makes the newly selected
			// page's child current.
			mManage.dispatchResume();
			switch (index) {
			case MAIN_MANAGER_SPECIAL:
				mPagers.set(
						MAIN_MANAGER_SPECIAL,
						getView(SpecialManagerActivity.class.getSimpleName(),
								new Intent(context,
										SpecialManagerActivity.class)));
				break;

			case MAIN_MANAGER_CIRCLE:
				mPagers.set(MAIN_MANAGER_CIRCLE, getView(CircleManagerActivity.class
						.getSimpleName(), new Intent(context,
						CircleManagerActivity.class)));
				break;

			case MAIN_MANAGER_CENTER:
				mPagers.set(
						MAIN_MANAGER_CENTER,
						getView(PersonalCenterManagerActivity.class
								.getSimpleName(), new Intent(context,
								PersonalCenterManagerActivity.class)));
				break;
			case MAIN_MANAGER_List:
				mPagers.set(MAIN_MANAGER_List, getView(FamousDoctorActivity.class
						.getSimpleName(), new Intent(context,
						FamousDoctorActivity.class)));
				break;
			}
			// 修改字体颜色
			changeButtonTextColor(index);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.init(this);
		JPushInterface.onResume(this);

		// Only the circle child is refreshed on resume, and only when a network is available.
		if (CalbeTorTools.checkNetwork(context)) {
			// 有网络时刷新广场管理器数据
			((CircleManagerActivity) mManage
					.getActivity(CircleManagerActivity.class.getSimpleName()))
					.transferDataForAll();
		}

		// The three edit flags are set only for a logged-in user; nothing in this activity clears
		// them. isCanEditForMyTopic gates the my-topic badge receiver.
		try {
			if (isLogin()) {
				mApplication.isCaneEdit = true;// 数据可编辑
				mApplication.isCanEditForExperTreatment = true;
				mApplication.isCanEditForMyTopic = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 获取用户详细信息
	private class GetDoctorInfoRespomseHandler extends TextHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// TypeToken captures the generic type so that Gson can fill the body as a
			// PrivateDoctorView.
			Type type = new TypeToken<ResponseModel<PrivateDoctorView>>() {
			}.getType();
			ResponseModel<PrivateDoctorView> responseModel = mGson.fromJson(
					responseString, type);

			// Checks the status field inside the JSON body, not the HTTP status code.
			if (responseModel.getStatus() == 200) {
				PrivateDoctorView doctorView = responseModel.getBody();
				if (doctorView != null) {
					try {
						// Exceptions from updating the stored user info are swallowed, so onFinish
						// still runs transferDataForAll.
						mApplication.resetUserInfo(doctorView);
					} catch (Exception e) {
					}
				}
			}
		}

		/**
		 * onFinish runs after both success and failure, so the children are refreshed even when
		 * the request fails.
		 */
		@Override
		public void onFinish() {
			super.onFinish();
			transferDataForAll();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each of these receivers was registered once from onCreate through registerListener, so
		// each is unregistered exactly once here.
		unregisterReceiver(accoundChangeReceiver);
		unregisterReceiver(receiverForMyTopic);
		unregisterReceiver(openXmppReceiver);
		unregisterReceiver(receiverForSpecial);
		unregisterReceiver(receiverForRegister);
		// Destroys the hosted children; isFinishing tells the manager whether this is a final
		// teardown.
		mManage.dispatchDestroy(isFinishing());
	}

	// 监听链接状态
	private final class XmppConnectionStatusListener implements
			XMPPConnectionManager.OnXmppConnectionStatusListener {

		@Override
		public void onSucceed(XMPPConnection connection) {
			// The user's id is the login name for the XMPP login. The service is stopped first, so
			// the running check that follows normally finds it stopped and starts a fresh instance
			// bound to the new connection.
			mConnection = connection;
			mApplication.setmConnection(mConnection);
			mUserInfo = mApplication.getUserInfo();
			if (mUserInfo != null) {
				XMPPServiceManager.getInstance().login(connection, mUserInfo.getId() + "",
						"XMPP_PASSWORD_PLACEHOLDER");
				stopService(new Intent(context, ReceiveImMsgService.class));
				if (!CalbeTorTools.isServiceRunning(context,
						ReceiveImMsgService.class.getName())) {
					startService(new Intent(context, ReceiveImMsgService.class));
				}
			}

		}

		@Override
		public void onConnected(XMPPConnection connection) {

		}

		@Override
		public void onFailure(XMPPException e) {
			Logger.e("Susie", e.toString());
		}

		@Override
		public void onClose() {
			Logger.e("Susie", "关闭咯");
		}
	}

	// 提醒helper
	private void showAlertCusDialog() {
		mConsultDialog.show();
	}

	// 注册广播接收器

	private void registerBroadCastReceiver() {

		// Each action string below must match the action that senders broadcast; these are
		// registered as global receivers.
		IntentFilter intentFilter = new IntentFilter("AccountChange");
		accoundChangeReceiver = new MyBroadCastReceiverForAccound();
		registerReceiver(accoundChangeReceiver, intentFilter);

		IntentFilter intentFiltesr = new IntentFilter("mytopic_notify_number");
		receiverForMyTopic = new MyBroadCastReceiverForMyTopic();
		registerReceiver(receiverForMyTopic, intentFiltesr);

		IntentFilter filter = new IntentFilter("OPEN_XMPP_CONNECTION");
		openXmppReceiver = new MyBroadCastReceiverForOpenXmpp();
		registerReceiver(openXmppReceiver, filter);

		IntentFilter filterForSpecial = new IntentFilter(
				"special_notifynumber_action");
		receiverForSpecial = new MyBroadCastReceiverForSpecialNotifyNumber();
		registerReceiver(receiverForSpecial, filterForSpecial);
		
		IntentFilter myFileter=new IntentFilter("register_success_tag");
		receiverForRegister=new MyBroddCastReceiverForRegister();
		registerReceiver(receiverForRegister, myFileter);
	}

	private class MyBroadCastReceiverForAccound extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A logged-in user gets a new info request, and its handler refreshes the children
			// when it finishes. After logout the children are refreshed directly.
			if (isLogin()) {
				mUserInfo = mApplication.getUserInfo();
				mClient.get(
						String.format(SERVER_URL + "/myh/doctor/info?id=%s",
								mUserInfo.getId() + ""),
						new GetDoctorInfoRespomseHandler());
			} else {
				transferDataForAll();
			}
		}

	}

	// 注册登录界面注册广播
	private class MyBroddCastReceiverForRegister extends BroadcastReceiver {

		/**
		 * Switches to the special page and shows the consultation reminder after registration
		 * succeeds.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			
			//切换到特需主界面
			mVpPager.setCurrentItem(MAIN_MANAGER_SPECIAL);
			//显示咨询提醒
			showAlertCusDialog();
		}

	}

	private class MyBroadCastReceiverForMyTopic extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Counts are applied only once onResume has enabled editing. A missing "number" extra
			// gives 0, which only redraws the badge.
			if (mApplication.isCanEditForMyTopic) {
				int number = intent.getIntExtra("number", 0);
				changeNotifyNumberForPersonalCenter(context, number);
			}
		}

	}

	private class MyBroadCastReceiverForOpenXmpp extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Asks the connection manager to reconnect; a success again reaches
			// XmppConnectionStatusListener.onSucceed.
			XMPPConnectionManager.getInstance().reopenConnection();
		}

	}

	private class MyBroadCastReceiverForSpecialNotifyNumber extends
			BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			changeSpecialBottomNotifyNumber(context);
		}

	}

	/**
	 * A missing or non-numeric cache entry leaves its count at 0, and negative counts are skipped.
	 * For example, "3" and "-2" give a badge of 3.
	 */
	private void changeSpecialBottomNotifyNumber(Context context) {
		ACache aCache = ACache.get(context);
		int mMsgNumber = 0;
		int special_manager_treatment_number = 0;
		try {
			mMsgNumber = Integer.parseInt(aCache.getAsString("number"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			special_manager_treatment_number = Integer.parseInt(aCache
					.getAsString("special_manager_treatment_number"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		int number = 0;
		if (mMsgNumber > 0) {
			number = number + mMsgNumber;
		}
		if (special_manager_treatment_number > 0) {
			number = number + special_manager_treatment_number;
		}
		mItemSpecial.setNotifyNumber(number);
	}

	/**
	 * -10 is a reset value: the cache is set to 0 and -10 itself is passed to the badge and the
	 * child. Any other number is a delta added to the cached count, which is floored at 0 first.
	 */
	public void changeNotifyNumberForPersonalCenter(Context context, int number) {
		ACache aCache = ACache.get(context);
		if (number == -10) {
			aCache.put("mytopic_notify_number", 0 + "");
			mItemCenter.setNotifyNumber(number);
			((PersonalCenterManagerActivity) mManage
					.getActivity(PersonalCenterManagerActivity.class
							.getSimpleName())).changeNotifyNumber(context,
					number);
		} else {

			int notify_number = 0;
			try {
				notify_number = Integer.parseInt(aCache
						.getAsString("mytopic_notify_number"));
				if (notify_number < 0) {
					notify_number = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			notify_number = notify_number + number;
			// A total of zero or below is shown as it is but stored as 0. For example, a cached 2
			// with a delta of -5 shows -3 and stores "0"; a cached 2 with a delta of 3 shows and
			// stores 5.
			if (notify_number <= 0) {
				mItemCenter.setNotifyNumber(notify_number);
				((PersonalCenterManagerActivity) mManage
						.getActivity(PersonalCenterManagerActivity.class
								.getSimpleName())).changeNotifyNumber(context,
						notify_number);
				notify_number = 0;
			} else {
				mItemCenter.setNotifyNumber(notify_number);
				((PersonalCenterManagerActivity) mManage
						.getActivity(PersonalCenterManagerActivity.class
								.getSimpleName())).changeNotifyNumber(context,
						notify_number);
			}
			aCache.put("mytopic_notify_number", notify_number + "");
		}
	}

	/**
	 * 暂停时通知友盟统计与极光推送
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called for the back key, so exit() alone decides whether the
		// activity finishes.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit(); // 调用双击退出函数
			return false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 双击退出函数
	 */
	public void exit() {
		// The first press sets the flag, shows a toast and schedules a reset in 2000 ms. A second
		// press before that reset finishes the activity; a later press starts the cycle again.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			handlerForExit.sendEmptyMessageDelayed(DELAYED_CHANGE_EXIT_FLAG,
					2000);// 2秒后重置退出标志
		} else {
			finish();
		}
	}

}
