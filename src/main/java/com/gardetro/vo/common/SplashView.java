/*
 * Holds splash-screen image references in five general sizes and two iOS entries, plus an
 * onlineTime value. It adds a toString that prints all eight fields in declaration order.
 */
package com.gardetro.vo.common;

import com.gardetro.vo.Body;

public class SplashView implements Body {
	/**
	 * Fixed at 1, so old serialized forms stay readable only while the field set remains
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String imgSmall;// 图片的枚举类型，如12代表12*18
	private String imgMiddle;// 18*24
	private String imgBig;// 27*36
	private String imgBigger;// 36*48
	private String imgBiggest;// 42*54
	private String imgIosSmall;// 图片的枚举类型，如12代表12*18
	private String imgIosBig;// 图片的枚举类型，如12代表12*18
	/**
	 * A plain long whose unit this class does not fix. It is 0 when unset.
	 */
	private long onlineTime;

	public long getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getImgSmall() {
		return imgSmall;
	}

	public void setImgSmall(String imgSmall) {
		this.imgSmall = imgSmall;
	}

	public String getImgMiddle() {
		return imgMiddle;
	}

	public void setImgMiddle(String imgMiddle) {
		this.imgMiddle = imgMiddle;
	}

	public String getImgBig() {
		return imgBig;
	}

	public void setImgBig(String imgBig) {
		this.imgBig = imgBig;
	}

	public String getImgBigger() {
		return imgBigger;
	}

	public void setImgBigger(String imgBigger) {
		this.imgBigger = imgBigger;
	}

	public String getImgBiggest() {
		return imgBiggest;
	}

	public void setImgBiggest(String imgBiggest) {
		this.imgBiggest = imgBiggest;
	}

	public String getImgIosSmall() {
		return imgIosSmall;
	}

	public void setImgIosSmall(String imgIosSmall) {
		this.imgIosSmall = imgIosSmall;
	}

	public String getImgIosBig() {
		return imgIosBig;
	}

	public void setImgIosBig(String imgIosBig) {
		this.imgIosBig = imgIosBig;
	}

	@Override
	public String toString() {
		// String concatenation prints "null" for any unset image field instead of throwing, and
		// onlineTime prints as its decimal value.
		return "SplashView [imgSmall=" + imgSmall + ", imgMiddle=" + imgMiddle + ", imgBig=" + imgBig + ", imgBigger=" + imgBigger + ", imgBiggest=" + imgBiggest + ", imgIosSmall=" + imgIosSmall + ", imgIosBig=" + imgIosBig + ", onlineTime="
				+ onlineTime + "]";
	}
	

}
