/*
 * Supplies ad images to a gallery-style view, one row per ad in the list given to the constructor.
 * Positions are reduced modulo the list size, so any position maps back onto an existing ad.
 * getView inflates a row once, caches its ImageView in a holder stored as the view's tag, and lets
 * xUtils BitmapUtils load the ad image URI into it.
 */
package com.calbetor.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.calbetor.doctor.R;
import com.gardetro.vo.medicalCircle.MedicalCircleAdvView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 圈子广告位Adapter
 * */
public class CircleAdvAdapter extends BaseAdapter{
	
	private List<MedicalCircleAdvView> mAdvItemViews;
	private LayoutInflater mInflater;
	private ViewHolder mHolder;
	private DisplayImageOptions options;
	private BitmapUtils bitmapUtils;

	private ImageLoader mLoader = ImageLoader.getInstance();
	

	/**
	 * The list is kept by reference, so changes the caller makes to it show up on the next adapter
	 * refresh.
	 */
	public CircleAdvAdapter(Context context,List<MedicalCircleAdvView> circleAdvs){
		this.mAdvItemViews = circleAdvs;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bitmapUtils = new BitmapUtils(context);
		// The same background drawable is shown while an image loads and when loading fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.adv_view_normal_bg);
		bitmapUtils.configDefaultLoadingImage(R.drawable.adv_view_normal_bg);
	}
		
	
	@Override
	public int getCount() {
		return mAdvItemViews != null && mAdvItemViews.size() > 0 ? mAdvItemViews.size():0;
	}

	@Override
	public Object getItem(int position) {		
		// With three ads, position 7 gives 7 % 3 = 1, the second ad.
		return mAdvItemViews.size() > 0 ?mAdvItemViews.get(position % mAdvItemViews.size()) : position;
	}

	@Override
	public long getItemId(int position) {
		return mAdvItemViews.size() > 0 ?position % mAdvItemViews.size() : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Wraps the position onto the list before any lookup, e.g. position 4 with 3 ads shows ad
		// 1.
		position =  position % mAdvItemViews.size();
		ImageView mIvView;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.circle_adv_item_layout, null);

			mIvView = (ImageView) convertView.findViewById(R.id.iv_circle_adv_item_view);
		
			mHolder = new ViewHolder(mIvView);
			// Rows get Gallery layout params sized to wrap their content.
			Gallery.LayoutParams params = new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			// The holder is stored as the tag so a recycled row can skip findViewById.
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mIvView = mHolder.mIvView;
		
		/*设置广播位的内容*/
		MedicalCircleAdvView advItemView = mAdvItemViews.get(position);
		String uri = advItemView.getAdvImage();
		// The image is set on every call, recycled rows included, so a reused row never keeps the
		// previous ad's picture.
		bitmapUtils.display(mIvView, uri);
		mIvView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView mIvView;
		public ViewHolder(ImageView view){
			this.mIvView = view;
		}
	}
}
