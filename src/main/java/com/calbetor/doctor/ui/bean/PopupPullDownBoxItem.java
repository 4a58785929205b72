package com.calbetor.doctor.ui.bean;

/**
 * 下拉框中的一项
 */
public class PopupPullDownBoxItem {

	private long id;
	private String name;

	private PopupPullDownBoxItem(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static Builder custom() {
		return new Builder();
	}

	public static class Builder {
		private long id;
		private String name;

		public Builder setId(long id) {
			this.id = id;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public PopupPullDownBoxItem build() {
			return new PopupPullDownBoxItem(id, name);
		}
	}
}
