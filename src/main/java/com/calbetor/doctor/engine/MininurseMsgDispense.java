/*
 * Runs a text, voice and picture chat with one fixed XMPP peer, mMininurseId, over the connection
 * held by the application. Outgoing messages are JSON objects with chatType "2", a type and one
 * payload field, sent through the Chat created in loadDataAndShowUi. Each successful send is also
 * passed to OnMininuresMessageDispense.onSendMsg as a MessageEntity. Incoming packets from that
 * peer are caught by a connection-level PacketListener, posted to a Handler, and parsed by
 * recMsgDispense into a MessageEntity for onReceiveMsg. Callers should call unregisterListener
 * when finished, because otherwise the connection keeps the packet listener.
 */
package com.calbetor.doctor.engine;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.calbetor.doctor.ui.enums.MESSAGE_MODE;
import com.calbetor.doctor.ui.enums.MESSAGE_TYPE;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.date.DateStyle;
import com.jaldevik.susiejar.tools.date.DateTools;

import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;

public class MininurseMsgDispense implements TrilogyInterface, Constants
{

	public final static int MININURSE_MSG_DISPENSE_RECEIVE_MESSAGE_INDEX = 0;

	private Activity mAct;

	private AudioCollectHelper helper;

	private UserInfo mUserInfo;

	private String mMininurseId = "120@chat.example";

	private ChatManager mChatManager;

	private Chat mChat;

	private XMPPConnection mConnection = null;

	/**
	 * Only the first sent message that reaches a listener gets a timestamp; later ones get an
	 * empty create time, and received messages never get one.
	 */
	private boolean isFirstMsg = true;

	private OnMininuresMessageDispense listener;

	/**
	 * Created during field initialization, before the constructor body runs, so registerListener
	 * can add it right away.
	 */
	private PacketListener mMessageListener = new MininuresMessageListener();

