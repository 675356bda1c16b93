/*
 * Read-only, serializable record of one violation, so it can travel in a Bundle or Intent; all
 * fields, the amount benjin included, are text.
 */
package com.belrero.czt.model;

import java.io.Serializable;

/**
 * Violation of an order.
 */
public class IllegalInfoMDL implements Serializable {
	/**
	 * A fixed version id keeps serialised instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String carNo;
	private String status;
	private String wfsj;
	private String wfmc;
	private String wfdd;
	private String benjin;

	public String getCarNo() {
		return carNo;
	}

	public String getStatus() {
		return status;
	}

	public String getWfsj() {
		return wfsj;
	}

	public String getWfmc() {
		return wfmc;
	}

	public String getWfdd() {
		return wfdd;
	}

	public String getBenjin() {
		return benjin;
	}
}
