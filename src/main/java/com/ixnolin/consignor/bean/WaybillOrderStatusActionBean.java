/*
 * Plain-object form of a waybill status: a name and the list of actions the consignor can take.
 * The list starts empty, and the getter returns it directly so callers fill it in place.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运单状态及货主可做的操作
 */
public class WaybillOrderStatusActionBean implements Serializable {

    private String name;
    /**
     * Never null; getActions hands out this same list rather than a copy.
     */
    private List<WaybillOrderStatusActionDtlBean> actions = new ArrayList<WaybillOrderStatusActionDtlBean>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WaybillOrderStatusActionDtlBean> getActions() {
        return actions;
    }
}
