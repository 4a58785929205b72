/*
 * Ties the voice section of a topic-publishing screen to an audio collection helper and uploads
 * each finished recording. When the helper delivers recorded bytes, they are wrapped in a protobuf
 * upload request and posted, and the server's verdict goes to an optional listener. A click on the
 * voice row plays or stops the file at mAudioPath, while a Handler cycles three frame drawables
 * every 300 ms during playback. Recording, a too-short take and deletion each switch the brief
 * field and an image view between locked and editable, and the hint overlay broadcasts whether the
 * edit text may be clicked.
 */
package com.calbetor.doctor.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.user.pb.UserProto;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;
import com.jaldevik.audiocollectpro.manager.ConsultSoundManager;
import com.jaldevik.audiocollectpro.port.OnAudioCollectListener;
import com.jaldevik.protobufjar.bean.Uploading;
import com.jaldevik.protobufjar.manager.ProtobufJarManager;
import com.jaldevik.susiejar.http.AsyncHttpClient;
import com.jaldevik.susiejar.http.handler.AsyncHttpResponseHandler;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.Logger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

import org.apache.http.Header;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;

public class CircleTopicVoiceEngine implements TrilogyInterface, Constants {
	/**
	 * Handler message codes; only their difference matters, since handleMessage switches on them
	 * and STOP also purges pending START messages.
	 */
	private static final int START_VOICE_PLAYED_ANIM = 0;
	private static final int STOP_VOICE_PLAYED_ANIM = 5;
	private LinearLayout mLlVoiceRoot;
	private LinearLayout mLlVoiceLayout;
	private ImageView mIvVoice;
	private TextView mTvVoiceTime;
	private ImageView mTvDel;
	private LinearLayout mLlRecordHintLayout;
	private ImageView mIvRecordHintAnimate;
	private ImageView mIvRecordHintError;
	private Activity act;
	/**
	 * Latest recording and its duration, written by onRecording just before upload reads them.
	 */
	private byte[] mCutVoices;
	private int mCutDuration;
	private AudioCollectHelper mHelper;
	private LinearLayout mLLpic;
	private ImageView mIvMac;
	private EditText mEtBrief;
	private EditText mEtTitle;
	private ImageView mImgView;
	private Context context;
	private AsyncHttpClient mClient;
	private OnUploadingVoiceClickListener listener;
	private UploadVoiceResponseHandler mResponseHandler = new UploadVoiceResponseHandler();
	/**
	 * Ring of frame drawables; resetAnim fills it and the START case rotates it one step per
	 * frame.
	 */
	private LinkedList<Integer> mAnimRess = new LinkedList<Integer>();
	private String userId;
	/**
	 * Path of the audio file that the voice row plays and the delete button removes.
	 */
	private String mAudioPath;

	/**
	 * Views must be found before registerListener runs, because it attaches listeners to
	 * mLlVoiceLayout and mTvDel; loadDataAndShowUi seeds the animation frames.
	 */
	public CircleTopicVoiceEngine(Activity act, AudioCollectHelper helper,
			AsyncHttpClient client, LinearLayout l, ImageView image,
			String path, EditText brief, EditText title, String uid,
			ImageView imageView) {
		this.act = act;
		this.context = act;
		this.mClient = client;
		this.mEtBrief = brief;
		this.mEtTitle = title;
		this.userId = uid;
		this.mImgView = imageView;
		this.mIvMac = image;
		this.mLLpic = l;
		this.mHelper = helper;
		this.mAudioPath = path;
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mLlVoiceRoot = (LinearLayout) act
				.findViewById(R.id.ll_circle_published_topic_voice_root_layout);
		mLlVoiceLayout = (LinearLayout) act
				.findViewById(R.id.ll_circle_published_topic_voice_layout);
		mIvVoice = (ImageView) act
				.findViewById(R.id.iv_circle_published_topic_voice_status);
		mTvVoiceTime = (TextView) act
				.findViewById(R.id.tv_circle_published_topic_voice_time);
		mTvDel = (ImageView) act
				.findViewById(R.id.iv_circle_published_topic_voice_del);
		mLlRecordHintLayout = (LinearLayout) act
				.findViewById(R.id.ll_circle_published_topic_record_hint_layout);
		mIvRecordHintAnimate = (ImageView) act
				.findViewById(R.id.iv_cirlce_published_topic_record_hint_animate);
		mIvRecordHintError = (ImageView) act
				.findViewById(R.id.iv_circle_published_topic_record_hint_error);
	}

