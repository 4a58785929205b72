/*
 * Shows one image full screen from the address passed in the "path" extra, and closes when the
 * image is tapped.
 */
package com.calbetor.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.ui.base.CalbeTorActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图，点击关闭
 */
public class CheckBigPictureActivity extends CalbeTorActivity implements Constants {

	private ImageView mIvPicture; // 大图
	private String mPath; // 图片地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_big_picture_layout);
		initView();
		loadDataAndShowUi();
		registerListener();
	}

	@Override
	public void initView() {
		mIvPicture = (ImageView) findViewById(R.id.ziv_check_big_picture_view);
		mPath = getIntent().getStringExtra("path");
	}

	@Override
	public void loadDataAndShowUi() {
		// Loads asynchronously through the shared ImageLoader, using display options inherited
		// from CalbeTorActivity.
		ImageLoader.getInstance().displayImage(mPath, mIvPicture, options);
	}

	@Override
	public void registerListener() {
		// Any tap on the image finishes the activity and returns to the caller.
		mIvPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