	public MininurseMsgDispense(Activity act, UserInfo user,
			AudioCollectHelper helper)
	{
		this.mAct = act;
		this.mUserInfo = user;
		this.helper = helper;
		// Any exception from the setup steps is printed and swallowed, so construction always
		// returns; a null connection, for example, leaves mChatManager and mChat null.
		try
		{
			initView();
			loadDataAndShowUi();
			registerListener();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void initView()
	{
	}

	@Override
	public void loadDataAndShowUi()
	{
		mConnection = ((CalbeTorApplication) mAct.getApplication())
				.getConnection();
		mChatManager = mConnection.getChatManager();
		// The chat only sends: Smack may file the nurse's messages on a chat that an earlier
		// message made, so registerListener takes them from the connection, whichever chat holds them.
		mChat = mChatManager.createChat(mMininurseId, null);
	}

	@Override
	public void registerListener()
	{
		// The filter passes only Message packets whose sender matches mMininurseId; other packet
		// types from the peer are ignored.
		mConnection.addPacketListener(mMessageListener, new AndFilter(new PacketTypeFilter(
				org.jivesoftware.smack.packet.Message.class), new FromMatchesFilter(mMininurseId)));
	}

	/**
	 * 界面关闭时停止接收消息
	 */
	public void unregisterListener()
	{
		if (mConnection != null)
		{
			mConnection.removePacketListener(mMessageListener);
		}
	}

	/**
	 * 调用该方法以此来控制发送文本消息
	 * 
	 * @param text
	 *            : 需要发送的文本消息
	 */
	public void sendTextMsg(String text)
	{
		try
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("chatType", "2");
			jsonObj.put("type", "text");
			jsonObj.put("text", text);
			String jsonStr = jsonObj.toString();
			// The send comes before the listener call, so a failed send shows the toast and the
			// message is never passed to onSendMsg.
			sendMessage(jsonStr);

			if (listener != null)
			{
				listener.onSendMsg(MessageEntity
						.custom()
						.setContent(text)
						.setType(MESSAGE_TYPE.text)
						.setMode(MESSAGE_MODE.send)
						.setClickEngine(new MessageEntityClickEngine(mAct))
						.setSendHead(mUserInfo.getAvatar())
						.setCreateTime(
								isFirstMsg ? DateTools.DateToString(new Date(
										System.currentTimeMillis()),
										DateStyle.YYYY_MM_DD_HH_MM) : "")
						.build());
				// The flag is cleared only when a listener received the entity, so messages sent
				// with no listener leave the timestamp for the next one.
				isFirstMsg = false;
			}

		}
		catch (Exception e)
		{
			Toast.makeText(mAct, "发送失败！", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * @param voicePath
	 *            : 录音文件路径，时长取自其中"x"与"."之间的部分
	 */
	public void sendVoiceMsg(String voicePath)
	{
		try
		{
			String duration = obtainDuration(voicePath);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("chatType", "2");
			jsonObj.put("type", "voice");
			jsonObj.put("voice", voicePath.replaceAll("http://", ""));
			String jsonStr = jsonObj.toString();
			sendMessage(jsonStr);

			if (listener != null)
			{
				listener.onSendMsg(MessageEntity
						.custom()
						.setVoice(voicePath)
						.setDuration(Integer.parseInt(duration))
						.setType(MESSAGE_TYPE.voice)
						.setMode(MESSAGE_MODE.send)
						.setClickEngine(new MessageEntityClickEngine(helper))
						.setSendHead(mUserInfo.getAvatar())
						.setCreateTime(
								isFirstMsg ? DateTools.DateToString(new Date(
										System.currentTimeMillis()),
										DateStyle.YYYY_MM_DD_HH_MM) : "")
						.build());
				isFirstMsg = false;
			}

		}
		catch (Exception e)
		{
			Toast.makeText(mAct, "发送失败！", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	public void sendPictureMsg(String picturePath)
	{
		try
		{
			try
			{
				String path = picturePath.replaceAll("http://", "");
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("chatType", "2");
				jsonObj.put("type", "image");
				jsonObj.put("image", path);
				String jsonStr = jsonObj.toString();
				sendMessage(jsonStr);

				if (listener != null)
				{
					listener.onSendMsg(MessageEntity
							.custom()
							.setPicture(picturePath)
							.setType(MESSAGE_TYPE.picture)
							.setMode(MESSAGE_MODE.send)
							.setClickEngine(new MessageEntityClickEngine(mAct))
							.setSendHead(mUserInfo.getAvatar())
							.setCreateTime(
									isFirstMsg ? DateTools.DateToString(
											new Date(System.currentTimeMillis()),
											DateStyle.YYYY_MM_DD_HH_MM) : "")
							.build());
					isFirstMsg = false;
				}

			}
			catch (Exception e)
			{
				Toast.makeText(mAct, "发送失败！", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			Toast.makeText(mAct, "发送失败！", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	public void recMsgDispense(String msg)
	{
		try
		{
			MessageEntity entity = null;
			JSONObject jsonObj = new JSONObject(msg);
			String type = jsonObj.getString("type");
			
			// Incoming JSON needs a type field; without it getString throws, and the message is
			// only printed.
			if (type.equals("image"))
			{
				 String str = jsonObj.getString("image").replaceAll("http://", "");
				 String img_path = "http://"+str;

				// 图片消息
				entity = MessageEntity
						.custom()
						.setPicture(img_path)
						.setType(MESSAGE_TYPE.picture)
						.setMode(MESSAGE_MODE.receive)
						.setClickEngine(new MessageEntityClickEngine(mAct))
						.setReceiveHead(
								SERVER_URL + "/tumm/nures/nuresAvatar.png")
						.build();
			}
			else if (type.equals("voice"))
			{
			 String content = jsonObj.getString("voice");
			 String voice_path = "http://"+content.replaceAll("http://", "");
				String duration = obtainDuration(voice_path);

				// 语音消息
				entity = MessageEntity
						.custom()
						.setVoice(voice_path)
						.setDuration(Integer.parseInt(duration))
						.setType(MESSAGE_TYPE.voice)
						.setMode(MESSAGE_MODE.receive)
						.setClickEngine(new MessageEntityClickEngine(helper))
						.setReceiveHead(
								String.valueOf(R.drawable.calbetor_triage_mininurse_head_icon))
						.build();
			}
			else if (type.equals("text"))
			{
				String content = jsonObj.getString("text");

				// 文字消息
				entity = MessageEntity
						.custom()
						.setContent(content)
						.setType(MESSAGE_TYPE.text)
						.setMode(MESSAGE_MODE.receive)
						.setClickEngine(new MessageEntityClickEngine(mAct))
						.setReceiveHead(
								String.valueOf(R.drawable.calbetor_triage_mininurse_head_icon))
						.build();
			}

			// A type other than image, voice or text leaves entity null, and the listener is still
			// called with that null.
			if (listener != null)
			{
				listener.onReceiveMsg(entity);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions are printed and rethrown; because only XMPPException and unchecked exceptions can
	 * leave the try, Java's precise rethrow lets the method declare just XMPPException.
	 */
	public void sendMessage(String body) throws XMPPException
	{
		try
		{
			mChat.sendMessage(body);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	private String obtainDuration(String voicePath)
	{
		// Takes the digits between the last x and the last dot. For "rec_x15.amr" begin is 5 and
		// end is 7, giving "15". With no x, begin becomes 0, and if the span is empty or not all
		// digits the result is "-1", which callers parse as a duration of -1.
		int begin = voicePath.lastIndexOf("x") + 1;
		int end = voicePath.lastIndexOf(".");
		if (end > begin && voicePath.substring(begin, end).matches("\\d+"))
		{
			return voicePath.substring(begin, end);
		}
		return "-1";
	}

	/**
	 * Created without a Looper, so handleMessage runs on the thread that constructed this object;
	 * packets arriving on the connection's thread pass through it before recMsgDispense reaches
	 * the listener.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MININURSE_MSG_DISPENSE_RECEIVE_MESSAGE_INDEX:
				org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) msg.obj;
				String body = message.getBody();
				recMsgDispense(body);
				break;
			}
		}

	};

	public void setOnMininuresMessageDispense(OnMininuresMessageDispense listener)
	{
		this.listener = listener;
	}

	public interface OnMininuresMessageDispense
	{
		void onReceiveMsg(MessageEntity entity);

		void onSendMsg(MessageEntity entity);
	}

	private final class MininuresMessageListener implements PacketListener
	{
		@Override
		public void processPacket(Packet message)
		{
			// Only posts the packet; parsing happens later in the handler on the constructing
			// thread.
			handler.sendMessage(handler.obtainMessage(
					MININURSE_MSG_DISPENSE_RECEIVE_MESSAGE_INDEX, message));
		}
	}
}
