package com.gardetro.vo.common;

import com.gardetro.vo.Body;
import com.gardetro.vo.base.BaseInfo;

/**
 * 启动信息
 */
public class AppStartInfo implements Body {

	private static final long serialVersionUID = 1L;

	private BaseInfo baseInfo;

	public void setBaseInfo(BaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

}
