/*
 * Serializable holder for five strings (TxCode, ThirdSysID, Auth, sftApiUrl, Data) with plain
 * getters and setters and no checks or defaults, so each field stays null until its setter runs.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

public class SRPay implements Serializable {
    private String TxCode;
    private String ThirdSysID;

    public String getTxCode() {
        return TxCode;
    }

    public void setTxCode(String txCode) {
        TxCode = txCode;
    }

    public String getThirdSysID() {
        return ThirdSysID;
    }

    public void setThirdSysID(String thirdSysID) {
        ThirdSysID = thirdSysID;
    }

    public String getAuth() {
        return Auth;
    }

    public void setAuth(String auth) {
        Auth = auth;
    }

    public String getSftApiUrl() {
        return sftApiUrl;
    }

    public void setSftApiUrl(String sftApiUrl) {
        this.sftApiUrl = sftApiUrl;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    /**
     * These three fields sit below the accessors but are part of the same serialized state as the
     * two declared at the top.
     */
    private String Auth;
    private String sftApiUrl;
    private String Data;
}
