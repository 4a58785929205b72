/*
 * Carries a webpage share: link, title, description, thumbnail bitmap and target scene. Instances
 * come from custom() and the Builder, because the constructor is package-private. Unset fields
 * stay null and scene stays 0.
 */
package com.jaldevik.wechatopen.bean;

import android.graphics.Bitmap;

public class WebpageParams {
	private String url;
	private String title;
	private String description;
	private Bitmap thumb;
	/**
	 * Plain int scene value, passed through unchecked from the Builder.
	 */
	private int scene;

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Bitmap getThumb() {
		return thumb;
	}

	public int getScene() {
		return scene;
	}

	@Override
	public String toString() {
		return "MusicParams [url=" + url + ", title=" + title
				+ ", description=" + description + ", thumb=" + thumb
				+ ", scene=" + scene + "]";
	}

	WebpageParams(String url, String title, String description, Bitmap thumb,
			int scene) {
		super();
		this.url = url;
		this.title = title;
		this.description = description;
		this.thumb = thumb;
		this.scene = scene;
	}

	public static Builder custom(){
		return new Builder();
	}

	public static class Builder {
		private String url;
		private String title;
		private String description;
		private Bitmap thumb;
		private int scene;
		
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
		
		/**
		 * Each call makes a new WebpageParams from the builder's current values.
		 */
		public WebpageParams build() {
			return new WebpageParams(url, title, description, thumb, scene);
		}
	}
}
