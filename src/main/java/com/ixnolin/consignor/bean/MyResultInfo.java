/*
 * Holds a policy path, an insurance order number and an int status. All three are set by the one
 * constructor and can be changed through setters. With no no-argument constructor, creating an
 * instance needs all three values.
 */
package com.ixnolin.consignor.bean;

public class MyResultInfo {
    private String policyPath;
    private String insuranceorderNo;
    private int status;
    
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * Stores the arguments as given, so null strings and any status number, including 0, are kept
     * without checks.
     */
    public MyResultInfo(String policyPath, String insuranceorderNo, int status) {
        this.policyPath = policyPath;
        this.insuranceorderNo = insuranceorderNo;
        this.status = status;
    }
    public String getPolicyPath() {
        return policyPath;
    }
    public void setPolicyPath(String policyPath) {
        this.policyPath = policyPath;
    }
    public String getInsuranceorderNo() {
        return insuranceorderNo;
    }
    public void setInsuranceorderNo(String insuranceorderNo) {
        this.insuranceorderNo = insuranceorderNo;
    }
    
    
    
}
