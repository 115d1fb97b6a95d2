/*
 * Holds the details of one personal insurance request: user, insured person, ID card, dates,
 * route, person count, discount and registration number. Most of these values, including the
 * amounts and days, are stored as strings. The full constructor sets every field except price,
 * which is set only through setPrice. The toString method prints all fields for inspection.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

public class PersonalInsurance implements Serializable {
    /**
     * This is static but not final, so any code can reassign the key, and the change is seen
     * through every reference to the class.
     */
    public static String PERSONALINSURANCE= "PersonalInsurance";

    /**
     * The discount points are a long while the discount amount is a double, and they are passed to
     * the constructor side by side.
     */
    private long discountPoints;
    private double discountPrice;
    private String userType;
    private String userId;
    /**
     * Days, insured amount and price are strings, so any arithmetic on them must parse them first.
     */
    private String days;
    private String typeCode;
    private String insuredAmount;
    private String recognizeeName;
    private String recognizeePhone;
    private String departureDate;
    private String endDate;
    private boolean isDiscount;
    private String price;
    private String idCard;
    private String fromLoc;
    private String toLoc;
    private long personsCount;

    public long getPersonsCount() {
        return personsCount;
    }

    public void setPersonsCount(long personsCount) {
        this.personsCount = personsCount;
    }

    public String getFromLoc() {
        return fromLoc;
    }

    public void setFromLoc(String fromLoc) {
        this.fromLoc = fromLoc;
    }

    public String getToLoc() {
        return toLoc;
    }

    public void setToLoc(String toLoc) {
        this.toLoc = toLoc;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    private String registerNo;

    /**
     * The argument named discount is stored in discountPrice, and price is left null. Since a long
     * widens to double, swapped numeric arguments still compile: passing 5 and 3 puts 5 in
     * discountPoints and 3.0 in discountPrice, but passing 3.0 and 5 fails to compile.
     */
    public PersonalInsurance(String userType, String userId, String days, String typeCode, String insuredAmount, String recognizeeName, String recognizeePhone, String departureDate, String endDate, boolean isDiscount, long discountPoints, double discount, String idCard,long personsCount,String fromLoc,String toLoc,String registerNo) {
        this.userType = userType;
        this.userId = userId;
        this.days = days;
        this.typeCode = typeCode;
        this.insuredAmount = insuredAmount;
        this.recognizeeName = recognizeeName;
        this.recognizeePhone = recognizeePhone;
        this.departureDate = departureDate;
        this.endDate = endDate;
        this.isDiscount = isDiscount;
        this.discountPoints = discountPoints;
        this.discountPrice = discount;
        this.idCard = idCard;
        this.personsCount = personsCount;
        this.fromLoc = fromLoc;
        this.toLoc = toLoc;
        this.registerNo = registerNo;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getDays() {
        return days;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getInsuredAmount() {
        return insuredAmount;
    }

    public String getRecognizeeName() {
        return recognizeeName;
    }

    public String getRecognizeePhone() {
        return recognizeePhone;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public long getDiscountPoints() {
        return discountPoints;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    public void setRecognizeeName(String recognizeeName) {
        this.recognizeeName = recognizeeName;
    }

    public void setRecognizeePhone(String recognizeePhone) {
        this.recognizeePhone = recognizeePhone;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * JavaBeans introspection pairs isDiscount() with a property named "discount", but this setter
     * with a property named "isDiscount". Tools that match getters to setters by name therefore
     * see them as two separate properties.
     */
    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setDiscountPoints(long discountPoints) {
        this.discountPoints = discountPoints;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Strings are printed in single quotes, while numbers and booleans are printed bare. A null
     * field prints as the text null, so an unset price appears as price='null'. The output also
     * includes idCard and recognizeePhone as stored.
     */
    @Override
    public String toString() {
        return "PersonalInsurance{" +
                "userType='" + userType + '\'' +
                ", userId='" + userId + '\'' +
                ", days='" + days + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", insuredAmount='" + insuredAmount + '\'' +
                ", recognizeeName='" + recognizeeName + '\'' +
                ", recognizeePhone='" + recognizeePhone + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", isDiscount=" + isDiscount +
                ", discountPoints=" + discountPoints +
                ", discountPrice=" + discountPrice +
                ", price='" + price + '\'' +
                ", idCard='" + idCard + '\'' +
                ", personsCount=" + personsCount +
                ", fromLoc='" + fromLoc + '\'' +
                ", toLoc='" + toLoc + '\'' +
                ", registerNo='" + registerNo + '\'' +
                '}';
    }
}
