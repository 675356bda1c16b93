/*
 * Serializable record of one traffic violation in which every field, including the id, score and
 * money amounts, is a String. It shares most field names with IllegalBeanChild, which gives the
 * numeric ones Long, Integer, Float and Short types; this class adds xh and has no clbj or jkbj.
 * Getters and setters store and return values unchanged.
 */
package com.belrero.czt.model;

import java.io.Serializable;

public class PeccancyInfoModel implements Serializable{
    /**
     * Fixed stream version id: serialized instances stay readable after recompiling as long as
     * this number is unchanged. Changing it makes reading older serialized data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 141851981952211134L;
    /**
     * The id is text here, unlike the Long id in IllegalBeanChild, so copying between the two
     * needs Long.parseLong or String.valueOf.
     */
    private String	id;// Id
    private String pecNum;// 编号
    private String plateNumber;// 车牌号
    private String pecCode;// 违法代码
    private String pecDesc;// 违法描述
    private String pecAddr;// 地点
    private String pecDate;// 违章时间
    /**
     * Score and amounts are text, so arithmetic needs parsing: Integer.parseInt("3") gives 3,
     * while a non-numeric value throws NumberFormatException.
     */
    private String pecScore;// 违章分数
    /**
     * Parsing with new BigDecimal keeps a value such as "0.10" exact, where Float.parseFloat would
     * round it to the nearest binary value.
     */
    private String corpus;// 罚款金额
    private String lateFee;// 滞纳金金额
    private String replaceMoney;// 交强险代缴款
    /**
     * agent, pecState and pecChanl are codes held as Strings, and the class sets no allowed values
     * for them.
     */
    private String agent;// 是否有代交人
    private String pecState;// 处罚状态
    private String pecChanl;// 缴款渠道
    /**
     * Timestamps are Strings with no enforced format.
     */
    private String createDate;// 创建时间
    private String updateDate;// 修改时间
    private String updateWorkerNo;// 修改人
    /**
     * woState, areaCode, illegalType and xh are free-text fields with no checks.
     */
    private String woState;
    private String areaCode;
    private String illegalType;
    private String xh;

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPecNum() {
        return pecNum;
    }

    public void setPecNum(String pecNum) {
        this.pecNum = pecNum;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPecCode() {
        return pecCode;
    }

    public void setPecCode(String pecCode) {
        this.pecCode = pecCode;
    }

    public String getPecDesc() {
        return pecDesc;
    }

    public void setPecDesc(String pecDesc) {
        this.pecDesc = pecDesc;
    }

    public String getPecAddr() {
        return pecAddr;
    }

    public void setPecAddr(String pecAddr) {
        this.pecAddr = pecAddr;
    }

    public String getPecDate() {
        return pecDate;
    }

    public void setPecDate(String pecDate) {
        this.pecDate = pecDate;
    }

    public String getPecScore() {
        return pecScore;
    }

    public void setPecScore(String pecScore) {
        this.pecScore = pecScore;
    }

    public String getCorpus() {
        return corpus;
    }

    public void setCorpus(String corpus) {
        this.corpus = corpus;
    }

    public String getLateFee() {
        return lateFee;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }

    public String getReplaceMoney() {
        return replaceMoney;
    }

    public void setReplaceMoney(String replaceMoney) {
        this.replaceMoney = replaceMoney;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getPecState() {
        return pecState;
    }

    public void setPecState(String pecState) {
        this.pecState = pecState;
    }

    public String getPecChanl() {
        return pecChanl;
    }

    public void setPecChanl(String pecChanl) {
        this.pecChanl = pecChanl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateWorkerNo() {
        return updateWorkerNo;
    }

    public void setUpdateWorkerNo(String updateWorkerNo) {
        this.updateWorkerNo = updateWorkerNo;
    }

    public String getWoState() {
        return woState;
    }

    public void setWoState(String woState) {
        this.woState = woState;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getIllegalType() {
        return illegalType;
    }

    public void setIllegalType(String illegalType) {
        this.illegalType = illegalType;
    }
}
