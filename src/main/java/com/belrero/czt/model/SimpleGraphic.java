/*
 * Holds five strings that describe one image: an id, a modified time, a name, a full-size path and
 * a thumbnail path. Each setter stores its value as given and each getter returns it, null until
 * set. It shares its field set with SimpleImage.
 */
package com.belrero.czt.model;

public class SimpleGraphic {
	private String imageid;// 图片id
	private String modified; // 修改时间
	private String imagename; // 图片名称
	private String imagepathfull; // 图片原地址路径
	private String imagepathsimple; // 缩略图片地址路径

	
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


	public String getImagepathsimple() {
		return imagepathsimple;
	}


	public void setImagepathsimple(String imagepathsimple) {
		this.imagepathsimple = imagepathsimple;
	}


	public String getImagepathfull() {
		return imagepathfull;
	}


	public void setImagepathfull(String imagepathfull) {
		this.imagepathfull = imagepathfull;
	}
}
