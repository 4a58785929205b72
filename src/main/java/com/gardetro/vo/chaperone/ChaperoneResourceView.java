package com.gardetro.vo.chaperone;

import java.io.Serializable;

/**
 * 陪护资源
 */
public class ChaperoneResourceView implements Serializable {

	private static final long serialVersionUID = 1L;

}
