/*
 * Stateless singleton of helpers that act on a connection the caller passes in: logging in and
 * announcing the unavailable presence.
 */
package com.calbetor.doctor.manager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

/**
 * XMPP账号登录与状态
 */
public class XMPPServiceManager {

	private static XMPPServiceManager instance;

	private XMPPServiceManager() {
	}

	public static synchronized XMPPServiceManager getInstance() {
		if (instance == null) {
			instance = new XMPPServiceManager();
		}
		return instance;
	}

	/**
	 * 未登录时登录，返回是否已登录
	 */
	public boolean login(XMPPConnection connection, String user, String password) {
		try {
			// An already authenticated connection is left as it is and counts as success; an
			// XMPPException is logged and yields false.
			if (!connection.isAuthenticated()) {
				connection.login(user, password);
			}
			return true;
		} catch (XMPPException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 设置为离线状态
	 */
	public void updateStateToUnAvailable(XMPPConnection connection) {
		connection.sendPacket(new Presence(Presence.Type.unavailable));
	}
}
