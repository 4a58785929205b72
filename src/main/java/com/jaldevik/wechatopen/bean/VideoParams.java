/*
 * Carries a video share: link, title, description, thumbnail bitmap and target scene. Callers
 * start from custom(), set any fields on the Builder and call build(). Because the constructor is
 * package-private, classes outside this package can only create instances through the Builder.
 * Fields that are never set stay null, and scene stays 0.
 */
package com.jaldevik.wechatopen.bean;

import android.graphics.Bitmap;

/**
 * 微信提供的类型包括音乐（WXMusicObject）、视频（WXVideoObject）、网页（WXWebpageObject）等
 */
public class VideoParams {
	private String url;
	private String title;
	private String description;
	private Bitmap thumb;
	/**
	 * WXSceneTimeline:分享到朋友圈
	 * WXSceneSession:分享给朋友
	 * WXSceneFavorite:添加到微信收藏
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

	VideoParams(String url, String title, String description, Bitmap thumb,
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
		/**
		 * Stays 0 unless setScene is called, and build passes it on unchecked.
		 */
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
		 * Each call makes a new VideoParams from the builder's current values, so one builder can
		 * produce several instances.
		 */
		public VideoParams build() {
			return new VideoParams(url, title, description, thumb, scene);
		}
	}
}
