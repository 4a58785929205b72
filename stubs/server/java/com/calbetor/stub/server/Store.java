// Stand-in for the app's backend: the data it keeps in memory (loaded from stubs/server/seed.json) and the changes the app's calls make.
package com.calbetor.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the backend's records in memory as public lists and answers lookups by linear scan,
 * returning null when no id matches. New topics, replies and accounts get the current maximum id
 * plus one. fill must run after the seed data is loaded: it resets the uploaded files and derives
 * the omitted names, images and sums from the doctors and topics. Public methods lock the store,
 * while fill, fillReply and the lists themselves do not.
 */
public class Store {
	public static class Doctor {
		public long id, depId;
		public int status, sex;
		public String name, headImg, phone, password, email, place, hospital, specialty, introduce;
	}
	public static class Dep {
		public long id;
		public String name;
	}
	public static class Circle {
		public int id, messageNum;
		public String name, image, title;
	}
	public static class Banner {
		public int titleId;
		public String advImage;
	}
	public static class Topic {
		public int id, circleId, userId, replyCount;
		public String title, message, messageType, createTime, userName, userHeadImg;
	}
	public static class Reply {
		public int replyId, titleId, replyType, replyUserId, publishUserId;
		public String replyUserName, replyUserImg, replyMessage, replyMessageType, replyTime;
		public String publishUserName, publishUserImg, publishMessage, publishMessageType;
		public boolean cleared;// 已从“最新回复”中清除
	}
	public static class Consult {
		public int id, familySex, familyAge, msgStatus;
		public long doctorId;
		public String imAccount, familyName, msgType, message, createTime;
	}
	/** 咨询消息(groupId)或小护士消息(userId) */
	public static class Msg {
		public int groupId;
		public long userId;
		public String fromUserId, toUserId, type, body, createTime;
	}
	public static class Reserve {
		public int id, resType, resPeoplSex, orderStatus;
		public long docId;
		public String resPeopleName, phone, resPeopleAddress, resTime, resNote, createtime;
	}
	/** kind: advisory/phone/res; flag: 1本期 2上期 */
	public static class Revenue {
		public long docId;
		public String kind, dateTime;
		public int flag, count, money, sumMoney;
	}
	public static class Account {
		public int id, userId;
		public String userName, cardNumber, bank, accountNumber, branch, address;
	}
	public static class Feedback {
		public long docId;
		public String content, createTime;
	}

	public List<Doctor> doctors = new ArrayList<Doctor>();
	public List<Dep> deps = new ArrayList<Dep>();
	public List<Circle> circles = new ArrayList<Circle>();
	public List<Banner> banners = new ArrayList<Banner>();
	public List<Topic> topics = new ArrayList<Topic>();
	public List<Reply> replies = new ArrayList<Reply>();
	public List<Consult> consults = new ArrayList<Consult>();
	public List<Msg> questionMsgs = new ArrayList<Msg>();
	public List<Msg> nurseMsgs = new ArrayList<Msg>();
	public List<Reserve> reserves = new ArrayList<Reserve>();
	public List<Revenue> revenues = new ArrayList<Revenue>();
	public List<Account> accounts = new ArrayList<Account>();
	public List<Feedback> feedbacks = new ArrayList<Feedback>();
	/** 上传的文件: 文件名 -> 内容 */
	public transient Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 补全种子数据中省略的冗余字段 */
	void fill() {
		files = new ConcurrentHashMap<String, byte[]>();
		for (Topic t : topics) {
			if (t.messageType == null) t.messageType = "text";
			if (t.message == null) t.message = t.title;
			Doctor d = doctor(t.userId);
			if (t.userName == null && d != null) t.userName = d.name;
			if (t.userHeadImg == null && d != null) t.userHeadImg = d.headImg;
		}
		for (Reply r : replies) fillReply(r);
		// Overwrites any seeded total: a count of 3 at money 50 gives 150.
		for (Revenue r : revenues) r.sumMoney = r.count * r.money;
	}

	void fillReply(Reply r) {
		Doctor d = doctor(r.replyUserId);
		if (r.replyUserName == null && d != null) r.replyUserName = d.name;
		if (r.replyUserImg == null && d != null) r.replyUserImg = d.headImg;
		Topic t = topic(r.titleId);
		if (r.replyType == 0 && t != null) {
			r.publishUserId = t.userId;
			r.publishMessage = t.message;
			r.publishMessageType = t.messageType;
		}
		Doctor p = doctor(r.publishUserId);
		if (r.publishUserName == null && p != null) r.publishUserName = p.name;
		if (r.publishUserImg == null && p != null) r.publishUserImg = p.headImg;
	}

