/*
 * Feeds a chat-style list of MessageEntity records. Each row may show a time header, then either a
 * received message (fixed avatar) or a sent one (the sender's avatar), shown as text, a picture or
 * a voice clip with its duration. getView inflates a row once, caches its sixteen views in a
 * ViewHolder tag and stores that holder in mHolder. It then decides the header from the previous
 * message's timestamp and calls fillReceiveItem or fillSendItem. Both fill methods read mHolder,
 * so they must run only after getView has set it for the same row.
 */
package com.calbetor.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.doctor.ui.enums.MESSAGE_MODE;
import com.calbetor.doctor.ui.enums.MESSAGE_TYPE;
import com.calbetor.doctor.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jaldevik.susiejar.tools.date.DateStyle;
import com.jaldevik.susiejar.tools.date.DateTools;

import java.util.Date;
import java.util.List;

/**
 * 
 * <ul>
 * <li>功能：分诊迷你护士适配器</li>
 */
public class TriageMininurseAdapter extends BaseAdapter implements Constants {

	private LayoutInflater mInflater;
	private List<MessageEntity> mEntities;
	private ViewHolder mHolder;
	private BitmapUtils mBitmapUtils;// 默认load工具
	private DisplayImageOptions options;
	private ImageLoader mLoader;
	/**
	 * Set on each bind to the timestamp of the message before the row; 0 for the first row, which so
	 * always shows a header.
	 */
	private long mUpTimestamp;
	private int mStandard = 78;
	private int mInterval = 6;
	/**
	 * 60,000 ms, that is one minute times MESSAGE_INTERVAL_MINUTE. The static fields below are
	 * initialized before any instance field, so this forward reference reads their real values.
	 */
	private long mCutInterval = MESSAGE_MINUTE_MILLIS * MESSAGE_INTERVAL_MINUTE;
	private static final int MESSAGE_INTERVAL_MINUTE = 1;
	private static final long MESSAGE_MINUTE_MILLIS = 1 * 60 * 1000L;

