/*
 * A province-level area that extends AreaBean with its own list of cities; the list starts empty
 * rather than null, so it can be read or appended to straight away.
 */
package com.ixnolin.consignor.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean extends AreaBean {
	/**
	 * 城市列表
	 */
	private List<CityBean> mCity = new ArrayList<CityBean>();

	public List<CityBean> getmCity() {
		return mCity;
	}

	public void setmCity(List<CityBean> mCity) {
		this.mCity = mCity;
	}


}
