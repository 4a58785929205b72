// Stand-in for the BottomView library's com.tandong.bottomview.view.BottomView (not served): a
// Dialog with the given theme and layout, shown full width at the bottom of the screen.
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BottomView {

	private Context context;
	private int theme;
	private View convertView;
	private int animationStyle;
	private Dialog dialog;

	public BottomView(Context context, int theme, int resource) {
		this.context = context;
		this.theme = theme;
		this.convertView = LayoutInflater.from(context).inflate(resource, null);
	}

	public void setAnimation(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	public void showBottomView(boolean canceledOnTouchOutside) {
		dialog = theme == 0 ? new Dialog(context) : new Dialog(context, theme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(convertView);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		if (animationStyle != 0) {
			window.setWindowAnimations(animationStyle);
		}
		dialog.show();
	}

	public View getView() {
		return convertView;
	}

	public void dismissBottomView() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
