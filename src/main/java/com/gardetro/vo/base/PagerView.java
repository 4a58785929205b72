package com.gardetro.vo.base;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表
 */
public class PagerView<T> implements Body {

	private static final long serialVersionUID = 1L;

	private List<T> list = new ArrayList<T>();
	private int totalPage;// 总页数

	public List<T> getList() {
		return list;
	}

	public int getTotalPage() {
		return totalPage;
	}

}
