/*
 * Shows a list of pull-down box items as rows whose text is each item's name. A row is inflated
 * from the injected LayoutInflater only when none is recycled, and its one TextView is cached in a
 * ViewHolder stored as the row's tag.
 */
package com.calbetor.doctor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.ui.bean.PopupPullDownBoxItem;

import java.util.List;

public class MiddlePopupPullDownBoxAdapter extends BaseAdapter {

	private List<PopupPullDownBoxItem>mBoxItems;
	private LayoutInflater mInflater;
	private ViewHolder mHolder;
	
	public MiddlePopupPullDownBoxAdapter(LayoutInflater mInflater,List<PopupPullDownBoxItem> mBoxItems){
		this.mInflater = mInflater;
		this.mBoxItems = mBoxItems;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested.
		return mBoxItems!=null?mBoxItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mBoxItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has its holder as tag, so only fresh rows do the lookup.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.middle_popup_pull_down_box_item_layout, null);
			TextView mTvInfo = (TextView)convertView.findViewById(R.id.tv_middle_popup_pull_down_box_item_info);
			mHolder = new ViewHolder(mTvInfo);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		PopupPullDownBoxItem boxItem = mBoxItems.get(position);
		// The name is set on every call, overwriting whatever a recycled row showed.
		mHolder.mTvInfo.setText(boxItem.getName());
		return convertView;
	}

	private class ViewHolder{
		private TextView mTvInfo;

		public ViewHolder(TextView mTvInfo) {
			super();
			this.mTvInfo = mTvInfo;
		}
		
	}
}
