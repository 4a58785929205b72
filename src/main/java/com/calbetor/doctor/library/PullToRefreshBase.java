/*
 * Wraps one scrollable child in a vertical LinearLayout and turns a drag past its top or bottom
 * edge into a refresh request. onInterceptTouchEvent watches each gesture and claims it once the
 * child can scroll no further in the drag direction. onTouchEvent then shifts the child by half
 * the finger travel, and on release past the threshold calls startRefresh, which notifies the
 * listener. The refreshing flag blocks new pulls until onRefreshComplete clears it.
 */
package com.calbetor.doctor.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载的基类，可刷新的View填满整个布局
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	// 拉动距离与手指移动距离之比
	private static final float FRICTION = 2.0f;
	// 触发刷新的拉动距离(dp)
	private static final int REFRESH_DISTANCE_DP = 40;

	public static enum Mode {
		DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

		boolean canPullDown() {
			return this == PULL_DOWN_TO_REFRESH || this == BOTH;
		}

		boolean canPullUp() {
			return this == PULL_UP_TO_REFRESH || this == BOTH;
		}
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private Mode mMode = Mode.BOTH;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private int mTouchSlop;
	/**
	 * Threshold in pixels. At density 2.0 it is 80px, so with FRICTION 2 the finger must travel
	 * 160px.
	 */
	private float mRefreshDistance;
	/**
	 * Y of the ACTION_DOWN that began the current gesture; both the pull direction and the pull
	 * distance are measured from it.
	 */
	private float mDownY;
	// 0:未拉动 1:下拉 -1:上拉
	private int mPullDirection;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshDistance = REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
		mRefreshableView = createRefreshableView(context, attrs);
		// Calls super.addView directly because the overridden addView would route the child into
		// mRefreshableView itself.
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 创建可刷新的View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 布局中声明的子View放入可刷新的View中
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The other addView overloads of ViewGroup end in this one, so children declared in a
		// layout land inside the refreshable view.
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/**
	 * Starts a pull-down refresh without any drag, only when idle and when pulling down is
	 * allowed; no translation is applied.
	 */
	public void setRefreshing(boolean doScroll) {
		if (!mRefreshing && mMode.canPullDown()) {
			startRefresh(1);
		}
	}

	/**
	 * Must be called when loading ends; until then every new pull is ignored.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mRefreshableView.setTranslationY(0);
	}

	/**
	 * The flag is set before notifying, so a listener that calls onRefreshComplete synchronously
	 * leaves the view idle.
	 */
	private void startRefresh(int direction) {
		mRefreshing = true;
		if (mListener != null) {
			if (direction > 0) {
				mListener.onPullDownToRefresh(this);
			} else {
				mListener.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// Every new gesture starts unclaimed.
			mPullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mRefreshing) {
				break;
			}
			float dy = ev.getY() - mDownY;
			// canScrollVertically(-1) is false when the child is already at its top, so a downward
			// drag beyond the touch slop becomes a pull-down.
			if (dy > mTouchSlop && mMode.canPullDown() && !mRefreshableView.canScrollVertically(-1)) {
				mPullDirection = 1;
			} else if (dy < -mTouchSlop && mMode.canPullUp() && !mRefreshableView.canScrollVertically(1)) {
				mPullDirection = -1;
			}
			break;
		}
		// Returning true claims the gesture. The child gets a CANCEL, and the rest of the events
		// go to onTouchEvent.
		return mPullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPullDirection == 0) {
			return super.onTouchEvent(ev);
		}
		// Example: a 100px finger travel gives a 50px pull.
		float pull = (ev.getY() - mDownY) / FRICTION;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Dragging back past the start point pins the child at 0 instead of moving it the
			// other way.
			if (pull * mPullDirection > 0) {
				mRefreshableView.setTranslationY(pull);
			} else {
				mRefreshableView.setTranslationY(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The direction is saved before the reset so the refresh check still knows which way
			// was pulled. CANCEL resets without refreshing.
			int direction = mPullDirection;
			mPullDirection = 0;
			mRefreshableView.setTranslationY(0);
			if (ev.getAction() == MotionEvent.ACTION_UP && pull * direction >= mRefreshDistance) {
				startRefresh(direction);
			}
			break;
		}
		return true;
	}
}
