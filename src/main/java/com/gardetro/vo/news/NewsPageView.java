/*
 * Carries one page of news items in a PagerView together with a separate ontop list of items. Both
 * are set by the caller and returned unchanged as a Body payload.
 */
package com.gardetro.vo.news;

import com.gardetro.vo.Body;
import com.gardetro.vo.base.PagerView;

import java.util.List;

public class NewsPageView implements Body {

	private static final long serialVersionUID = 1L;
	
	private PagerView<NewsItemView> pager;//新闻列表
	
	/**
	 * Unlike the list fields in the revenue views, this has no default list, so getOntop returns
	 * null until setOntop is called.
	 */
	private List<NewsItemView> ontop;
	
	public PagerView<NewsItemView> getPager() {
		return pager;
	}
	public void setPager(PagerView<NewsItemView> pager) {
		this.pager = pager;
	}
	
	public List<NewsItemView> getOntop() {
		return ontop;
	}
	public void setOntop(List<NewsItemView> ontop) {
		this.ontop = ontop;
	}
	@Override
	public String toString() {
		return "NewsPageView [pager=" + pager + ", ontop=" + ontop + "]";
	}
	
	
}
