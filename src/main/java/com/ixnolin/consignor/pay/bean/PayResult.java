/*
 * Callback pair for payment outcomes: success carries a string, and failure carries a Result code.
 */
package com.ixnolin.consignor.pay.bean;

public interface PayResult {
    void onSuccess(String result);

    void onFailure(Result result);

    enum Result{
        SUCCESS,
        PWD_ERROR,
        OTHER_ERROR,
        ;
    }
}
