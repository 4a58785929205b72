/*
 * Shared singleton that launches the camera or a content picker from the Activity given to
 * initManager, and turns the returned image into PNG bytes for the listener. The host Activity
 * must forward its onActivityResult here; results with other request codes are ignored. Images are
 * read at a power-of-two reduced size and then scaled so their longer side is at most MAX_SIDE.
 */
package com.calbetor.doctor.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或从相册选择图片，缩小后以PNG字节交给监听器
 */
public class ImageSwitcherManager {

	/**
	 * These codes tell the two launches apart when the result comes back.
	 */
	private static final int REQUEST_CODE_CAMERA = 0x3101;
	private static final int REQUEST_CODE_ALBUM = 0x3102;
	// 图片最长边
	private static final int MAX_SIDE = 800;

	private static ImageSwitcherManager instance;

	/**
	 * Must be set by initManager before takePicture or choosePicture, both of which dereference
	 * it.
	 */
	private Activity act;
	private OnImageSwitcherStatusListener listener;
	/**
	 * Media store entry the camera writes into; kept between takePicture and onActivityResult.
	 */
	private Uri mCameraUri;

	private ImageSwitcherManager() {
	}

	public static synchronized ImageSwitcherManager getInstance() {
		if (instance == null) {
			instance = new ImageSwitcherManager();
		}
		return instance;
	}

	public void initManager(Activity act) {
		this.act = act;
	}

	public void setOnImageSwitcherStatusListener(OnImageSwitcherStatusListener listener) {
		this.listener = listener;
	}

	/**
	 * 拍照，照片写入媒体库中新建的条目
	 */
	public void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// If the insert yields null, the camera is launched without EXTRA_OUTPUT, and only its
		// thumbnail extra can be used.
		mCameraUri = act.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		if (mCameraUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
		}
		act.startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/**
	 * 从相册选择
	 */
	public void choosePicture() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		act.startActivityForResult(intent, REQUEST_CODE_ALBUM);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			// 取消拍照时删除空的媒体库条目
			if (requestCode == REQUEST_CODE_CAMERA && mCameraUri != null) {
				act.getContentResolver().delete(mCameraUri, null, null);
				mCameraUri = null;
			}
			return;
		}
		Bitmap bitmap = null;
		try {
			if (requestCode == REQUEST_CODE_CAMERA) {
				// 相机返回缩略图时直接使用，否则读取相机写入的图片
				Bundle extras = data == null ? null : data.getExtras();
				if (extras != null && extras.get("data") instanceof Bitmap) {
					bitmap = (Bitmap) extras.get("data");
				} else if (mCameraUri != null) {
					bitmap = decode(mCameraUri);
				}
			} else if (requestCode == REQUEST_CODE_ALBUM) {
				if (data != null && data.getData() != null) {
					bitmap = decode(data.getData());
				}
			} else {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A cancelled pick, a failed decode and an IOException all end here without a listener
		// call.
		if (bitmap == null) {
			return;
		}
		bitmap = scale(bitmap);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (listener != null) {
			listener.onSucceed(out.toByteArray());
		}
	}

	private InputStream open(Uri uri) throws IOException {
		return act.getContentResolver().openInputStream(uri);
	}

	// 先读尺寸，再按2的幂缩小读入
	private Bitmap decode(Uri uri) throws IOException {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		InputStream in = open(uri);
		try {
			// With inJustDecodeBounds set, only outWidth and outHeight are filled. The stream is
			// consumed, so it is opened again for the real decode.
			BitmapFactory.decodeStream(in, null, opt);
		} finally {
			in.close();
		}
		int sample = 1;
		// Doubles the sample while the halved size still reaches MAX_SIDE. A 3264x2448 photo stops
		// at sample 4 and decodes to about 816x612.
		while (Math.max(opt.outWidth, opt.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		opt = new BitmapFactory.Options();
		opt.inSampleSize = sample;
		in = open(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opt);
		} finally {
			in.close();
		}
	}

	private Bitmap scale(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int max = Math.max(w, h);
		if (max <= MAX_SIDE) {
			return bitmap;
		}
		// Integer math keeps the aspect ratio: 816x612 becomes 816*800/816 = 800 by 612*800/816 =
		// 600.
		return Bitmap.createScaledBitmap(bitmap, w * MAX_SIDE / max, h * MAX_SIDE / max, true);
	}

	public interface OnImageSwitcherStatusListener {
		void onSucceed(byte[] bitByte);
	}
}
