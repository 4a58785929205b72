/*
 * Shows PhoneRevenueDetailView records as rows in the shared income item layout: date, count and
 * two money columns, the last two with a literal suffix. getView inflates a new row and caches its
 * four TextViews in a tag-held ViewHolder. On every call it refills them from the record at the
 * current position.
 */
package com.calbetor.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.gardetro.vo.privateDoctor.revenueDetail.PhoneRevenueDetailView;

import java.util.List;

public class PersonalCenterIncomePhoneAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PhoneRevenueDetailView> mDetailViews;
	/**
	 * Reassigned on each getView call, so it only refers to the row being bound.
	 */
	private ViewHolder mHolder;

	public PersonalCenterIncomePhoneAdapter(Context context,List<PhoneRevenueDetailView> mDetailViews){
		this.mDetailViews = mDetailViews;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
		@Override
		public int getCount() {
			// mDetailViews must be non-null, as its size is read without a check.
			return mDetailViews.size();
		}

		@Override
		public Object getItem(int position) {
			return mDetailViews.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they do not stay with a record when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mTv001;
			TextView mTv002;
			TextView mTv003;
			TextView mTv004;
			// Reused rows take their holder from the tag instead of repeating the lookups.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.personal_center_income_adapter_view, null);
				mTv001 = (TextView)convertView.findViewById(R.id.item_tv_001);
				mTv002 = (TextView)convertView.findViewById(R.id.item_tv_002);
				mTv003 = (TextView)convertView.findViewById(R.id.item_tv_003);
				mTv004 = (TextView)convertView.findViewById(R.id.item_tv_004);
				mHolder = new ViewHolder(mTv001, mTv002, mTv003, mTv004);
				convertView.setTag(mHolder);
			}else{
				mHolder = (ViewHolder) convertView.getTag();
			}
			mTv001 = mHolder.mTv001;
			mTv002 = mHolder.mTv002;
			mTv003 = mHolder.mTv003;
			mTv004 = mHolder.mTv004;
			mTv001.setText(mDetailViews.get(position).getDateTime());
			mTv002.setText(mDetailViews.get(position).getCount()+"条");
			// Money and sum get the literal suffix directly, e.g. money 25 shows as "25元", where
			// PersonalCenterIncomeAdvAdapter appends a string resource instead.
			mTv003.setText(mDetailViews.get(position).getMoney()+"元");
			mTv004.setText(mDetailViews.get(position).getSumMoney()+"元");
			return convertView;
		}
		/**
		 * Caches one row's four column TextViews.
		 */
		private final class ViewHolder{
			private TextView mTv001;
			private TextView mTv002;
			private TextView mTv003;
			private TextView mTv004;
			public ViewHolder(TextView mTv001, TextView mTv002,
					TextView mTv003, TextView mTv004) {
				super();
				this.mTv001 = mTv001;
				this.mTv002 = mTv002;
				this.mTv003 = mTv003;
				this.mTv004 = mTv004;
			}
			
		}
}
