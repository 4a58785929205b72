// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (its AAR does not resolve here): hands
// every display on to universal-image-loader 1.9.5, whose ImageLoader the app initialises.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {

	private Context context;
	private int loadingImage;
	private int loadFailedImage;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	// UIL's read timeout belongs to its global downloader (set in the app's ImageLoaderConfiguration),
	// so it cannot be changed per BitmapUtils.
	public BitmapUtils configDefaultReadTimeout(int readTimeout) {
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingImage)
				.showImageForEmptyUri(loadFailedImage)
				.showImageOnFail(loadFailedImage)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		if (container instanceof ImageView) {
			ImageLoader.getInstance().displayImage(uri, (ImageView) container, options);
			return;
		}
		final View view = container;
		if (loadingImage != 0) {
			view.setBackgroundResource(loadingImage);
		}
		ImageLoader.getInstance().loadImage(uri, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
				view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), loadedImage));
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				if (loadFailedImage != 0) {
					view.setBackgroundResource(loadFailedImage);
				}
			}
		});
	}
}
