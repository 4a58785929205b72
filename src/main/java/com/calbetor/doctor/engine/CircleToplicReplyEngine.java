/*
 * Builds replies to a medical-circle topic and posts them as UTF-8 JSON to the
 * saveReplyMedcirMessage endpoint, using the application's shared AsyncHttpClient. The constructor
 * runs initView, loadDataAndShowUi and registerListener in that order. Only initView does any
 * work: it fetches the client that every send method uses. Plain replies (text, voice, image) fill
 * a ReplyMedcirMessageInfo, serialize it through InterfaceManager and send replyType "0". The "At"
 * variants build a JsonObject by hand with replyType "1" and copy the quoted message's author and
 * content into publish* fields. Sender id, name and avatar always come from the UserInfo given at
 * construction.
 */
package com.calbetor.doctor.engine;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.InterfaceManager;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.bean.ReplyMedcirMessageInfo;
import com.calbetor.doctor.ui.bean.UserInfo;
import com.gardetro.vo.medicalCircle.ReplyMedcirMessageView;
import com.jaldevik.susiejar.http.AsyncHttpClient;
import com.jaldevik.susiejar.http.handler.ResponseHandlerInterface;
import com.jaldevik.susiejar.interfac.TrilogyInterface;

import org.apache.http.entity.StringEntity;

public class CircleToplicReplyEngine implements TrilogyInterface, Constants {
	
	/**
	 * Used both to reach the Application for the client and as the Context passed to each post
	 * call.
	 */
	private Activity act;
	private AsyncHttpClient mClient;
	
	/**
	 * Kept by reference and read at every send, so later changes to this object show up in later
	 * requests.
	 */
	private UserInfo mUserInfo;
	
	public CircleToplicReplyEngine(Activity act, UserInfo mUserInfo){
		this.act = act;
		this.mUserInfo = mUserInfo;
		initView();
		loadDataAndShowUi();
		registerListener();
	}
	
	@Override
	public void initView() {
		// The cast requires the Activity's Application to be a CalbeTorApplication, or
		// construction throws ClassCastException.
		mClient = ((CalbeTorApplication)act.getApplication()).getClient();
	}
	
	@Override
	public void loadDataAndShowUi() {
		
	}
	
	@Override
	public void registerListener() {
		
	}
	
