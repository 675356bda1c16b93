/*
 * Maps event type names to code strings; getEventTypeEnum scans values() in declaration order and
 * returns the first constant whose code equals the argument, or null when none matches, including
 * for a null argument.
 */
package com.belrero.czt.express;

public enum EventTypeEnum {
	重大事件("1006001"),计划施工("1006002"),公告("1006003"),集团内部事件("1006004"), 未知("");
	
	private final String typeCode;

	private EventTypeEnum(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getCode() {
		return typeCode;
	}
	
	public static EventTypeEnum getEventTypeEnum(String code) {
		EventTypeEnum[] etes = EventTypeEnum.values();
		for (EventTypeEnum eventTypeEnum : etes) {
			if (eventTypeEnum.getCode().equals(code))
				return eventTypeEnum;
		}
		return null;
	}
	
}
