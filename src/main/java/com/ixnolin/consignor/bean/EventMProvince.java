/*
 * Event carrying a whole province, city and county list, tagged with a type such as TYPE_ALL.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

/**
 * @describe 传递所有的省市县
 */
public class EventMProvince {
    public static final int TYPE_ALL = 1;
    public int type ;   //事件类型
    public List<Mprovince> list;    //用于传递省市县的集合
}
