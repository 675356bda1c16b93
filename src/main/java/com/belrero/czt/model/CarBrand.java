/*
 * Mutable bean whose fields are all text with plain getters and setters and no checks, so any
 * value, null included, is accepted.
 */
package com.belrero.czt.model;

/**
 * Car brand.
 */
public class CarBrand {
	private String id;
	private String name;
	private String pic;
	private String cap;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}
}
