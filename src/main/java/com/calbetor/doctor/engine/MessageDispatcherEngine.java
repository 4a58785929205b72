/*
 * Bridges one consultation session between an XMPP chat and the chat screen. The constructor takes
 * the shared HTTP client, Gson, user info and connection from the application, opens a chat to the
 * patient's IM account, requests the session's stored history over HTTP, and registers a packet
 * listener on the connection. Incoming packets go to a Handler, are parsed from JSON into
 * MessageBody, and are kept only when their group id equals the session id. Kept packets become
 * MessageEntity objects and are passed to OnReceiveMessageStatusListener, as history is through
 * onHistoryMessage. Outgoing text, voice and picture messages are echoed to that listener first
 * and then sent over the chat.
 */
package com.calbetor.doctor.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.bean.MessageBody;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.ui.enums.MESSAGE_MODE;
import com.calbetor.doctor.ui.enums.MESSAGE_TYPE;
import com.gardetro.vo.ResponseModel;
import com.gardetro.vo.expertDiagnosis.DoctorAdvisoryMsgVeiw;
import com.gardetro.vo.expertDiagnosis.QuestionMsgItemList;
import com.gardetro.vo.expertDiagnosis.QuestionMsgItemVeiw;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;
import com.jaldevik.susiejar.http.AsyncHttpClient;
import com.jaldevik.susiejar.http.handler.TextHttpResponseHandler;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;

public class MessageDispatcherEngine implements TrilogyInterface, Constants {
	/**
	 * Handler what-code for a packet forwarded by ReceiveMessageMessageListener; it is the only
	 * code the handler acts on.
	 */
	private static final int RECEIVE_LISTENER_MESSAGE = 0x000000;
	private OnReceiveMessageStatusListener listener;
	private DoctorAdvisoryMsgVeiw mDetails;
	private AsyncHttpClient mClient;
	/**
	 * Session id as text, taken from the details id in the constructor; it is the groupId for the
	 * history request, for sent bodies and for the filter on received ones.
	 */
	private String mSessionId = null;
	private UserInfo mUserInfo;
	private Gson mGson;
	private ChatManager mChatManager;
	private XMPPConnection mConnection;
	private Activity act;
	private int userFamilyId;
	private AudioCollectHelper helper;
	private Chat mChat;
	/**
	 * Field initialisers, this one and the handler below, run before the constructor body, so both
	 * exist by the time registerListener adds the listener.
	 */
	private PacketListener mMessageListener = new ReceiveMessageMessageListener();

