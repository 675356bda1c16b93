/*
 * Mutable holder for a plate number and its numeric type, the frame and engine numbers and a token
 * id, with accessors and a toString for logging.
 */
package com.czt.obd.data;

public class WzRequestDataBean {
    /**
     * Defaults to 0 when never set, whereas the String fields default to null.
     */
    private int plateNumberType;
    private String carFrameNum;
    private String engineNumber;

    public int getPlateNumberType() {
        return plateNumberType;
    }

    public void setPlateNumberType(int plateNumberType) {
        this.plateNumberType = plateNumberType;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    private String tokenId;
    private String plateNumber;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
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
    /**
     * Quotes plateNumberType like the strings even though it is an int, and prints unset fields as
     * the text null, e.g. plateNumberType='0', tokenId='null'.
     */
    @Override
    public String toString() {
        return "WzRequestDataBean{" +
                "plateNumberType='" + plateNumberType + '\'' +
                ", carFrameNum='" + carFrameNum + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                '}';
    }

}
