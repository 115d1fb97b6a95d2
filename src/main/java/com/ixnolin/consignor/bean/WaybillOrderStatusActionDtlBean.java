/*
 * Plain-object form of one action: a name and its number, both null until set.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 货主可做的一个操作
 */
public class WaybillOrderStatusActionDtlBean implements Serializable {

    private String name;
    private String nameNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameNo() {
        return nameNo;
    }

    public void setNameNo(String nameNo) {
        this.nameNo = nameNo;
    }
}