	@Override
	public void loadDataAndShowUi() {
		resetAnim();
	}

	@Override
	public void registerListener() {
		mLlVoiceLayout.setOnClickListener(new OrderSucceedVoiceClickListener());
		mHelper.setAudioCollectListener(new OrderSucceedAudioCollectListener());
		mTvDel.setOnClickListener(new OrderSucceedDeleteVoiceClickListener());
	}

	/**
	 * Builds the request from the current mCutVoices and mCutDuration, so it must run after
	 * onRecording has stored them.
	 */
	public void upload() {
		final byte[] requestByte = ProtobufJarManager.getInstance().UploadRequest(
				context,
				Uploading.custom().setUserId(this.userId)
						.setDataType("S")
						.setSoundData(ByteString.copyFrom(mCutVoices))
						.setDuration(mCutDuration).build());
		// The request bytes are built once, and this producer writes that same array whenever the
		// entity body is streamed.
		ContentProducer cp = new ContentProducer() {
					@Override
					public void writeTo(OutputStream outstream)
							throws IOException {
						outstream.write(requestByte);
						outstream.flush();
					}
				};
		// Every upload shares the single mResponseHandler, so all results reach whichever listener
		// is currently set.
		this.mClient.post(
				context,
				UPLOAD_URL + "/renownedoctor/rdservice",
				new EntityTemplate(cp),
				"application/octet-stream",
				mResponseHandler);
	}

	/**
	 * 对外声明变量监听器回调接口
	 * 
	 */
	public interface OnUploadingVoiceClickListener {
		public void onStart();

		public void onFinish();

		public void onSuccess(String soundUrl);

		/**
		 * Carries app-level failures: the server's own result code, -1 for an unparseable body or
		 * a recording error, and -2 for an empty body.
		 */
		public void onFailure(int statusCode, String message, Exception e);

