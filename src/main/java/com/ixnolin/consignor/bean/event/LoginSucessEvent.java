package com.ixnolin.consignor.bean.event;

/**
 * 登录成功
 */
public class LoginSucessEvent {

}
