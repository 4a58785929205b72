/*
 * Binds a list of reply records to list rows. Each row shows the replier's name, avatar and time,
 * a formatted reply title and circle name, and a body chosen by message type. The ListView calls
 * getCount, then getView for each visible position. getView inflates a row only when no recycled
 * view is offered, and caches its child views in a ViewHolder stored as the row's tag so later
 * calls skip findViewById. The avatar goes to the shared ImageLoader, and the message list is held
 * by reference and read on each call.
 */
package com.calbetor.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.widget.RoundImageView;
import com.gardetro.vo.medicalCircle.UserReplyMedcirMessageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class Fragment_LatestReply_ListView_Adapter extends BaseAdapter {
	
	/**
	 * Obtained from the context's system service in the constructor and used only to inflate new
	 * rows.
	 */
	private LayoutInflater mInflater;
	/**
	 * Holder of whichever row getView handled last; each call reassigns it before use, so it
	 * carries no state between rows.
	 */
	private ViewHolder mHolder;
	/**
	 * The list is read, not copied, so changes the caller makes to it show on the next getView.
	 */
	private List<UserReplyMedcirMessageView> mMessageViews;
	private ImageLoader mLoader;
	private DisplayImageOptions options;
	private Context context;
	
	public Fragment_LatestReply_ListView_Adapter(Context context,List<UserReplyMedcirMessageView> views,ImageLoader loader,DisplayImageOptions options){
		this.mMessageViews = views;
		this.mLoader = loader;
		this.options = options;
		this.context = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows and never calls getItem or
		// getView on it.
		return mMessageViews!=null?mMessageViews.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mMessageViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoundImageView mRvIcon;
		LinearLayout mLLVoiceRoot;
		LinearLayout mLLImgRoot;
		ImageView mIvType;
		TextView mTvContent;
		TextView mTvName;
		TextView mTvReplyTtile;
		TextView mTvCircleName;
		TextView mTvTime;
		// Only a fresh inflate looks up the children; a recycled row carries the ViewHolder set as
		// its tag below, which the else branch reads back.
		if(convertView == null){
			// Inflated without a parent; the ListView attaches the returned view itself.
			convertView = mInflater.inflate(R.layout.fragment_latestreply_listview_item, null);
			mRvIcon = (RoundImageView)convertView.findViewById(R.id.ri_icon);
			mLLVoiceRoot = (LinearLayout)convertView.findViewById(R.id.ll_voice_root);
			mLLImgRoot = (LinearLayout)convertView.findViewById(R.id.ll_text_root);
			mIvType = (ImageView)convertView.findViewById(R.id.iv_type_img);
			mTvContent =(TextView)convertView.findViewById(R.id.tv_content);
			mTvName = (TextView)convertView.findViewById(R.id.tv_username);
			mTvReplyTtile = (TextView)convertView.findViewById(R.id.tv_reply_content);
			mTvCircleName = (TextView)convertView.findViewById(R.id.tv_from_circle);
			mTvTime = (TextView)convertView.findViewById(R.id.tv_time);
			mHolder = new ViewHolder(mRvIcon, mLLVoiceRoot, mLLImgRoot, mIvType, mTvContent, mTvName, mTvReplyTtile, mTvCircleName,mTvTime);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mRvIcon = mHolder.mRvIcon;
		mLLVoiceRoot = mHolder.mLLVoiceRoot;
		mLLImgRoot = mHolder.mLLImgRoot;
		mIvType = mHolder.mIvType;
		mTvContent = mHolder.mTvContent;
		mTvName = mHolder.mTvName;
		mTvReplyTtile = mHolder.mTvReplyTtile;
		mTvCircleName = mHolder.mTvCircleName;
		mTvTime = mHolder.mTvTime;
		
		UserReplyMedcirMessageView bean = mMessageViews.get(position);
		String messageType = bean.getMessageType();
		String title = bean.getTitle();
		String circle_name = bean.getCircleName();
		// Concatenating with "" turns the id and the reply type into their string forms, e.g. a
		// reply type of 1 becomes "1".
		String titleId = bean.getTitleId()+"";
		String replyUserName = bean.getReplyUserName();
		String replyUserImg = bean.getReplyUserImg();
		String replyMessage = bean.getReplyMessage();
		String replyTime = bean.getReplyTime();
		String replyType = bean.getReplyType()+"";
		// Reply type "1" picks one title pattern and any other value, e.g. "2", picks the other;
		// in both cases the resource string is a format pattern with title as its argument.
		if(replyType.equals("1")){
			mTvReplyTtile.setText(String.format(context.getString(R.string.fragment_latest_reply_textview003), title));
		}else{
			mTvReplyTtile.setText(String.format(context.getString(R.string.fragment_latest_reply_textview001), title));
		}
		
		mTvCircleName.setText(String.format(context.getString(R.string.fragment_latest_reply_textview002), circle_name));
		mTvTime.setText(replyTime);
		mTvName.setText(replyUserName);
		// The loader binds the image to this view, so a recycled row is given the current reply's
		// avatar.
		mLoader.displayImage(replyUserImg, mRvIcon);
		
		// messageType must be non-null because equals is called on it; a type other than the four
		// handled leaves the visibility and text the reused row already had.
		if(messageType.equals("text")){
			mLLImgRoot.setVisibility(View.VISIBLE);
			mIvType.setVisibility(View.GONE);
			mTvContent.setText(replyMessage);
			mTvContent.setVisibility(View.VISIBLE);
			mLLVoiceRoot.setVisibility(View.GONE);
		}else if(messageType.equals("voice")){
			mLLImgRoot.setVisibility(View.GONE);
			mLLVoiceRoot.setVisibility(View.VISIBLE);
		}else if(messageType.equals("image")){
			// Image rows show the type icon in place of the text.
			mLLImgRoot.setVisibility(View.VISIBLE);
			mIvType.setVisibility(View.VISIBLE);
			mTvContent.setVisibility(View.GONE);
			mLLVoiceRoot.setVisibility(View.GONE);
		}else if(messageType.equals("tp")){
				// The views are set before parsing, and a message that is not JSON with a "text" key
				// shows an empty text, so a recycled row never keeps the previous reply's content.
				try {
					mLLImgRoot.setVisibility(View.VISIBLE);
					mIvType.setVisibility(View.VISIBLE);
					mTvContent.setVisibility(View.VISIBLE);
					mLLVoiceRoot.setVisibility(View.GONE);
					JSONObject jsonObj = new JSONObject(replyMessage);
					String text = jsonObj.getString("text");
					mTvContent.setText(text);
				} catch (Exception e) {
					mTvContent.setText("");
					e.printStackTrace();
				}
		}
		
		return convertView;
	}
	
	/**
	 * Caches the nine child views of one row so getView can rebind them without searching the view
	 * tree.
	 */
	private final class ViewHolder{
		private RoundImageView mRvIcon;
		private LinearLayout mLLVoiceRoot;
		private LinearLayout mLLImgRoot;
		private ImageView mIvType;
		private TextView mTvContent;
		private TextView mTvName;
		private TextView mTvReplyTtile;
		private TextView mTvCircleName;
		private TextView mTvTime;
		
		public ViewHolder(RoundImageView mRvIcon, LinearLayout mLLVoiceRoot,LinearLayout mLLImgRoot, ImageView mIvType, TextView mTvContent,
				TextView mTvName, TextView mTvReplyTtile, TextView mTvCircleName,TextView mTvTime) {
			super();
			this.mRvIcon = mRvIcon;
			this.mLLVoiceRoot = mLLVoiceRoot;
			this.mLLImgRoot = mLLImgRoot;
			this.mIvType = mIvType;
			this.mTvContent = mTvContent;
			this.mTvName = mTvName;
			this.mTvReplyTtile = mTvReplyTtile;
			this.mTvCircleName = mTvCircleName;
			this.mTvTime = mTvTime;
		}
		
		
	}
}
