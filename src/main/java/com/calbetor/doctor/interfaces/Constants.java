package com.calbetor.doctor.interfaces;

/**
 * 服务器配置，启动时读取一次
 */
public interface Constants {
	// JSON服务地址
	String SERVER_URL = System.getProperty("calbetor.server", "http://203.0.113.10:8066");
	// 上传服务地址
	String UPLOAD_URL = System.getProperty("calbetor.upload", "http://203.0.113.10:8086");
	// XMPP服务器地址
	String XMPP_HOST = System.getProperty("calbetor.xmpp.host", "203.0.113.10");
	// XMPP端口
	int XMPP_PORT = Integer.getInteger("calbetor.xmpp.port", 5222);
	// XMPP服务名
	String XMPP_SERVICE = System.getProperty("calbetor.xmpp.service", "im.example");
}
