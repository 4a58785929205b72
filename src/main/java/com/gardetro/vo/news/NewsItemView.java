/*
 * Declares only a fixed serialVersionUID, so serializing an instance writes no data fields.
 */
package com.gardetro.vo.news;

import java.io.Serializable;

/**
 * 资讯
 */
public class NewsItemView implements Serializable {

	private static final long serialVersionUID = 1L;

}
