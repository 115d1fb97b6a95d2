/*
 * Callback with one method taking a string id and an int request value.
 */
package com.ixnolin.consignor.utils;

public interface GetAddInfo {
 void getAddById(String id,int req);
}
