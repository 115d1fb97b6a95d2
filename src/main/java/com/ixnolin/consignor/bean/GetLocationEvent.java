/*
 * Event object with a public state code; STATE_GET_LOCA is its one named value.
 */
package com.ixnolin.consignor.bean;

public class GetLocationEvent
{
    public int state;

    public static final int STATE_GET_LOCA = 11;//获取定位信息
}
