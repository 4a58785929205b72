/*
 * Reacts to taps on one chat bubble by its MessageEntity type: voice toggles playback through an
 * AudioCollectHelper, picture opens CheckBigPictureActivity with the picture path, and text only
 * logs. Playback callbacks post messages to a Handler, which animates the ImageView given by
 * setAnim by cycling three drawables every 300 ms until playback ends or stop is called. setEntity
 * must be called before onClick, and setAnim before playback starts.
 */
package com.calbetor.doctor.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.ui.CheckBigPictureActivity;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.doctor.ui.enums.MESSAGE_TYPE;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;
import com.jaldevik.audiocollectpro.manager.ConsultSoundManager;
import com.jaldevik.susiejar.interfac.Constants;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.Logger;

import java.util.LinkedList;
import java.util.List;

public class MessageEntityClickEngine implements TrilogyInterface, Constants {
	/**
	 * Animation frames in rotation order; resetAnim restores the order three, two, one.
	 */
	private LinkedList<Integer> mAnimRess = new LinkedList<Integer>();
	private AudioCollectHelper mHelper;
	private MessageEntity mEntity;
	private boolean isPlay = false;
	private VoicePlayListener mPlayListener = new VoicePlayListener();
	private static final int START_VOICE_PLAYED_ANIM = 0x00000;
	private static final int STOP_VOICE_PLAYED_ANIM = 0x00005;
	private Activity act;
	private ImageView mIvCutAnim;
	private List<MessageEntityClickEngine> mEngines;

	public MessageEntityClickEngine(Activity act) {
		this.act = act;
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	public MessageEntityClickEngine(AudioCollectHelper helper) {
		mHelper = helper;
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	public void onClick() {

		if (mEntity.getType() == MESSAGE_TYPE.voice) {
			// The helper comes from the engine attached to the entity, for voice entities from
			// MessageDispatcherEngine one built with its shared helper; only when that is null is
			// a new helper made from the activity.
			mHelper = mEntity.getClickEngine().mHelper;
			if (mHelper == null) {
				mHelper = new AudioCollectHelper(act, new View(act),
						mEntity.getVoice());
			}
			// isPlay turns true only once the player reports onStart, so this branch starts
			// playback and the else branch stops both the animation and the player.
			if (!isPlay) {
				mHelper.play(mEntity.getVoice(), mPlayListener);
			} else {
				handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM));
				mHelper.stop();
			}
		} else if (mEntity.getType() == MESSAGE_TYPE.text) {
			Logger.i("Susie", "点击了文本");
		} else if (mEntity.getType() == MESSAGE_TYPE.picture) {
			Intent intent = new Intent(act, CheckBigPictureActivity.class);
			intent.putExtra("path", mEntity.getPicture());
			act.startActivity(intent);
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void loadDataAndShowUi() {
		resetAnim();
	}

	private void resetAnim() {
		mAnimRess.clear();
		mAnimRess.add(R.drawable.calbetor_video_play_status_three);
		mAnimRess.add(R.drawable.calbetor_video_play_status_two);
		mAnimRess.add(R.drawable.calbetor_video_play_status_one);
	}

	@Override
	public void registerListener() {

	}

	private final class VoicePlayListener implements
			ConsultSoundManager.OnSoundPlayListener {
		@Override
		public void onComplete() {
			handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM));
		}

		@Override
		public void onError() {
			handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM));
		}

		@Override
		public void onStart() {
			handler.sendMessage(handler.obtainMessage(START_VOICE_PLAYED_ANIM));
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 开始播放语音动画
			case START_VOICE_PLAYED_ANIM:

				// Rotates the list: starting from three, two, one, the ticks show one, then two,
				// then three and repeat, each tick posting the next 300 ms later.
				int anim = mAnimRess.removeLast();
				mIvCutAnim.setBackgroundResource(anim);
				mAnimRess.addFirst(anim);

				isPlay = true;
				handler.sendMessageDelayed(
						handler.obtainMessage(START_VOICE_PLAYED_ANIM), 300);
				break;
			// 停止语音动画
			case STOP_VOICE_PLAYED_ANIM:
				// Removing pending ticks ends the loop; the view returns to the resting frame and
				// the order is reset so the next playback starts again from frame one.
				handler.removeMessages(START_VOICE_PLAYED_ANIM);
				mIvCutAnim.setBackgroundResource(R.drawable.calbetor_video_play_status_three);
				resetAnim();
				isPlay = false;
				break;
			}

		};
	};

	public void stop() {
		// Does nothing but log unless the animation is running, so it can be called on idle
		// engines.
		if (isPlay) {
			handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM));
			mHelper.stop();
		} else {
			Logger.i("Susie", "不暂停咯");
		}
	}

	public void setCurrentEngines(List<MessageEntityClickEngine> entityClickEngines) {
		mEngines = entityClickEngines;
	}

	public void setAnim(ImageView ivAnim) {
		mIvCutAnim = ivAnim;
	}

	public void setEntity(MessageEntity mEntity) {
		this.mEntity = mEntity;
	}
}
