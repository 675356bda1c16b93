/*
 * Describes one of a user's vehicles and its violation summary as a serializable bean. Gson binds
 * the JSON key wz_list to the wzList field and the other keys by matching field names. The plain
 * accessors store and return values unchanged. The exception is getWzList, which creates an empty
 * list on first access so callers can add entries without a null check. toString prints every
 * field, the violation list included, for logging.
 */
package com.belrero.czt.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class UserCarMDL implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4960874709009346721L;
	/**
	 * Kept as a string, so telling "0" from a numeric id needs a string comparison or parsing by
	 * the caller.
	 */
	private String yuyue;// 预约 0表示未预约线、非0的数字表示预约id


	private String brand_id;// 品牌id
	private String brand_name;// 品牌名称
	private String brand_pic;// 品牌图片
	private String factory_id;// 厂牌id
	private String factory_name;// 厂牌名称
	private String factory_pic;// 厂牌图
	private String cardate;

	private String insurance_date;// 车险到期时间 （2013/8/9）
	private String info_percent;// 车辆资料完整度比例<br>
	private String wz_percent;// 违章完整度比例<br>	
	/**
	 * Integer rather than int, so an absent JSON value stays null; unboxing it into an int would
	 * throw NullPointerException.
	 */
	private Integer wz_total;// 车辆的违章总数

	private Integer wz_month;// 本月有一条新的违章
	private Integer wz_city;// 本城有一条违章记录
	private Integer wz_hphm; // 有车牌无违章

	/**
	 * This uses a different coding from wz_dz, where 1 means present and 2 means absent, so check
	 * which of the two fields a caller reads.
	 */
	private Integer wz_on;// 有未处理的电子违章 0.此车无电子违 ，1.此车有电子违

	private Integer wz_dz;// 有未处理的电子违章 1：有2：没有
	/**
	 * Maps the JSON key wz_list to this differently named field; under Gson's default naming,
	 * removing the annotation would leave the list unfilled when parsing.
	 */
	@SerializedName("wz_list")
	private List<WeiZhangMDL> wzList;// 对应的违章信息

	private String baoyang_date;// 上次保养 2013-4-5<br>

	private String tax_pay_date;// 年审年检缴费时间<br>
	private Integer cartype;// 车辆类型(1=小车，2=大车)
	private String carid;// 车辆ID
	private String carno;// 车牌号码
	private String rackno;// 车架号
	private String engine;// 发动机号
	private String licensedate;// 领证日期如：2012-12-10
	private String color;// 颜色
	/**
	 * is_sedan and is_company are 1-or-0 flags held as Integer, so compare them with equals, or
	 * null-check before intValue.
	 */
	private Integer is_sedan;// 是否是轿车(1是，0否)
	private Integer is_company;// 是否公司用车(1是，0否)

	public Integer getWz_hphm() {
		return wz_hphm;
	}

	public void setWz_hphm(Integer wz_hphm) {
		this.wz_hphm = wz_hphm;
	}

	public String getYuyue() {
		return yuyue;
	}

	public void setYuyue(String yuyue) {
		this.yuyue = yuyue;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getBrand_pic() {
		return brand_pic;
	}

	public void setBrand_pic(String brand_pic) {
		this.brand_pic = brand_pic;
	}

	public String getFactory_id() {
		return factory_id;
	}

	public void setFactory_id(String factory_id) {
		this.factory_id = factory_id;
	}

	public String getFactory_name() {
		return factory_name;
	}

	public void setFactory_name(String factory_name) {
		this.factory_name = factory_name;
	}

	public String getFactory_pic() {
		return factory_pic;
	}

	public void setFactory_pic(String factory_pic) {
		this.factory_pic = factory_pic;
	}

	public String getInsurance_date() {
		return insurance_date;
	}

	public void setInsurance_date(String insurance_date) {
		this.insurance_date = insurance_date;
	}

	public String getWz_percent() {
		return wz_percent;
	}

	public void setWz_percent(String wz_percent) {
		this.wz_percent = wz_percent;
	}

	public Integer getWz_dz() {
		return wz_dz;
	}

	public void setWz_dz(Integer wz_dz) {
		this.wz_dz = wz_dz;
	}

	public String getInfo_percent() {
		return info_percent;
	}

	public void setInfo_percent(String info_percent) {
		this.info_percent = info_percent;
	}

	public Integer getWz_month() {
		return wz_month;
	}

	public void setWz_month(Integer wz_month) {
		this.wz_month = wz_month;
	}

	public Integer getWz_city() {
		return wz_city;
	}

	public void setWz_city(Integer wz_city) {
		this.wz_city = wz_city;
	}

	public Integer getWz_total() {
		return wz_total;
	}

	public void setWz_total(Integer wz_total) {
		this.wz_total = wz_total;
	}

	/**
	 * Lazy initialisation: a null list, whether never set or set to null through setWzList, is
	 * replaced with a new empty LinkedList and stored. So this getter never returns null, and
	 * later calls return the same list.
	 */
	public List<WeiZhangMDL> getWzList() {
		if (wzList == null) {
			// LinkedList suits appending entries; access by index walks the list.
			wzList = new LinkedList<WeiZhangMDL>();
		}
		return wzList;
	}

	/**
	 * Stores the given list itself, so later changes made through the caller's reference show up
	 * here.
	 */
	public void setWzList(List<WeiZhangMDL> wzList) {
		this.wzList = wzList;
	}

	public String getTax_pay_date() {
		return tax_pay_date;
	}

	public void setTax_pay_date(String tax_pay_date) {
		this.tax_pay_date = tax_pay_date;
	}

	public String getBaoyang_date() {
		return baoyang_date;
	}

	public void setBaoyang_date(String baoyang_date) {
		this.baoyang_date = baoyang_date;
	}

	public Integer getWz_on() {
		return wz_on;
	}

	public void setWz_on(Integer wz_on) {
		this.wz_on = wz_on;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getCardate() {
		return cardate;
	}

	public void setCardate(String cardate) {
		this.cardate = cardate;
	}

	public Integer getIs_company() {
		return is_company;
	}

	public void setIs_company(Integer is_company) {
		this.is_company = is_company;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getRackno() {
		return rackno;
	}

	public void setRackno(String rackno) {
		this.rackno = rackno;
	}

	public Integer getIs_sedan() {
		return is_sedan;
	}

	public void setIs_sedan(Integer is_sedan) {
		this.is_sedan = is_sedan;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getLicensedate() {
		return licensedate;
	}

	public void setLicensedate(String licensedate) {
		this.licensedate = licensedate;
	}

	public Integer getCartype() {
		return cartype;
	}

	public void setCartype(Integer cartype) {
		this.cartype = cartype;
	}

	/**
	 * Reads wzList directly rather than through the getter, so it prints null when no list was
	 * ever set or fetched. Otherwise it relies on the list's toString, which formats each entry
	 * with that entry's own toString.
	 */
	@Override
	public String toString() {
		return "UserCarMDL{" +
				"carid='" + carid + '\'' +
				", cartype=" + cartype +
				", carno='" + carno + '\'' +
				", rackno='" + rackno + '\'' +
				", engine='" + engine + '\'' +
				", licensedate='" + licensedate + '\'' +
				", color='" + color + '\'' +
				", is_sedan=" + is_sedan +
				", is_company=" + is_company +
				", brand_id='" + brand_id + '\'' +
				", brand_name='" + brand_name + '\'' +
				", brand_pic='" + brand_pic + '\'' +
				", factory_id='" + factory_id + '\'' +
				", factory_name='" + factory_name + '\'' +
				", factory_pic='" + factory_pic + '\'' +
				", cardate='" + cardate + '\'' +
				", insurance_date='" + insurance_date + '\'' +
				", tax_pay_date='" + tax_pay_date + '\'' +
				", baoyang_date='" + baoyang_date + '\'' +
				", info_percent='" + info_percent + '\'' +
				", wz_percent='" + wz_percent + '\'' +
				", wz_city=" + wz_city +
				", wz_total=" + wz_total +
				", wz_month=" + wz_month +
				", wz_on=" + wz_on +
				", wz_dz=" + wz_dz +
				", wz_hphm=" + wz_hphm +
				", wzList=" + wzList +
				", yuyue='" + yuyue + '\'' +
				'}';
	}
}
