/*
 * Immutable holder for a music share: link, title, description, thumbnail and scene. Values can
 * only be supplied through custom() and the Builder, because the constructor is package-private
 * and the outer class has no setters.
 */
package com.jaldevik.wechatopen.bean;

import android.graphics.Bitmap;

public class MusicParams {

	private String url;// 链接
	private String title;// 标题
	private String description;// 描述
	private Bitmap thumb;// 缩略图
	private int scene;// 场景

	public String getUrl() {
		return this.url;
	}

	public String getTitle() {
		return this.title;
	}

	public String getDescription() {
		return this.description;
	}

	public Bitmap getThumb() {
		return this.thumb;
	}

	public int getScene() {
		return scene;
	}

	@Override
	public String toString() {
		return "MusicParams [url=" + url + ", title=" + title + ", description=" + description + ", thumb=" + thumb + ", scene=" + scene + "]";
	}

	// #########################################################################

	MusicParams(String url, String title, String description, Bitmap thumb, int scene) {
		super();
		this.url = url;
		this.title = title;
		this.description = description;
		this.thumb = thumb;
		this.scene = scene;
	}

	public static Builder custom() {
		return new Builder();
	}

	/**
	 * Unset fields stay null and scene stays 0. build can be called repeatedly, each time creating
	 * a new MusicParams that holds the same Bitmap reference.
	 */
	public static class Builder {
		private String url;// 链接
		private String title;// 标题
		private String description;// 描述
		private Bitmap thumb;// 缩略图
		private int scene;// 场景

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setThumb(Bitmap thumb) {
			this.thumb = thumb;
			return this;
		}

		public Builder setScene(int scene) {
			this.scene = scene;
			return this;
		}

		public MusicParams build() {
			return new MusicParams(url, title, description, thumb, scene);
		}
	}
}
