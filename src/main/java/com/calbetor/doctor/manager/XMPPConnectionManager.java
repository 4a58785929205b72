/*
 * Keeps the app's single XMPP connection and builds it off the main thread. Each open call starts
 * a new thread that runs the synchronized connect, so overlapping calls run one after another.
 * connect drops any old connection, creates a fresh one from the Constants settings and reports
 * the outcome through the listener. The listener is also told about later closes and automatic
 * reconnects, and its callbacks arrive on background threads.
 */
package com.calbetor.doctor.manager;

import com.calbetor.doctor.interfaces.Constants;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * XMPP连接管理，在后台线程中连接并通知监听器
 */
public class XMPPConnectionManager implements Constants {

	private static XMPPConnectionManager instance;

	private XMPPConnection mConnection;
	private OnXmppConnectionStatusListener listener;

	private XMPPConnectionManager() {
	}

	public static synchronized XMPPConnectionManager getInstance() {
		if (instance == null) {
			instance = new XMPPConnectionManager();
		}
		return instance;
	}

	public void setOnXmppConnectionStatusListener(OnXmppConnectionStatusListener listener) {
		this.listener = listener;
	}

	/**
	 * 打开连接，已连接并已登录时不做处理(连接上但未登录时重新连接，交给监听器登录)
	 */
	public void openConnection() {
		new Thread() {
			public void run() {
				connect(false);
			}
		}.start();
	}

	/**
	 * 断开后重新连接
	 */
	public void reopenConnection() {
		new Thread() {
			public void run() {
				connect(true);
			}
		}.start();
	}

	private synchronized void connect(boolean reopen) {
		if (mConnection != null) {
			// A plain open keeps a connection that is both connected and authenticated, and then
			// no callback fires. A reopen always replaces it.
			if (!reopen && mConnection.isConnected() && mConnection.isAuthenticated()) {
				return;
			}
			try {
				// Disconnect errors are only logged, so a new connection can still be built.
				mConnection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mConnection = null;
		}
		ConnectionConfiguration config = new ConnectionConfiguration(XMPP_HOST, XMPP_PORT, XMPP_SERVICE);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(true);
		config.setReconnectionAllowed(true);
		// 断开后packet监听会被清空，所以每次都新建连接，由使用者重新挂上ChatManager
		final XMPPConnection connection = new XMPPConnection(config);
		try {
			// On failure mConnection stays null, so the next open starts from scratch.
			connection.connect();
		} catch (XMPPException e) {
			if (listener != null) {
				listener.onFailure(e);
			}
			return;
		}
		connection.addConnectionListener(new ConnectionListener() {
			@Override
			public void connectionClosed() {
				if (listener != null) {
					listener.onClose();
				}
			}

			@Override
			public void connectionClosedOnError(Exception e) {
				if (listener != null) {
					listener.onClose();
				}
			}

			@Override
			public void reconnectingIn(int seconds) {
			}

			@Override
			public void reconnectionSuccessful() {
				// onConnected signals a reconnection done automatically by the library; onSucceed
				// is used for connections made by connect.
				if (listener != null) {
					listener.onConnected(connection);
				}
			}

			@Override
			public void reconnectionFailed(Exception e) {
				if (listener != null) {
					listener.onFailure(new XMPPException(e));
				}
			}
		});
		mConnection = connection;
		if (listener != null) {
			listener.onSucceed(connection);
		}
	}

	public interface OnXmppConnectionStatusListener {
		void onSucceed(XMPPConnection connection);

		void onConnected(XMPPConnection connection);

		void onFailure(XMPPException e);

		void onClose();
	}
}
