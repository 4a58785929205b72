/*
 * Toggles playback of one audio file when its view is clicked and animates a voice icon while it
 * plays. The flag field decides whether a click plays or stops, and it is set back to true by a
 * stop click, by completion or by an error. Playback callbacks post messages to a Handler, which
 * cycles three drawables every 300 ms and, on stop, cancels the next frame and restores the idle
 * image and frame order. Any exception during a click starts LoginActivity.
 */
package com.calbetor.doctor.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.ui.LoginActivity;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;
import com.jaldevik.audiocollectpro.manager.ConsultSoundManager;
import com.jaldevik.susiejar.tools.Logger;

import java.util.LinkedList;

/**
 * 聊天界面和记录的时候的播放监听的点击
 */
public class VoicePlay_ClickListener implements  Constants ,View.OnClickListener {

	/**上下文环境*/
	private Context context ;
	/**语音的Icon*/
	private ImageView mIvVoice ;
	/**采集助手*/
	private AudioCollectHelper mHelper ;
	/**音频播放路径*/
	private String mAudioPath ;
	/**装三个动画资源的LinkedList*/
	private LinkedList<Integer> mAnimRess = new LinkedList<Integer>() ;
	/** 播放状态监听   */ 
    private  VoicePlayListener  mListener = new VoicePlayListener() ; 
	
    /**
     * The callbacks only post messages, so the icon is changed on the thread whose looper the
     * handler was created with.
     */
    private final class VoicePlayListener implements ConsultSoundManager.OnSoundPlayListener{

		@Override
		public void onStart() {
			handler.sendMessage(handler.obtainMessage(START_VOICE_PLAYED_ANIM)) ;
			Logger.i("Robin", "开始播放");
		}

		@Override
		public void onError() {
			handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM)) ;
			// Resetting the flag lets the next click start playback again instead of trying to
			// stop.
			flag = true ;
			Logger.i("Robin", "播放失败");
		}

		@Override
		public void onComplete() {
			handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM)) ;
			flag = true ;
			Logger.i("Robin", "播放完成");
		}
    	
    };
    
    /**开始播放的时候  */
    private static final int START_VOICE_PLAYED_ANIM = 0x0 ;
    /**停止播放的时候  */
    private static final int STOP_VOICE_PLAYED_ANIM = 0x5 ;
    /** 标志符   */ 
    private boolean flag = true ;
    
    /**
     * 消息处理者
     */
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case START_VOICE_PLAYED_ANIM:
				Logger.i("Robin", "开始了哦") ;
				// Rotation trace: the list starts as [three, two, one], removeLast yields one, and
				// addFirst gives [one, three, two]. The next frames are two and then three, so the
				// icon cycles one, two, three.
				Integer mRes = mAnimRess.removeLast() ;
				Logger.i("Robin", mRes+"————") ;
				mIvVoice.setBackgroundResource(mRes);
				mAnimRess.addFirst(mRes) ;
				// Each frame schedules the next one, so the animation runs until a STOP message
				// removes the pending frame.
				handler.sendMessageDelayed(handler.obtainMessage(START_VOICE_PLAYED_ANIM), 300) ;
			break;
			case STOP_VOICE_PLAYED_ANIM:
				Logger.i("Robin", "停止了哦") ;
				// Without removing the queued frame, the animation would keep running after the
				// stop.
				handler.removeMessages(START_VOICE_PLAYED_ANIM) ;
				mIvVoice.setBackgroundResource(R.drawable.calbetor_video_play_status_three);
				// Restoring the list order makes the next playback start again from the first
				// frame.
				resetAnim() ;
			break;
			default:
			break;
			}
    	};
    };
	
	/**
	 * 创建一个监听
	 */
	public VoicePlay_ClickListener(Context context , ImageView mIvVoice , AudioCollectHelper mHelper , String mAudioPath) {
		super();
		try {
			this.context = context ;
			this.mIvVoice = mIvVoice ;
			this.mHelper = mHelper ;
			this.mAudioPath = mAudioPath ;
			resetAnim()  ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void resetAnim() {
		mAnimRess.clear();
		mAnimRess.add(R.drawable.calbetor_video_play_status_three) ;
		mAnimRess.add(R.drawable.calbetor_video_play_status_two) ;
		mAnimRess.add(R.drawable.calbetor_video_play_status_one) ;
	}

	/**
	 * 点击切换播放和停止
	 */
	@Override
	public void onClick(View v) {
		try {
			// A new helper, built with a throwaway View, is created on every click and replaces
			// the one given to the constructor.
			mHelper = new AudioCollectHelper(context, new View(context), mAudioPath) ;
			//需要播放
			if(flag){
				mHelper.play(mAudioPath, mListener) ;
				flag = false  ;
				Logger.i("Robin", "执行了哦");
			}else{//停止播放
				// The icon is reset through the handler before the audio is stopped.
				handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM)) ;
				mHelper.stop() ;
				flag = true  ;
				Logger.i("Robin", "关闭了哦");
			}
		} catch (Exception e) {
			// This is reached when creating the helper, play or stop throws.
			context.startActivity(new Intent(context, LoginActivity.class));
			e.printStackTrace();
		}
	}
	
	

}
