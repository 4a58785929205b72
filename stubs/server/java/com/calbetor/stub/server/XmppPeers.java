// Stand-in for the other side of the app's XMPP chats (prosody, stubs/xmpp): Smack sessions as the triage nurse
// (120@chat.example) and the patients of the consultations (<imAccount>@im.example), logging what doctors send them
// into the histories, and sending the nurse's, the patients' and the circle's messages to a doctor.
package com.calbetor.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import com.calbetor.stub.server.Store.Consult;
import com.calbetor.stub.server.Store.Msg;
import com.calbetor.stub.server.Store.Reply;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class XmppPeers {
	public static final String IM = "im.example", CHAT = "chat.example", NURSE = "120";
	private static final String HOST = System.getProperty("calbetor.xmpp.host", "127.0.0.1");
	private static final int PORT = Integer.getInteger("calbetor.xmpp.port", 5222);
	private final Store store;
	private final Map<String, XMPPConnection> sessions = new HashMap<String, XMPPConnection>();

	private XmppPeers(Store store) {
		this.store = store;
	}

	/** 登录护士和各咨询的患者；连不上 prosody 时返回 null (XMPP 部分关闭) */
	public static XmppPeers start(Store store) {
		XmppPeers p = new XmppPeers(store);
		Set<String> users = new LinkedHashSet<String>();
		for (Consult c : store.consults) users.add(c.imAccount);
		try {
			p.listen(NURSE, CHAT);
			for (String u : users) p.listen(u, IM);
			return p;
		} catch (XMPPException e) {
			System.err.println("backend stand-in: XMPP part off (" + e.getMessage() + "; run stubs/xmpp/start.sh)");
			p.stop();
			return null;
		}
	}

	/** 在后台断开(Smack 每次断开要等150ms) */
	public synchronized void stop() {
		final List<XMPPConnection> l = new ArrayList<XMPPConnection>(sessions.values());
		sessions.clear();
		new Thread() {
			public void run() {
				for (XMPPConnection c : l) c.disconnect();
			}
		}.start();
	}

	/** 本地账号名即密码 */
	private static XMPPConnection login(String user, String host, String resource) throws XMPPException {
		ConnectionConfiguration cfg = new ConnectionConfiguration(HOST, PORT, host);
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		cfg.setRosterLoadedAtLogin(false);
		cfg.setReconnectionAllowed(false);
		XMPPConnection c = new XMPPConnection(cfg);
		c.connect();
		try {
			c.login(user, user, resource);
		} catch (XMPPException e) {
			c.disconnect();
			throw e;
		}
		return c;
	}

	private void listen(final String user, final String host) throws XMPPException {
		XMPPConnection c = login(user, host, "stub");
		synchronized (this) {
			sessions.put(user, c);
		}
		c.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet p) {
				received(user, (Message) p);
			}
		}, new MessageTypeFilter(Message.Type.chat));
	}

	/** 医生发来的消息记入历史：给护士的按医生id，给患者的按 groupId */
	private void received(String user, Message m) {
		String from = StringUtils.parseName(m.getFrom());
		if (m.getBody() == null || !from.matches("\\d+") || store.doctor(Long.parseLong(from)) == null) return;
		try {
			JsonObject o = JsonParser.parseString(m.getBody()).getAsJsonObject();
			String type = o.get("type").getAsString(), content = o.get(type).getAsString();
			if (NURSE.equals(user)) store.addNurseMessage(Long.parseLong(from), from, user, type, content);
			else store.addQuestionMessage(o.get("groupId").getAsInt(), from, user, type, content);
		} catch (RuntimeException e) {
			System.err.println("backend stand-in: message not logged: " + m.getBody());
		}
	}

	/**
	 * 护士(from=120)或患者(from=imAccount, 带 groupId)给医生 to 发一条 text/voice/image 消息并记入历史。
	 * 语音/图片地址去掉 http:// 发送。
	 */
	public Msg send(String from, long to, String groupId, String type, String content) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		String link = "text".equals(type) ? content : content.replaceFirst("^[a-z]+://", "");
		Msg logged;
		if (NURSE.equals(from)) {
			body.put("chatType", "2");
			body.put("type", type);
			body.put(type, link);
			logged = store.addNurseMessage(to, from, to + "", type, content);
		} else {
			body.put(type, link);
			body.put("type", type);
			body.put("groupId", groupId);
			body.put("chatType", "1");
			logged = store.addQuestionMessage(Integer.parseInt(groupId), from, to + "", type, content);
		}
		deliver(from, to, new Gson().toJson(body));
		return logged;
	}

	/** 圈子回复通知被回复的人(chatType 3)；应用不看其发送者，最简单从护士的会话发出 */
	public void circleNotice(Reply r) {
		if (r.publishUserId == 0 || r.publishUserId == r.replyUserId) return;
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("chatType", "3");
		body.put("type", r.replyMessageType);
		body.put("titleId", r.titleId + "");
		try {
			deliver(NURSE, r.publishUserId, new Gson().toJson(body));
		} catch (IllegalStateException e) {
			System.err.println("backend stand-in: circle notice not sent: " + e.getMessage());
		}
	}

	private synchronized void deliver(String from, long to, String body) {
		XMPPConnection c = sessions.get(from);
		if (c == null) throw new IllegalStateException(from + ": no session");
		Message m = new Message(to + "@" + IM, Message.Type.chat);
		m.setBody(body);
		c.sendPacket(m);
	}
}
