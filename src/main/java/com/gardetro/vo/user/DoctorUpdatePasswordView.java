/*
 * Write-only password-change request. The doctor id and the old and new passwords can be set but
 * not read through this class, so they leave it only by serialization or reflection.
 */
package com.gardetro.vo.user;

import java.io.Serializable;

/**
 * 修改密码
 */
public class DoctorUpdatePasswordView implements Serializable {

	private static final long serialVersionUID = 1L;

	private int docId;
	private String newPassword;
	private String oldPassword;

	public void setDocId(int docId) {
		this.docId = docId;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

}
