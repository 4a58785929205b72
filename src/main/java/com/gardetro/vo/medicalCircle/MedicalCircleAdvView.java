/*
 * Describes one advertised medical-circle post: title and id, message text and type, creator name,
 * image, id and creation time, plus an advertisement image. It implements Serializable rather than
 * Body, so it can sit inside MedicalCircleAdvListView but cannot be the body type of a
 * RequestModel. It declares no serialVersionUID, so serialization uses one computed from the class
 * structure.
 */
package com.gardetro.vo.medicalCircle;

import java.io.Serializable;

public class MedicalCircleAdvView implements Serializable {
    private String title;
    /**
     * Both titleId and titleCreatorId are ints that read 0 when never set.
     */
    private int titleId;
    private String titleMessage;
    private String titleMessageType;
    private String titleCreatorName;
    private String titleCreatorImg;
    /**
     * A String, so no date parsing or format check happens here.
     */
    private String titleCreateTime;
    private int titleCreatorId;
    private String advImage;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleId() {
		return titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public String getTitleMessage() {
		return titleMessage;
	}

	public void setTitleMessage(String titleMessage) {
		this.titleMessage = titleMessage;
	}

	public String getTitleMessageType() {
		return titleMessageType;
	}

	public void setTitleMessageType(String titleMessageType) {
		this.titleMessageType = titleMessageType;
	}

	public String getTitleCreatorName() {
		return titleCreatorName;
	}

	public void setTitleCreatorName(String titleCreatorName) {
		this.titleCreatorName = titleCreatorName;
	}

	public String getTitleCreatorImg() {
		return titleCreatorImg;
	}

	public void setTitleCreatorImg(String titleCreatorImg) {
		this.titleCreatorImg = titleCreatorImg;
	}

	public String getTitleCreateTime() {
		return titleCreateTime;
	}

	public void setTitleCreateTime(String titleCreateTime) {
		this.titleCreateTime = titleCreateTime;
	}

	public int getTitleCreatorId() {
		return titleCreatorId;
	}

	public void setTitleCreatorId(int titleCreatorId) {
		this.titleCreatorId = titleCreatorId;
	}

	public String getAdvImage() {
		return advImage;
	}

	public void setAdvImage(String advImage) {
		this.advImage = advImage;
	}
    
    
}
