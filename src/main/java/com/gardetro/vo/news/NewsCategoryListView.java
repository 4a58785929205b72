/*
 * Wraps a list of news category item views as a Body payload, with a plain getter and setter and a
 * toString for logging.
 */
package com.gardetro.vo.news;

import com.gardetro.vo.Body;

import java.util.List;

public class NewsCategoryListView implements Body {

	private static final long serialVersionUID = 1L;
	
	private List<NewsCategoryItemView> categorys;
	
	public List<NewsCategoryItemView> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<NewsCategoryItemView> categorys) {
		this.categorys = categorys;
	}

	@Override
	public String toString() {
		// String concatenation prints a null list as "null" instead of throwing.
		return "NewsCategoryListView [categorys=" + categorys + "]";
	}
}
