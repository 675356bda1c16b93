/*
 * Carries the same five image strings as SimpleGraphic (full path, thumbnail path, id, modified
 * time and name) but as a separate, unrelated type, so neither can be assigned to the other. The
 * accessors just store and return each value unchanged, with no validation.
 */
package com.belrero.czt.model;

public class SimpleImage {

	private String imagepathfull; // 图片原地址路径
	private String imagepathsimple; // 缩略图片地址路径
	private String imageid; // 图片id
	private String modified; // 修改时间
	private String imagename; // 图片名称
	
	public String getImagepathfull() {
		return imagepathfull;
	}
	public void setImagepathfull(String imagepathfull) {
		this.imagepathfull = imagepathfull;
	}
	public String getImagepathsimple() {
		return imagepathsimple;
	}
	public void setImagepathsimple(String imagepathsimple) {
		this.imagepathsimple = imagepathsimple;
	}
	public String getImageid() {
		return imageid;
	}
	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
	public String getModified() {
		return modified;
	}
	public void setModified(String modified) {
		this.modified = modified;
	}
	public String getImagename() {
		return imagename;
	}
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

}
