/*
 * Read-only order record; money fields are text, and peccs holds the order's violations.
 */
package com.belrero.czt.model;

import java.io.Serializable;
import java.util.List;

/**
 * Agency order of the violation service with its violations.
 */
public class PeccancyWOModel implements Serializable {
	/**
	 * A fixed version id lets the order travel in a Bundle; its peccs list serialises only if
	 * PeccancyInfoModel is serializable too.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String woState;
	private String createDate;
	private String totalCharge;
	private String corpus;
	private String lateFee;
	private String serviceCharge;
	private List<PeccancyInfoModel> peccs;

	public String getId() {
		return id;
	}

	public String getWoState() {
		return woState;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getTotalCharge() {
		return totalCharge;
	}

	public String getCorpus() {
		return corpus;
	}

	public String getLateFee() {
		return lateFee;
	}

	public String getServiceCharge() {
		return serviceCharge;
	}

	public List<PeccancyInfoModel> getPeccs() {
		return peccs;
	}
}
