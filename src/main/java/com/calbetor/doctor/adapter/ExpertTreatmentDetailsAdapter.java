/*
 * Binds a conversation of MessageEntity items to chat rows. Each inflated row holds both a receive
 * block and a send block. getView picks a block by the entity's mode, hides the other, and calls
 * fillReceiveItem or fillSendItem to show the text, picture or voice part that matches the
 * entity's type. The two fill methods read their views from the mHolder field that getView has
 * just set, so they must run only inside getView after the holder lookup. Pictures load through
 * the process-wide ImageLoader with options built once in the constructor.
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

import com.calbetor.doctor.R;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.calbetor.doctor.ui.bean.MessageEntity;
import com.calbetor.doctor.ui.enums.MESSAGE_MODE;
import com.calbetor.doctor.ui.enums.MESSAGE_TYPE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jaldevik.susiejar.tools.Logger;

import java.util.List;

public class ExpertTreatmentDetailsAdapter extends BaseAdapter {
	/** 数据源 */
	private List<MessageEntity> mEntities;
	/**
	 * The global ImageLoader singleton. It has to be initialised with a configuration before the
	 * first picture row is bound, otherwise displayImage throws.
	 */
	private ImageLoader mLoader = ImageLoader.getInstance();
	/**
	 * Set by getView for the row being bound. fillReceiveItem and fillSendItem take their views
	 * from it instead of from a parameter.
	 */
	private ViewHolder mHolder;
	/** 帮助类 */
	private LayoutInflater mInflater;

	private int mStandard = 78;

	private int mInterval = 6;

	/**
	 * Built once in the constructor and shared by every picture load of both blocks.
	 */
	private DisplayImageOptions options;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            数据源
	 */
	public ExpertTreatmentDetailsAdapter(Context context,
			List<MessageEntity> list) {
		this.mEntities = list;
		mInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		// RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 picture takes about 2 MB
		// rather than 4 MB. IN_SAMPLE_POWER_OF_2 halves a picture while it stays at least the view's
		// size (the loader's 480x800 before the view has one), so a camera photo is not decoded at
		// its full size. resetViewBeforeLoading clears a recycled ImageView so the previous row's
		// picture does not show while loading. A 0 ms fade shows the bitmap at once.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.calbetor_interface_logo_icon)
				.showImageForEmptyUri(R.drawable.calbetor_interface_logo_icon)
				.showImageOnFail(R.drawable.calbetor_interface_logo_icon)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView index the list without that check and
		// rely on positions below this count.
		return mEntities != null ? mEntities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when messages are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated with both blocks, and its twelve views are cached in a holder tag.
		// A recycled row reuses that holder, so the fill methods must reset every part they show.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.expert_treatment_details_consult_item_layout, null);
			LinearLayout mLlReceiveLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_expert_treatment_details_consult_item_receive_layout);
			TextView mTvReceiveText = (TextView) convertView
					.findViewById(R.id.tv_expert_treatment_details_consult_item_receive_text);
			ImageView mIvReceivePic = (ImageView) convertView
					.findViewById(R.id.iv_expert_treatment_details_consult_item_receive_picture);
			LinearLayout mLlReceiveVoiceLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_expert_treatment_details_consult_item_receive_voice_layout);
			TextView mTvReceiveVoiceDuration = (TextView) convertView
					.findViewById(R.id.tv_expert_treatment_details_consult_item_receive_voice_duration);
			ImageView mIvReceiveVoiceAnim = (ImageView) convertView
					.findViewById(R.id.iv_expert_treatment_details_consult_item_receive_voice_anim);
			RelativeLayout mRlSendLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_expert_treatment_details_consult_item_send_layout);
			TextView mTvSendText = (TextView) convertView
					.findViewById(R.id.tv_expert_treatment_details_consult_item_send_text);
			ImageView mIvSendPic = (ImageView) convertView
					.findViewById(R.id.iv_expert_treatment_details_consult_item_send_picture);
			LinearLayout mLlSendVoiceLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_expert_treatment_details_consult_item_send_voice_layout);
			TextView mTvSendVoiceDuration = (TextView) convertView
					.findViewById(R.id.tv_expert_treatment_details_consult_item_send_voice_duration);
			ImageView mIvSendVoiceAnim = (ImageView) convertView
					.findViewById(R.id.iv_expert_treatment_details_consult_item_send_voice_anim);
			mHolder = new ViewHolder(mLlReceiveLayout, mTvReceiveText,
					mIvReceivePic, mLlReceiveVoiceLayout,
					mTvReceiveVoiceDuration, mIvReceiveVoiceAnim,
					mRlSendLayout, mTvSendText, mIvSendPic, mLlSendVoiceLayout,
					mTvSendVoiceDuration, mIvSendVoiceAnim);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		MessageEntity entity = mEntities.get(position);

		LinearLayout mLlReceiveLayout = mHolder.mLlReceiveLayout;
		RelativeLayout mRlSendLayout = mHolder.mRlSendLayout;
		// A mode that is neither receive nor send changes neither block, so the recycled row keeps
		// whatever it showed before.
		if (entity.getMode() == MESSAGE_MODE.receive) {
			// 对方的消息
			fillReceiveItem(entity);
			mLlReceiveLayout.setVisibility(ViewGroup.VISIBLE);
			mRlSendLayout.setVisibility(ViewGroup.GONE);
		} else if (entity.getMode() == MESSAGE_MODE.send) {
			// 自己的消息
			fillSendItem(entity);
			mLlReceiveLayout.setVisibility(ViewGroup.GONE);
			mRlSendLayout.setVisibility(ViewGroup.VISIBLE);
		}

		Logger.i("Mira", "恩哼哼");
		return convertView;
	}

	/**
	 * Holds the views of both blocks, so one row layout can show either direction and switch
	 * between them when recycled.
	 */
	private class ViewHolder {

		private LinearLayout mLlReceiveLayout;

		private TextView mTvReceiveText;

		private ImageView mIvReceivePic;

		private LinearLayout mLlReceiveVoiceLayout;

		private TextView mTvReceiveVoiceDuration;

		@SuppressWarnings("unused")
		private ImageView mIvReceiveVoiceAnim;

		private RelativeLayout mRlSendLayout;

		@SuppressWarnings("unused")
		private TextView mTvSendText;

		private ImageView mIvSendPic;

		@SuppressWarnings("unused")
		private LinearLayout mLlSendVoiceLayout;

		private TextView mTvSendVoiceDuration;

		@SuppressWarnings("unused")
		private ImageView mIvSendVoiceAnim;

		public ViewHolder(LinearLayout mLlReceiveLayout,
				TextView mTvReceiveText, ImageView mIvReceivePic,
				LinearLayout mLlReceiveVoiceLayout,
				TextView mTvReceiveVoiceDuration,
				ImageView mIvReceiveVoiceAnim, RelativeLayout mRlSendLayout,
				TextView mTvSendText, ImageView mIvSendPic,
				LinearLayout mLlSendVoiceLayout, TextView mTvSendVoiceDuration,
				ImageView mIvSendVoiceAnim) {
			this.mLlReceiveLayout = mLlReceiveLayout;
			this.mTvReceiveText = mTvReceiveText;
			this.mIvReceivePic = mIvReceivePic;
			this.mLlReceiveVoiceLayout = mLlReceiveVoiceLayout;
			this.mTvReceiveVoiceDuration = mTvReceiveVoiceDuration;
			this.mIvReceiveVoiceAnim = mIvReceiveVoiceAnim;

			this.mRlSendLayout = mRlSendLayout;
			this.mTvSendText = mTvSendText;
			this.mIvSendPic = mIvSendPic;
			this.mLlSendVoiceLayout = mLlSendVoiceLayout;
			this.mTvSendVoiceDuration = mTvSendVoiceDuration;
			this.mIvSendVoiceAnim = mIvSendVoiceAnim;
		}
	}

	/**
	 * 接收体的填充数据
	 * 
	 * @param entity
	 */
	private void fillReceiveItem(MessageEntity entity) {
		// Each type branch sets the visibility of all three parts, so a recycled row shows only
		// the part for this message. A type that matches no branch leaves the parts as they were.
		TextView mTvReceiveText = mHolder.mTvReceiveText;
		ImageView mIvReceivePic = mHolder.mIvReceivePic;
		LinearLayout mLlReceiveVoiceLayout = mHolder.mLlReceiveVoiceLayout;
		TextView mTvReceiveVoiceDuration = mHolder.mTvReceiveVoiceDuration;
		if (entity.getType() == MESSAGE_TYPE.text) {
			// 文本内容
			mTvReceiveText.setVisibility(ViewGroup.VISIBLE);
			mIvReceivePic.setVisibility(ViewGroup.GONE);
			mLlReceiveVoiceLayout.setVisibility(ViewGroup.GONE);

			mTvReceiveText.setText(entity.getContent());

		} else if (entity.getType() == MESSAGE_TYPE.picture) {
			// 图片内容
			mTvReceiveText.setVisibility(ViewGroup.GONE);
			mIvReceivePic.setVisibility(ViewGroup.VISIBLE);
			mLlReceiveVoiceLayout.setVisibility(ViewGroup.GONE);

			// resetViewBeforeLoading clears the reused ImageView first. The loader also ties this
			// view to the new url, so an earlier load for the previous row is not shown here.
			mLoader.displayImage(entity.getPicture(), mIvReceivePic, options);
		} else if (entity.getType() == MESSAGE_TYPE.voice) {
			// 语音内容
			mTvReceiveText.setVisibility(ViewGroup.GONE);
			mIvReceivePic.setVisibility(ViewGroup.GONE);
			mLlReceiveVoiceLayout.setVisibility(ViewGroup.VISIBLE);
			// Every '-' is stripped from the text obtainDuration returns, and a double quote is
			// appended. For example, "-7" is shown as 7".
			String voiceTime = CalbeTorTools.obtainDuration(entity.getVoice())
					.replace("-", "");
			mTvReceiveVoiceDuration.setText(voiceTime + "\"");
		}
	}

	/**
	 * 自己体的填充数据
	 * 
	 * @param entity
	 */
	private void fillSendItem(MessageEntity entity) {
		// Works like fillReceiveItem on the send block's views: every type branch resets all three
		// parts' visibility.
		TextView mTvSendText = mHolder.mTvSendText;
		ImageView mIvSendPic = mHolder.mIvSendPic;
		LinearLayout mLlSendVoiceLayout = mHolder.mLlSendVoiceLayout;
		TextView mTvSendVoiceDuration = mHolder.mTvSendVoiceDuration;
		if (entity.getType() == MESSAGE_TYPE.text) {
			// 文本内容
			mTvSendText.setVisibility(ViewGroup.VISIBLE);
			mIvSendPic.setVisibility(ViewGroup.GONE);
			mLlSendVoiceLayout.setVisibility(ViewGroup.GONE);

			mTvSendText.setText(entity.getContent());

		} else if (entity.getType() == MESSAGE_TYPE.picture) {
			// 图片内容
			mTvSendText.setVisibility(ViewGroup.GONE);
			mIvSendPic.setVisibility(ViewGroup.VISIBLE);
			mLlSendVoiceLayout.setVisibility(ViewGroup.GONE);

			// Uses the same shared options as received pictures, so loading, empty-url and failure
			// states all show the logo.
			mLoader.displayImage(entity.getPicture(), mIvSendPic, options);
		} else if (entity.getType() == MESSAGE_TYPE.voice) {
			// 语音内容
			mTvSendText.setVisibility(ViewGroup.GONE);
			mIvSendPic.setVisibility(ViewGroup.GONE);
			mLlSendVoiceLayout.setVisibility(ViewGroup.VISIBLE);
			// The second setText replaces this one, so the screen shows the obtainDuration text.
			// Unlike the receive side, no '-' is stripped from it.
			mTvSendVoiceDuration.setText(entity.getDuration() + "\"");
			String voiceTime = CalbeTorTools.obtainDuration(entity.getVoice());
			mTvSendVoiceDuration.setText(voiceTime + "\"");
		}
	}
}
