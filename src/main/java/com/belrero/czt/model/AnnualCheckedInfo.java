/*
 * Plain mutable holder for one annual-check record. Every field is a String, and each getter and
 * setter stores and returns the value unchanged, with no validation, defaults or conversion.
 */
package com.belrero.czt.model;

public class AnnualCheckedInfo {
	private String system_trace;// 年检ID
	private String register_date;// 登记日期
	private String check_date;// 检车日期
	/**
	 * fee1 and fee2 are kept as text, so a caller must parse them before doing any arithmetic with
	 * them.
	 */
	private String fee1;
	private String fee2;
	private String is_member;// 是否会员

	public String getSystem_trace() {
		return system_trace;
	}

	public void setSystem_trace(String system_trace) {
		this.system_trace = system_trace;
	}

	public String getRegister_date() {
		return register_date;
	}

	public void setRegister_date(String register_date) {
		this.register_date = register_date;
	}

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	public String getFee1() {
		return fee1;
	}

	public void setFee1(String fee1) {
		this.fee1 = fee1;
	}

	public String getFee2() {
		return fee2;
	}

	public void setFee2(String fee2) {
		this.fee2 = fee2;
	}

	public String getIs_member() {
		return is_member;
	}

	public void setIs_member(String is_member) {
		this.is_member = is_member;
	}

}
