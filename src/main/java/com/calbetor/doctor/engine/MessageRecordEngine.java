/*
 * Records a voice message through an AudioCollectHelper and uploads it as a protobuf request over
 * HTTP, reporting progress to an optional OnUploadingVoiceStatusListener. The constructor runs
 * initView, loadDataAndShowUi and registerListener in that order, because the helper that the
 * collect listener is attached to is only created in the second step. When the helper reports a
 * finished recording, MesRecAudioCollectListener stores the bytes and duration in mCutVoices and
 * mCutDuration and calls upload. UploadVoiceAsyncHttpResponseHandler then turns the server reply
 * into onSuccess with the sound URL, or into one of the two onFailure overloads. Volume callbacks
 * pick the animation frame shown while recording.
 */
package com.calbetor.doctor.engine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.user.pb.UserProto;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;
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

import org.apache.http.Header;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;

public class MessageRecordEngine implements TrilogyInterface, Constants
{
	private Activity act;

	private Context context;

	private View mRecordView;

	private LinearLayout mLlVoiceLayout;

	private ImageView mIvVoiceAnim;

	private ImageView mIvVoiceErr;

	private AudioCollectHelper mHelper;

	private String mAudioPath;

	/**
	 * Last recording delivered by onRecording; upload reads it, so it must be set by onRecording
	 * before upload runs.
	 */
	private byte[] mCutVoices;

	private int mCutDuration;

	private AsyncHttpClient mClient;

	/**
	 * One handler instance serves every upload, so all uploads share the same callbacks and report
	 * through the same listener field.
	 */
	private UploadVoiceAsyncHttpResponseHandler mResponseHandler = new UploadVoiceAsyncHttpResponseHandler();

	private String mUserId;

	/**
	 * Optional; every callback checks it for null, so events that occur before
	 * setOnUploadingVoiceStatusListener is called are dropped.
	 */
	private OnUploadingVoiceStatusListener listener;

