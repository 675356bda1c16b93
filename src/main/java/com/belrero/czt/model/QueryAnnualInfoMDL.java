/*
 * Holds a flat record of seven string values, with one getter and one setter for each. Nothing is
 * parsed, checked or converted, so every value, the fees and dates included, stays exactly as it
 * was set and reads as null until then.
 */
package com.belrero.czt.model;

public class QueryAnnualInfoMDL {
	private String result_code;
	private String fee1;
	private String check_date;
	private String system_trace;
	private String register_date;
	private String is_member;
	/**
	 * fee1 and fee2 are strings, so any sum or comparison of them needs parsing by the caller
	 * first.
	 */
	private String fee2;
	public String getResult_code() {
		return result_code;
	}
	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}
	public String getFee1() {
		return fee1;
	}
	public void setFee1(String fee1) {
		this.fee1 = fee1;
	}
	public String getCheck_date() {
		return check_date;
	}
	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}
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
	public String getIs_member() {
		return is_member;
	}
	public void setIs_member(String is_member) {
		this.is_member = is_member;
	}
	public String getFee2() {
		return fee2;
	}
	public void setFee2(String fee2) {
		this.fee2 = fee2;
	}
}
