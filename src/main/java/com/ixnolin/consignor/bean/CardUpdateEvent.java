/*
 * Carries one public int, mValue, which is read and written directly with no accessors.
 */
package com.ixnolin.consignor.bean;

public class CardUpdateEvent {

    public int mValue;

}
