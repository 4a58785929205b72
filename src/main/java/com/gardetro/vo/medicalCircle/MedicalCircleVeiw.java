package com.gardetro.vo.medicalCircle;

import java.io.Serializable;

/**
 * 医圈
 */
public class MedicalCircleVeiw implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String image;// 图标
	private int messageNum;// 话题数
	private String title;// 简介

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public String getTitle() {
		return title;
	}

}
