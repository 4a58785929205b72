/*
 * Shows a list of PopupPullDownBoxItem entries in a PopupWindow that drops down below an anchor
 * image and is half the screen wide. The constructor inflates the list layout, creates the window
 * and adapter, then attaches the item and dismiss listeners, in that order because each step uses
 * what the previous one built. The engine is itself a View.OnClickListener. A click opens the
 * window and reports onWindowShow; an item click closes it and forwards the click; any dismiss
 * reports onWindowDismiss with the mode set by setMode.
 */
package com.calbetor.doctor.engine;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.MiddlePopupPullDownBoxAdapter;
import com.calbetor.doctor.interfaces.OnPopupPullDownBoxStatusListener;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.bean.PopupPullDownBoxItem;
import com.calbetor.doctor.ui.enums.POPUP_PULL_DOWN_BOX_DISPLAY_MODE;
import com.jaldevik.susiejar.bean.WinInfos;
import com.jaldevik.susiejar.interfac.TrilogyInterface;

import java.util.List;

public class MiddlePopupPullDownBoxEngine implements View.OnClickListener,
		TrilogyInterface
{

	private Activity act;

	private LayoutInflater mInflater;

	private View mPullDownBoxView;

	private PopupWindow mWindow;

	private ListView mLvPullDown;

	private MiddlePopupPullDownBoxAdapter mAdapter;

	private ImageView mIvAnchor;

	private List<PopupPullDownBoxItem> mBoxItems;

	private WinInfos mWinInfos;

	private int mode = 0x00;

	/**
	 * Passed to the status listener on show and dismiss; it stays null until setMode is called.
	 */
	private POPUP_PULL_DOWN_BOX_DISPLAY_MODE mCutMode;

	private AdapterView.OnItemClickListener listener;

	private OnPopupPullDownBoxStatusListener statusListener;

	public MiddlePopupPullDownBoxEngine(Activity act,
			List<PopupPullDownBoxItem> boxItems, View anchor)
	{
		this.act = act;
		this.mIvAnchor = (ImageView) anchor;
		this.mInflater = (LayoutInflater) act
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.mBoxItems = boxItems;

		initView();
		loadDataAndShowUi();
		registerListener();
	}

	public void setMode(POPUP_PULL_DOWN_BOX_DISPLAY_MODE mode)
	{
		this.mCutMode = mode;
	}

	@Override
	public void initView()
	{
		this.mPullDownBoxView = mInflater.inflate(
				R.layout.middle_popup_pull_down_box_layout, null);
		this.mLvPullDown = (ListView) mPullDownBoxView
				.findViewById(R.id.lv_middle_popup_pull_down_box_view);
		mWinInfos = ((CalbeTorApplication) act.getApplication()).getWinInofs();
		// The list width is half the screen width, read from the application's WinInfos.
		mLvPullDown.setLayoutParams(new LinearLayout.LayoutParams(mWinInfos.getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void loadDataAndShowUi()
	{
		createWindow();
		mAdapter = new MiddlePopupPullDownBoxAdapter(mInflater, mBoxItems);
		mLvPullDown.setAdapter(mAdapter);
	}

	@Override
	public void registerListener()
	{
		mLvPullDown
				.setOnItemClickListener(new PopupPullDownBoxItemClickListener());
		mWindow.setOnDismissListener(new PopupPullDownBoxDismissListener());
	}

	@Override
	public void onClick(View v)
	{
		if (mWindow != null && !mWindow.isShowing())
		{
			// An x offset of a quarter screen width centres the half-width list when the anchor
			// starts at the left edge: on a 1080 px screen the 540 px list starts at 270. The
			// isShowing check makes repeat clicks on an open window do nothing.
			mWindow.showAsDropDown(mIvAnchor, mWinInfos.getWidth() / 4, 0);
			if (statusListener != null)
			{
				this.statusListener.onWindowShow(this.mCutMode);
			}
		}
	}

	private void createWindow()
	{
		// The true argument makes the window focusable, so it takes input while shown.
		mWindow = new PopupWindow(mPullDownBoxView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mWindow.setOutsideTouchable(false);
		// 0x000000 has zero alpha, so the background is fully transparent.
		mWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
		mWindow.update();
	}

	public void notifyChangeData()
	{
		// Refreshes the list from the adapter after the caller has changed the items it shows.
		mAdapter.notifyDataSetChanged();
	}

	public void setOnPullDownBoxItemClickListener(
			AdapterView.OnItemClickListener listener)
	{
		this.listener = listener;
	}

	public void setOnPopupPullDownBoxStatusListener(
			OnPopupPullDownBoxStatusListener listener)
	{
		this.statusListener = listener;
	}

	private final class PopupPullDownBoxItemClickListener implements
			AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			if (mWindow.isShowing())
			{
				// Dismissing here also fires PopupPullDownBoxDismissListener, so the status
				// listener hears onWindowDismiss for item selections too.
				mWindow.dismiss();
			}
			if (listener != null)
			{
				listener.onItemClick(parent, view, position, id);
			}
		}

	}

	private final class PopupPullDownBoxDismissListener implements
			PopupWindow.OnDismissListener
	{
		@Override
		public void onDismiss()
		{
			if (statusListener != null)
			{
				statusListener.onWindowDismiss(mCutMode);
			}
		}

	}

}
