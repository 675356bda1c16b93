/*
 * Enum constants, each paired with a string code, that can be looked up by code or by constant
 * name, falling back to 未知 when nothing matches.
 */
package com.belrero.czt.common;

public enum CarTypeEnum {
	小型车蓝牌车("1"), 大型车黄牌车("2"), 外籍车黑牌汽车("31"), 挂车("15"), 未知("");

	private final String typeCode;

	CarTypeEnum(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getCode() {
		return typeCode;
	}
	
	/**
	 * values() keeps declaration order, so index 2 is 外籍车黑牌汽车.
	 */
	public static String[] getCodeNames(){
		String[] strs = new String[CarTypeEnum.values().length];
		for(int i=0;i<strs.length;i++)
			strs[i] = CarTypeEnum.values()[i].name();
		return strs;
	}
	
	public static CarTypeEnum getTypeEnum(String code){
		for(CarTypeEnum cte : CarTypeEnum.values()){
			// equals is called on the stored code, so a null argument matches nothing and yields
			// 未知.
			if(cte.getCode().equals(code)){
				return cte;
			}
		}
		return CarTypeEnum.未知;
	}
	
	public static CarTypeEnum getTypeEnumByName(String name){
		for(CarTypeEnum cte : CarTypeEnum.values()){
			if(cte.name().equals(name)){
				return cte;
			}
		}
		return CarTypeEnum.未知;
	}

}
