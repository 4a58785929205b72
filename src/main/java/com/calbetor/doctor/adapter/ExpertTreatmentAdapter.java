/*
 * Binds a list of DoctorAdvisoryMsgVeiw consultation records to ListView rows. Each row shows the
 * family member's name, sex and age, a date built from the creation time, a message preview and a
 * status label. getView inflates a row once, keeps its five text views in a ViewHolder tag, and
 * refills them on each call. The four status constants map getMsgStatus values to label text and
 * colour in getView's switch.
 */
package com.calbetor.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.tools.CalbeTorTools;
import com.gardetro.vo.expertDiagnosis.DoctorAdvisoryMsgVeiw;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 专家会诊的标题页面适配器
 * 
 */
public class ExpertTreatmentAdapter extends BaseAdapter {

	/**
	 * 会诊管家未回复的状态索引值
	 */
	public static final int CONSULT_MANAGER_NOT_REPLY_STATUS_INDEX = 0;

	/**
	 * 会诊管家已回复的状态索引值
	 */
	public static final int CONSULT_MANAGER_REPLY_STATUS_INDEX = 1;

	/**
	 * 会诊管家待评价的状态索引值
	 */
	public static final int CONSULT_MANAGER_STAY_EVALUATE_STATUS_INDEX = 2;

	/**
	 * 会诊管家已评价的状态索引值
	 */
	public static final int CONSULT_MANAGER_EVALUATE_STATUS_INDEX = 3;

	private DisplayImageOptions options;
	/** 数据源 */
	private List<DoctorAdvisoryMsgVeiw> mTitleViews;
	private ImageLoader mLoader;
	/**
	 * Holder of the row being bound, reassigned on every getView call.
	 */
	private ViewHolder mHolder;
	/** 帮助类 */
	private LayoutInflater mInflater;
	private Context context;

	/**
	 * 构造方法
	 * 
	 * @param batchViews
	 *            数据源
	 * @param mLoader
	 *            图片加载器
	 */
	public ExpertTreatmentAdapter(Context context,
			List<DoctorAdvisoryMsgVeiw> batchViews, ImageLoader mLoader,
			DisplayImageOptions options) {
		this.mTitleViews = batchViews;
		this.mLoader = mLoader;
		this.options = options;
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView index the list without that check and
		// rely on positions below this count.
		return mTitleViews != null ? mTitleViews.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTitleViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With nothing to recycle, inflate the row and store its looked-up views as the tag. A
		// recycled row reuses that tag but still shows the old item until every view below is
		// reset.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.expert_treatment_listview_item_layout, null);

			TextView mTv001 = (TextView) convertView.findViewById(R.id.expert_treatment_item_tv_001);
			TextView mTv002 = (TextView) convertView.findViewById(R.id.expert_treatment_item_tv_002);
			TextView mTv003 = (TextView) convertView.findViewById(R.id.expert_treatment_item_tv_003);
			TextView mTv004 = (TextView) convertView.findViewById(R.id.expert_treatment_item_tv_004);
			TextView mTv005 = (TextView) convertView.findViewById(R.id.expert_treatment_item_tv_005);

			mHolder = new ViewHolder(mTv001, mTv002, mTv003, mTv004, mTv005);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}


		TextView mTv001 = mHolder.mTv001;
		TextView mTv002 = mHolder.mTv002;
		TextView mTv003 = mHolder.mTv003;
		TextView mTv004 = mHolder.mTv004;
		TextView mTv005 = mHolder.mTv005;

		DoctorAdvisoryMsgVeiw infoView = mTitleViews.get(position);

		// The family name fills the placeholder in the resource string's format pattern.
		mTv001.setText(String.format(context.getString(R.string.expert_treatment_item_string_001), infoView.getFamilyName()));
		String fm_sex = "";
		// Only the value 1 shows 男. Every other value, 0 included, shows 女.
		if (infoView.getFamilySex() == 1) {
			fm_sex = "男";
		} else {
			fm_sex = "女";
		}
		int age = infoView.getFamilyAge();
		// For sex 1 and age 35 this builds the text "(男,35岁)".
		mTv002.setText("(" + fm_sex + "," + age + "岁" + ")");
		String createTime = infoView.getCreateTime();
		mTv003.setText(CalbeTorTools.checkDate(createTime));

		// A voice message has no text to preview, so a fixed label in the title colour stands in
		// for it. Any other type shows the message itself in the hint colour.
		if (infoView.getMsgType().equals("voice")) {
			mTv004.setText("【语音咨询】");
			mTv004.setTextColor(context.getResources().getColor(
					R.color.home_title_bg_color));
		} else {
			mTv004.setText(infoView.getMessage());
			mTv004.setTextColor(context.getResources().getColor(
					R.color.text_box_hint_color));
		}

		// A status outside 0 to 3 matches no case, so the status view keeps the text and colour
		// the recycled row last had.
		switch (infoView.getMsgStatus()) {
		
		case CONSULT_MANAGER_NOT_REPLY_STATUS_INDEX:
			mTv005.setText(context.getString(R.string.expert_treatment_string_001));
			mTv005.setTextColor(context.getResources()
					.getColor(R.color.green));
			break;
		case CONSULT_MANAGER_REPLY_STATUS_INDEX:
			mTv005.setText(context.getString(R.string.expert_treatment_string_002));
			mTv005.setTextColor(context.getResources()
					.getColor(R.color.calbetor_red));
			break;
		case CONSULT_MANAGER_STAY_EVALUATE_STATUS_INDEX:
			mTv005.setText(context.getString(R.string.expert_treatment_string_009));
			mTv005.setTextColor(context.getResources()
					.getColor(R.color.text_atrous_color));
			break;
		// The evaluated status reuses the awaiting-evaluation label and differs from it only in
		// colour.
		case CONSULT_MANAGER_EVALUATE_STATUS_INDEX:
			mTv005.setText(context.getString(R.string.expert_treatment_string_009));
			mTv005.setTextColor(context.getResources()
					.getColor(R.color.text_box_hint_color));
			break;
		}


		return convertView;
	}

	/**
	 * Caches the five text views found at inflation so a recycled row is refilled without
	 * findViewById.
	 */
	private final class ViewHolder {

		private TextView mTv001;
		private TextView mTv002;
		private TextView mTv003;
		private TextView mTv004;
		private TextView mTv005;

		public ViewHolder(TextView mTv001, TextView mTv002, TextView mTv003, TextView mTv004, TextView mTv005) {
			this.mTv001 = mTv001;
			this.mTv002 = mTv002;
			this.mTv003 = mTv003;
			this.mTv004 = mTv004;
			this.mTv005 = mTv005;
		}
	}
}
