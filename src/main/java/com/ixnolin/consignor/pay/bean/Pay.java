/*
 * Payment contract whose outcome is reported through a PayResult callback rather than returned.
 */
package com.ixnolin.consignor.pay.bean;

public interface Pay {

    void pay(String action, String content, PayResult result);

}
