/*
 * Three constants with string codes, looked up by code or by name, where unmatched input falls
 * back to 小型车.
 */
package com.belrero.czt.common;

public enum CarTypeSec {
	小型车("A2"), 大型车("A3"), 特大型车("A1");

	private final String typeCode;

	CarTypeSec(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getCode() {
		return typeCode;
	}
	
	public static String[] getCodeNames(){
		String[] strs = new String[CarTypeSec.values().length];
		for(int i=0;i<strs.length;i++)
			strs[i] = CarTypeSec.values()[i].name();
		return strs;
	}
	
	/**
	 * getTypeEnum("A1") returns 特大型车, while null or an unknown code returns 小型车, the same result
	 * as a real "A2" lookup.
	 */
	public static CarTypeSec getTypeEnum(String code){
		for(CarTypeSec cte : CarTypeSec.values()){
			if(cte.getCode().equals(code)){
				return cte;
			}
		}
		return CarTypeSec.小型车;
	}
	
	public static CarTypeSec getTypeEnumByName(String name){
		for(CarTypeSec cte : CarTypeSec.values()){
			if(cte.name().equals(name)){
				return cte;
			}
		}
		return CarTypeSec.小型车;
	}

}
