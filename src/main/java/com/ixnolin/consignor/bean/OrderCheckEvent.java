/*
 * Declares an empty class with no fields or methods.
 */
package com.ixnolin.consignor.bean;

public class OrderCheckEvent {
}
