/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixnolin.consignor.user;

public class XGjumpActivity {
}
