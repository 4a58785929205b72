/*
 * Three no-argument callbacks for an implementer to supply; the interface itself enforces no call
 * order.
 */
package com.jaldevik.susiejar.interfac;

/**
 * 三部曲：初始化控件、加载数据并显示、注册监听
 */
public interface TrilogyInterface {

	void initView();

	void loadDataAndShowUi();

	void registerListener();
}
