/*
 * A plain event object that carries remark text together with an int type tag; TYPE_CONSIGNMENT is
 * the only tag defined.
 */
package com.ixnolin.consignor.bean;

public class RemarksEvent {
    public static final int TYPE_CONSIGNMENT = 0x0001;

    public int type;

    public String mRemarks;
}
