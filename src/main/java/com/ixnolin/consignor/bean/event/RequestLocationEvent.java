package com.ixnolin.consignor.bean.event;

/**
 * 登录位置服务
 */
public class RequestLocationEvent {
}
