package com.belrero.czt.model;

import java.io.Serializable;

/**
 * Serializable service-area record. Every field, including state and dates, is a String and is
 * stored exactly as given.
 */
public class SpModel implements Serializable{
	
	/**
	 * Keep this constant fixed, so that instances serialized earlier can still be read back after
	 * fields change.
	 */
	private static final long serialVersionUID = -435289100232003047L;
	/**
	 * This is the record key. It is a String and may be null until set.
	 */
	private String id ;
	//服务区名称
	private String spName;
	//服务区番号
	private String spNo;
	//服务项目
	private String spWorks;
	//所管辖的收费站ID串 ，逗号分隔
	private String nodes;
	//联系人姓名
	private String linkManName;
	//联系人电话
	private String linkManPhone;
	//服务区状态 0 禁用， 1启用
	private String spState;
	//地址
	private String addr;
	//创建时间
	private String createDate;
	//创建人工号 
	private String workerNo;
	//数据更新时间
	private String updateDate;
	//数据更新人ID
	private String updateWorkerNo;
	/**
	 * @return id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id 要设置的 id
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return spName
	 */
	public String getSpName() {
		return spName;
	}
	/**
	 * @param spName 要设置的 spName
	 */
	public void setSpName(String spName) {
		this.spName = spName;
	}
	/**
	 * @return spNo
	 */
	public String getSpNo() {
		return spNo;
	}
	/**
	 * @param spNo 要设置的 spNo
	 */
	public void setSpNo(String spNo) {
		this.spNo = spNo;
	}
	/**
	 * @return spWorks
	 */
	public String getSpWorks() {
		return spWorks;
	}
	/**
	 * @param spWorks 要设置的 spWorks
	 */
	public void setSpWorks(String spWorks) {
		this.spWorks = spWorks;
	}
	/**
	 * @return nodes
	 */
	public String getNodes() {
		return nodes;
	}
	/**
	 * @param nodes 要设置的 nodes
	 */
	public void setNodes(String nodes) {
		// The value is stored as one comma-separated string of toll-station ids, so callers split
		// it themselves.
		this.nodes = nodes;
	}
	/**
	 * @return linkManName
	 */
	public String getLinkManName() {
		return linkManName;
	}
	/**
	 * @param linkManName 要设置的 linkManName
	 */
	public void setLinkManName(String linkManName) {
		this.linkManName = linkManName;
	}
	/**
	 * @return spState
	 */
	public String getSpState() {
		return spState;
	}
	/**
	 * @param spState 要设置的 spState
	 */
	public void setSpState(String spState) {
		// Expected values are "0" for disabled and "1" for enabled, as text. The setter does not
		// check them.
		this.spState = spState;
	}
	/**
	 * @return linkManPhone
	 */
	public String getLinkManPhone() {
		return linkManPhone;
	}
	/**
	 * @param linkManPhone 要设置的 linkManPhone
	 */
	public void setLinkManPhone(String linkManPhone) {
		this.linkManPhone = linkManPhone;
	}
	/**
	 * @return addr
	 */
	public String getAddr() {
		return addr;
	}
	/**
	 * @param addr 要设置的 addr
	 */
	public void setAddr(String addr) {
		this.addr = addr;
	}
	/**
	 * @return createDate
	 */
	public String getCreateDate() {
		return createDate;
	}
	/**
	 * @param createDate 要设置的 createDate
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	/**
	 * @return workerNo
	 */
	public String getWorkerNo() {
		return workerNo;
	}
	/**
	 * @param workerNo 要设置的 workerNo
	 */
	public void setWorkerNo(String workerNo) {
		this.workerNo = workerNo;
	}
	/**
	 * @return updateDate
	 */
	public String getUpdateDate() {
		return updateDate;
	}
	/**
	 * @param updateDate 要设置的 updateDate
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	/**
	 * @return updateWorkerNo
	 */
	public String getUpdateWorkerNo() {
		return updateWorkerNo;
	}
	/**
	 * @param updateWorkerNo 要设置的 updateWorkerNo
	 */
	public void setUpdateWorkerNo(String updateWorkerNo) {
		this.updateWorkerNo = updateWorkerNo;
	}		
}
