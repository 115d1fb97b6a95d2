package com.ixnolin.consignor.pay.utils;

/**
 * The "data" object of the llzfInfoCode reply, read by Gson and handed on as result code 16.
 * No caller reads a member of it.
 */
public class PayOrder {
}
