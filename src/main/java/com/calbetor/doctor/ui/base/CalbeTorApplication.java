/*
 * Holds process-wide state: the shared Gson, HTTP client and image loader, the current user, the
 * XMPP connection and a list of open activities. onCreate registers the ConfigEntity and
 * UserInfoEntity preference files before anything reads them, then builds the shared services. The
 * user is cached in mUserInfo. When the ConfigEntity isLogin flag is set, getUserInfo rebuilds the
 * user from UserInfoEntity. userLogin sets that flag, and sendAccountChangeBroadcast then starts
 * or stops the message service to match. A triage message count is kept in ACache and announced by
 * broadcast.
 */
package com.calbetor.doctor.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.XMPPServiceManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.service.ReceiveImMsgService;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.ui.enums.TRIAGEMININURSE_MESSAGE_TYPE;
import com.gardetro.vo.privateDoctor.PrivateDoctorView;
import com.gardetro.vo.user.MemberView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.jaldevik.susiejar.bean.WinInfos;
import com.jaldevik.susiejar.exception.PreferencesException;
import com.jaldevik.susiejar.http.AsyncHttpClient;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.PreferencesTools;

import java.util.LinkedList;

import org.jivesoftware.smack.XMPPConnection;

public class CalbeTorApplication extends Application implements TrilogyInterface,PreferencesConstant,Constants{
	/**
	 * Ten seconds, given in milliseconds.
	 */
	private static final int ASYNC_HTTP_CLIENT_TIMEOUT = 10 * 1000;
	public static final String CHAT_DB_NAME="MyDB";
	protected CalbeTorApplication mApplication;
	private AsyncHttpClient mClient;
	private Gson mGson;	//Json转化
	private WinInfos mWinInfos;
	/**
	 * Newest activity at the head, because addAct uses addFirst.
	 */
	private LinkedList<Activity> mActivities = new LinkedList<Activity>();
	public String CHAT_DB_DIR="";
	private XMPPConnection mConnection;
	/**
	 * Null until a login or a restore from preferences fills it.
	 */
	private UserInfo mUserInfo;//用户数据实体类
	/**
	 * 是否可以编辑分诊护士所用文件
	 */
	public boolean isCaneEdit=true;
	
	public boolean isCanEditForMyTopic=true;
	