	public MessageRecordEngine(Activity act, View recordView, String userId)
	{
		this.act = act;
		this.context = act;
		this.mRecordView = recordView;
		this.mUserId = userId;

		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView()
	{
		// Views are looked up in the activity's layout, not inside mRecordView, so the activity
		// must contain these ids.
		mLlVoiceLayout = (LinearLayout) act
				.findViewById(R.id.ll_record_widget_voice_layout);
		mIvVoiceAnim = (ImageView) act
				.findViewById(R.id.iv_record_widget_voice_animate);
		mIvVoiceErr = (ImageView) act
				.findViewById(R.id.iv_record_widget_voice_error);
	}

	@Override
	public void loadDataAndShowUi()
	{
		// The HTTP client is obtained from the application object rather than created here.
		mClient = ((CalbeTorApplication) act.getApplication()).getClient();
		mAudioPath = context.getCacheDir() + File.separator
				+ "messageVoice.amr";
		// The helper is given the record view and the cache path; it must exist before
		// registerListener attaches the collect listener to it.
		mHelper = new AudioCollectHelper(context, mRecordView, mAudioPath);
	}

	@Override
	public void registerListener()
	{
		mHelper.setAudioCollectListener(new MesRecAudioCollectListener());
	}

	/**
	 * 语音上传，资源路径返回
	 */
	public void upload()
	{
		// 创建上传语音协议对象
		byte[] requestByte = ProtobufJarManager
				.getInstance()
				.UploadRequest(
						context,
						Uploading.custom().setUserId(mUserId)
								.setDataType("S")
								.setSoundData(ByteString.copyFrom(mCutVoices))
								.setDuration(mCutDuration).build());
		// 放入HttpEntity中，提交数据
		ContentProducer cp = new ContentProducer()
				{
					@Override
					public void writeTo(OutputStream outstream)
							throws IOException
					{
						// The ContentProducer captures requestByte, so every write of the entity
						// sends the same serialized request in one call.
						outstream.write(requestByte);
						outstream.flush();
					}
				};

		// Posts the raw protobuf bytes as application/octet-stream to the service path under
		// UPLOAD_URL; the result arrives asynchronously in mResponseHandler.
		mClient.post(context, UPLOAD_URL + "/renownedoctor/rdservice", new EntityTemplate(
				cp), "application/octet-stream", mResponseHandler);
	}

	/**
	 * 设置语音上传监听器
	 */
	public void setOnUploadingVoiceStatusListener(
			OnUploadingVoiceStatusListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 获取语音助手
	 */
	public AudioCollectHelper getHelper()
	{
		return mHelper;
	}

	private final class MesRecAudioCollectListener implements
			OnAudioCollectListener
	{
		@Override
		public void onTimeShort()
		{
			// A recording that is too short only shows a toast; nothing is stored and no upload
			// starts.
			Toast.makeText(context, "录音时间过短", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onRecording(byte[] voiceByte, int duration)
		{
			// Both fields are stored before upload, which reads them; mCutDuration is also the
			// value later passed to onSuccess.
			mCutVoices = voiceByte;
			mCutDuration = duration;
			upload();
		}

		@Override
		public void onRecordError(Exception e)
		{
			// Recording errors are reported with status code -1, the same code used for an upload
			// response that cannot be parsed.
			Logger.i("Susie", "录制出错");
			if (listener != null)
			{
				listener.onFailure(-1, "录制出错", e);
			}
		}

		@Override
		public void onDisplay()
		{
			// Shows the voice overlay found in initView, then forwards the event to the listener.
			mLlVoiceLayout.setVisibility(View.VISIBLE);
			if (listener != null)
			{
				listener.onDisplay();
			}
		}

		@Override
		public void onDismiss()
		{
			mLlVoiceLayout.setVisibility(View.GONE);
			if (listener != null)
			{
				listener.onDismiss();
			}
		}

		@Override
		public void onVolume(double voiceValue)
		{
			// Maps the volume level onto one of fourteen animation frames by rising bands; for
			// example 350 lies between 200 and 400 and shows record_animate_02, while 30000 is
			// above 28000 and shows record_animate_14.
			if (voiceValue < 200.0)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_01);
			}
			else if (voiceValue > 200.0 && voiceValue < 400)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_02);
			}
			else if (voiceValue > 400.0 && voiceValue < 800)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_03);
			}
			else if (voiceValue > 800.0 && voiceValue < 1600)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_04);
			}
			else if (voiceValue > 1600.0 && voiceValue < 3200)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_05);
			}
			else if (voiceValue > 3200.0 && voiceValue < 5000)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_06);
			}
			else if (voiceValue > 5000.0 && voiceValue < 7000)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_07);
			}
			else if (voiceValue > 7000.0 && voiceValue < 10000.0)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_08);
			}
			else if (voiceValue > 10000.0 && voiceValue < 14000.0)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_09);
			}
			else if (voiceValue > 14000.0 && voiceValue < 17000.0)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_10);
			}
			else if (voiceValue > 17000.0 && voiceValue < 20000.0)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_11);
			}
			else if (voiceValue > 20000.0 && voiceValue < 24000.0)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_12);
			}
			else if (voiceValue > 24000.0 && voiceValue < 28000.0)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_13);
			}
			else if (voiceValue > 28000.0)
			{
				mIvVoiceAnim.setImageResource(R.drawable.record_animate_14);
			}
		}
	}

	private final class UploadVoiceAsyncHttpResponseHandler extends
			AsyncHttpResponseHandler
	{
		@Override
		public void onStart()
		{
			// The base handler's own start handling runs before the listener is told.
			super.onStart();
			if (listener != null)
			{
				listener.onStart();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
		{
			// A null body is reported as code -2, kept apart from -1 for a body that cannot be
			// parsed.
			if (responseBody != null)
			{
				try
				{
					UserProto.UploadResponse response = UserProto.UploadResponse.parseFrom(responseBody);
					// Success is decided by resCode inside the protobuf response, not by the HTTP
					// status; any other resCode is forwarded together with the server's
					// resMessage.
					if (response.getBaseResponse().getResCode() == 200)
					{
						if (listener != null)
						{
							Logger.i("Susie", response.getSoundUrl());
							listener.onSuccess(response.getSoundUrl(),
									mCutDuration);
						}
					}
					else
					{
						if (listener != null)
						{
							listener.onFailure(response.getBaseResponse()
									.getResCode(), response.getBaseResponse()
									.getResMessage(), null);
						}
					}
				}
				catch (InvalidProtocolBufferException e)
				{
					e.printStackTrace();
					if (listener != null)
					{
						listener.onFailure(-1, "Parse the response body Failure",e);
					}
				}
			}
			else
			{
				if(listener != null)
				{
					listener.onFailure(-2, "Response body is empty", null);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error)
		{
			if (listener != null)
			{
				// Transport failures use the overload that carries the raw HTTP status, headers
				// and body.
				listener.onFailure(statusCode, headers, responseBody, error);
			}
		}

		@Override
		public void onFinish()
		{
			super.onFinish();
			if (listener != null)
			{
				listener.onFinish();
			}
		}
	}

	/**
	 * Implementers handle both onFailure overloads: the String one receives -1 and -2 from this
	 * class or the server's resCode, and the Header one receives HTTP failures.
	 */
	public interface OnUploadingVoiceStatusListener
	{
		void onDisplay();

		void onDismiss();

		void onStart();

		void onSuccess(String url, int RecordingTime);

		void onFailure(int statusCode, String msg, Exception e);

		void onFailure(int statusCode, Header[] header, byte[] responseBody,
				Throwable error);

		void onFinish();
	}

}
