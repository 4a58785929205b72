/*
 * Serializable type with no fields of its own, so an instance carries no data.
 */
package com.gardetro.vo.news;

import java.io.Serializable;

/**
 * 资讯分类
 */
public class NewsCategoryItemView implements Serializable {

	private static final long serialVersionUID = 1L;

}
