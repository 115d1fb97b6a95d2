/*
 * Event carrying a chosen province, city and area as names, plus a province id and a Province
 * object; type holds one of the TYPE_ constants. Serializing it also serializes province, which
 * must itself be serializable.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * @describe 传递省市县区等的事件
 */

public class EventProvince implements Serializable {

    public static final int TYPE_FIND_ADD = 4;
    public static final int TYPE_FIND_ADD_DIRECTION = 5;
    public static final int TYPE_GOODS = 3;
    public static final int TYPE_LINE = 1;
    public static final int TYPE_SOURCE = 2;
    public static final int TYPE_CONSIGNMENT_START = 6;
    public static final int TYPE_CONSIGNMENT_END = 7;
    public int type;            //事件类型
    public String strProvince;  //选择条件拼接的字符串 (省，市， 县。。。)
    public String strCity;
    public String strArea;
    public String strProvinceId;    //省份id
    public Province province ; //用于传递对象
}
