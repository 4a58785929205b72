/*
 * Builds a focusable drop-down PopupWindow that holds a ListView of PopupPullDownBoxItem rows and
 * shows it below an anchor image whenever this object receives a click. The constructor runs
 * initView, loadDataAndShowUi and registerListener in that order. The inflated list and screen
 * info come first, then the window and adapter, and then the listeners, which need both the list
 * and the window. onClick picks a horizontal offset from the display mode and reports the show to
 * the status listener. Picking a row closes the window and forwards the click, and every close
 * reports the dismiss with the same mode.
 */
package com.calbetor.doctor.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calbetor.doctor.R;
import com.calbetor.doctor.adapter.PopupPullDownBoxAdapter;
import com.calbetor.doctor.interfaces.OnPopupPullDownBoxStatusListener;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.doctor.ui.bean.PopupPullDownBoxItem;
import com.calbetor.doctor.ui.enums.POPUP_PULL_DOWN_BOX_DISPLAY_MODE;
import com.jaldevik.susiejar.bean.WinInfos;
import com.jaldevik.susiejar.interfac.TrilogyInterface;

import java.util.List;

/**
 * 类描述：PopWindow的下拉框类  只是一个下拉框
 * 
 */
public class PopupPullDownBoxEngine  implements View.OnClickListener , TrilogyInterface{
	/**当前Activity*/
	private Activity act ;
	/**整个弹出窗口*/
	private PopupWindow mWindow ;
	/**设置目标窗口*/
	private ImageView mIvAnchor ;
	/**下拉窗口的数据Item结合*/
	private List<PopupPullDownBoxItem> mBoxItems ;
	/**传递过来的显示模式*/
	private POPUP_PULL_DOWN_BOX_DISPLAY_MODE  mCutMode;
	/**自己的ListView的item点击监听*/
	private AdapterView.OnItemClickListener listener;
	/**弹出框 监听*/
	private  OnPopupPullDownBoxStatusListener  statusListener ;
	/**具体的窗口显示视图*/
	private View mPullDownBoxView ;
	/**具体显示的ListView*/
	private ListView mLvPullDown ;
	/**下拉框的具体数据*/
	private  PopupPullDownBoxAdapter  mAdapter ;
	/**布局导入者*/
	private LayoutInflater mInflater ;
	/**咱们应用的各种参数*/
	private WinInfos mWinInfos ;
	
	/**
	 * 初始化下拉列表的
	 * @param act
	 * @param mBoxItems
	 * @param model
	 * @param mIvAnchor
	 */
	public PopupPullDownBoxEngine(Activity act, List<PopupPullDownBoxItem> mBoxItems,
			POPUP_PULL_DOWN_BOX_DISPLAY_MODE model,View mIvAnchor) {
		super();
		this.act = act;
		// The anchor is cast to ImageView, so passing any other kind of View throws
		// ClassCastException during construction.
		this.mIvAnchor =  (ImageView) mIvAnchor ;
		this.mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
		this.mBoxItems = mBoxItems;
		this.mCutMode = model;
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	/**
	 * 具体显示的时候
	 */
	@Override
	public void onClick(View v) {
		// A click while the window is already showing does nothing and fires no onWindowShow.
		if(mWindow != null && !mWindow.isShowing()){
			if(mCutMode == POPUP_PULL_DOWN_BOX_DISPLAY_MODE.left){
				mWindow.showAsDropDown(mIvAnchor, 0, 0);
			}else if(mCutMode == POPUP_PULL_DOWN_BOX_DISPLAY_MODE.right){
				// The offset is the full screen width, so on a 1080 px wide screen the popup is
				// asked to start 1080 px right of the anchor's left edge.
				mWindow.showAsDropDown(mIvAnchor, mWinInfos.getWidth(), 0);
			}else{
				//默认居中
				mWindow.showAsDropDown(mIvAnchor, mWinInfos.getWidth()/4, 0);
			}
			if(statusListener != null){
				statusListener.onWindowShow(mCutMode);
			}
		}
	}

	/**
	 * UI的初始化的
	 */
	@Override
	public void initView() {
		mPullDownBoxView = mInflater.inflate(R.layout.popup_pull_down_box_layout, null);
		mLvPullDown = (ListView) mPullDownBoxView.findViewById(R.id.lv_popup_pull_down_box_view);
		// The Application object must be a CalbeTorApplication. mWinInfos must be set before any
		// show, because the right and centre offsets depend on it.
		mWinInfos = ((CalbeTorApplication)act.getApplication()).getWinInofs() ;
		/**宽度为屏幕的一半   高度不确定的*/
		mLvPullDown.setLayoutParams(new LinearLayout.LayoutParams(mWinInfos.getWidth()/2, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void loadDataAndShowUi() {
		createWindow();
		mAdapter = new PopupPullDownBoxAdapter(mInflater, mBoxItems);
		mLvPullDown.setAdapter(mAdapter);
	}

	@Override
	public void registerListener() {
		mLvPullDown.setOnItemClickListener(new PopupPullDownBoxItemClickListener());
		mWindow.setOnDismissListener(new PopupPullDownBoxDismissListener());
	}

	/***
	 * 具体创建窗口的
	 */
	private void createWindow() {
		// Passing true makes the window focusable, and WRAP_CONTENT lets its size follow the
		// ListView, which initView fixes at half the screen width.
		mWindow = new PopupWindow(mPullDownBoxView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true) ;
		mWindow.setOutsideTouchable(false);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible around the
		// list.
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.update();//刷新窗口数据
	}
	
	/**
	 * 刷新下拉框数据
	 */
	public void notifyChangeData(){
		// Call this after the item data changes so the rows redraw; mAdapter is created in the
		// constructor, so it is set by the time this can run.
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设计Item的点击监听
	 * @param listener
	 */
	public void setOnPullDownBoxItemClickListener(AdapterView.OnItemClickListener listener){
		// The listener is read at click time, so it can be set before or after construction; while
		// it is null, a row click only closes the window.
		this.listener = listener;
	}
	
	/**
	 * 设计弹出窗口状态的监听
	 * @param statusListener
	 */
	public void setOnPopupPullDownBoxStatusListener(OnPopupPullDownBoxStatusListener statusListener){
		this.statusListener = statusListener;
	}
	
	/**
	 * 弹出框框的item监听
	 *
	 */
	private final class PopupPullDownBoxItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Dismissing first runs onWindowDismiss before the caller's item listener sees the
			// click.
			if(mWindow.isShowing()){
				mWindow.dismiss();
			}
			if(listener != null){
				listener.onItemClick(parent, view, position, id);
			}
		}
	}
	
	/**
	 * PopWindow消失的
	 *
	 */
	private final class PopupPullDownBoxDismissListener implements PopupWindow.OnDismissListener{

		@Override
		public void onDismiss() {
			if(statusListener != null){
				// This runs on every close, whether it comes from a row click or from the window
				// being dismissed any other way.
				statusListener.onWindowDismiss(mCutMode);
			}
		}
		
	}
}
