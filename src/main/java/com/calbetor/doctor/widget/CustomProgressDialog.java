package com.calbetor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.calbetor.doctor.R;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.MCustomProgressDialog);
		dialog.setContentView(R.layout.customdialoglayout);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
