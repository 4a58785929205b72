/*
 * Binds a list of reservation records to rows. Each row shows the person's name and a sex icon, a
 * coloured status badge, the reservation time with a suffix chosen by type, and the formatted
 * creation time. The inflater comes from the context given to the constructor. getView inflates a
 * row only once, caches its views in a ViewHolder tag, and on every bind rebinds the row's fields
 * from the record at that position.
 */
package com.calbetor.doctor.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.gardetro.vo.privateDoctor.ReserveSuccessInfoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Telephone_Appoinment_Manager_ListView_Adapter extends BaseAdapter {
	private List<ReserveSuccessInfoView> mTitleViews;

	private ViewHolder mHolder;

	private LayoutInflater mInflater;

	private DisplayImageOptions options;

	private ImageLoader mLoader;

	/**
	 * Used in getView to look up the drawable, colours and strings for the status badge.
	 */
	private Context context;

	/**
	 * The getResPeoplSex value that selects the man icon; any other value, 0 included, shows the
	 * woman icon.
	 */
	int SEX_MAN = 1;

	public Telephone_Appoinment_Manager_ListView_Adapter(Context c,
			List<ReserveSuccessInfoView> titleViews, ImageLoader loader,
			DisplayImageOptions options) {
		this.mTitleViews = titleViews;
		this.mLoader = loader;
		this.options = options;
		context = c;
		this.mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested and getItem is not reached.
		return mTitleViews != null ? mTitleViews.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTitleViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a row's id changes when records are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (null == v) {
			v = mInflater.inflate(
					R.layout.telephone_appointment_manager_listview_items_layout,
					null);
			TextView mTv001 = (TextView) v
					.findViewById(R.id.telephone_appoint_item_tv_001);
			TextView mTv002 = (TextView) v
					.findViewById(R.id.telephone_appoint_item_tv_002);
			TextView mTv003 = (TextView) v
					.findViewById(R.id.telephone_appoint_item_tv_003);
			TextView mTv004 = (TextView) v
					.findViewById(R.id.telephone_appoint_item_tv_004);
			TextView mTv005 = (TextView) v
					.findViewById(R.id.telephone_appoint_item_tv_005);
			ImageView mIv001 = (ImageView) v
					.findViewById(R.id.telephone_appoint_item_iv_001);
			// Runs only when no recycled view is given. The holder keeps the found views in the
			// view's tag, so later binds of this view skip findViewById.
			mHolder = new ViewHolder(mTv001, mTv002, mTv003, mTv004, mTv005,
					mIv001);
			v.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) v.getTag();
		}

		TextView mTv001 = mHolder.mTv001;
		TextView mTv002 = mHolder.mTv002;
		TextView mTv003 = mHolder.mTv003;
		TextView mTv004 = mHolder.mTv004;
		TextView mTv005 = mHolder.mTv005;
		ImageView mIv001 = mHolder.mIv001;

		// The name, icon, time and creation fields are set on each bind, because a recycled view
		// still shows the previous row's values.
		ReserveSuccessInfoView ri = mTitleViews.get(position);
		String name = ri.getResPeopleName();
		mTv001.setText(name);
		int sex = ri.getResPeoplSex();
		if (sex == SEX_MAN) {
			mIv001.setImageResource(R.drawable.calbetor_family_member_item_man_icon);
		} else {
			mIv001.setImageResource(R.drawable.calbetor_family_member_item_woman_icon);
		}

		int orderStatus = ri.getOrderStatus();
		GradientDrawable grad;
		// Statuses 0 and 1 show the same badge, 3 the cancelled one. For any other status, mTv002
		// keeps the text and background left by the row this view last showed. Each badge mutates
		// its drawable, so setting its colour leaves the other rows' badges as they are.
		switch (orderStatus) {
		case 0:
		case 1:
			grad = (GradientDrawable) context.getResources().getDrawable(
					R.drawable.corners_bg).mutate();
			grad.setColor(context.getResources().getColor(
					R.color.text_orange_color));
			mTv002.setText(context
					.getString(R.string.telephone_appointment_view_string_003));
			mTv002.setBackgroundDrawable(grad);
			break;
		// Status 2 gets its own badge colour and text, built the same way as the other cases.
		case 2:
			grad = (GradientDrawable) context.getResources().getDrawable(
					R.drawable.corners_bg).mutate();
			grad.setColor(context
					.getResources()
					.getColor(
							R.color.order_status_textview_background_color_two));
			mTv002.setText(context
					.getString(R.string.telephone_appointment_details_string_003));
			mTv002.setBackgroundDrawable(grad);
			break;
		case 3:
			grad = (GradientDrawable) context.getResources().getDrawable(
					R.drawable.corners_bg).mutate();
			grad.setColor(context.getResources().getColor(
					R.color.text_box_hint_color));
			mTv002.setText(context
					.getString(R.string.telephone_appointment_details_string_004));
			mTv002.setBackgroundDrawable(grad);
			break;
		}

		int type = ri.getResType();
		// Type 1 appends one suffix and any other type appends the other. A null time becomes the
		// text "null" through string concatenation.
		if (type == 1) {
			mTv004.setText(ri.getResTime() + "的1+1预约");
		} else {
			mTv004.setText(ri.getResTime() + "的出诊预约");
		}

		// If checkDate throws (a null time), the error is logged and mTv005 is emptied, so it does
		// not keep the previous row's text.
		try {
			String cTime = ri.getCreatetime();
			mTv005.setText(CalbeTorTools.checkDate(cTime));
		} catch (Exception e) {
			mTv005.setText("");
			e.printStackTrace();
		}
		return v;
	}

	private final class ViewHolder {
		private TextView mTv001;
		private TextView mTv002;
		private TextView mTv003;
		private TextView mTv004;
		private TextView mTv005;
		private ImageView mIv001;

		public ViewHolder(TextView tv001, TextView tv002, TextView tv003,
				TextView tv004, TextView tv005, ImageView iv001) {
			this.mTv001 = tv001;
			this.mTv002 = tv002;
			this.mTv003 = tv003;
			this.mTv004 = tv004;
			this.mTv005 = tv005;
			this.mIv001 = iv001;
		}
	}
}
