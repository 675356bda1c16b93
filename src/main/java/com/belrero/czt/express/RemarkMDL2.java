/*
 * A serializable holder for a list of RoadOldMDL entries and a JSON string. It is passed through a
 * Bundle under "arg".
 */
package com.belrero.czt.express;

import java.io.Serializable;
import java.util.List;

public class RemarkMDL2 implements Serializable{

	private static final long serialVersionUID = 6699407919385511496L;
	
	private List<RoadOldMDL> data;
	
	/**
	 * Reached through getJson and setJson, whose names differ from the field's.
	 */
	private String jsonString;

	public List<RoadOldMDL> getData() {
		return data;
	}

	public void setData(List<RoadOldMDL> data) {
		this.data = data;
	}

	public String getJson() {
		return jsonString;
	}

	public void setJson(String json) {
		this.jsonString = json;
	}
}
