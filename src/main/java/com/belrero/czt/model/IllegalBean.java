/*
 * Wraps a violation query result made of a status code, a description, the violation list and a
 * separate total count.
 */
package com.belrero.czt.model;

import java.util.List;

/**
 * 违章查询结果
 */
public class IllegalBean {
    private int code; //结果标示位
    /**
     * Starts as "", so getDesc returns empty text rather than null unless setDesc(null) is called.
     */
    private String desc = ""; //结果字符串
    private List<IllegalBeanChild> peccancyInfos; //违章信息结果集
    /**
     * Not derived from peccancyInfos; the setter stores any value, so it can differ from the
     * list's size.
     */
    private long peccancyInfosTotal; //违章记录总数

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<IllegalBeanChild> getPeccancyInfos() {
        return peccancyInfos;
    }

    public void setPeccancyInfos(List<IllegalBeanChild> peccancyInfos) {
        this.peccancyInfos = peccancyInfos;
    }

    public long getPeccancyInfosTotal() {
        return peccancyInfosTotal;
    }

    public void setPeccancyInfosTotal(long peccancyInfosTotal) {
        this.peccancyInfosTotal = peccancyInfosTotal;
    }

	/**
	 * Embeds peccancyInfos through the list's own toString, which prints each IllegalBeanChild
	 * through its toString; an unset list shows as null.
	 */
	@Override
	public String toString() {
		return "IllegalBean{" +
				"code=" + code +
				", desc='" + desc + '\'' +
				", peccancyInfos=" + peccancyInfos +
				", peccancyInfosTotal=" + peccancyInfosTotal +
				'}';
	}
}
