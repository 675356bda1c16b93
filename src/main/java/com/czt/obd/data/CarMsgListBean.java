/*
 * Holds one vehicle's plate, frame and engine numbers, its inspection, tax, insurance, annual
 * check and maintenance dates, and its brand, type, colour, brand image and information
 * percentage, with one getter and setter per field. Each date and the percentage are kept as plain
 * strings that no setter parses or checks. toString lists every field for logging.
 */
package com.czt.obd.data;

/**
 * A plain mutable holder. Every field starts as null and changes only through its setter.
 */
public class CarMsgListBean {
    //车牌类型（数字）
    private Short plateNumberType;
    //车牌号
    private String plateNumber;
    //车架号
    private String carFrameNum;
    //发动机号
    private String engineNumber;
    //验车时间
    private String carAuditDate;
    //交税时间
    private String taxPayDate;
    //保险审核时间
    private String insuranceAuditDate;
    //年检审核时间
    private String licenceAuditDate;
    //保养审核时间
    private String maintenAuditDate;
    //汽车品牌
    private String carBrand;
    //汽车类型
    private String autoType;
    //汽车颜色
    private String autoColour;
    //车品牌的图片
    private String brand_pic;
    //信息百分比
    private String info_percent;

    /**
     * The type is a boxed Short that stays null until set. Unboxing it into a short while null
     * throws NullPointerException.
     */
    public Short getPlateNumberType() {
        return plateNumberType;
    }

    public void setPlateNumberType(Short plateNumberType) {
        this.plateNumberType = plateNumberType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarFrameNum() {
        return carFrameNum;
    }

    public void setCarFrameNum(String carFrameNum) {
        this.carFrameNum = carFrameNum;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    /**
     * Returns the date exactly as stored, with no format enforced, and the same holds for the
     * other date getters.
     */
    public String getCarAuditDate() {
        return carAuditDate;
    }

    public void setCarAuditDate(String carAuditDate) {
        this.carAuditDate = carAuditDate;
    }

    public String getTaxPayDate() {
        return taxPayDate;
    }

    public void setTaxPayDate(String taxPayDate) {
        this.taxPayDate = taxPayDate;
    }

    public String getInsuranceAuditDate() {
        return insuranceAuditDate;
    }

    public void setInsuranceAuditDate(String insuranceAuditDate) {
        this.insuranceAuditDate = insuranceAuditDate;
    }

    public String getLicenceAuditDate() {
        return licenceAuditDate;
    }

    public void setLicenceAuditDate(String licenceAuditDate) {
        this.licenceAuditDate = licenceAuditDate;
    }

    public String getMaintenAuditDate() {
        return maintenAuditDate;
    }

    public void setMaintenAuditDate(String maintenAuditDate) {
        this.maintenAuditDate = maintenAuditDate;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getAutoType() {
        return autoType;
    }

    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }

    public String getAutoColour() {
        return autoColour;
    }

    public void setAutoColour(String autoColour) {
        this.autoColour = autoColour;
    }

    public String getBrand_pic() {
        return brand_pic;
    }

    public void setBrand_pic(String brand_pic) {
        this.brand_pic = brand_pic;
    }

    /**
     * The percentage is a String, so a caller needs to parse it before doing arithmetic. It is
     * null until set.
     */
    public String getInfo_percent() {
        return info_percent;
    }

    public void setInfo_percent(String info_percent) {
        this.info_percent = info_percent;
    }

    /**
     * Only plateNumberType is printed without quotes. String fields are wrapped in single quotes,
     * and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        // For example, with only plateNumberType set to 1, the output begins
        // "CarMsgListBean{plateNumberType=1, plateNumber='null'" and lists every other field as
        // 'null'.
        return "CarMsgListBean{" +
                "plateNumberType=" + plateNumberType +
                ", plateNumber='" + plateNumber + '\'' +
                ", carFrameNum='" + carFrameNum + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                ", carAuditDate='" + carAuditDate + '\'' +
                ", taxPayDate='" + taxPayDate + '\'' +
                ", insuranceAuditDate='" + insuranceAuditDate + '\'' +
                ", licenceAuditDate='" + licenceAuditDate + '\'' +
                ", maintenAuditDate='" + maintenAuditDate + '\'' +
                ", carBrand='" + carBrand + '\'' +
                ", autoType='" + autoType + '\'' +
                ", autoColour='" + autoColour + '\'' +
                ", brand_pic='" + brand_pic + '\'' +
                ", info_percent='" + info_percent + '\'' +
                '}';
    }
}
