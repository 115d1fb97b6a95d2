/*
 * Holds the parsed result of an identity card lookup. It has only getters, so its four fields are
 * filled by whatever deserializes it.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 身份证查询结果（json）
 */
public class QuerCard implements Serializable {

    private String name;
    private String sex;
    private String idNumber;
    private String address;  //签发机关

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getAddress() {
        return address;
    }
}
