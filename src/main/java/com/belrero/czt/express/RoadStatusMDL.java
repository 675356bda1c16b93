/*
 * Serializable, so InnerSubExpressCenter can put a list of these in a Bundle for its tab
 * fragments.
 */
package com.belrero.czt.express;

import java.io.Serializable;

/**
 * Counts of one road's incidents (type1) and roadworks (type2).
 */
public class RoadStatusMDL implements Serializable {
	private static final long serialVersionUID = 1L;

	private String roadoldid;
	private String type1;
	private String type2;

	public RoadStatusMDL(String roadoldid, String type1, String type2) {
		this.roadoldid = roadoldid;
		// Counts are held as decimal text, e.g. "3", not as numbers.
		this.type1 = type1;
		this.type2 = type2;
	}

	public String getRoadoldid() {
		return roadoldid;
	}

	public String getType1() {
		return type1;
	}

	public String getType2() {
		return type2;
	}
}