	public TriageMininurseAdapter(Context context, List<MessageEntity> mses, ImageLoader loader) {
		this.mEntities = mses;
		
		this.mLoader = loader;

		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.mBitmapUtils = new BitmapUtils(context);
		this.mBitmapUtils
				.configDefaultLoadFailedImage(R.drawable.calbetor_interface_logo_icon);
		this.mBitmapUtils.configDefaultLoadingImage(R.drawable.calbetor_interface_logo_icon);
		this.mBitmapUtils.configDefaultReadTimeout(5 * 1000);
		// Used for both avatars and sent pictures. With resetViewBeforeLoading, a recycled row
		// shows the logo instead of the previous row's image until its own image loads.
		// FadeInBitmapDisplayer(0) gives the fade a duration of zero ms, so no fade is visible.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.calbetor_interface_logo_icon) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.calbetor_interface_logo_icon) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.calbetor_interface_logo_icon) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
				.displayer(new FadeInBitmapDisplayer(0))// 是否图片加载好后渐入的动画时间
				.build();// 创建配置过得DisplayImageOption对象
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested and getItem is not reached.
		return this.mEntities != null ? this.mEntities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a row's id changes when messages are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Runs only for a fresh row. All sixteen views are found once and kept in the tag, so
			// a recycled row skips the lookups.
			if (convertView == null) {
				convertView = this.mInflater.inflate(
						R.layout.triage_mininurse_item_layout, null);

				LinearLayout mLlTimeLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_triage_mininurse_item_time_layout);
				TextView mTvTime = (TextView) convertView
						.findViewById(R.id.tv_triage_mininurse_item_time);

				LinearLayout mLlReceiveLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_triage_mininurse_item_receive_layout);
				RoundImageView mRivReceiveHead = (RoundImageView) convertView
						.findViewById(R.id.riv_triage_mininurse_item_receive_head);
				TextView mTvReceiveText = (TextView) convertView
						.findViewById(R.id.tv_triage_mininurse_item_receive_text);
				ImageView mIvReceivePic = (ImageView) convertView
						.findViewById(R.id.iv_triage_mininurse_item_receive_picture);
				LinearLayout mLlReceiveVoiceLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_triage_mininurse_item_receive_voice_layout);
				TextView mTvReceiveVoiceDuration = (TextView) convertView
						.findViewById(R.id.tv_triage_mininurse_item_receive_voice_duration);
				ImageView mIvReceiveVoiceAnim = (ImageView) convertView
						.findViewById(R.id.iv_triage_mininurse_item_receive_voice_anim);

				RelativeLayout mRlSendLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_triage_mininurse_item_send_layout);
				RoundImageView mRivSendHead = (RoundImageView) convertView
						.findViewById(R.id.riv_triage_mininurse_item_send_head);
				TextView mTvSendText = (TextView) convertView
						.findViewById(R.id.tv_triage_mininurse_item_send_text);
				ImageView mIvSendPic = (ImageView) convertView
						.findViewById(R.id.iv_triage_mininurse_item_send_picture);
				LinearLayout mLlSendVoiceLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_triage_mininurse_item_send_voice_layout);
				TextView mTvSendVoiceDuration = (TextView) convertView
						.findViewById(R.id.tv_triage_mininurse_item_send_voice_duration);
				ImageView mIvSendVoiceAnim = (ImageView) convertView
						.findViewById(R.id.iv_triage_mininurse_item_send_voice_anim);

				mHolder = new ViewHolder(mLlTimeLayout, mTvTime,
						mLlReceiveLayout, mRivReceiveHead, mTvReceiveText,
						mIvReceivePic, mLlReceiveVoiceLayout,
						mTvReceiveVoiceDuration, mIvReceiveVoiceAnim,
						mRlSendLayout, mRivSendHead, mTvSendText, mIvSendPic,
						mLlSendVoiceLayout, mTvSendVoiceDuration,
						mIvSendVoiceAnim);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			MessageEntity entity = this.mEntities.get(position);

			LinearLayout mLlTimeLayout = this.mHolder.mLlTimeLayout;
			TextView mTvTime = this.mHolder.mTvTime;

			// mUpTimestamp is the timestamp of the previous message in the list. A header appears
			// only when this message is more than mCutInterval later: after a message at 10:00:00,
			// one at 10:00:50 gets none, while one at 10:01:30 gets one. So a row shows the same
			// header whichever rows were bound before it.
			this.mUpTimestamp = position > 0 ? this.mEntities.get(position - 1).getTimestamp() : 0;
			// The comparison is strict, so a gap of exactly 60,000 ms shows no header.
			if (mCutInterval < entity.getTimestamp() - this.mUpTimestamp) {
				mLlTimeLayout.setVisibility(View.VISIBLE);
				mTvTime.setText(DateTools.DateToString(
						new Date(entity.getTimestamp()),
						DateStyle.YYYY_MM_DD_HH_MM));
				this.mUpTimestamp = entity.getTimestamp();
			} else {
				mLlTimeLayout.setVisibility(View.GONE);
			}

			// A non-empty createTime replaces the header text and forces the header visible, even
			// when the interval test hid it. With a null or empty createTime, the header decided
			// above stays as it is.
			if (entity.getCreateTime() != null
					&& !entity.getCreateTime().equals("")) {
				mTvTime.setText(entity.getCreateTime());
				mLlTimeLayout.setVisibility(View.VISIBLE);
			}

			LinearLayout mLlReceiveLayout = this.mHolder.mLlReceiveLayout;
			RelativeLayout mRlSendLayout = this.mHolder.mRlSendLayout;

			// Only the branch taken sets the two layouts' visibility. A mode that is neither
			// receive nor send leaves both as the recycled view had them.
			if (entity.getMode() == MESSAGE_MODE.receive) {
				this.fillReceiveItem(entity);
				mLlReceiveLayout.setVisibility(View.VISIBLE);
				mRlSendLayout.setVisibility(View.GONE);
			} else if (entity.getMode() == MESSAGE_MODE.send) {
				this.fillSendItem(entity);
				mLlReceiveLayout.setVisibility(View.GONE);
				mRlSendLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return convertView;
	}

	/**
	 * Fills the received side from mHolder, so it depends on getView having just set the holder
	 * for this row. The avatar is always the same server image. For each of the three types,
	 * exactly one of the text, picture and voice views is shown; any other type leaves them as
	 * they were.
	 */
	private void fillReceiveItem(MessageEntity entity) {
		RoundImageView mRivReceiveHead = this.mHolder.mRivReceiveHead;
		TextView mTvReceiveText = this.mHolder.mTvReceiveText;
		ImageView mIvReceivePic = this.mHolder.mIvReceivePic;
		LinearLayout mLlReceiveVoiceLayout = this.mHolder.mLlReceiveVoiceLayout;
		TextView mTvReceiveVoiceDuration = this.mHolder.mTvReceiveVoiceDuration;

		// SERVER_URL comes from the Constants interface that this class implements.
		mLoader.displayImage(SERVER_URL + "/tumm/nures/nuresAvatar.png", mRivReceiveHead, this.options);

		if (entity.getType() == MESSAGE_TYPE.text) {
			mTvReceiveText.setVisibility(View.VISIBLE);
			mIvReceivePic.setVisibility(View.GONE);
			mLlReceiveVoiceLayout.setVisibility(View.GONE);
			mTvReceiveText.setText(entity.getContent());
		} else if (entity.getType() == MESSAGE_TYPE.picture) {
			mTvReceiveText.setVisibility(View.GONE);
			mIvReceivePic.setVisibility(View.VISIBLE);
			mLlReceiveVoiceLayout.setVisibility(View.GONE);
			String img = entity.getPicture().replaceAll("http://", "");
			String img_path = "http://" + img;
			mLoader.displayImage(img_path, mIvReceivePic);
		} else if (entity.getType() == MESSAGE_TYPE.voice) {
			mTvReceiveText.setVisibility(View.GONE);
			mIvReceivePic.setVisibility(View.GONE);
			mLlReceiveVoiceLayout.setVisibility(View.VISIBLE);
			String voice = "http://" + entity.getVoice().replaceAll("http://", "");
			// The duration comes from CalbeTorTools.obtainDuration given the voice URL, and is
			// shown followed by a double-quote character.
			String voiceTime = CalbeTorTools.obtainDuration(voice);
			mTvReceiveVoiceDuration.setText(voiceTime + "\"");
		}
	}

	/**
	 * Mirrors fillReceiveItem for the sent side and also reads mHolder. Here the avatar comes from
	 * the message's getSendHead, and the picture load does use this.options.
	 */
	private void fillSendItem(MessageEntity entity) {
		RoundImageView mRivSendHead = this.mHolder.mRivSendHead;
		TextView mTvSendText = this.mHolder.mTvSendText;
		ImageView mIvSendPic = this.mHolder.mIvSendPic;
		LinearLayout mLlSendVoiceLayout = this.mHolder.mLlSendVoiceLayout;
		TextView mTvSendVoiceDuration = this.mHolder.mTvSendVoiceDuration;

		String head = entity.getSendHead();
		// A null or empty head URI shows the logo through showImageForEmptyUri.
		mLoader.displayImage(head, mRivSendHead, this.options);

		if (entity.getType() == MESSAGE_TYPE.text) {
			mTvSendText.setVisibility(View.VISIBLE);
			mIvSendPic.setVisibility(View.GONE);
			mLlSendVoiceLayout.setVisibility(View.GONE);
			mTvSendText.setText(entity.getContent());
		} else if (entity.getType() == MESSAGE_TYPE.picture) {
			mTvSendText.setVisibility(View.GONE);
			mIvSendPic.setVisibility(View.VISIBLE);
			mLlSendVoiceLayout.setVisibility(View.GONE);
			String str = entity.getPicture().replaceAll("http://", "");
			String img_path = "http://" + str;
			mLoader.displayImage(img_path, mIvSendPic, this.options);
		} else if (entity.getType() == MESSAGE_TYPE.voice) {
			mTvSendText.setVisibility(View.GONE);
			mIvSendPic.setVisibility(View.GONE);
			mLlSendVoiceLayout.setVisibility(View.VISIBLE);
			String voice = "http://" + entity.getVoice().replaceAll("http://", "");
			String voiceTime = CalbeTorTools.obtainDuration(voice);
			mTvSendVoiceDuration.setText(voiceTime + "\"");
		}
	}

	private class ViewHolder {
		private LinearLayout mLlTimeLayout;
		private TextView mTvTime;

		private LinearLayout mLlReceiveLayout;
		private RoundImageView mRivReceiveHead;
		private TextView mTvReceiveText;
		private ImageView mIvReceivePic;
		private LinearLayout mLlReceiveVoiceLayout;
		private TextView mTvReceiveVoiceDuration;
		private ImageView mIvReceiveVoiceAnim;

		private RelativeLayout mRlSendLayout;
		private RoundImageView mRivSendHead;
		private TextView mTvSendText;
		private ImageView mIvSendPic;
		private LinearLayout mLlSendVoiceLayout;
		private TextView mTvSendVoiceDuration;
		private ImageView mIvSendVoiceAnim;

		public ViewHolder(LinearLayout llTimeLayout, TextView tvTime,
				LinearLayout llReceiveLayout, RoundImageView rivReceiveHead,
				TextView tvReceiveText, ImageView ivReceivePic,
				LinearLayout llReceiveVoiceLayout,
				TextView tvReceiveVoiceDuration, ImageView ivReceiveVoiceAnim,
				RelativeLayout rlSendLayout, RoundImageView rivSendHead,
				TextView tvSendText, ImageView ivSendPic,
				LinearLayout llSendVoiceLayout, TextView tvSendVoiceDuration,
				ImageView ivSendVoiceAnim) {
			this.mLlTimeLayout = llTimeLayout;
			this.mTvTime = tvTime;

			this.mLlReceiveLayout = llReceiveLayout;
			this.mRivReceiveHead = rivReceiveHead;
			this.mTvReceiveText = tvReceiveText;
			this.mIvReceivePic = ivReceivePic;
			this.mLlReceiveVoiceLayout = llReceiveVoiceLayout;
			this.mTvReceiveVoiceDuration = tvReceiveVoiceDuration;
			this.mIvReceiveVoiceAnim = ivReceiveVoiceAnim;

			this.mRlSendLayout = rlSendLayout;
			this.mRivSendHead = rivSendHead;
			this.mTvSendText = tvSendText;
			this.mIvSendPic = ivSendPic;
			this.mLlSendVoiceLayout = llSendVoiceLayout;
			this.mTvSendVoiceDuration = tvSendVoiceDuration;
			this.mIvSendVoiceAnim = ivSendVoiceAnim;
		}
	}
}