		/**
		 * Carries HTTP-level failures, forwarded unchanged from the HTTP client.
		 */
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error);
	}

	/**
	 * 定义声明变量监听器
	 * 
	 */
	public void setOnUploadingVoiceClickListener(
			OnUploadingVoiceClickListener listener) {
		// Only one listener is kept, and a later call replaces it; while it is null, every
		// callback below is silently dropped.
		this.listener = listener;
	}

	/**
	 * 上传语音的响应处理器
	 */
	private final class UploadVoiceResponseHandler extends
			AsyncHttpResponseHandler {

		@Override
		public void onStart() {
			super.onStart();
			if (listener != null) {
				listener.onStart();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (listener != null) {
				listener.onFinish();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// A successful HTTP exchange still counts as success only if the protobuf result code
			// inside the body is 200.
			if (responseBody != null) {
				try {
					UserProto.UploadResponse response = UserProto.UploadResponse
							.parseFrom(responseBody);
					if (response.getBaseResponse().getResCode() == 200) {
						if (listener != null) {
							listener.onSuccess(response.getSoundUrl());
						}
						} else {
						// For example, a body whose result code is 500 produces onFailure(500,
						// resMessage, null).
						if (listener != null) {
							listener.onFailure(response.getBaseResponse()
									.getResCode(), response.getBaseResponse()
									.getResMessage(), null);
						}
					}

					} catch (InvalidProtocolBufferException e) {
					// A body that does not parse as UploadResponse is reported with code -1 and
					// the parse exception.
					e.printStackTrace();
					if (listener != null) {
						listener.onFailure(-1, "Parse the response body Failure", e);
					}
				}

			} else {
				if (listener != null) {
					// A null body is reported as -2 with no exception.
					listener.onFailure(-2, "Response body is empty", null);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (listener != null) {
				listener.onFailure(statusCode, headers, responseBody, error);
			}
		}
	}

	/**
	 * 订单咨询界面录音回调监听
	 */
	private final class OrderSucceedAudioCollectListener implements
			OnAudioCollectListener {

		@Override
		public void onDismiss() {

			Logger.i("Susie", "要关闭了");

			// Hides the recording hint and broadcasts isClick=true; onDisplay sends the opposite,
			// so receivers can tell whether recording is over.
			mLlRecordHintLayout.setVisibility(View.GONE);
			Intent intent = new Intent("CIRCLE_CHANGE_EDITTEXT");
			intent.putExtra("isClick", true);
			context.sendBroadcast(intent);
		}

		@Override
		public void onDisplay() {

			Logger.i("Susie", "显示了");

			mLlRecordHintLayout.setVisibility(View.VISIBLE);
			Intent intent = new Intent("CIRCLE_CHANGE_EDITTEXT");
			intent.putExtra("isClick", false);
			context.sendBroadcast(intent);
		}

		@Override
		public void onRecordError(Exception ex) {

			Logger.i("Susie", "录制出错");
			if (listener != null) {
				// Uses the same -1 code as a parse failure; only the message and the exception
				// tell the two apart.
				listener.onFailure(-1, "录制出错", ex);
			}
		}

		@Override
		public void onRecording(final byte[] data, int duration) {

			// The recording is uploaded right away, then the voice row is shown and the brief and
			// image view are locked.
			mCutVoices = data;
			mCutDuration = duration;
			upload();
			mHelper.setCollect(true);
			mLlVoiceRoot.setVisibility(View.VISIBLE);
			// The duration is inserted into the format string resource as text.
			mTvVoiceTime
					.setText(String
							.format(act.getString(R.string.order_succeed_text_video_time_info),
									String.valueOf(duration)));
			mEtBrief.setFocusableInTouchMode(false);
			// The tag mirrors the brief's editable state; false here, and set back to true by
			// onTimeShort and by the delete button.
			mEtBrief.setTag(false);
			mEtBrief.setFocusable(false);
			mEtBrief.setClickable(false);
			mImgView.setFocusable(false);
			mImgView.setClickable(false);

		}

		@Override
		public void onTimeShort() {

			// A short take is not uploaded; the voice row is hidden and editing is restored, and
			// any exception during this is swallowed.
			Toast.makeText(context, "录音时间过短", Toast.LENGTH_SHORT).show();
			try {
				mHelper.setCollect(true);
				mLlVoiceRoot.setVisibility(View.INVISIBLE);
				mEtBrief.setFocusable(true);
				mEtBrief.setTag(true);
				mEtBrief.requestFocus();
				mEtBrief.setFocusableInTouchMode(true);
				mEtBrief.setClickable(true);
				mImgView.setFocusable(true);
				mImgView.setClickable(true);

			} catch (Exception e) {

			}

		}

		@Override
		public void onVolume(double sound) {
			// Maps the level onto 14 meter images in rising bands; for example 300 selects 02 and
			// 30000 selects 14. A value exactly on a boundary, such as 200, matches no branch and
			// leaves the image unchanged.
			if (sound < 200) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_01);
			} else if (sound > 200 && sound < 400) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_02);
			} else if (sound > 400 && sound < 800) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_03);
			} else if (sound > 800 && sound < 1600) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_04);
			} else if (sound > 1600 && sound < 3200) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_05);
			} else if (sound > 3200 && sound < 5000) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_06);
			} else if (sound > 5000 && sound < 7000) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_07);
			} else if (sound > 7000 && sound < 10000) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_08);
			} else if (sound > 10000 && sound < 14000) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_09);
			} else if (sound > 14000 && sound < 17000) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_10);
			} else if (sound > 17000 && sound < 20000) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_11);
			} else if (sound > 20000 && sound < 24000) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_12);
			} else if (sound > 24000 && sound < 28000) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_13);
			} else if (sound > 28000) {
				mIvRecordHintAnimate.setImageResource(R.drawable.record_animate_14);
			}

		}
	}

	/**
	 * 播放录制好的订单语音
	 */
	private final class OrderSucceedVoiceClickListener implements
			View.OnClickListener {

		private VoicePlayListener mListener = new VoicePlayListener();
		/**
		 * True while idle: the first click plays, the next click stops. The play callbacks set it
		 * back to true when playback ends or fails.
		 */
		private boolean flag = true;

		@Override
		public void onClick(View v) {
			if (flag) {
				// Plays the file at mAudioPath, not the bytes that were uploaded.
				mHelper.play(mAudioPath, mListener);
				flag = false;
				Logger.i("Susie", "执行了哦");
			} else {
				// Stops the animation before stopping the helper, so the static frame is restored
				// even if no completion callback arrives.
				handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM));
				mHelper.stop();
				flag = true;
				Logger.i("Susie", "关闭了哦");
			}
		}

		/**
		 * 播放声音的监听事件
		 */
		private final class VoicePlayListener implements
				ConsultSoundManager.OnSoundPlayListener {

			@Override
			public void onStart() {
				// Starts the self-reposting frame loop in the handler.
				handler.sendMessage(handler.obtainMessage(START_VOICE_PLAYED_ANIM));
				Logger.i("Susie", "开始播放");
			}

			@Override
			public void onError() {
				handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM));
				flag = true;
				Logger.i("Susie", "播放失败");
			}

			@Override
			public void onComplete() {
				handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM));
				flag = true;
				Logger.i("Susie", "播放完成");
			}
		}
	}

	/**
	 * 删除已录制好的订单语音文件
	 */
	private final class OrderSucceedDeleteVoiceClickListener implements
			View.OnClickListener {

		/**
		 * Built when registerListener creates this listener, so a later change to mAudioPath would
		 * not affect which file is deleted.
		 */
		private File mPathFile = new File(mAudioPath);

		@Override
		public void onClick(View v) {
			// The file is removed only if it exists, but the UI reset below always runs.
			if (mPathFile.exists()) {
				mPathFile.delete();
			}
			mHelper.setCollect(true);
			mLlVoiceRoot.setVisibility(View.INVISIBLE);
			mEtBrief.setFocusable(true);
			mEtBrief.setTag(true);
			mEtBrief.requestFocus();
			mEtBrief.setFocusableInTouchMode(true);
			mEtBrief.setClickable(true);
			mImgView.setFocusable(true);
			mImgView.setClickable(true);
			// Stops any playback in progress and its animation, since the file behind it is gone.
			mHelper.stop();
			handler.sendMessage(handler.obtainMessage(STOP_VOICE_PLAYED_ANIM));
		}
	}

	/**
	 * Stops the helper only; it sends no STOP message, so the frame loop keeps running unless
	 * something else ends it.
	 */
	public void stopPlayed() {
		if (mHelper != null) {
			mHelper.stop();
		}
	}

	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * builds the engine, which the view updates below rely on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 开始播放录音动画
			case START_VOICE_PLAYED_ANIM:
				try {
					Logger.i("Susie", "开始了哦");
					// Rotates the ring. Starting from [three, two, one], it shows one and gives
					// [one, three, two]; the next steps show two, then three, so frames cycle one,
					// two, three.
					Integer integer = mAnimRess.removeLast();
					Logger.i("Susie", integer + "————");
					// 切换音频动画
					mIvVoice.setBackgroundResource(integer);
					mAnimRess.addFirst(integer);
					// Reposts itself every 300 ms until a STOP message removes the pending START.
					handler.sendMessageDelayed(
							handler.obtainMessage(START_VOICE_PLAYED_ANIM),300);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 停止播放录音动画
			case STOP_VOICE_PLAYED_ANIM:

				try {
					Logger.i("Susie", "停止了哦");
					// Cancels the queued frame before showing the static frame, so the loop cannot
					// restart.
					handler.removeMessages(START_VOICE_PLAYED_ANIM);
					mIvVoice
							.setBackgroundResource(R.drawable.calbetor_video_play_status_three);
					// 重置动画合集
					resetAnim();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

		};
	};

	// 重置语音播放动画
	private void resetAnim() {

		// Adds the frames in the order three, two, one, so the first frame shown by the rotation
		// is one.
		mAnimRess.clear();
		mAnimRess.add(R.drawable.calbetor_video_play_status_three);
		mAnimRess.add(R.drawable.calbetor_video_play_status_two);
		mAnimRess.add(R.drawable.calbetor_video_play_status_one);

	}
}
