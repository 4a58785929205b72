/*
 * Adds nothing to QuestionMsgItemVeiw but a serialVersionUID, so it inherits all of that type's
 * members.
 */
package com.gardetro.vo.smallNurse;

import com.gardetro.vo.expertDiagnosis.QuestionMsgItemVeiw;

/**
 * 分诊小护士消息（字段同咨询消息）
 */
public class MessageItemView extends QuestionMsgItemVeiw {

	private static final long serialVersionUID = 1L;

}
