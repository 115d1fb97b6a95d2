/*
 * Carries one insurance policy: its ids, the linked order number, status, times, insured person,
 * price, policy file path, truck data, cargo number and company. Most fields are fixed by the
 * thirteen-argument constructor; only the status, the insurance order number and the policy path
 * can be changed later through setters. Being Serializable, a whole policy can be written out in
 * one piece.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 保单
 */
public class Insurance implements Serializable {

    /**
     * Shares the class's simple name; where Insurance could be read as either a variable or a
     * type, Java reads it as this String constant.
     */
    public static final String Insurance = "Insurance";
    private long insuranceId;
    private String orderNo;
    private int status;
    private String startTime;
    private String insuranceorderNo;
    private String insurancePerson;
    private String createdTime;
    private double price;
    private String policyPath;
    private String truckType;
    private String truckWeight;
    private String cargoNo;
    private long company;

    /**
     * Takes thirteen positional arguments with several Strings in a row, so callers must match the
     * parameter order exactly; the compiler cannot catch two swapped Strings.
     */
    public Insurance(long insuranceId, String orderNo, int status, String startTime,
            String insuranceorderNo, String insurancePerson, String createdTime, double price,
            String policyPath, String truckType, String truckWeight, String cargoNo, long company) {
        this.insuranceId = insuranceId;
        this.orderNo = orderNo;
        this.status = status;
        this.startTime = startTime;
        this.insuranceorderNo = insuranceorderNo;
        this.insurancePerson = insurancePerson;
        this.createdTime = createdTime;
        this.price = price;
        this.policyPath = policyPath;
        this.truckType = truckType;
        this.truckWeight = truckWeight;
        this.cargoNo = cargoNo;
        this.company = company;
    }

    public long getInsuranceId() {
        return insuranceId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getInsuranceorderNo() {
        return insuranceorderNo;
    }

    public void setInsuranceorderNo(String insuranceorderNo) {
        this.insuranceorderNo = insuranceorderNo;
    }

    public String getInsurancePerson() {
        return insurancePerson;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public double getPrice() {
        return price;
    }

    public String getPolicyPath() {
        return policyPath;
    }

    public void setPolicyPath(String policyPath) {
        this.policyPath = policyPath;
    }

    public long getCompany() {
        return company;
    }
}
