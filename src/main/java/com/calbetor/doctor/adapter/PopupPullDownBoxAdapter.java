/*
 * Supplies the rows of a pull-down list. Each row is one PopupPullDownBoxItem, inflated from a
 * layout with a single TextView that shows the item's name. getCount sizes the list, and getView
 * binds a row, reusing the holder cached in a recycled view's tag when the list passes one back.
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

/**
 * 
 * <ul>
 * <li>功能：下拉适配器</li>
 */
public class PopupPullDownBoxAdapter extends BaseAdapter {

	private LayoutInflater mInflater; 
	private List<PopupPullDownBoxItem> mBoxItems;
	/**
	 * Holds the holder of the row most recently bound; getView overwrites it on each call before
	 * reading it.
	 */
	private ViewHolder mHolder;
	
	public PopupPullDownBoxAdapter(LayoutInflater inflater, List<PopupPullDownBoxItem> boxItems) {
		this.mInflater = inflater;
		this.mBoxItems = boxItems;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows and getView and getItem are
		// not called.
		return this.mBoxItems != null ? this.mBoxItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.mBoxItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) { 
			convertView = this.mInflater.inflate(R.layout.popup_pull_down_box_item_layout, null); 
			TextView mTvInfo = (TextView)convertView.findViewById(R.id.tv_popup_pull_down_box_item_info);
			mHolder = new ViewHolder(mTvInfo);
			convertView.setTag(mHolder); 
		} else { 
			mHolder = (ViewHolder)convertView.getTag(); 
		} 
		PopupPullDownBoxItem boxItem = this.mBoxItems.get(position);
		mHolder.mTvInfo.setText(boxItem.getName());
		return convertView;
	}

	private class ViewHolder {
		private TextView mTvInfo;
		
		public ViewHolder(TextView tvInfo) {
			this.mTvInfo = tvInfo;
		}
	}
}