	public MessageDispatcherEngine(Activity act, AudioCollectHelper helper, DoctorAdvisoryMsgVeiw mDetails) {
		this.act = act;
		this.helper = helper;
		this.mDetails = mDetails;
		mSessionId = mDetails.getId() + "";
		// The order matters: loadDataAndShowUi assigns mConnection and mChat, and registerListener
		// reads both, so calling it first would throw a NullPointerException.
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	public int getUserFamilyId() {
		return userFamilyId;
	}

	public void setUserFamilyId(int userFamilyId) {
		this.userFamilyId = userFamilyId;
	}

	@Override
	public void initView() {
	}

	@Override
	public void loadDataAndShowUi() {
		// All four shared objects come from the application instance; this engine neither opens
		// nor closes the connection.
		mClient = ((CalbeTorApplication) act.getApplication()).getClient();
		mGson = ((CalbeTorApplication) act.getApplication()).getGson();
		mUserInfo = ((CalbeTorApplication) act.getApplication()).getUserInfo();
		mConnection = ((CalbeTorApplication) act.getApplication()).getConnection();
		mChatManager = mConnection.getChatManager();
		String webId = mDetails.getImAccount() + "@im.example";
		// The chat only sends: Smack may file the patient's messages on a chat that an earlier
		// message made, so registerListener takes them from the connection, whichever chat holds them.
		mChat = mChatManager.createChat(webId, null);

		if (mSessionId != null) {
			// Requests up to 1000 stored messages of this group from offset 0; the reply arrives
			// asynchronously in DispatcherResponseHandler.
			mClient.get(
					String.format(
							SERVER_URL + "/myh/expert/findQuestionMsg?groupId=%s&start=0&limit=1000",
							mDetails.getId()),
					new DispatcherResponseHandler());
		}

	}

	@Override
	public void registerListener() {
		// Matches only Message packets whose sender matches the chat participant, the IM address
		// built in loadDataAndShowUi; each match is forwarded to the handler.
		mConnection.addPacketListener(mMessageListener, new AndFilter(new PacketTypeFilter(
				org.jivesoftware.smack.packet.Message.class), new FromMatchesFilter(mChat.getParticipant())));
	}

	/**
	 * 界面关闭时停止接收消息
	 */
	public void unregisterListener() {
		// If this is not called, the listener stays on the shared connection and keeps posting
		// packets to this engine's handler.
		mConnection.removePacketListener(mMessageListener);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RECEIVE_LISTENER_MESSAGE:
				org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) msg.obj;
				String body = message.getBody();
				if (body != null) {
					MessageBody messageBody;
					try {
						// The body is expected to be MessageBody as JSON; a syntax error is logged
						// and leaves the switch without notifying the listener.
						messageBody = mGson.fromJson(body,
								new TypeToken<MessageBody>() {
								}.getType());
					} catch (JsonSyntaxException e) {
						Logger.i("Susie", "消息格式无法解析");
						break;
					}
					// 只处理属于当前会话的消息
					if (messageBody != null
							&& mSessionId.equals(messageBody.getGroupId())) {
						MessageEntity entity = null;
						Logger.i("Susie", messageBody.toString());
						// Unknown types, and voice bodies the factory rejects, leave entity null,
						// so nothing is delivered.
						if ("text".equals(messageBody.getType())) {
							entity = createTextMessage(messageBody);
						} else if ("voice".equals(messageBody.getType())) {
							entity = createVoiceMessage(messageBody);
						} else if ("image".equals(messageBody.getType())) {
							entity = createPictureMessage(messageBody);
						}
						if (listener != null && entity != null) {
							listener.onReceiveMessage(entity);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private MessageEntity createTextMessage(MessageBody messageBody) {
		// Text and picture entities get a click engine built from the activity, voice ones one
		// built from the audio helper, because playback needs the helper and viewing a picture
		// needs an activity to start from.
		return MessageEntity.custom()
				.setReceiveHead(mUserInfo.getAvatar())
				.setMode(MESSAGE_MODE.receive).setType(MESSAGE_TYPE.text)
				.setClickEngine(new MessageEntityClickEngine(act))
				.setContent(messageBody.getText()).build();
	}

	private MessageEntity createVoiceMessage(MessageBody messageBody) {
		if (messageBody.getVoice() == null) {
			return null;
		}
		String voicePath = "http://" + messageBody.getVoice();
		int begin = voicePath.lastIndexOf("x") + 1;
		int end = voicePath.lastIndexOf(".");
		// With no '.', a '.' before the 'x', or a span that is not an integer, the message is
		// dropped by returning null, whereas obtainDuration falls back to -1.
		if (end != -1 && end >= begin) {
			int duration;
			try {
				duration = Integer.parseInt(voicePath.substring(begin, end));
			} catch (NumberFormatException e) {
				return null;
			}
			return MessageEntity.custom().setReceiveHead(mUserInfo.getAvatar())
					.setMode(MESSAGE_MODE.receive).setType(MESSAGE_TYPE.voice)
					.setClickEngine(new MessageEntityClickEngine(helper))
					.setVoice(voicePath).setDuration(duration)
					.build();
		} else {
			return null;
		}
	}

	private MessageEntity createPictureMessage(MessageBody messageBody) {
		String picture = "http://" + messageBody.getImage();
		return MessageEntity.custom().setReceiveHead(mUserInfo.getAvatar())
				.setMode(MESSAGE_MODE.receive).setType(MESSAGE_TYPE.picture)
				.setClickEngine(new MessageEntityClickEngine(act)).setPicture(picture)
				.build();
	}

	public void setOnReceiveMessageStatusListener(
			OnReceiveMessageStatusListener listener) {
		// Only one listener is held; a later call replaces the earlier one, and null stops
		// delivery because every callback site checks for it.
		this.listener = listener;
	}

	/**
	 * onReceiveMessage is called from the handler, onSendMessage synchronously inside each send
	 * method before the network send, and onHistoryMessage once per successful history reply.
	 */
	public interface OnReceiveMessageStatusListener {
		void onReceiveMessage(MessageEntity receiveMessage);

		void onSendMessage(MessageEntity sendMessage);

		void onHistoryMessage(List<MessageEntity> mEntities);
	}

	/**
	 * The message is echoed to the listener first, then serialised and sent. The local echo
	 * appears even if sending fails; sendMessageToChat then shows the failure toast.
	 */
	public void sendTextMsg(String text) {
		MessageEntity entity = MessageEntity.custom().setContent(text)
				.setMode(MESSAGE_MODE.send).setType(MESSAGE_TYPE.text)
				.setClickEngine(new MessageEntityClickEngine(act)).build();
		if (listener != null) {
			listener.onSendMessage(entity);
		}
		// The wire body carries the text, its type and the session id as group id, the value the
		// handler's filter compares.
		MessageBody textBody = MessageBody.custom(text, "text", mSessionId, "1")
				.build();
		sendMessageBody(text, "text", textBody);
	}

	public void sendVoiceMsg(String voicePath, int duration) {

		MessageEntity entity = MessageEntity.custom().setMode(MESSAGE_MODE.send)
				.setType(MESSAGE_TYPE.voice).setVoice(voicePath)
				.setDuration(duration)
				.setClickEngine(new MessageEntityClickEngine(helper))
				.build();

		if (listener != null) {
			listener.onSendMessage(entity);
		}
		// The echo keeps the full local path for playback, while the sent body carries the path
		// without its scheme, as createSendLink strips everything up to and including "//".
		MessageBody voiceBody = MessageBody.custom(createSendLink(voicePath),
				"voice", mSessionId, "1").build();
		sendMessageBody(voicePath, "voice", voiceBody);
	}

	/**
	 * 生成聊天消息实体
	 */
	public void sendPictureMsg(String picture) {

		MessageEntity entity = MessageEntity.custom().setMode(MESSAGE_MODE.send)
				.setType(MESSAGE_TYPE.picture).setPicture(picture)
				.setClickEngine(new MessageEntityClickEngine(act))
				.build();
		if (listener != null) {
			listener.onSendMessage(entity);
		}
		// As with voice, the echo keeps the full picture path and the sent body the path without
		// its scheme.
		MessageBody pictureBody = MessageBody.custom(createSendLink(picture),
				"image", mSessionId, "1").build();
		sendMessageBody(picture, "voice", pictureBody);
	}

	/**
	 * A failure is printed and shown to the user as a toast.
	 */
	public void sendMessageToChat(String msg) {
		try {
			mChat.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(act, "发送失败！", Toast.LENGTH_LONG).show();
		}
	}

	private void sendMessageBody(String message, String type,
			MessageBody sendBody) {
		

		// sendBody is serialised with toXml and that string becomes the chat message body;
		// failures are reported by sendMessageToChat.
		sendMessageToChat(sendBody.toXml());
	
	}

	private String createSendLink(String path) {
		if (!TextUtils.isEmpty(path)) {
			int index = path.indexOf("//");
			if ((index = index + 2) != -1) {
				return path.substring(index, path.length());
			}
		}
		return null;
	}

	private final class DispatcherResponseHandler extends
			TextHttpResponseHandler {
		private List<MessageEntity> mEntities;

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			Logger.i("Susie", "出错了哦");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			ResponseModel<QuestionMsgItemList> responseModel = mGson.fromJson(
					responseString,
					new TypeToken<ResponseModel<QuestionMsgItemList>>() {
					}.getType());
			// The status checked is the one inside the JSON reply, not the HTTP status code.
			if (responseModel.getStatus() == 200) {
				QuestionMsgItemList body = responseModel.getBody();
				List<QuestionMsgItemVeiw> list = body.getList();
				mEntities = new ArrayList<MessageEntity>();
				for (QuestionMsgItemVeiw item : list) {
					// Ids are compared as strings: items whose sender differs from mUserInfo's id
					// become received bubbles, the rest sent ones.
					if (!item.getFromUserId().equals(String.valueOf(mUserInfo.getId()))) {
						mEntities.add(createReceiveMsg(item));
					} else {
						mEntities.add(createSendMsg(item));
					}
				}
				// The whole list is delivered in one call, in the order the server returned it.
				if (listener != null) {
					listener.onHistoryMessage(mEntities);
				}
			} else {
				Logger.i("Susie", "" + responseModel.getStatus()
						+ "——————" + responseModel.getMessage());
			}
		}
	}

	/**
	 * Returns null for types other than text, voice and image. A voice path whose duration span is
	 * not an integer gets the duration -1.
	 */
	public MessageEntity createReceiveMsg(QuestionMsgItemVeiw item) {
		MessageEntity entity = null;
		if (item.getType().equals("text")) {
			entity = MessageEntity.custom().setContent(item.getBody())
					.setType(MESSAGE_TYPE.text).setMode(MESSAGE_MODE.receive)
					.setClickEngine(new MessageEntityClickEngine(act)).build();
		} else if (item.getType().equals("voice")) {
			String voicePath = item.getBody();
			String duration = obtainDuration(voicePath);
			entity = MessageEntity.custom().setVoice(voicePath)
					.setDuration(Integer.parseInt(duration))
					.setType(MESSAGE_TYPE.voice).setMode(MESSAGE_MODE.receive)
					.setClickEngine(new MessageEntityClickEngine(helper))
					.build();
		} else if (item.getType().equals("image")) {
			entity = MessageEntity.custom().setPicture(item.getBody())
					.setType(MESSAGE_TYPE.picture).setMode(MESSAGE_MODE.receive)
					.setClickEngine(new MessageEntityClickEngine(act)).build();
		}
		return entity;
	}

	/**
	 * Mirrors createReceiveMsg with MESSAGE_MODE.send, for history items whose sender id equals
	 * mUserInfo's; the same null and -1 rules apply.
	 */
	public MessageEntity createSendMsg(QuestionMsgItemVeiw item) {
		MessageEntity entity = null;
		if (item.getType().equals("text")) {
			entity = MessageEntity.custom().setContent(item.getBody())
					.setMode(MESSAGE_MODE.send).setType(MESSAGE_TYPE.text)
					.setClickEngine(new MessageEntityClickEngine(act)).build();
		} else if (item.getType().equals("voice")) {
			String voicePath = item.getBody();
			String duration = obtainDuration(voicePath);
			entity = MessageEntity.custom().setVoice(voicePath)
					.setDuration(Integer.parseInt(duration))
					.setMode(MESSAGE_MODE.send).setType(MESSAGE_TYPE.voice)
					.setClickEngine(new MessageEntityClickEngine(helper))
					.build();
		} else if (item.getType().equals("image")) {
			entity = MessageEntity.custom().setPicture(item.getBody())
					.setMode(MESSAGE_MODE.send).setType(MESSAGE_TYPE.picture)
					.setClickEngine(new MessageEntityClickEngine(act)).build();
		}
		return entity;
	}

	/**
	 * Returns the text between the last 'x' and the last '.', for example "12" from "rec_x12.amr",
	 * or "-1" when that text is not an integer.
	 */
	private String obtainDuration(String voicePath) {
		// With no 'x', lastIndexOf gives -1 and begin is 0, so the span runs from the start of the
		// path.
		int begin = voicePath.lastIndexOf("x") + 1;
		int end = voicePath.lastIndexOf(".");
		if (end > begin && voicePath.substring(begin, end).matches("\\d+")) {
			return voicePath.substring(begin, end);
		}
		return "-1";
	}

	/**
	 * Every message from the patient comes here once. Filtering by session happens later in the
	 * handler.
	 */
	private final class ReceiveMessageMessageListener implements PacketListener {

		@Override
		public void processPacket(Packet msg) {
			// Only queues the packet; parsing happens on the handler's thread, so nothing heavy
			// runs on Smack's delivery thread.
			handler.sendMessage(handler.obtainMessage(RECEIVE_LISTENER_MESSAGE,
					msg));
		}
	}
}
