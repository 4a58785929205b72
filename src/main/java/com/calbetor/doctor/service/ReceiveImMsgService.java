/*
 * Listens for XMPP chat messages on the application's shared connection and turns them into unread
 * counters, in-app broadcasts and status-bar notifications. On creation, a background thread adds
 * a chat listener and a connectivity receiver. Each incoming message is posted to a Handler on the
 * main thread, which parses the JSON body and branches on its chatType of 1, 2 or 3. The branches
 * set the shared PUSH_ID, PUSH_TITLE and PUSH_CONTENT fields, which are read at the end to post
 * the notification. When the network comes back while the connection is down, the service
 * broadcasts a reconnect request.
 */
package com.calbetor.doctor.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.MyNotificationManager;
import com.calbetor.doctor.tools.ACache;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.enums.TRIAGEMININURSE_MESSAGE_TYPE;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONObject;

/**
 * 接收即时消息的服务
 */
public class ReceiveImMsgService extends Service implements Constants {
	private XMPPConnection mConnection;
	private ChatManager chatManager;
	private CalbeTorApplication myApp;
	private boolean threadDisable = false;
	/**
	 * These keep their values between messages, so a branch that does not set them leaves the
	 * previous title or content in place.
	 */
	private String PUSH_TITLE = "";
	private String PUSH_CONTENT = "";					
	// 声明
	private ConnectionChangeReceiver mConnectivityReceiver;
	// 消息所属的Im APP 1为专家 2为小美护士 3.圈子消息
	private int PUSH_ID;
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs off the main thread. If the application has no connection yet, the service stops
		// itself, so the next start after a connection registers the listener and the receiver.
		new Thread() {
			public void run() {
				try {
					myApp = (CalbeTorApplication) getApplication();
					mConnection = myApp.getConnection();
					mConnection.getChatManager();
					chatManager = mConnection.getChatManager();
					chatManager.addChatListener(new ReceiveMessageChatManagerListener());
					// The receiver is registered only after the chat listener succeeds, so
					// onDestroy may find nothing registered, and its catch absorbs that.
					registerNetStateReceiver();
				} catch (Exception e) {
					stopSelf();
				}
				
			}
		}.start();
	}

	//注册接收网络监听广播方法
	private void registerNetStateReceiver() {
		mConnectivityReceiver = new ConnectionChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.setPriority(1000);
		// Registered from the worker thread, yet onReceive still runs on the main thread, since no
		// Handler is given.
		registerReceiver(mConnectivityReceiver, filter);
	}
	
	

	@Override
	public IBinder onBind(Intent arg0) {
		// Used as a started service only; binding returns no interface.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Throws if the onCreate thread failed before registering the receiver; the exception
			// is printed and ignored.
			unregisterReceiver(mConnectivityReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 检查Xmpp连接状态，未连接时发送广播请求重新连接
	 */
	private void checkXMPPConnection() {
		try {
			// A null connection, left when onCreate failed, throws here, and the exception is only
			// printed.
			if (!mConnection.isConnected()) {
				// The service only asks for a reconnect; the reconnect is left to whatever
				// receives the OPEN_XMPP_CONNECTION action.
				sendBroadcast(new Intent("OPEN_XMPP_CONNECTION"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/* 涉及到网络状态变化监听 , 实现BroadcastReceiver进行创建.*/
	public class ConnectionChangeReceiver extends BroadcastReceiver { 
	  NetworkInfo.State wifiState = null; 
	  NetworkInfo.State mobileState = null; 
	  @Override 
	  public void onReceive(Context context, Intent intent) { 
	    ConnectivityManager cm = (ConnectivityManager) context 
	          .getSystemService(Context.CONNECTIVITY_SERVICE);  
	    // 设备不支持某种网络时对应的NetworkInfo为null
	    NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    wifiState = wifiInfo != null ? wifiInfo.getState() : null; 
	    mobileState = mobileInfo != null ? mobileInfo.getState() : null; 
	      
	    // A check runs only when exactly one of wifi and mobile is connected. For example, wifi
	    // CONNECTED with mobile DISCONNECTED calls checkXMPPConnection, while both CONNECTED does
	    // not. If either info is null, no branch matches and nothing happens.
	    if(wifiState != null && mobileState != null 
	        && NetworkInfo.State.CONNECTED != wifiState 
	        && NetworkInfo.State.CONNECTED == mobileState ) { 
	      // 手机网络连接成功 
	    	checkXMPPConnection();
	    } else if(wifiState != null && mobileState != null 
	        && NetworkInfo.State.CONNECTED == wifiState 
	        && NetworkInfo.State.CONNECTED != mobileState ) { 
	       // 无线网络连接成功  
	    	checkXMPPConnection();
	    } else if(wifiState != null && mobileState != null 
	        && NetworkInfo.State.CONNECTED != wifiState 
	        && NetworkInfo.State.CONNECTED != mobileState) { 
	       // 无线网络和手机网络均未连接
	    } else if(wifiState != null && mobileState != null && 
	        NetworkInfo.State.CONNECTED == wifiState 
	        && NetworkInfo.State.CONNECTED == mobileState) { 
	       // 两种网络均已连接，不用处理
	    } 
	  } 
	}
	// 消息监听
	private final class ReceiveMessageChatManagerListener implements
			ChatManagerListener {

		@Override
		public void chatCreated(Chat chat, boolean flag) {
			// Every chat, whether created locally or remotely as the flag tells, gets its own
			// message listener, so each incoming message is handled once.
			chat.addMessageListener(new ReceiveMessageMessageListener());

		}
	}

	// 消息线程
	private final class ReceiveMessageMessageListener implements
			MessageListener {

		@Override
		public void processMessage(Chat chat, org.jivesoftware.smack.packet.Message msg) {
			// Smack calls this on its own thread; the Handler was created on the service's main
			// thread, so parsing, counters and broadcasts all run there.
			handler.sendMessage(handler.obtainMessage(RECEIVE_LISTENER_MESSAGE,
					msg));
		}

	}

	private static final int RECEIVE_LISTENER_MESSAGE = 0;
	// 消息处理Handler,解析消息并发送通知
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RECEIVE_LISTENER_MESSAGE:
				try {
					org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) msg.obj;
					String body = message.getBody();
					message.getPacketID();
					// A null or non-JSON body throws here, and the outer catch drops the message.
					JSONObject jsonObj = new JSONObject(body);
					// 根据接受消息的类型给不同的application以及的消息发送通知，等待用户查看
					String chatType = jsonObj.getString("chatType");
					// 1为专家 2为小美护士 3为圈子消息
					if (chatType.equals("1")) {
						//是否在专家治疗主界面
						PUSH_ID = 1;
						// Expert messages are counted only while the expert chat is editable or
						// the app is in the background; otherwise they are ignored here.
						if (myApp.isCanEditForExperTreatment || !CalbeTorTools.isAppOnForeground(getApplicationContext())) {
							// 如果可以编辑聊天消息的话，发送广播给用户
							ACache acache = ACache.get(myApp);
							// A missing or unparsable cached count starts from 0, and negatives
							// are clamped. For example, a stored "4" becomes 5, and a missing
							// value becomes 1.
							int number = 0;
							try {
								String result = acache.getAsString("special_manager_treatment_number");
								number = Integer.parseInt(result);
							} catch (Exception e) {
							}
							if (number<0) {
								number = 0;
							}
							number++;
							acache.put("special_manager_treatment_number",
									String.valueOf(number));
							Intent intent = new Intent("IM_RECEIVE_EXPERT_TAG");
							// The broadcast carries 0, not the new count, which stays only in
							// ACache.
							intent.putExtra("number", 0);
							sendBroadcast(intent);
							if (!CalbeTorTools.isAppOnForeground(getApplicationContext())) {
								//先判断应用程序是否在前台运行，如果是，则不用显示通知栏，
								//直接在listView和气泡中显示更新界面就ok
								// 向通知栏扔一枚炸弹，通知用户有消息，点击查看.
								try {
									String type = jsonObj.getString("type");
									String msgText = "有患者咨询了您！";
									if (type.equals("text")) {
										msgText = jsonObj.getString("text");
									}else if (type.equals("voice")) {
										msgText = "语音回复";
									}else if (type.equals("image")) {
										msgText = "图片回复";
									}
									// The sender id is the part of the from address before @; it
									// is passed with the preview text, and PUSH_ID 1 keeps the
									// generic notification below from firing.
									CalbeTorTools.getDoctorInfoById(getApplicationContext(), message.getFrom().split("@")[0], msgText);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} else if (chatType.equals("3")) {
						//圈子消息通知
						if (myApp.isCanEditForMyTopic
								|| !CalbeTorTools
										.isAppOnForeground(getApplicationContext())) {
							// 如果可以编辑聊天消息的话，发送广播给用户
							ACache acache = ACache.get(getApplicationContext());
							// Same counting as the expert branch, under its own key: a stored "2"
							// becomes 3.
							int notify_number = 0;
							try {
								notify_number = Integer.parseInt(acache.getAsString("mytopic_notify_number"));
							} catch (Exception e) {
							}
							if (notify_number<0) {
								notify_number = 0;
							}
							notify_number++;
							acache.put("mytopic_notify_number", String.valueOf(notify_number));
							if (!CalbeTorTools.isAppOnForeground(getApplicationContext())) {
								//先判断应用程序是否在前台运行，如果是，则不用显示通知栏，
								//直接在listView和气泡中显示更新界面就ok
								// 向通知栏扔一枚炸弹，通知用户有消息，点击查看
								PUSH_ID = 3;
								PUSH_TITLE = "医聊圈";
								PUSH_CONTENT = "";
								// With a count of 3, the content reads 您有3条消息!
								PUSH_CONTENT = "您有"+notify_number+"条消息!";
							}
							// Sent whenever this branch counts, in the foreground as well as the
							// background.
							Intent intent = new Intent("mytopic_notify_number"); 
							intent.putExtra("number", 0);
							sendBroadcast(intent);
						}
					}
					// 小美护士
					else if (chatType.equals("2")) {
						// 用于控制气泡的显示
						int number = 0;
						if (!CalbeTorTools.isAppOnForeground(getApplicationContext())) {
							ACache aCache = ACache.get(getApplicationContext());
							try {
								String n_str = aCache.getAsString("number");
								number = Integer.parseInt(n_str);
							} catch (Exception e) {
								number = 0;
								e.printStackTrace();
							}
							PUSH_ID = 2;
							PUSH_TITLE = "小美护士";
							if(number<1){
								number = 0;
							}
						}
						if (myApp.isCaneEdit||!CalbeTorTools.isAppOnForeground(getApplicationContext())) {
							String type = jsonObj.getString("type");
							// Any type other than image, voice or text leaves the preview text
							// empty.
							String msgText="";
							if (type.equals("image")) {
								msgText = "图片回复";
							}else if (type.equals("voice")) {
								msgText = "语音回复";
							}else if (type.equals("text")) {
								msgText = jsonObj.getString("text");
							}
							myApp.toNotifyHaveNewMsgForTriagemininurse(msgText, 1,TRIAGEMININURSE_MESSAGE_TYPE.NORMAL);
							PUSH_CONTENT = "[" + (number + 1) + "条]" + msgText;
						}
					}
					//是否在前台运行
					try {
						if (body != null) {
							if (!CalbeTorTools.isAppOnForeground(getApplicationContext())) {
								//不在前台就启动通知栏
								if (PUSH_ID != 1) {
									MyNotificationManager.notifys(getApplicationContext(),
											PUSH_ID, PUSH_TITLE, PUSH_CONTENT);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			}

		};

		private void sendMessage(org.jivesoftware.smack.packet.Message message) {

		}

	};

}
