/*
 * Inherits all fields and getters; only its serialVersionUID is its own.
 */
package com.gardetro.vo.privateDoctor.revenueDetail;

/**
 * 预约收益明细（字段同图文咨询）
 */
public class ResRevenueDetailView extends AdvisoryRevenueDetailView {

	private static final long serialVersionUID = 1L;

}
