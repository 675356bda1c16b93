/*
 * Maps payment-method constants to string codes; only one constant, with code "6", exists. Both
 * lookups return that constant when nothing matches, including for a null argument, and
 * getCodeNames returns constant names rather than codes.
 */
package com.belrero.czt.common;

/**
 * 缴纳方式枚举
 */
 public enum PayTypeEnum {
	物流上门("6");
	private final String typeCode;
	private PayTypeEnum(String typeCode){
		this.typeCode=typeCode;
	}
	public String getCode(){
		return typeCode;
	}
	
	public static String[] getCodeNames(){
		String[] strs = new String[values().length];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = values()[i].name();
		}
		return strs;
	}
	public static PayTypeEnum getDeviceTypeEnum(String code){
		for (PayTypeEnum pte : values()) {
			if (pte.getCode().equals(code)) {
				return pte;
			}
		}
		return 物流上门;
	}
	public static PayTypeEnum getDeviceTypeEnumByName(String name){
		for (PayTypeEnum pte : values()) {
			if (pte.name().equals(name)) {
				return pte;
			}
		}
		return 物流上门;
	}
}
