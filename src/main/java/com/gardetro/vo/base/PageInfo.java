package com.gardetro.vo.base;

import com.gardetro.vo.Body;

/**
 * 分页请求参数
 */
public class PageInfo implements Body {

	private static final long serialVersionUID = 1L;

	private int pageNum;// 页码
	private int pageSize;// 每页条数

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
