/*
 * Fills a list with one row per circle, showing its image, name, message count and title. The
 * caller supplies the data list and a shared ImageLoader with its display options, so image
 * caching and placeholders are set outside this adapter. getView builds a row layout once, keeps
 * its four views in a holder stored as the row's tag, and refills those views from the circle at
 * the given position on every call.
 */
package com.calbetor.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.widget.RoundImageView;
import com.gardetro.vo.medicalCircle.MedicalCircleVeiw;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CircleFragmentListViewAdapter extends BaseAdapter implements Constants{

	private LayoutInflater mInflater;
	private ViewHolder mHolder;
	private ImageLoader mLoader;
	private DisplayImageOptions options;
	private List<MedicalCircleVeiw> mCircles;
	
	/**
	 * The list, loader and options are used as given.
	 */
	public CircleFragmentListViewAdapter(Context context,List<MedicalCircleVeiw> circles,ImageLoader loader,DisplayImageOptions options){
		mCircles = circles;
		mLoader = loader;
		this.options = options;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are asked for.
		return mCircles != null ? mCircles.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return mCircles.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids change when the list is reordered.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RoundImageView mRivView;
		TextView mTvName , mTvNum , mTvInfo;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.circle_fragment_listview_item_layout, null);
			mRivView = (RoundImageView)convertView.findViewById(R.id.item_circle_img);
			mTvName = (TextView)convertView.findViewById(R.id.item_circle_name);
			mTvNum = (TextView)convertView.findViewById(R.id.item_circle_number);
			mTvInfo = (TextView)convertView.findViewById(R.id.item_circle_intro);
			
			// The holder keeps the four child views so recycled rows skip the lookups.
			mHolder = new ViewHolder(mRivView, mTvName, mTvNum, mTvInfo);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		MedicalCircleVeiw circleInfo = mCircles.get(position);
		mRivView = mHolder.mRivView;
		mTvName = mHolder.mTvName;
		mTvNum = mHolder.mTvNum;
		mTvInfo = mHolder.mTvInfo;
		
		mLoader.displayImage(circleInfo.getImage(), mRivView, options);
		mTvName.setText(circleInfo.getName());
		// The message count is wrapped in parentheses, e.g. 12 shows as "(12)".
		mTvNum.setText("("+circleInfo.getMessageNum()+")");
		mTvInfo.setText(circleInfo.getTitle());
		
		return convertView;
	}
	
	private class ViewHolder{
		private RoundImageView mRivView;
		private TextView  mTvName , mTvNum , mTvInfo;
		
		public ViewHolder(RoundImageView img ,TextView name, TextView num , TextView info ){
			this.mRivView = img;
			this.mTvName = name;
			this.mTvNum = num;
			this.mTvInfo = info;
		}
	}
}
