/*
 * Serializable record of one purchasable item: its id, a price string in yuan, a display subject,
 * a billing code id, and optional per-carrier billing codes that the four-argument constructor
 * leaves null.
 */
package com.garlatec.redcmgeplaycn.util;

import java.io.Serializable;

public class PayData implements Serializable {
	private static final long serialVersionUID = 3751012057271507771L;
	public String itemId;
	public String money;
	public String subject;
	public String codeId; // 计费点Id
	public String payCodeCmcc; // 移动计费点
	public String payCodeUnicom; // 联通计费点
	public String payCodeTel; // 电信计费点
	
	public PayData(String itemId, String money, String subject, String codeId, String payCodeCmcc, String payCodeUnicom, String payCodeTel) {
		this.itemId = itemId;
		this.money = money;
		this.subject = subject;
		this.codeId = codeId;
		this.payCodeCmcc = payCodeCmcc;
		this.payCodeUnicom = payCodeUnicom;
		this.payCodeTel = payCodeTel;
	}
	
	public PayData(String itemId, String money, String subject, String codeId) {
		this.itemId = itemId;
		this.money = money;
		this.subject = subject;
		this.codeId = codeId;
	}
	
	/**
	 * Delegates to Object, so the result is the class name and hash code rather than the field
	 * values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
