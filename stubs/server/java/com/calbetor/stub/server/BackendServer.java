// Stand-in for the app's backend: the JSON service (/myh/..., /tumm/..., /files/...) and the protobuf upload service (/renownedoctor/rdservice), in memory.
package com.calbetor.stub.server;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.calbetor.base.pb.Base;
import com.calbetor.stub.server.Store.*;
import com.calbetor.user.pb.UserProto;
import com.gardetro.vo.Status;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackendServer {
	private static final Gson GSON = new Gson();
	private final Store store;
	private final HttpServer json, upload;
	private final String base;
	private final XmppPeers xmpp;
	private int fileNo;
	/** 仅测试用: 为 true 时 JSON 服务对每个请求答 HTTP 500, 即请求失败 */
	public volatile boolean failing;

	private BackendServer(int jsonPort, int uploadPort) throws IOException {
		json = HttpServer.create(new InetSocketAddress("127.0.0.1", jsonPort), 0);
		upload = HttpServer.create(new InetSocketAddress("127.0.0.1", uploadPort), 0);
		base = "http://127.0.0.1:" + json.getAddress().getPort();
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("calbetor.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
		store = GSON.fromJson(seed.replace("$BASE", base), Store.class);
		store.fill();
		xmpp = XmppPeers.start(store);
		json.createContext("/", this::serveJson);
		upload.createContext("/renownedoctor/rdservice", this::serveUpload);
		json.start();
		upload.start();
	}

	public static BackendServer start(int jsonPort, int uploadPort) {
		try {
			return new BackendServer(jsonPort, uploadPort);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void stop() {
		json.stop(0);
		upload.stop(0);
		if (xmpp != null) xmpp.stop();
	}

	/** 护士与患者的XMPP会话；prosody 没有运行时为 null */
	public XmppPeers xmpp() { return xmpp; }

	public Store store() { return store; }
	public int jsonPort() { return json.getAddress().getPort(); }
	public int uploadPort() { return upload.getAddress().getPort(); }
	/** 文件地址前缀，如 http://127.0.0.1:8066 */
	public String baseUrl() { return base; }

	public Msg addQuestionMessage(int groupId, String fromUserId, String toUserId, String type, String body) {
		return store.addQuestionMessage(groupId, fromUserId, toUserId, type, body);
	}

	public Msg addNurseMessage(long userId, String fromUserId, String toUserId, String type, String body) {
		return store.addNurseMessage(userId, fromUserId, toUserId, type, body);
	}

	public static void main(String[] args) {
		BackendServer s = start(port("calbetor.server", 8066), port("calbetor.upload", 8086));
		System.out.println("backend stand-in: " + s.base + ", upload on port " + s.uploadPort());
	}

	private static int port(String prop, int def) {
		String v = System.getProperty(prop);
		return v == null ? def : URI.create(v).getPort();
	}

	// ---- 上传服务 ----
	private void serveUpload(HttpExchange ex) throws IOException {
		UserProto.UploadResponse.Builder res = UserProto.UploadResponse.newBuilder();
		try {
			UserProto.UploadRequest req = UserProto.UploadRequest.parseFrom(read(ex));
			String name;
			synchronized (this) {
				name = ++fileNo + "";
			}
			if ("S".equals(req.getDataType())) {
				name = "s" + name + "x" + req.getDuration() + ".amr";
				store.files.put(name, req.getSoundData().toByteArray());
				res.setSoundUrl(base + "/files/" + name);
			} else {
				name = "p" + name + (req.getPicType().startsWith(".") ? req.getPicType() : ".png");
				store.files.put(name, req.getPicData().toByteArray());
				res.setPicUrl(base + "/files/" + name);
			}
			res.setBaseResponse(Base.BaseResponse.newBuilder().setResCode(Status.SUCCESS).setResMessage("上传成功").build());
		} catch (Exception e) {
			res.setBaseResponse(Base.BaseResponse.newBuilder().setResCode(Status.SERVER_ERROR).setResMessage(e.toString()).build());
		}
		send(ex, 200, "application/octet-stream", res.build().toByteArray());
	}

	// ---- JSON服务 ----
	private void serveJson(HttpExchange ex) throws IOException {
		if (failing) {
			send(ex, 500, "text/plain", "failing".getBytes());
			return;
		}
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/files/") || path.equals("/tumm/nures/nuresAvatar.png")) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			byte[] b = store.files.get(name);
			if (b == null) b = name.endsWith(".amr") ? silentAmr(name) : png(name);
			send(ex, 200, name.endsWith(".amr") ? "audio/amr" : name.endsWith(".jpg") ? "image/jpeg" : "image/png", b);
			return;
		}
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		Object[] r;
		try {
			String body = new String(read(ex), StandardCharsets.UTF_8);
			synchronized (store) {
				r = call(path.replaceFirst("^/myh/", ""), q, body);
			}
		} catch (Exception e) {
			r = new Object[] { Status.SERVER_ERROR, e.toString(), null };
		}
		if (r == null) {
			send(ex, 404, "text/plain", "not found".getBytes());
			return;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", r[0]);
		m.put("message", r[1]);
		m.put("body", r[2]);
		send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
	}

	private static Object[] ok(Object body) {
		return new Object[] { Status.SUCCESS, "成功", body };
	}

	private static Object[] fail(int status, String msg) {
		return new Object[] { status, msg, null };
	}

	/** 返回 {status, message, body}；未知路径返回 null */
	private Object[] call(String p, Map<String, String> q, String body) {
		Store s = store;
		JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
		switch (p) {
		case "startApp": {
			Map<String, Object> m = map("onlineTime", 1700000000000L);
			for (String k : new String[] { "imgSmall", "imgMiddle", "imgBig", "imgBigger", "imgBiggest", "imgIosSmall", "imgIosBig" })
				m.put(k, base + "/files/start_page.png");
			return ok(m);
		}
		case "doctor/login": {
			JsonObject b = in.getAsJsonObject("body");
			Doctor d = s.doctorByLogin(b.get("username").getAsString());
			if (d == null || !d.password.equals(b.get("password").getAsString())) return fail(Status.LOGIN_FAIL, "用户名或密码错误");
			return ok(map("id", d.id, "username", d.name, "phone", d.phone, "email", d.email,
					"uuid", UUID.nameUUIDFromBytes(("doctor" + d.id).getBytes()).toString(), "avatar", d.headImg,
					"status", d.status, "place", d.place, "imAccount", d.id));
		}
		case "doctor/updatePwd": {
			Doctor d = s.doctor(in.get("docId").getAsLong());
			if (d == null) return fail(Status.UNLOGIN_USER, "用户不存在");
			if (!d.password.equals(in.get("oldPassword").getAsString())) return fail(Status.OLD_PWD_ERROR, "原密码错误");
			d.password = in.get("newPassword").getAsString();
			return ok(null);
		}
		case "doctor/feedback": {
			Feedback f = GSON.fromJson(in, Feedback.class);
			f.createTime = Store.now();
			s.feedbacks.add(f);
			return ok(null);
		}
		case "doctor/info": {
			Doctor d = s.doctor(lng(q, "id"));
			if (d == null) return fail(Status.UNLOGIN_USER, "用户不存在");
			JsonObject o = GSON.toJsonTree(d).getAsJsonObject();
			o.remove("password");
			return ok(o);
		}
		case "doctor/update": {
			Doctor d = s.doctor(in.get("id").getAsLong());
			if (d == null) return fail(Status.UNLOGIN_USER, "用户不存在");
			try {
				for (String k : new String[] { "name", "headImg", "hospital", "place", "depId", "specialty", "introduce", "sex" })
					if (in.has(k)) Doctor.class.getField(k).set(d, GSON.fromJson(in.get(k), Doctor.class.getField(k).getType()));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			return ok(null);
		}
		case "privDoctor/findDep":
			return ok(map("ontop", s.deps));
		case "doctor/revenue":
			return ok(s.revenue(lng(q, "id")));
		case "doctor/advisoryRevenueDetail":
		case "doctor/phoneRevenueDetail":
		case "doctor/resRevenueDetail":
		case "doctor/advisorySumMoney":
		case "doctor/phoneSumMoney":
		case "doctor/resSumMoney": {
			String kind = p.substring(7, p.indexOf(p.contains("Detail") ? "Revenue" : "Sum"));
			List<Revenue> items = new ArrayList<Revenue>();
			int sum = 0;
			for (Revenue r : s.revenues)
				if (r.docId == lng(q, "id") && r.kind.equals(kind) && r.flag == lng(q, "flag")) {
					items.add(r);
					sum += r.sumMoney;
				}
			Collections.sort(items, (a, b) -> b.dateTime.compareTo(a.dateTime));
			return ok(p.contains("Sum") ? map("sumMoney", sum) : map(kind + "SumMoney", sum, "items", items));
		}
		case "doctor/account": {
			Account a = s.account((int) lng(q, "id"));
			return ok(a != null ? a : map("id", 0, "userId", lng(q, "id")));
		}
		case "doctor/saveOrUpdateAccount":
			s.saveAccount(GSON.fromJson(in, Account.class));
			return ok(null);
		case "expert/findDoctorAdvisoryMsg": {
			List<Consult> l = new ArrayList<Consult>();
			for (Consult c : s.consults) if (c.doctorId == lng(q, "doctorId")) l.add(c);
			Collections.sort(l, (a, b) -> b.createTime.compareTo(a.createTime));
			return ok(page(l, q));
		}
		case "expert/findQuestionMsg": {
			List<Msg> l = new ArrayList<Msg>();
			for (Msg m : s.questionMsgs) if (m.groupId == lng(q, "groupId")) l.add(0, m);
			return ok(map("list", page(l, q).get("list")));
		}
		case "expert/updateStatusById": {
			Consult c = s.consult((int) lng(q, "id"));
			if (c == null) return fail(Status.SERVER_ERROR, "咨询不存在");
			c.msgStatus = (int) lng(q, "status");
			return ok(null);
		}
		case "smallNurse/getMessageHistory": {
			List<Msg> l = new ArrayList<Msg>();
			for (Msg m : s.nurseMsgs) if (m.userId == lng(q, "userId")) l.add(0, m);
			return ok(page(l, q));
		}
		case "circle/findMedicalCircleList":
			for (Circle c : s.circles) c.messageNum = s.topicCount(c.id);
			return ok(map("items", s.circles));
		case "circle/findMedicalCircleAdv": {
			List<Object> l = new ArrayList<Object>();
			for (Banner b : s.banners) {
				Topic t = s.topic(b.titleId);
				if (t != null) l.add(map("advImage", b.advImage, "title", t.title, "titleId", t.id, "titleMessage", t.message,
						"titleMessageType", t.messageType, "titleCreatorName", t.userName, "titleCreatorImg", t.userHeadImg,
						"titleCreateTime", t.createTime, "titleCreatorId", t.userId));
			}
			return ok(map("items", l));
		}
		case "circle/pageCircleTitle": {
			List<Topic> l = new ArrayList<Topic>();
			for (Topic t : s.topics) if (t.circleId == lng(q, "circleId")) l.add(t);
			return ok(page(newest(l), q));
		}
		case "circle/saveMedicalCircleTitle": {
			Topic t = GSON.fromJson(in, Topic.class);
			if (s.circle(t.circleId) == null) return fail(Status.SERVER_ERROR, "圈子不存在");
			s.addTopic(t);
			return ok(t);
		}
		case "circle/pageReplyMedcirMessage": {
			List<Reply> l = new ArrayList<Reply>();
			for (Reply r : s.replies) if (r.titleId == lng(q, "titleId")) l.add(r);
			return ok(page(l, q));
		}
		case "circle/saveReplyMedcirMessage": {
			Reply r = GSON.fromJson(in, Reply.class);
			if (s.topic(r.titleId) == null) return fail(Status.SERVER_ERROR, "话题不存在");
			s.addReply(r);
			if (xmpp != null) xmpp.circleNotice(r);
			return ok(r);
		}
		case "circle/pageUserCircleTitle": {
			List<Topic> l = new ArrayList<Topic>();
			for (Topic t : s.topics) if (t.userId == lng(q, "userId")) l.add(t);
			List<Object> v = new ArrayList<Object>();
			for (Topic t : newest(l)) v.add(map("titleId", t.id, "title", t.title, "circleName", s.circle(t.circleId).name,
					"message", t.message, "messageType", t.messageType, "createTime", t.createTime, "replyCount", t.replyCount));
			return ok(page(v, q));
		}
		case "circle/delUserCircleTitle":
			return s.delTopic((int) lng(q, "titleId"), (int) lng(q, "userId")) ? ok(null) : fail(Status.SERVER_ERROR, "话题不存在");
		case "circle/pageUserReplyMedcirMessage": {
			long u = lng(q, "userId");
			List<Object> v = new ArrayList<Object>();
			for (int i = s.replies.size() - 1; i >= 0; i--) {
				Reply r = s.replies.get(i);
				Topic t = s.topic(r.titleId);
				if (r.publishUserId != u || r.replyUserId == u || r.cleared || t == null) continue;
				v.add(map("title", t.title, "circleName", s.circle(t.circleId).name, "replyUserName", r.replyUserName,
						"replyUserImg", r.replyUserImg, "replyMessage", r.replyMessage, "messageType", r.replyMessageType,
						"replyTime", r.replyTime, "replyType", r.replyType, "replyId", r.replyId, "titleId", t.id,
						"titleMessage", t.message, "titleMessageType", t.messageType, "titleCreatorName", t.userName,
						"titleCreatorImg", t.userHeadImg, "titleCreateTime", t.createTime, "titleCreatorId", t.userId));
			}
			return ok(page(v, q));
		}
		case "circle/delUserReplyMessage":
			s.clearInbox((int) lng(q, "replyId"), (int) lng(q, "userId"));
			return ok(null);
		case "/stub/send":// 仅替身: 让护士或患者给医生发消息
			if (xmpp == null) return fail(Status.SERVER_ERROR, "XMPP off");
			return ok(xmpp.send(q.get("from"), lng(q, "to"), q.get("groupId"), q.get("type"), q.get("content")));
		case "privDoctor/findDocReserve": {
			List<Reserve> l = new ArrayList<Reserve>();
			for (Reserve r : s.reserves) if (r.docId == lng(q, "docId") && r.resType == lng(q, "resType")) l.add(r);
			Collections.sort(l, (a, b) -> b.createtime.compareTo(a.createtime));
			return ok(page(l, q));
		}
		}
		return null;
	}

	/** 按创建时间倒序，并填上回复数 */
	private List<Topic> newest(List<Topic> l) {
		for (Topic t : l) t.replyCount = store.replyCount(t.id);
		Collections.sort(l, (a, b) -> a.createTime.equals(b.createTime) ? b.id - a.id : b.createTime.compareTo(a.createTime));
		return l;
	}

	/** start/limit 分页，totalPage = ceil(总数/limit) */
	private static Map<String, Object> page(List<?> all, Map<String, String> q) {
		int start = q.containsKey("start") ? Integer.parseInt(q.get("start")) : 0;
		int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 20;
		List<?> l = all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size()));
		return map("list", new ArrayList<Object>(l), "totalPage", (all.size() + limit - 1) / limit, "total", all.size(),
				"start", start, "limit", limit);
	}

	private static long lng(Map<String, String> q, String k) {
		return Long.parseLong(q.get(k));
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static byte[] read(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		OutputStream o = ex.getResponseBody();
		o.write(b);
		o.close();
	}

	/** 种子里引用、未上传过的图片：按文件名着色的小方图 */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(name.hashCode() & 0xFFFFFF));
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** 种子里引用的语音：AMR-NB 文件头加上时长对应的空帧(每帧20ms) */
	private static byte[] silentAmr(String name) {
		int sec = Integer.parseInt(name.substring(name.lastIndexOf('x') + 1, name.lastIndexOf('.')));
		byte[] b = new byte[6 + sec * 50];
		Arrays.fill(b, (byte) 0x7C);
		System.arraycopy("#!AMR\n".getBytes(), 0, b, 0, 6);
		return b;
	}
}
