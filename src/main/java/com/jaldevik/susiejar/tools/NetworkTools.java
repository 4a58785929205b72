/*
 * Reports connectivity through the system ConnectivityManager. checkNetWork asks for the active
 * network first and only falls back to getCutNetInfo, which scans every network for the first one
 * in CONNECTED state. The type, name and isXxx checks all go through that scan rather than the
 * active network. When nothing is connected, the type query gives -1, the name query gives null,
 * and every type check gives false.
 */
package com.jaldevik.susiejar.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类 <br>
 * @ClassName: NetworkTools 
 */
public class NetworkTools {
	private NetworkTools() {
	}

	/**
	 * 判断是否存在可用网络
	 * @param context
	 * @return
	 */
	public static boolean checkNetWork(Context context) {
		boolean isAvailable = false;
		NetworkInfo netInfo = getNetworkInfo(context);
		if(null != netInfo) {
			isAvailable = netInfo.isAvailable();
		} else {
			// The scan runs only when there is no active network at all; an active network that is
			// not available still yields false without trying the scan.
			netInfo = getCutNetInfo(context);
			if(null!=netInfo) {
				isAvailable = netInfo.isAvailable();
			}
		}
		return isAvailable;
	}
	/**
	 * 获取一个NetworkInfo实现类，该实现是也可能是空
	 * 
	 * @param context
	 */
	public static NetworkInfo getNetworkInfo(Context context) {
		// 获取网络管理器
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 从系统网络服务中，获取一个网络信息对象 并返回
		return connectivityManager.getActiveNetworkInfo();
	}
	/**
	 * 从所有的网络中，找到一个已连接的网络。
	 * 
	 * @param context
	 */
	public static NetworkInfo getCutNetInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 所有的网络状况，返回数组
		NetworkInfo[] info = cm.getAllNetworkInfo();
		// Array order decides the result: if two networks are connected, whichever comes first is
		// returned, so isWifi can return false while Wi-Fi is also connected.
		for (NetworkInfo net : info) {
			if (net.getState() == NetworkInfo.State.CONNECTED) {
				return net;
			}
		}
		return null;
	}
	/**
	 * 获得当前网络的类型
	 * 
	 * @param context
	 */
	public static int getCutNetType(Context context) {
		NetworkInfo info = getCutNetInfo(context);
		// -1 signals that the scan found no connected network.
		return null != info ? info.getType() : -1;
	}
	/**
	 * 获得当前网络的名称
	 * 
	 * @param context
	 */
	public static String getCutNetName(Context context) {
		NetworkInfo info = getCutNetInfo(context);
		return null != info ? info.getTypeName() : null;
	}
	/**
	 * 以下都是简单的判断，不包含 1 网络是否可用  2 网络状态是否正常 3 网络是否连通 4 只是做了简单的判断。对于网络请求时，推荐使用{isAvailable()}、{isConnected()}
	 * @return
	 */
	public static boolean isBluetooth(Context context) {
		return checkType(context, ConnectivityManager.TYPE_BLUETOOTH);
	}
	public static boolean isDummy(Context context) {
		return checkType(context, ConnectivityManager.TYPE_DUMMY);
	}
	public static boolean isEthernet(Context context) {
		return checkType(context, ConnectivityManager.TYPE_ETHERNET);
	}
	public static boolean isMobile(Context context) {
		return checkType(context, ConnectivityManager.TYPE_MOBILE);
	}
	public static boolean isMobileDun(Context context) {
		return checkType(context, ConnectivityManager.TYPE_MOBILE_DUN);
	}
	public static boolean isMobileHipri(Context context) {
		return checkType(context, ConnectivityManager.TYPE_MOBILE_HIPRI);
	}
	public static boolean isMobileMms(Context context) {
		return checkType(context, ConnectivityManager.TYPE_MOBILE_MMS);
	}
	public static boolean isMobileSupl(Context context) {
		return checkType(context, ConnectivityManager.TYPE_MOBILE_SUPL);
	}
	public static boolean isWifi(Context context) {
		return checkType(context, ConnectivityManager.TYPE_WIFI);
	}
	public static boolean isWimax(Context context) {
		return checkType(context, ConnectivityManager.TYPE_WIMAX);
	}
	/**
	 * 对类型做出判断
	 * @param context
	 * @param type
	 * @return
	 */
	public static boolean checkType(Context context, int type){
		NetworkInfo info = getCutNetInfo(context);
		// The null test comes first so the type and state calls never run on a missing network;
		// true needs the first connected network to have the requested type.
		return null!=info && (info.getType() == type) && (info.getState() == NetworkInfo.State.CONNECTED);
	}
	/**
	 * 获取网络信息
	 * @param info
	 * @return
	 */
	public static String getNetInfoStr(NetworkInfo info){
		// With null info nothing is appended and the method returns an empty string.
		StringBuffer buffer = new StringBuffer();
		if(null!=info) {
			buffer
				.append(" [ ").append("TypeName:").append(info.getTypeName())
				.append(",Type:").append(info.getType())
				.append(",State:").append(info.getState())
				
				.append(",SubtypeName:").append(info.getSubtypeName())
				.append(",Subtype:").append(info.getSubtype())
				.append(",DetailedState:").append(info.getDetailedState())
				
				.append(",ExtraInfo:").append(info.getExtraInfo())
				.append(",Reason:").append(info.getReason())
				.append(" ] ");
		}
		String ret = buffer.toString();
		// toString has already produced the String, so clearing the buffer leaves ret unchanged.
		buffer.delete(0, buffer.length());
		return ret;
	}
}
