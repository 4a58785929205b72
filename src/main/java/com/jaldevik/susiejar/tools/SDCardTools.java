/*
 * Thin wrappers over android.os.Environment and StatFs. They expose the system, external,
 * download-cache and data directories as either a File or a path string, plus the standard public
 * media folders under external storage. No method checks that external storage is mounted, so a
 * test with isUsableSdCard or getStorageState belongs before using these paths. The two size
 * methods read block counts from StatFs on the external storage root and convert them to whole
 * megabytes.
 */
package com.jaldevik.susiejar.tools;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SD卡工具类<br>
 * 1.获取设备内存路径<br>
 * 2.获取缓存路径<br>
 * 3.获取设备私有路径<br>
 * 4.获取系统路径<br>
 * ...<br>
 * 以及一些相关的操作<br>
 *  <b>备注</b><br>
 *   0.0Type: 在标识不同的文件类型时，不要使用后缀作为判断而是判断MimeType<br>
 *   0.1有关MimeType可以参考相关类:MimeTypeMap<br>
 * @ClassName: SDCardTools
 */
public class SDCardTools {
	
	//--------------------------------------------------------------------------------------------------------------------------
	//-------------------------------------------设备内存路径相关的-------------------------------------------------------------------
	/**
	 * 获取设备当前的目录
	 */
	public static String getRootPath() {
		// This is the system root directory reported by Environment, not a directory of the app.
		return Environment.getRootDirectory().toString();
	}
	public static File getRootFile() {
		return Environment.getRootDirectory();
	}
	
	//--------------------------------------------------------------------------------------------------------------------------
	//-------------------------------------------SD卡路径相关的-------------------------------------------------------------------
	
	/**
	 * 获取外部存储路径(SD卡) 可能需要权限:{@link android.Manifest.permission#WRITE_EXTERNAL_STORAGE}
	 * 在开始或者结束时需要判断是不是已经挂载了SD
	 */
	public static String getExternalPath() {
		return Environment.getExternalStorageDirectory().toString();
	}
	public static File getExternalFile() {
		return Environment.getExternalStorageDirectory();
	}
	
	/**
	 * 获取内置在设备的下载缓存目录
	 */
	public static String getCachePath() {
		return Environment.getDownloadCacheDirectory().toString();
	}
	public static File getCacheFile() {
		return Environment.getDownloadCacheDirectory();
	}
	
	/**
	 * 获取设备内部的数据目录(内部存储，非SD卡)
	 */
	public static String getDataPath() {
		return Environment.getDataDirectory().toString();
	}
	public static File getDataFile() {
		return Environment.getDataDirectory();
	}
	//--------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获取SDCard当前的状态 : {@link android.os.Environment#MEDIA_MOUNTED}
	 */
	public static String getStorageState() {
		return Environment.getExternalStorageState();
	}
	
	//--------------------------------------------------------------------------------------------------------------------------
	//-------------------------------------------SD卡下路径解析相关的-------------------------------------------------------------------
	/**
	 * 获取Music目录
	 */
	public static String getMusicPath() {
		// Each media getter only passes an Environment.DIRECTORY_* constant to getPublicDirectory,
		// so another folder needs just another constant.
		return getPublicDirectory(Environment.DIRECTORY_MUSIC);
	}
	
	/**
	 * 获取Podcasts目录
	 */
	public static String getPodcastsPath() {
		return getPublicDirectory(Environment.DIRECTORY_PODCASTS);
	}
	
	/**
	 * 获取Ringtones目录
	 */
	public static String getRingtonesPath() {
		return getPublicDirectory(Environment.DIRECTORY_RINGTONES);
	}
	
	/**
	 * 获取Alarms(铃声)目录
	 */
	public static String getAlarmsPath() {
		return getPublicDirectory(Environment.DIRECTORY_ALARMS);
	}
	
	/**
	 * 获取Notification(通知)目录
	 */
	public static String getNotificationsPath() {
		return getPublicDirectory(Environment.DIRECTORY_NOTIFICATIONS);
	}
	
	/**
	 * 获取Pictures目录
	 */
	public static String getPicturesPath() {
		return getPublicDirectory(Environment.DIRECTORY_PICTURES);
	}
	
	/**
	 * 获取Movie目录
	 */
	public static String getMoviesPath() {
		return getPublicDirectory(Environment.DIRECTORY_MOVIES);
	}
	
	/**
	 * 获取Download目录
	 */
	public static String getDownloadPath() {
		return getPublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	}
	
	/**
	 * 获取DCIM
	 */
	public static String getDcimPath() {
		return getPublicDirectory(Environment.DIRECTORY_DCIM);
	}
	//--------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获取文件目录
	 * @param directoryType
	 */
	public static String getPublicDirectory(String directoryType){
		// Only the path is produced; no directory is created here, so the returned path may not
		// exist yet.
		return Environment.getExternalStoragePublicDirectory(directoryType).toString();
	}
	//--------------------------------------------------------------------------------------------------------------------------
	/**
	 * 判断SDCard是否可用
	 * @return
	 */
	public static boolean isUsableSdCard(){
		// Only MEDIA_MOUNTED counts as usable; any other state, including a read-only mount,
		// returns false.
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡剩余空间大小
	 * @return get size is MB
	 */
	public static long getSDCardFreeSize(){
		File file = getExternalFile();
		StatFs baseSize = new StatFs(file.getPath());
		// The cast applies before the multiplication, making it long arithmetic. For example,
		// 4096-byte blocks times 1,048,576 available blocks is 4,294,967,296 bytes, too large for
		// int; as a long it gives 4096 after the two divisions by 1024. Integer division drops any
		// partial megabyte.
		return (long) baseSize.getBlockSize() * baseSize.getAvailableBlocks()/1024/1024;
	}

	/**
	 * 获取SD卡总大小
	 * @return get size is MB
	 */
	public static long getSDCardAllSize(){
		File file=getExternalFile();
		StatFs baseSize = new StatFs(file.getPath());
		// Same conversion over all blocks, so total and free sizes share the same megabyte unit
		// and rounding.
		return (long) baseSize.getBlockSize() * baseSize.getBlockCount()/1024/1024;
	}
}
