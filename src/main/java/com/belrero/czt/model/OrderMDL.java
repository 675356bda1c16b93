/*
 * Serializable summary of one order: identifiers, status, a violation count, the total fee, times,
 * the plate, and violation details held both as a raw string and as a list. Getters and setters
 * pass values through with no checks, so nothing keeps the fields consistent with each other.
 */
package com.belrero.czt.model;

import java.io.Serializable;
import java.util.List;

public class OrderMDL implements Serializable{
    private String orderid;// 订单号
    private String busi;// 业务
    private String status;// 订单状态
    /**
     * Stored separately, and nothing keeps it equal to the size of illegainfo.
     */
    private Integer wz_count;// 违章数
    /**
     * A Double amount in binary floating point, so summing 0.1 and 0.2 before storing gives
     * 0.30000000000000004.
     */
    private Double fee;// 总金额
    private Integer cartype;// 车辆类型
    private String create_time;// 创建时间
    private String pay_time;// 支付时间
    private String handle_time;// 办理时间
    private String carno;// 车牌
    /**
     * vios and illegainfo are set independently, so updating one leaves the other unchanged.
     */
    private String vios;//违章信息字符串
    /**
     * Java serialization writes this list too, so the list and its elements must be Serializable,
     * or writing the order throws NotSerializableException.
     */
    private List<IllegalInfoMDL> illegainfo;

    public String getVios() {
        return vios;
    }

    public void setVios(String vios) {
        this.vios = vios;
    }

    public List<IllegalInfoMDL> getIllegainfo() {
        return illegainfo;
    }

    public void setIllegainfo(List<IllegalInfoMDL> illegainfo) {
        this.illegainfo = illegainfo;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public Integer getCartype() {
        return cartype;
    }

    public void setCartype(Integer cartype) {
        this.cartype = cartype;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public Integer getWz_count() {
        return wz_count;
    }

    public void setWz_count(Integer wz_count) {
        this.wz_count = wz_count;
    }

    public String getBusi() {
        return busi;
    }

    public void setBusi(String busi) {
        this.busi = busi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getHandle_time() {
        return handle_time;
    }

    public void setHandle_time(String handle_time) {
        this.handle_time = handle_time;
    }

}
