/*
 * Binds a list of topic records to list rows showing circle name, reply count, creation time and
 * title, with a body area that depends on the topic's message type. getView inflates a row only
 * when the ListView offers no recycled view, and caches the children in a ViewHolder kept as the
 * row's tag. Each later call reads that holder back and overwrites the row's fields for the
 * current position. Text, image, voice and "tp" topics each set their own mix of visible views,
 * and "tp" messages are parsed as JSON for their text.
 */
package com.calbetor.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.widget.RoundImageView;
import com.gardetro.vo.medicalCircle.UserMedicalCircleTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class Fragment_Mytopic_ListView_Adapter extends BaseAdapter{
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView call before use, so it only ever refers to the current row's
	 * holder.
	 */
	private ViewHolder mHolder;
	private List<UserMedicalCircleTitleView> mTitleViews;
	private ImageLoader mLoader;
	private DisplayImageOptions options;
	private Context context;
	public Fragment_Mytopic_ListView_Adapter(Context context,List<UserMedicalCircleTitleView> views,ImageLoader loader,DisplayImageOptions options){
		this.mTitleViews = views;
		this.mLoader = loader;
		this.options = options;
		this.context = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, which keeps the ListView from calling getItem or getView.
		return mTitleViews!=null?mTitleViews.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mTitleViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is returned as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView mIvIMG;
		RoundImageView mIvSex;
		TextView mTvName;
		TextView mTvIntro;
		TextView mTvVoice;
		TextView mTvTime;
		TextView mTvNumber;
		TextView mTvTitle;
		// New rows are inflated without a parent and their lookups cached; recycled rows reuse the
		// holder from their tag.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.fragment_mytopic_listview_item, null);
			mIvIMG = (ImageView)convertView.findViewById(R.id.circle_item_iv_img);
			mIvSex = (RoundImageView)convertView.findViewById(R.id.circle_item_sex_img);
			mTvName = (TextView)convertView.findViewById(R.id.circle_item_tv_username);
			mTvIntro = (TextView)convertView.findViewById(R.id.circle_item_tv_intro);
			mTvVoice = (TextView)convertView.findViewById(R.id.circle_item_tv_voice);
			mTvTime = (TextView)convertView.findViewById(R.id.circle_item_tv_time);
			mTvNumber = (TextView)convertView.findViewById(R.id.circle_item_tv_number);
			mTvTitle = (TextView)convertView.findViewById(R.id.circle_item_tv_title);
			mHolder = new ViewHolder(mIvIMG, mIvSex, mTvTitle, mTvIntro, mTvVoice, mTvName, mTvTime, mTvNumber);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		mIvIMG = mHolder.mIvIMG;
		mIvSex = mHolder.mIvSex;
		mTvName = mHolder.mTvName;
		mTvIntro = mHolder.mTvIntro;
		mTvVoice = mHolder.mTvVoice;
		mTvTime = mHolder.mTvTime;
		mTvNumber = mHolder.mTvNumber;
		mTvTitle = mHolder.mTvTitle;
		UserMedicalCircleTitleView bean = mTitleViews.get(position);
		// type must be non-null for the equals chain below; an unlisted type leaves the reused
		// row's visibility and text unchanged.
		String type = bean.getMessageType();
		mTvName.setText(bean.getCircleName());
		// Appending "" gives the count's string form, e.g. 12 becomes "12", so the number shows as
		// text.
		mTvNumber.setText(bean.getReplyCount()+"");
		mTvTime.setText(bean.getCreateTime());
		mTvTitle.setText(bean.getTitle());
		// Image and voice topics show a fixed label in mTvVoice and hide the intro; image topics
		// also show the image view.
		if(type.equals("image")){
			mIvIMG.setVisibility(View.VISIBLE);
			mTvIntro.setVisibility(View.GONE);
			mTvVoice.setVisibility(View.VISIBLE);
			mTvVoice.setText("【图片话题】");
		}else if(type.equals("voice")){
			mIvIMG.setVisibility(View.GONE);
			mTvVoice.setVisibility(View.VISIBLE);
			mTvVoice.setText("【语音话题】");
			mTvIntro.setVisibility(View.GONE);
		}else if(type.equals("text")){
			mIvIMG.setVisibility(View.GONE);
			mTvVoice.setVisibility(View.GONE);
			mTvIntro.setVisibility(View.VISIBLE);
			mTvIntro.setText(bean.getMessage());
		}else if(type.equals("tp")){
			try {
				// The views are set before parsing, so they stay right even if the JSON below
				// fails; a message that is not JSON with a "text" key shows an empty intro. The
				// "url" key may be missing.
				mIvIMG.setVisibility(View.VISIBLE);
				mTvIntro.setVisibility(View.VISIBLE);
				mTvVoice.setVisibility(View.GONE);
				String message = bean.getMessage();
				JSONObject jsonObj = new JSONObject(message);
				String textMsg = jsonObj.getString("text");
				String url = jsonObj.optString("url");
				mTvIntro.setText(textMsg);
			} catch (Exception e) {
				mTvIntro.setText("");
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the eight child views of one row, including mIvSex, so rebinding needs no
	 * findViewById.
	 */
	private final class ViewHolder {
		private ImageView mIvIMG;
		private RoundImageView mIvSex;
		private TextView mTvTitle;
		private TextView mTvIntro;
		private TextView mTvVoice;
		private TextView mTvName;
		private TextView mTvTime;
		private TextView mTvNumber;
		public ViewHolder(ImageView mIvIMG, RoundImageView mIvSex,
				TextView mTvTitle, TextView mTvIntro, TextView mTvVoice,
				TextView mTvName, TextView mTvTime, TextView mTvNumber) {
			super();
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
