package com.calbetor.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 性别开关：选中为男，未选中为女
 */
public class GenderSwitchButton extends CompoundButton {

	private static final int MALE_COLOR = 0xFF3C9BE6;
	private static final int FEMALE_COLOR = 0xFFF07896;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final float mDensity;

	public GenderSwitchButton(Context context) {
		this(context, null);
	}

	public GenderSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		setClickable(true);
		setFocusable(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (60 * mDensity), widthMeasureSpec),
				resolveSize((int) (28 * mDensity), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		boolean male = isChecked();
		int alpha = isEnabled() ? 255 : 128;
		// 背景
		mPaint.setColor(male ? MALE_COLOR : FEMALE_COLOR);
		mPaint.setAlpha(alpha);
		mRect.set(0, 0, w, h);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		// 圆点：男在右，女在左
		float cx = male ? w - r : r;
		mPaint.setColor(Color.WHITE);
		mPaint.setAlpha(alpha);
		canvas.drawCircle(cx, r, r - 2 * mDensity, mPaint);
		// 文字在圆点的另一侧
		mPaint.setTextSize(h / 2);
		float tx = male ? (w - h) / 2 : h + (w - h) / 2;
		float ty = r - (mPaint.descent() + mPaint.ascent()) / 2;
		canvas.drawText(male ? "男" : "女", tx, ty, mPaint);
	}
}
