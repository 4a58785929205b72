/*
 * Adds only its serialVersionUID; every field and getter is inherited.
 */
package com.gardetro.vo.privateDoctor.revenueDetail;

/**
 * 电话咨询收益明细（字段同图文咨询）
 */
public class PhoneRevenueDetailView extends AdvisoryRevenueDetailView {

	private static final long serialVersionUID = 1L;

}
