/*
 * Pairs each constant with a fixed type code string and finds the constant for a given code.
 */
package com.belrero.czt.express;

public enum PoiTypeEnum {

	收费站("1002001"),
	全部服务区("1003001"),
	只有吃饭服务区("1003002"),
	只有加油站服务区("1003003"),
	停车服务区("1003004"),
	互通立交("1002002");

	private final String typeCode;
	
	private PoiTypeEnum(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getCode() {
		return typeCode;
	}

	/**
	 * Linear search of all constants. An unknown code returns null, and so does a null code,
	 * because equals(null) is false.
	 */
	public static PoiTypeEnum getPoiTypeEnum(String code) {
		PoiTypeEnum rval = null;
		for (PoiTypeEnum value : PoiTypeEnum.values()) {
			if (value.getCode().equals(code)) {
				rval = value;
				break;
			}
		}
		return rval;
	}

}
