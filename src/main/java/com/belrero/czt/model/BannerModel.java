/*
 * Plain bean for one banner; every field has a getter and setter except data_type, which has only
 * a getter.
 */
package com.belrero.czt.model;

/**
 * Banner of the home page; local 0 opens link, 1 shows desc.
 */
public class BannerModel {
	private String id;
	private String city;
	private String name;
	private String image_large;
	private String image_small;
	private String image_addr;
	/**
	 * An int, so a missing value reads 0 and takes the link path.
	 */
	private int local;
	private String desc;
	private String link;
	/**
	 * Also an int, so a banner without an order reads 0.
	 */
	private int order;
	/**
	 * Has no setter, so it stays null unless something writes the field directly.
	 */
	private String data_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage_large() {
		return image_large;
	}

	public void setImage_large(String image_large) {
		this.image_large = image_large;
	}

	public String getImage_small() {
		return image_small;
	}

	public void setImage_small(String image_small) {
		this.image_small = image_small;
	}

	public String getImage_addr() {
		return image_addr;
	}

	public void setImage_addr(String image_addr) {
		this.image_addr = image_addr;
	}

	public int getLocal() {
		return local;
	}

	public void setLocal(int local) {
		this.local = local;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getData_type() {
		return data_type;
	}
}
