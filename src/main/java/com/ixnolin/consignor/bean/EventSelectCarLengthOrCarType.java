/*
 * Event carrying chosen truck lengths or types. values maps CAR_LENGTH or CAR_TYPE to a raw List,
 * and action holds one of the screen constants so receivers know which screen's code to run.
 */
package com.ixnolin.consignor.bean;

import java.util.List;
import java.util.Map;

/**
 * @describe 传递车辆长度或类型的事件
 */
public class EventSelectCarLengthOrCarType {
    public static String CAR_LENGTH = "car_length";
    public static String CAR_TYPE = "car_type";
    public static int SHIPMENTS_FRAGMENT = 1;//货主找车(首页)
    public static int BOOKING_CAR = 2;//切换到我要找车
    public static int SOURCE_OF_GOODS_FRAGMENT = 3;//车主找货
    public static int FIND_CAR_FRAGMENT = 4;//我要找车
    public static int SEARCH_SOURCE = 5;//货主---搜索(我的货源)
    public static int REVISE_GOODS = 6;//货主---修改(我的货源)
    public int action ;  //事件所在Fragment 不同的fragment执行不同的代码
    public Map<String, List> values;//用于传递数据的集合对象

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through getValues.
     */
    public EventSelectCarLengthOrCarType(Map<String, List> values, int action) {
        this.values = values;
        this.action = action;
    }

    public Map<String, List> getValues() {
        return values;
    }

    public void setValues(Map<String, List> values) {
        this.values = values;
    }
}
