/*
 * Binds a list of MedicalCircleTitleView items to ListView rows. Each row shows the poster's name,
 * reply count, time, title and head image, plus a picture icon, a voice label or a text intro
 * chosen by the item's message type. getView inflates a row layout once, keeps its views in a
 * ViewHolder stored as the row's tag, and on later calls refills those recycled views for the new
 * position. Head images load through the ImageLoader passed in. Tapping a row's picture icon
 * starts CheckBigPictureActivity with the url held in the icon's tag.
 */
package com.calbetor.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.ui.CheckBigPictureActivity;
import com.calbetor.doctor.widget.RoundImageView;
import com.gardetro.vo.medicalCircle.MedicalCircleTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import org.json.JSONObject;

public class Circle_ListView_Adapter extends BaseAdapter {
	private DisplayImageOptions options;
	private List<MedicalCircleTitleView> mCircleViews;
	private ImageLoader mLoader;
	/**
	 * Holder of the row being bound. getView reassigns it on every call, so it names the current
	 * row only during that call.
	 */
	private ViewHolder mHolder;
	private LayoutInflater mInflater;
	/**
	 * Used to build the inflater and, later, to start CheckBigPictureActivity from each row's
	 * click listener.
	 */
	private Context context;

	public Circle_ListView_Adapter(Context context,
			List<MedicalCircleTitleView> batchViews, ImageLoader mLoader,
			DisplayImageOptions options) {
		this.mCircleViews = batchViews;
		this.mLoader = mLoader;
		this.context = context;
		// The adapter's own options (the logo while loading, for no URL and on failure) replace the
		// options passed in.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.calbetor_interface_logo_icon)
		.showImageForEmptyUri(R.drawable.calbetor_interface_logo_icon)
		.showImageOnFail(R.drawable.calbetor_interface_logo_icon)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new FadeInBitmapDisplayer(100))
		.build();
		mInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows. getItem and getView skip
		// this check and rely on being called only for positions below this count.
		return mCircleViews != null ? mCircleViews.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mCircleViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means the ListView has no row to recycle. Inflate one, look up each
		// child view once, and store them in a ViewHolder tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.circle_listview_item_layout,
					null);
			LinearLayout mLlRootLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_circle_listview_item_root_layout);
			ImageView mIvIMG = (ImageView) convertView
					.findViewById(R.id.circle_item_iv_img);
			RoundImageView mIvSex = (RoundImageView) convertView
					.findViewById(R.id.circle_item_sex_img);
			TextView mTvName = (TextView) convertView
					.findViewById(R.id.circle_item_tv_username);
			TextView mTvIntro = (TextView) convertView
					.findViewById(R.id.circle_item_tv_intro);
			TextView mTvVoice = (TextView) convertView
					.findViewById(R.id.circle_item_tv_voice);
			TextView mTvTime = (TextView) convertView
					.findViewById(R.id.circle_item_tv_time);
			TextView mTvNumber = (TextView) convertView
					.findViewById(R.id.circle_item_tv_number);
			TextView mTvTitle = (TextView) convertView
					.findViewById(R.id.circle_item_tv_title);
			mHolder = new ViewHolder(mLlRootLayout, mIvIMG, mIvSex, mTvTitle,
					mTvIntro, mTvVoice, mTvName, mTvTime, mTvNumber);
			convertView.setTag(mHolder);
		} else {
			// A recycled row brings back the holder set at inflation. Its views still show the
			// previous item, so every field bound below has to be set again for this position.
			mHolder = (ViewHolder) convertView.getTag();
		}
		LinearLayout mLlRootLayout = mHolder.mLlRootLayout;
		ImageView mIvIMG = mHolder.mIvIMG;
		RoundImageView mIvSex = mHolder.mIvSex;
		TextView mTvName = mHolder.mTvName;
		TextView mTvIntro = mHolder.mTvIntro;
		TextView mTvVoice = mHolder.mTvVoice;
		TextView mTvTime = mHolder.mTvTime;
		TextView mTvNumber = mHolder.mTvNumber;
		TextView mTvTitle = mHolder.mTvTitle;

		MedicalCircleTitleView titleview = mCircleViews.get(position);
		String type = titleview.getMessageType();
		mTvName.setText(titleview.getUserName());
		// Appending an empty string turns the int into text. Passing the int alone to setText
		// would make it be read as a string resource id.
		mTvNumber.setText(titleview.getReplyCount() + "");
		mTvTime.setText(titleview.getCreateTime());
		mTvTitle.setText(titleview.getTitle());
		// The loader is called only for a non-empty url. If it throws, the logo is set as the head
		// view's background instead.
		if (titleview.getUserHeadImg() != null && !titleview.getUserHeadImg().equals("")) {
			try {
				mLoader.displayImage(titleview.getUserHeadImg(), mHolder.mIvSex,
						options);
			} catch (Exception e) {
				mHolder.mIvSex
						.setBackgroundResource(R.drawable.calbetor_interface_logo_icon);
			}
		} else{
			// No URL: the loader cancels the recycled row's pending load and shows the logo in place
			// of its old head image.
			titleview.setUserHeadImg("http://");
			mLoader.displayImage("", mHolder.mIvSex, options);
			mHolder.mIvSex
			.setBackgroundResource(R.drawable.calbetor_interface_logo_icon);
		}
		// The picture icon's tag holds this row's picture url: the message of an "image" row, the
		// "url" of a "tp" row.
		mIvIMG.setTag("");
		// The four branches each set visibility for the icon, voice label and intro. A type other
		// than these four leaves them as the recycled row had them, while the tag stays "" so the
		// icon opens nothing.
		if (type.equals("image")) {
			// For an "image" row the message itself is the picture url, and the tag carries it to
			// the click listener.
			mIvIMG.setTag(titleview.getMessage());
			mTvIntro.setVisibility(View.GONE);
			mIvIMG.setVisibility(View.VISIBLE);
			mTvVoice.setVisibility(View.VISIBLE);
			mTvVoice.setText("【图片话题】");
		} else if (type.equals("voice")) {
			mIvIMG.setVisibility(View.GONE);
			mTvVoice.setVisibility(View.VISIBLE);
			mTvVoice.setText("【语音话题】");
			mTvIntro.setVisibility(View.GONE);
		} else if (type.equals("text")) {
			mIvIMG.setVisibility(View.GONE);
			mTvVoice.setVisibility(View.GONE);
			mTvIntro.setVisibility(View.VISIBLE);
			mTvIntro.setText(titleview.getMessage());
		} else if (type.equals("tp")) {
			// The message is JSON with "text" and "url" keys. Bad JSON or a missing key is
			// logged; the visibility set here stays and the intro text is emptied.
			try {
				mIvIMG.setVisibility(View.VISIBLE);
				mTvIntro.setVisibility(View.VISIBLE);
				mTvVoice.setVisibility(View.GONE);
				String message = titleview.getMessage();
				JSONObject jsonObj = new JSONObject(message);
				String textMsg = jsonObj.getString("text");
				mIvIMG.setTag(jsonObj.getString("url"));
				mTvIntro.setVisibility(View.VISIBLE);
				mTvIntro.setText(textMsg);
				mIvIMG.setVisibility(View.VISIBLE);
				mTvVoice.setVisibility(View.GONE);
			} catch (Exception e) {
				mTvIntro.setText("");
				e.printStackTrace();
			}
		}
		// A new listener replaces any earlier one on a recycled view, and nothing opens while
		// the row has no picture url.
		mIvIMG.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag was set to "" or to a url during this bind, and an empty string means
				// the row has no picture to open.
				String imgPath = (String) v.getTag();
				if (!imgPath.equals("")) {
					Intent intent = new Intent(context,
							CheckBigPictureActivity.class);
					Bundle bundle = new Bundle();
					// The url reaches the picture activity under the key "path" in the intent's
					// extras.
					bundle.putString("path", imgPath);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches one row's views found at inflation, so a recycled row is refilled without searching
	 * its layout again.
	 */
	private final class ViewHolder {

		private LinearLayout mLlRootLayout;
		private ImageView mIvIMG;
		private RoundImageView mIvSex;
		private TextView mTvTitle;
		private TextView mTvIntro;
		private TextView mTvVoice;
		private TextView mTvName;
		private TextView mTvTime;
		private TextView mTvNumber;

		public ViewHolder(LinearLayout mLlRootLayout, ImageView mIvIMG,
				RoundImageView mIvSex, TextView mTvTitle, TextView mTvIntro,
				TextView mTvVoice, TextView mTvName, TextView mTvTime,
				TextView mTvNumber) {
			this.mLlRootLayout = mLlRootLayout;
			this.mIvIMG = mIvIMG;
			this.mIvSex = mIvSex;
			this.mTvTitle = mTvTitle;
			this.mTvIntro = mTvIntro;
			this.mTvVoice = mTvVoice;
			this.mTvName = mTvName;
			this.mTvTime = mTvTime;
			this.mTvNumber = mTvNumber;
		}

	}

}
