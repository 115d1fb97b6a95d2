/*
 * An AreaBean that also holds a list of AreaBean children, starting empty; setmArea replaces the
 * whole list reference.
 */
package com.ixnolin.consignor.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean extends AreaBean {

	private List<AreaBean> mArea = new ArrayList<AreaBean>();

	public List<AreaBean> getmArea() {
		return mArea;
	}

	public void setmArea(List<AreaBean> mArea) {
		this.mArea = mArea;
	}

}
