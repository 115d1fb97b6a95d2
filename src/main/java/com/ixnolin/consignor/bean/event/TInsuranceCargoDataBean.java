/*
 * Copies the id, name, code and pCode of one TInsuranceCargoData into plain public fields of a
 * Serializable object.
 */
package com.ixnolin.consignor.bean.event;

import com.ixnolin.consignor.bean.TInsuranceCargoData;

import java.io.Serializable;

/**
 * 在发布货物的时候保险选择保险险种
 */
public class TInsuranceCargoDataBean implements Serializable {

	public long id;

	public String name;

	public String code;

	public String pCode;

	public static String TInsuranceCargoDataBean = "TInsuranceCargoDataBean";


	/**
	 * Reads each accessor of the source once; the source must be non-null.
	 */
	public TInsuranceCargoDataBean(TInsuranceCargoData fbAccountBook) {
		id = fbAccountBook.id();
		name = fbAccountBook.name();
		code = fbAccountBook.code();
		pCode = fbAccountBook.pCode();
	}
}