	public boolean isCanEditForExperTreatment=true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		initView();
		loadDataAndShowUi();
		registerListener();
	}
	@Override
	public void initView() {
		// Maps the private "Config" file to the alias ConfigEntity and "UserInfo" to
		// UserInfoEntity. The PreferencesTools calls here and in CalbeTorActivity use only these
		// aliases, so this must run first.
		PreferencesTools.putPreferences("ConfigEntity", this, "Config", Context.MODE_PRIVATE);
		PreferencesTools.putPreferences("UserInfoEntity", this, "UserInfo", Context.MODE_PRIVATE);
		
	}
	@Override
	public void loadDataAndShowUi() {
		mGson = new Gson(); 
		mClient = new AsyncHttpClient();
		mClient.setTimeout(ASYNC_HTTP_CLIENT_TIMEOUT);
		CHAT_DB_DIR="data/data/com.mingyihui.activity";
		// 2 MB memory cache (2,097,152 bytes), 50 MB and at most 100 files on disc, three loader
		// threads at priority 3 (NORM_PRIORITY 5 minus 2), and LIFO order, so the newest request
		// loads first. The connect timeout is 5 s and the read timeout 30 s.
		ImageLoaderConfiguration config= new ImageLoaderConfiguration.Builder(this)
		.memoryCacheExtraOptions(480, 800)
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 可以通过自己的内存缓存实现
		.memoryCacheSize(2 * 1024 * 1024)
		.discCacheSize(50 * 1024 * 1024)
		.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5 加密
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.discCacheFileCount(100) // 缓存的文件数量
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())//默认显示图片的配置
		.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
		.writeDebugLogs() // Remove for release app
		.build();
		// This must run before any activity loads an image through ImageLoader.getInstance().
		ImageLoader.getInstance().init(config);
	}
	@Override
	public void registerListener() {
	}
	/**
	 * 发送账户改变的广播
	 */
	public void sendAccountChangeBroadcast() {
		// AccountChange is sent first, so it goes out even if the XMPP steps below throw.
		Intent accountChangeIntent = new Intent("AccountChange");
		sendBroadcast(accountChangeIntent);
		try {
			// getUserInfo may first restore the user from preferences, so null here means no
			// logged-in user could be found.
			if(getUserInfo()==null){
				stopService(new Intent(this, ReceiveImMsgService.class));
			}else if(getUserInfo()!=null){
				// With a connection, it logs in using the user id as the account name and starts
				// the service only if it is not already running. Without one, it only broadcasts
				// OPEN_XMPP_CONNECTION.
				if(mConnection!=null){
					XMPPServiceManager.getInstance().login(mConnection, String.valueOf(mUserInfo.getId()), "<XMPP_PASSWORD>");
					if(!CalbeTorTools.isServiceRunning(CalbeTorApplication.this,ReceiveImMsgService.class.getName()))
						startService(new Intent(this, ReceiveImMsgService.class));
				}else
				sendBroadcast(new Intent("OPEN_XMPP_CONNECTION"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录成功后 设置返回码，返回原界面
	 * 
	 * @param memberView
	 *            返回的用户信息
	 * @param act
	 *            登录Activity
	 * @param type
	 *            登陆类型
	 */
	public void userLogin(MemberView memberView, Activity act, int type) {
		// Place is cleared to an empty string before localize, and the login type is set
		// afterwards.
		UserInfo userInfo =UserInfo.custom(memberView).build();
		userInfo.setPlace("");
		userInfo.localize();
		userInfo.setUserType(type);
		setUserInfo(userInfo);
		try {
			// Persisting the flag lets isLogin and resetUserInfo find the user after a restart. A
			// failure is only printed, and the user stays in memory.
			PreferencesTools.putBoolean("ConfigEntity", "isLogin", true);
		} catch (PreferencesException e) {
			e.printStackTrace();
		}
		sendAccountChangeBroadcast();// UI更新
		try {
			ACache aCache = ACache.get(act);
			String str_r_code = aCache.getAsString("login_result_code");
			// The result code is cached as a string. If it is absent or not a number, parseInt
			// throws, setResult is skipped, and the caller sees the default result.
			int r_code = Integer.parseInt(str_r_code);
			act.setResult(r_code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		act.finish();
		act.overridePendingTransition(R.anim.animation_push_right_in, R.anim.animation_push_right_out);
	}
	/**
	 * 获取屏幕信息
	 * 
	 * @return
	 */
	public WinInfos getWinInofs() {
		return mWinInfos;
	}

	/**
	 * 设置屏幕信息
	 * 
	 * @param winInofs
	 */
	public void setWinInofs(WinInfos winInofs) {
		this.mWinInfos = winInofs;
	}

	/**
	 * 获取用户信息
	 * 
	 * @return
	 */
	public UserInfo getUserInfo() {
		// Lazy restore; the result can still be null when nobody is logged in.
		if(mUserInfo==null){
			resetUserInfo();
		}
		return mUserInfo;
	}

	/**
	 * 设置用户信息
	 * 
	 * @param mUserInfo
	 */
	public void setUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
	}


	public Gson getGson() {
		return mGson;
	}

	public AsyncHttpClient getClient() {
		return mClient;
	}
	/**
	 * 添加一个Activity到管理类中
	 * 
	 * @param act
	 */
	public void addAct(Activity act) {
		// A duplicate add keeps two entries, so clearAct would finish that activity twice.
		mActivities.addFirst(act);
	}

	/**
	 * 从管理类中删除一个Activity
	 * 
	 * @param act
	 */
	public void removeAct(Activity act) {
		// Removes only the first matching entry; an activity that is not in the list is ignored.
		mActivities.remove(act);
	}

	/**
	 * 清空管理类并关闭Activity
	 */
	public void clearAct() {
		Activity act;
		// Example: add A, then B, giving [B, A]; removeLast finishes A and then B, so the oldest
		// activity goes first.
		while (mActivities.size() > 0) {
			act = mActivities.removeLast();
			act.finish();
		}
	}
	public void setmConnection(XMPPConnection mConnection) {
		this.mConnection = mConnection;
	}
	public XMPPConnection getConnection(){
		return mConnection;
	}
	
	/**
	 * 判断用户是否登录
	 * @return
	 */
	public boolean isLogin(){
		boolean isLogin = false;
		try {
			isLogin = PreferencesTools.getBoolean("ConfigEntity", "isLogin");
		} catch (PreferencesException e) {
			e.printStackTrace();
		}
		return isLogin;
	}
	/**
	 * 重置用户数据
	 */
	public void resetUserInfo() {
		try {
			// Only when logged in and nothing is cached, so a user already in memory is never
			// overwritten.
			if (isLogin() && mUserInfo==null) {
				// mUserInfo is assigned before the reads, so if one throws, the partly filled
				// object stays as the current user.
				mUserInfo=UserInfo.custom().build();
				long id = PreferencesTools.getLong("UserInfoEntity", "id");
				mUserInfo.setId(id);
				String phone = PreferencesTools.getString("UserInfoEntity", "phone");
				mUserInfo.setPhone(phone);
				String username = PreferencesTools.getString("UserInfoEntity", "username");
				mUserInfo.setUsername(username);
				String email = PreferencesTools.getString("UserInfoEntity", "email");
				mUserInfo.setEmail(email);
				String uuid = PreferencesTools.getString("UserInfoEntity", "uuid");
				mUserInfo.setUuid(uuid);
				String avatar = PreferencesTools.getString("UserInfoEntity", "avatar");
				mUserInfo.setAvatar(avatar);
				int userType = PreferencesTools.getInt("UserInfoEntity", "userType");
				mUserInfo.setUserType(userType);
				int status = PreferencesTools.getInt("UserInfoEntity", "status");
				mUserInfo.setStatus(status);
				String place = PreferencesTools.getString("UserInfoEntity", "place");
				mUserInfo.setPlace(place);
				long id2IM = PreferencesTools.getLong("UserInfoEntity", "imAccount");
				mUserInfo.setImAccount(id2IM);
				// The filled object is rebuilt through the builder before being stored.
				mUserInfo = UserInfo.custom(mUserInfo).build();
				setUserInfo(mUserInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 重置用户数据
	 */
	public void resetUserInfo(PrivateDoctorView mDoctorView) {
		try {
			// getUserInfo may restore the user first. Fields are copied from the doctor view, and
			// imAccount takes the doctor's id.
			if (isLogin() && mDoctorView!=null && getUserInfo()!=null) {
				
				mUserInfo.setAvatar(mDoctorView.getHeadImg());
				mUserInfo.setPhone(mDoctorView.getPhone());
				mUserInfo.setUsername(mDoctorView.getName());
				mUserInfo.setStatus(mDoctorView.getStatus());
				mUserInfo.setPlace(mDoctorView.getPlace());
				mUserInfo.setImAccount(mDoctorView.getId());
				mUserInfo = UserInfo.custom(mUserInfo).build();
				setUserInfo(mUserInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新当前登录用户的状态
	 * 
	 */
	public void resetUserInfoStatus(UserInfo infoview){
		try {
			if (isLogin() && infoview!=null && getUserInfo()!=null) {
				// Only the status is copied; every other field is kept.
				mUserInfo.setStatus(infoview.getStatus());
				mUserInfo = UserInfo.custom(mUserInfo).build();
				setUserInfo(mUserInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分诊护士页面通知
	 */
	public void toNotifyHaveNewMsgForTriagemininurse(String message,int msgNumber,TRIAGEMININURSE_MESSAGE_TYPE type){
		// Nothing is cached or broadcast while isCaneEdit is false.
		if(isCaneEdit){
			ACache cache_user = ACache.get(this);
			int number=0;
			try {
				// A missing or non-numeric cached count leaves number at 0.
				String n=cache_user.getAsString("number");
				number=Integer.parseInt(n);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cache_user.put("msg", message);
			// A negative msgNumber resets the count; otherwise it is added. For example, a cached
			// "3" with msgNumber 2 becomes "5", and -1 gives "0".
			if(msgNumber<0){
				cache_user.put("number", "0");
			}else{
				cache_user.put("number",(number+msgNumber)+"");
			}
			cache_user.put("type",type);
			// Tells listeners to re-read msg, number and type from the cache.
			Intent intent_updata=new Intent("special_triage_have_message");
			this.sendBroadcast(intent_updata);
		}
	}
	
	/**
	 * 通知图标恢复到默认状态
	 */
	public void toCleanMsgFoTriagemininurse(){
		// Passing -1 resets the count to 0, and the default text is shown with the NORMAL type.
		toNotifyHaveNewMsgForTriagemininurse(getString(R.string.triage_mininurse_normal_info), -1,TRIAGEMININURSE_MESSAGE_TYPE.NORMAL);
	}
	
	/**
	 * 用户分类class
	 * 
	 */
	public class UserType{
		
		/**
		 * Integer codes for the user type.
		 */
		public static final int NORMAL = 1, WECHAT = 2, WEIBO = 3, DOCTOR = 4;
		
	}
}
