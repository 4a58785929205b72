package com.calbetor.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbetor.doctor.R;

/**
 * 主界面底部按钮：图标、标题和消息数
 */
public class CustomViewForMainBottomViewItem extends LinearLayout {

	private ImageView mIvIcon;
	private TextView mTvTitle;
	private TextView mTvNumber;
	private int mIconNormal;
	private int mIconSelect;

	public CustomViewForMainBottomViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.main_bottom_item_view, this, true);
		mIvIcon = (ImageView) findViewById(R.id.item_icon);
		mTvTitle = (TextView) findViewById(R.id.item_title);
		mTvNumber = (TextView) findViewById(R.id.item_number);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomViewStyle);
		mIconNormal = a.getResourceId(R.styleable.BottomViewStyle_item_icon_normal, 0);
		mIconSelect = a.getResourceId(R.styleable.BottomViewStyle_item_icon_select, 0);
		mTvTitle.setText(a.getString(R.styleable.BottomViewStyle_item_title));
		boolean select = a.getBoolean(R.styleable.BottomViewStyle_select, false);
		a.recycle();
		setSelect(select);
		setNotifyNumber(0);
	}

	/**
	 * 设置选中状态
	 */
	public void setSelect(boolean select) {
		int icon = select ? mIconSelect : mIconNormal;
		if (icon != 0) {
			mIvIcon.setImageResource(icon);
		}
		setSelected(select);
	}

	/**
	 * 设置消息数，小于等于0时隐藏
	 */
	public void setNotifyNumber(int number) {
		if (number <= 0) {
			mTvNumber.setVisibility(View.GONE);
		} else {
			mTvNumber.setText(String.valueOf(number));
			mTvNumber.setVisibility(View.VISIBLE);
		}
	}
}
