/*
 * Copies the three fare doubles out of a WaybillOrderBillRate into plain fields, so they stay
 * readable without the buffer; res and id are not copied.
 */
package com.ixnolin.consignor.bean;

public class WaybillOrderBillRateBean {
    // 最小运费
    public double leastFare;
    // 运单服务费

    public double waybillTax;

    // 服务费满额优惠
    public double waybillTaxDiscountOff;

    public WaybillOrderBillRateBean(WaybillOrderBillRate Bill){
        this.leastFare = Bill.leastFare();
        this.waybillTax = Bill.waybillTax();
        this.waybillTaxDiscountOff = Bill.waybillTaxDiscountOff();

    }

    @Override
    public String toString() {
        return leastFare + "---" + waybillTax + "----"+ waybillTaxDiscountOff;
    }
}
