package com.ixnolin.consignor.bean;

/**
 * @describe 删除投保地址成功
 */
public class DelInsuranceEvent {
    /**
     * Defaults to false, so an event posted without setting this reports a failed delete.
     */
    public boolean state ;  //true 删除成功
}
