/*
 * Variant of the payment contract that takes an extra isFull flag alongside the action and
 * content.
 */
package com.ixnolin.consignor.pay.bean;

public interface PayDiscount {

    void pay(String action, String content, boolean isFull, PayResult result);

}
