/*
 * Non-instantiable holder class; the private constructor blocks creating instances.
 */
package com.ixnolin.consignor.pay.utils;

public class EnvConstants {

	private EnvConstants() {
		super();
	}

}
