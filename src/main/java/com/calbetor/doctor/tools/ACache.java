/*
 * Stores strings and Serializable objects as one file per key in a cache subdirectory, writing
 * each value whole and reading it back whole. Every failure is logged and swallowed, so writes
 * fail silently and reads return null.
 */
package com.calbetor.doctor.tools;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存，每个key一个文件，保存在 cacheDir/ACache 下
 */
public class ACache {

	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
		// Runs on every get, so the directory is recreated if it was cleared.
		mDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	private File file(String key) {
		// The file name is the decimal hashCode of the key; for example, key "a" maps to file
		// "97".
		return new File(mDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		try {
			write(key, value.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void put(String key, Serializable value) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(value);
			oos.close();
			write(key, bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void write(String key, byte[] data) throws Exception {
		// FileOutputStream truncates, so putting a key again replaces its old value.
		FileOutputStream out = new FileOutputStream(file(key));
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	private byte[] read(String key) throws Exception {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		byte[] data = new byte[(int) f.length()];
		FileInputStream in = new FileInputStream(f);
		try {
			int off = 0, n;
			// read may return fewer bytes than asked for, so it loops until the array is full or
			// the stream ends.
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
		} finally {
			in.close();
		}
		return data;
	}

	/**
	 * 读取字符串，没有时返回null
	 */
	public String getAsString(String key) {
		try {
			byte[] data = read(key);
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取对象，没有或无法读取时返回null
	 */
	public Object getAsObject(String key) {
		try {
			byte[] data = read(key);
			if (data == null) {
				return null;
			}
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return ois.readObject();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