	public synchronized Doctor doctor(long id) {
		for (Doctor d : doctors) if (d.id == id) return d;
		return null;
	}

	public synchronized Doctor doctorByLogin(String name) {
		for (Doctor d : doctors) if (name.equals(d.phone) || name.equals(d.name)) return d;
		return null;
	}

	public synchronized Topic topic(int id) {
		for (Topic t : topics) if (t.id == id) return t;
		return null;
	}

	public synchronized Circle circle(int id) {
		for (Circle c : circles) if (c.id == id) return c;
		return null;
	}

	public synchronized Consult consult(int id) {
		for (Consult c : consults) if (c.id == id) return c;
		return null;
	}

	public synchronized Account account(int userId) {
		for (Account a : accounts) if (a.userId == userId) return a;
		return null;
	}

	public synchronized int replyCount(int titleId) {
		int n = 0;
		for (Reply r : replies) if (r.titleId == titleId) n++;
		return n;
	}

	public synchronized int topicCount(int circleId) {
		int n = 0;
		for (Topic t : topics) if (t.circleId == circleId) n++;
		return n;
	}

	public synchronized Topic addTopic(Topic t) {
		int id = 0;
		for (Topic o : topics) id = Math.max(id, o.id);
		t.id = id + 1;
		t.createTime = now();
		t.replyCount = 0;
		topics.add(t);
		return t;
	}

	/** 删除自己的话题及其回复 */
	public synchronized boolean delTopic(int titleId, int userId) {
		Topic t = topic(titleId);
		if (t == null || t.userId != userId) return false;
		topics.remove(t);
		for (int i = replies.size() - 1; i >= 0; i--) if (replies.get(i).titleId == titleId) replies.remove(i);
		return true;
	}

	public synchronized Reply addReply(Reply r) {
		int id = 0;
		for (Reply o : replies) id = Math.max(id, o.replyId);
		r.replyId = id + 1;
		r.replyTime = now();
		fillReply(r);
		replies.add(r);
		return r;
	}

	/** 从用户的“最新回复”中清除一条 */
	public synchronized void clearInbox(int replyId, int userId) {
		for (Reply r : replies) if (r.replyId == replyId && r.publishUserId == userId) r.cleared = true;
	}

	public synchronized void saveAccount(Account a) {
		Account o = null;
		for (Account x : accounts) if (a.id != 0 ? x.id == a.id : x.userId == a.userId) o = x;
		if (o != null) accounts.remove(o);
		if (a.id == 0) {
			for (Account x : accounts) a.id = Math.max(a.id, x.id);
			a.id++;
		}
		accounts.add(a);
	}

	/** 追加一条咨询消息；图片/语音地址补上 http://，医生首次回复时把咨询标为已回复 */
	public synchronized Msg addQuestionMessage(int groupId, String fromUserId, String toUserId, String type, String body) {
		Msg m = msg(fromUserId, toUserId, type, body);
		m.groupId = groupId;
		questionMsgs.add(m);
		Consult c = consult(groupId);
		if (c != null && c.msgStatus == 0 && String.valueOf(c.doctorId).equals(fromUserId)) c.msgStatus = 1;
		return m;
	}

	/** 追加一条医生(userId)与分诊小护士的消息 */
	public synchronized Msg addNurseMessage(long userId, String fromUserId, String toUserId, String type, String body) {
		Msg m = msg(fromUserId, toUserId, type, body);
		m.userId = userId;
		nurseMsgs.add(m);
		return m;
	}

	private static Msg msg(String from, String to, String type, String body) {
		Msg m = new Msg();
		m.fromUserId = from;
		m.toUserId = to;
		m.type = type;
		m.body = !"text".equals(type) && body != null && !body.contains("://") ? "http://" + body : body;
		m.createTime = now();
		return m;
	}

	/** 医生的收益汇总(本期) */
	public synchronized Map<String, Object> revenue(long docId) {
		int revenue = 0, advisory = 0, phone = 0, res = 0;
		// Only the first seven characters, year and month, go into dataTime.
		String time = now().substring(0, 7);
		for (Revenue r : revenues) {
			if (r.docId != docId || r.flag != 1) continue;
			revenue += r.sumMoney;
			if ("advisory".equals(r.kind)) advisory += r.count;
			else if ("phone".equals(r.kind)) phone += r.count;
			else res += r.count;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("revenue", revenue);
		m.put("dataTime", time);
		m.put("advisory", advisory);
		m.put("phoneAdv", phone);
		m.put("reserve", res);
		return m;
	}
}
