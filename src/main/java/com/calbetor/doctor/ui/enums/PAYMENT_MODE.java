package com.calbetor.doctor.ui.enums;

/**
 *
 * @ClassName: PAYMENT_MODE
 * @Description: 发表主题支付的模式
 *
 */
public enum PAYMENT_MODE {
	/**
	 * Ordinals run wechat 0, phone 1, bank 2; reordering changes them.
	 */
	wechat, phone, bank
}