	/**
	 * The result arrives asynchronously through responseHandler. If serialization or entity
	 * creation throws, the exception is only printed and the handler is never called.
	 */
	public void sendTextMessage(String textMessage , String publishUserId, int titleId , ResponseHandlerInterface responseHandler) {
		ReplyMedcirMessageInfo info = new ReplyMedcirMessageInfo();
		info.setReplyMessageType("text");
		info.setReplyMessage(textMessage);
		// The id is converted through its string form, so an id of 42 becomes "42" and then 42.
		// This line sits outside the try, so an id whose string is not an integer throws
		// NumberFormatException to the caller.
		info.setReplyUserId(Integer.parseInt(mUserInfo.getId() + ""));
		info.setReplyUserImg(mUserInfo.getAvatar());
		info.setReplyUserName(mUserInfo.getUsername());
		info.setTitleId(titleId);
		// "0" here separates these requests from the At variants, which send "1".
		info.setReplyType("0");
		info.setPublishUserId(publishUserId);
		try {
			// The body is sent with an explicit JSON content type and UTF-8 encoding, so non-ASCII
			// message text survives the trip.
			String requestJson = InterfaceManager.getInstance().submitReplyInfo(info);
			mClient.post(act, SERVER_URL + "/myh/circle/saveReplyMedcirMessage" , new StringEntity(requestJson, "UTF-8"), "application/json;charset=UTF-8",
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 
	/**
	 * rpMsg is the message being answered: its author, avatar, content and type become the
	 * publish* fields. The whole body is inside the try, so any exception, including a null rpMsg,
	 * is printed and swallowed without calling responseHandler.
	 */
	public void sendAtTextMessage(ReplyMedcirMessageView rpMsg ,  String textMessage , int titleId, ResponseHandlerInterface responseHandler)  {
		try {
			JsonObject jsonObj = new JsonObject();
			jsonObj.addProperty("replyMessage", textMessage);
			jsonObj.addProperty("replyMessageType", "text");
			jsonObj.addProperty("replyUserName", mUserInfo.getUsername());
			jsonObj.addProperty("replyUserImg", mUserInfo.getAvatar());
			// Unlike the plain variants, the id goes in as getId() returns it, unparsed, so its
			// JSON type follows that return type.
			jsonObj.addProperty("replyUserId", mUserInfo.getId());
			jsonObj.addProperty("replyType", "1");
			jsonObj.addProperty("titleId", titleId);
			jsonObj.addProperty("publishUserName", rpMsg.getReplyUserName());
			jsonObj.addProperty("publishUserImg", rpMsg.getReplyUserImg());
			jsonObj.addProperty("publishMessage", rpMsg.getReplyMessage());
			jsonObj.addProperty("publishMessageType", rpMsg.getReplyMessageType());
			// The publish user is the author of the quoted reply, not a caller-supplied id as in
			// the plain variants.
			jsonObj.addProperty("publishUserId", rpMsg.getReplyUserId());
			String requestJson = jsonObj.toString();
			mClient.post(act, SERVER_URL + "/myh/circle/saveReplyMedcirMessage" , new StringEntity(requestJson, "UTF-8"), "application/json;charset=UTF-8",
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	
	/**
	 * voicePath is sent as the message string itself; no audio data is read or attached here.
	 */
	public void sendVoiceMessage(String voicePath , String publishUserId , int titleId , ResponseHandlerInterface responseHandler) {
		ReplyMedcirMessageInfo info = new ReplyMedcirMessageInfo();
		info.setReplyMessageType("voice");
		info.setReplyMessage(voicePath);
		info.setReplyUserId(Integer.parseInt(mUserInfo.getId() + ""));
		info.setReplyUserImg(mUserInfo.getAvatar());
		info.setReplyUserName(mUserInfo.getUsername());
		info.setReplyType("0");
		info.setTitleId(titleId);
		info.setPublishUserId(publishUserId);
		try {
			String requestJson = InterfaceManager.getInstance().submitReplyInfo(info);
			mClient.post(act, SERVER_URL + "/myh/circle/saveReplyMedcirMessage" , new StringEntity(requestJson, "UTF-8"), "application/json;charset=UTF-8",
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same payload shape as sendAtTextMessage, with type "voice" and the path as message text.
	 */
	public void sendAtVoiceMessage( ReplyMedcirMessageView rpMsg ,  String voicePath , int titleId , ResponseHandlerInterface responseHandler)  {
		try {
			JsonObject jsonObj = new JsonObject();
			jsonObj.addProperty("replyMessage", voicePath);
			jsonObj.addProperty("replyMessageType", "voice");
			jsonObj.addProperty("replyUserName", mUserInfo.getUsername());
			jsonObj.addProperty("replyUserImg", mUserInfo.getAvatar());
			jsonObj.addProperty("replyUserId", mUserInfo.getId());
			jsonObj.addProperty("replyType", "1");
			jsonObj.addProperty("titleId", titleId);
			jsonObj.addProperty("publishUserName", rpMsg.getReplyUserName());
			jsonObj.addProperty("publishUserImg", rpMsg.getReplyUserImg());
			jsonObj.addProperty("publishMessage", rpMsg.getReplyMessage());
			jsonObj.addProperty("publishMessageType", rpMsg.getReplyMessageType());
			jsonObj.addProperty("publishUserId", rpMsg.getReplyUserId());
			String requestJson = jsonObj.toString();
			mClient.post(act, SERVER_URL + "/myh/circle/saveReplyMedcirMessage" , new StringEntity(requestJson, "UTF-8"), "application/json;charset=UTF-8",
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 
	/**
	 * Same flow as sendTextMessage, with type "image" and the image path as the message string.
	 */
	public void sendImgMessage(String imgPath , String publishUserId , int titleId , ResponseHandlerInterface responseHandler) {
		ReplyMedcirMessageInfo info = new ReplyMedcirMessageInfo();
		info.setReplyMessageType("image");
		info.setReplyMessage(imgPath);
		info.setReplyUserId(Integer.parseInt(mUserInfo.getId() + ""));
		info.setReplyUserImg(mUserInfo.getAvatar());
		info.setReplyUserName(mUserInfo.getUsername());
		info.setReplyType("0");
		info.setTitleId(titleId);
		info.setPublishUserId(publishUserId);
		try {
			String requestJson = InterfaceManager.getInstance().submitReplyInfo(info);
			mClient.post(act, SERVER_URL + "/myh/circle/saveReplyMedcirMessage" , new StringEntity(requestJson, "UTF-8"), "application/json;charset=UTF-8",
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * Same payload shape as sendAtTextMessage, with type "image" and the path as message text.
	 */
	public void sendAtImgMessage(ReplyMedcirMessageView rpMsg ,  String imgPath ,int titleId , ResponseHandlerInterface responseHandler)  {
		try {
			JsonObject jsonObj = new JsonObject();
			jsonObj.addProperty("replyMessage", imgPath);
			jsonObj.addProperty("replyMessageType", "image");
			jsonObj.addProperty("replyUserName", mUserInfo.getUsername());
			jsonObj.addProperty("replyUserImg", mUserInfo.getAvatar());
			jsonObj.addProperty("replyUserId", mUserInfo.getId());
			jsonObj.addProperty("replyType", "1");
			jsonObj.addProperty("titleId", titleId);
			jsonObj.addProperty("publishUserName", rpMsg.getReplyUserName());
			jsonObj.addProperty("publishUserImg", rpMsg.getReplyUserImg());
			jsonObj.addProperty("publishMessage", rpMsg.getReplyMessage());
			jsonObj.addProperty("publishMessageType", rpMsg.getReplyMessageType());
			jsonObj.addProperty("publishUserId", rpMsg.getReplyUserId());
			String requestJson = jsonObj.toString();
			mClient.post(act, SERVER_URL + "/myh/circle/saveReplyMedcirMessage" , new StringEntity(requestJson, "UTF-8"), "application/json;charset=UTF-8",
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
