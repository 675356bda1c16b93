/*
 * Describes one traffic violation. Its numeric fields are boxed types, so any number, score or
 * code may be null. Getters and setters pass values through unchanged, and toString builds a
 * one-line dump of all fields in declaration order. PeccancyInfoModel holds most of the same field
 * names, but as Strings.
 */
package com.belrero.czt.model;

public class IllegalBeanChild {
    /**
     * Boxed Long, so an unset id is null, and auto-unboxing it into a long throws
     * NullPointerException.
     */
    private Long        id;    //ID
    private String        pecNum;    //编号
    private String        plateNumber;    //车牌号
    private String        pecCode;    //违章代码
    private String        pecDesc;    //违章描述
    private String        pecAddr;    //违章地点
    private String        pecDate;    //违章时间
    /**
     * An unset score is null rather than 0, so summing scores needs a null check before unboxing.
     */
    private Integer        pecScore;    //违章分数
    /**
     * Amounts are Float, which is binary floating point: 0.1f is not stored exactly, so sums such
     * as corpus plus lateFee can show rounding drift.
     */
    private Float        corpus;    //违章罚款金额
    private Float        lateFee;    //违章滞纳金金额
    private Float        replaceMoney;    //交强险代缴款
    /**
     * This class gives these three Short codes no range or meaning; whatever number is set is kept
     * as is.
     */
    private Short        agent;    //代缴人标记
    private Short        pecState;    //处罚状态
    private Short        pecChanl;    //缴款渠道
    /**
     * Timestamps are plain Strings with no enforced format.
     */
    private String        createDate;    //创建时间
    private String        updateDate;    //更新时间
    private String        updateWorkerNo;    //修改人
    /**
     * woState, areaCode, illegalType, clbj and jkbj are free text, and no code here limits their
     * values.
     */
    private String woState;
    private String  areaCode ;
    private String  illegalType;
    private String  clbj  ;
    private String  jkbj ;

    /**
     * String fields are wrapped in single quotes and numbers are not. A null String prints as
     * 'null', the same output as the literal text "null", while a null number prints as null
     * without quotes.
     */
    @Override
    public String toString() {
        return "IllegalBeanChild{" +
                "id=" + id +
                ", pecNum='" + pecNum + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", pecCode='" + pecCode + '\'' +
                ", pecDesc='" + pecDesc + '\'' +
                ", pecAddr='" + pecAddr + '\'' +
                ", pecDate='" + pecDate + '\'' +
                ", pecScore=" + pecScore +
                ", corpus=" + corpus +
                ", lateFee=" + lateFee +
                ", replaceMoney=" + replaceMoney +
                ", agent=" + agent +
                ", pecState=" + pecState +
                ", pecChanl=" + pecChanl +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", updateWorkerNo='" + updateWorkerNo + '\'' +
                ", woState='" + woState + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", illegalType='" + illegalType + '\'' +
                ", clbj='" + clbj + '\'' +
                ", jkbj='" + jkbj + '\'' +
                '}';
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

    public String getClbj() {
        return clbj;
    }

    public void setClbj(String clbj) {
        this.clbj = clbj;
    }

    public String getJkbj() {
        return jkbj;
    }

    public void setJkbj(String jkbj) {
        this.jkbj = jkbj;
    }

    /**
     * Returns the same Long instance that was set. Compare two ids with equals, because == on Long
     * matches only by identity outside the small autoboxing cache range.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public Integer getPecScore() {
        return pecScore;
    }

    public void setPecScore(Integer pecScore) {
        this.pecScore = pecScore;
    }

    /**
     * Returns the Float as stored. Widened to double, 0.1f prints as 0.10000000149011612, so code
     * that displays money should round explicitly.
     */
    public Float getCorpus() {
        return corpus;
    }

    public void setCorpus(Float corpus) {
        this.corpus = corpus;
    }

    public Float getLateFee() {
        return lateFee;
    }

    public void setLateFee(Float lateFee) {
        this.lateFee = lateFee;
    }

    public Float getReplaceMoney() {
        return replaceMoney;
    }

    public void setReplaceMoney(Float replaceMoney) {
        this.replaceMoney = replaceMoney;
    }

    public Short getAgent() {
        return agent;
    }

    public void setAgent(Short agent) {
        this.agent = agent;
    }

    public Short getPecState() {
        return pecState;
    }

    public void setPecState(Short pecState) {
        this.pecState = pecState;
    }

    public Short getPecChanl() {
        return pecChanl;
    }

    public void setPecChanl(Short pecChanl) {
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
}
