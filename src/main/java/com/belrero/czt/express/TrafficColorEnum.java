/*
 * Pairs four traffic condition levels with string codes; getTrafficColorEnum scans the values and
 * returns null for an unknown or null code, since equals runs on the stored code.
 */
package com.belrero.czt.express;

public enum TrafficColorEnum {
	正常("1008001"),
	缓慢("1008002"),
	阻塞("1008003"),
	中断("1008004");
	
	private final String typeCode;
	
	private TrafficColorEnum(String typeCode){
		this.typeCode = typeCode;
	}

	public String getCode() {
		return typeCode;
	}

	public static TrafficColorEnum getTrafficColorEnum(String code){
		for (TrafficColorEnum tce : TrafficColorEnum.values()) {
			if(tce.getCode().equals(code))
				return tce;
		}
		return null;
	}

}
