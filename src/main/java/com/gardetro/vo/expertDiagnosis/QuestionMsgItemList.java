/*
 * Wraps QuestionMsgItemVeiw entries as a Body. The list starts as an empty ArrayList until setList
 * stores the caller's list.
 */
package com.gardetro.vo.expertDiagnosis;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

public class QuestionMsgItemList  implements Body {

	private static final long serialVersionUID = 4072976133620910099L;
    private List<QuestionMsgItemVeiw> list=new ArrayList<QuestionMsgItemVeiw>();

	public List<QuestionMsgItemVeiw> getList() {
		return list;
	}

	public void setList(List<QuestionMsgItemVeiw> list) {
		this.list = list;
	}
    
	
}
