/*
 * Keeps a static registry from caller-chosen entity keys to SharedPreferences files and wraps
 * typed reads and writes against them. putPreferences must run for an entity key before any get,
 * put, remove or clear on it; otherwise getPreferences throws PreferencesException. Every write
 * opens a fresh editor and calls commit, so each call returns the success flag of that single
 * change.
 */
package com.jaldevik.susiejar.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldevik.susiejar.exception.PreferencesException;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速，简捷的SharedPreferences操作<br>
 * 注意：如果想传递自定义的数据类型，必须经过转义，该工具类不进行多处理。<br>
 * 如果不想对名称进行记录，请自行按照规则进行赋值。
 * eg: Object o = ...; String data = JSON.toJSONString(o);  putString(entityKey,key,data)...
 * @ClassName: PreferencesTools
 */
public class PreferencesTools {

	private PreferencesTools() {
	}

	//记录EntityKey-SharedPreferences的映射
	private static Map<String, SharedPreferences> mEntityMap = new HashMap<String, SharedPreferences>();

	/**
	 * 获取对应标识的SharedPreferences
	 * @param entityKey
	 * @return
	 * @throws PreferencesException 
	 */
	public static SharedPreferences getPreferences(String entityKey) throws PreferencesException {
		// The lookup tests containsKey rather than a null result; String.valueOf turns a null key
		// into "null" in the message.
		if( !mEntityMap.containsKey(entityKey) )
			throw new PreferencesException(new StringBuilder(String.valueOf(entityKey)).append("对应的SharedPreferences不存在").toString());
		
		return mEntityMap.get(entityKey);
	}
	
	//以下负责添加entityMap
	public static void putPreferences(String entityKey, Context context, String entityName) {
		// MODE_PRIVATE keeps the file private to the calling app.
		putPreferences(entityKey, context, entityName, Context.MODE_PRIVATE);
	}

	public static void putPreferences(String entityKey, Context context, String entityName, int mode) {
		mEntityMap.put(entityKey, context.getSharedPreferences(entityName, mode));
	}

	//---------------------------------------------
	/**
	 * 保存布尔类型
	 */
	public static boolean putBoolean(String entityKey, String key, boolean value) throws PreferencesException {
		// Each put commits on its own, so several values written one after another are saved
		// separately, not as one atomic change.
		return getPreferences(entityKey).edit().putBoolean(key, value).commit();
	}
	/**
	 * 保存浮点类型
	 */
	public static boolean putFloat(String entityKey, String key, float value) throws PreferencesException {
		return getPreferences(entityKey).edit().putFloat(key, value).commit();
	}
	/**
	 * 保存整数类型
	 */
	public static boolean putInt(String entityKey, String key, int value) throws PreferencesException {
		return getPreferences(entityKey).edit().putInt(key, value).commit();
	}
	/**
	 * 保存长整型
	 */
	public static boolean putLong(String entityKey, String key, long value) throws PreferencesException {
		return getPreferences(entityKey).edit().putLong(key, value).commit();
	}
	/**
	 * 保存字符串类型
	 */
	public static boolean putString(String entityKey, String key, String value) throws PreferencesException {
		return getPreferences(entityKey).edit().putString(key, value).commit();
	}
	
	//---------------------------------------------
	/**
	 * 获取布尔类型
	 */
	public static boolean getBoolean(String entityKey, String key) throws PreferencesException {
		return getBoolean(entityKey, key, false);
	}

	public static boolean getBoolean(String entityKey, String key, boolean defValue) throws PreferencesException {
		return getPreferences(entityKey).getBoolean(key, defValue);
	}
	/**
	 * 获取浮点类型
	 */
	public static float getFloat(String entityKey, String key) throws PreferencesException {
		// Without an explicit default, the numeric getters fall back to -1, so a stored -1 reads
		// the same as a missing key.
		return getFloat(entityKey, key, -1);
	}

	public static float getFloat(String entityKey, String key, float defValue) throws PreferencesException {
		return getPreferences(entityKey).getFloat(key, defValue);
	}
	/**
	 * 获取整数类型
	 */
	public static int getInt(String entityKey, String key) throws PreferencesException {
		return getInt(entityKey, key, -1);
	}

	public static int getInt(String entityKey, String key, int defValue) throws PreferencesException {
		return getPreferences(entityKey).getInt(key, defValue);
	}
	/**
	 * 获取长整型类型
	 */
	public static long getLong(String entityKey, String key) throws PreferencesException {
		// Delegates to the three-argument getLone, which holds the default.
		return getLone(entityKey, key, -1);
	}

	public static long getLone(String entityKey, String key, long defValue) throws PreferencesException {
		return getPreferences(entityKey).getLong(key, defValue);
	}
	/**
	 * 获取字符串类型
	 */
	public static String getString(String entityKey, String key) throws PreferencesException {
		// A missing string reads as null unless a default is supplied.
		return getString(entityKey, key, null);
	}

	public static String getString(String entityKey, String key, String defValue) throws PreferencesException {
		return getPreferences(entityKey).getString(key, defValue);
	}
	
	/**
	 * 删除对应的key值
	 */
	public static boolean remove(String entityKey, String key) throws PreferencesException {
		return getPreferences(entityKey).edit().remove(key).commit();
	}
	/**
	 * 清空entityKey对应的SharedPreferences的值
	 */
	public static boolean clear(String entityKey) throws PreferencesException {
		// Removes every key in the entity's file, including keys not written through this class.
		return getPreferences(entityKey).edit().clear().commit();
	}
}
