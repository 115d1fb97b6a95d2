package com.ixnolin.consignor.bean;

import java.io.Serializable;

/**
 * 订单中的一件商品
 */
public class BeanTMOrderDetail implements Serializable {

}
