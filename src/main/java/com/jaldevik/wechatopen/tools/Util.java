/*
 * Static helpers for bitmaps, files and HTTP. httpGet and httpPost share one private method, and
 * toHex is package-private so MD5Tools and WeChatTools in the same package can reuse it. Each
 * loading method returns null on failure instead of throwing.
 */
package com.jaldevik.wechatopen.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片、文件和网络工具
 */
public class Util {

	private Util() {
	}

	/**
	 * Bitmap转为PNG字节数组
	 * @param needRecycle 转换后是否回收bmp
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so compress ignores the quality of 100.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling here is possible because the bytes are already in output; the caller must not
		// draw bmp afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * 从图片文件生成缩略图
	 * @param crop true:缩放后从中间裁出height x width；false:等比缩放到height x width以内
	 * @return 失败时返回null
	 */
	public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
		if (path == null || height <= 0 || width <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image size, without allocating pixels, so the scale can
		// be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int srcW = options.outWidth;
		int srcH = options.outHeight;
		double scaleW = srcW * 1.0 / width;
		// Example: a 1200x900 source with width 300 and height 150 gives scaleW 4 and scaleH 6.
		// Crop picks 4 (300x225, then cut to 300x150); otherwise 6 is used (200x150, inside the
		// box).
		double scaleH = srcH * 1.0 / height;
		// 裁剪时按较小的比例缩放（保证两边都够），否则按较大的比例缩放（保证两边都不超）
		double scale = crop ? Math.min(scaleW, scaleH) : Math.max(scaleW, scaleH);
		options.inJustDecodeBounds = false;
		// Uses the whole part of the scale, never below 1; the decoder may round it down to a
		// power of two, so the decoded bitmap can be larger than the target and is resized next.
		options.inSampleSize = Math.max(1, (int) scale);
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		if (bm == null) {
			return null;
		}
		// Sizes come from the original dimensions, not the sampled ones, so sampling only saves
		// memory; a source smaller than the box (scale under 1) is scaled up here.
		int newW = Math.max(1, (int) (srcW / scale));
		int newH = Math.max(1, (int) (srcH / scale));
		Bitmap scaled = Bitmap.createScaledBitmap(bm, newW, newH, true);
		// createScaledBitmap can return the same object when the size already matches, so only a
		// distinct source is recycled.
		if (scaled != bm) {
			bm.recycle();
		}
		if (!crop) {
			return scaled;
		}
		int cropW = Math.min(width, newW);
		int cropH = Math.min(height, newH);
		// Cuts from the centre: with 300x225 and a 300x150 box, the offsets are 0 and 37.
		Bitmap cropped = Bitmap.createBitmap(scaled, (newW - cropW) / 2, (newH - cropH) / 2, cropW, cropH);
		if (cropped != scaled) {
			scaled.recycle();
		}
		return cropped;
	}

	/**
	 * 读取文件内容
	 * @param offset 起始位置
	 * @param len 读取长度，-1表示读到文件末尾
	 * @return 失败时返回null
	 */
	public static byte[] readFromFile(String fileName, int offset, int len) {
		if (fileName == null) {
			return null;
		}
		File file = new File(fileName);
		if (!file.exists()) {
			return null;
		}
		if (len == -1) {
			// len -1 reads to the end: a 100-byte file with offset 40 gives len 60.
			len = (int) file.length() - offset;
		}
		// Rejects a negative offset or length and any range past the end; for example, offset 90
		// with len 20 on a 100-byte file.
		if (offset < 0 || len < 0 || offset + len > file.length()) {
			return null;
		}
		RandomAccessFile in = null;
		try {
			in = new RandomAccessFile(file, "r");
			byte[] b = new byte[len];
			in.seek(offset);
			in.readFully(b);
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * GET请求，返回响应内容；网络错误或状态码不是200时返回null
	 */
	public static byte[] httpGet(String url) {
		return http(url, null);
	}

	/**
	 * POST请求（body为UTF-8文本），返回响应内容；网络错误或状态码不是200时返回null
	 */
	public static byte[] httpPost(String url, String body) {
		return http(url, body);
	}

	/**
	 * A non-null body selects POST; a null body leaves the default GET, so httpPost with null
	 * behaves like httpGet.
	 */
	private static byte[] http(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request; any status other than 200, including other 2xx
			// codes, yields null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				result.write(buffer, 0, n);
			}
			in.close();
			return result.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Each byte becomes two lowercase hex digits; masking after the shift drops sign
			// extension, so (byte)0xAB gives a and then b.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
