package com.gardetro.vo.common;

import com.gardetro.vo.Body;

/**
 * 空主体
 * 
 * <pre>
 * 用于请求的body是空的，如获取xx列表，或者其他不需要body的请求
 * 在单纯获取xx的模块中，前端主体可能没有，但是响应通常都有
 * </pre>
 * 
 */
public class EmptyBody implements Body {

	/**
	 * 默认序列化id
	 */
	private static final long serialVersionUID = 1L;

}
