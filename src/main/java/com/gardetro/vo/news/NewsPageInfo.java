/*
 * Adds a category id to the shared PageInfo paging request; the id has a setter but no getter
 * here, and it stays 0 until set.
 */
package com.gardetro.vo.news;

import com.gardetro.vo.base.PageInfo;

/**
 * 资讯分页请求
 */
public class NewsPageInfo extends PageInfo {

	private static final long serialVersionUID = 1L;

	private int categoryId;// 分类id

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

}
