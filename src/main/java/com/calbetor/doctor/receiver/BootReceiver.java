/*
 * Reopens the XMPP connection whenever the broadcast arrives and, once connected, logs the stored
 * user in and restarts the message service. onReceive registers a status listener on the shared
 * connection manager and then opens the connection. The listener's success callback writes the
 * connection into the application object. ReceiveImMsgService reads it from there when it is
 * created, so the connection has to be stored before the service starts.
 */
package com.calbetor.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbetor.doctor.manager.XMPPConnectionManager;
import com.calbetor.doctor.manager.XMPPServiceManager;
import com.calbetor.doctor.service.ReceiveImMsgService;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.jaldevik.susiejar.tools.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 连接xmpp断线刷新
 * 
 **/
public class BootReceiver extends BroadcastReceiver {
	/**
	 * Kept from onReceive so the listener callbacks, which run later, can reach the application
	 * and start or stop services.
	 */
	private Context context;
	private UserInfo mUserInfo;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			this.context = context;
			XMPPConnectionManager.getInstance()
					.setOnXmppConnectionStatusListener(
							new MainFragmentXmppConnectionStatusListener());
			// Any exception from registering the listener or opening the connection is printed and
			// swallowed, so the broadcast itself never fails.
			XMPPConnectionManager.getInstance().openConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final class MainFragmentXmppConnectionStatusListener implements
			XMPPConnectionManager.OnXmppConnectionStatusListener {
		@Override
		public void onSucceed(XMPPConnection connection) {
			CalbeTorApplication mApplication = (CalbeTorApplication)context.getApplicationContext();
			mApplication.setmConnection(connection);
			mUserInfo = mApplication.getUserInfo();
			// With no stored user, nothing is logged in and the service is left as it is.
			if (mUserInfo != null) {
				XMPPServiceManager.getInstance().login(connection,
						String.valueOf(mUserInfo.getId()),"123456");
				// Stopping and then starting makes the service run onCreate again, which is where
				// it reads the connection just stored and adds its chat listener.
				context.stopService(new Intent(context,ReceiveImMsgService.class));
				if (!CalbeTorTools.isServiceRunning(context,ReceiveImMsgService.class.getName())) {
					context.startService(new Intent(context,ReceiveImMsgService.class));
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

}
