/*
 * Groups one page of FreightLineInfoBean entries with the two boundary ids lastId and fistId that
 * come with it; the class only stores what it is given.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

public class FreightLineInfoBeanResult {
	
	private List<FreightLineInfoBean> freightLineInfoBean;
	
	private long lastId;
	
	private long fistId;

	/**
	 * Takes lastId before fistId, so swapping the two long arguments still compiles and silently
	 * exchanges the ids.
	 */
	public FreightLineInfoBeanResult(
			List<FreightLineInfoBean> freightLineInfoBean, long lastId,
			long fistId) {
		super();
		this.freightLineInfoBean = freightLineInfoBean;
		this.lastId = lastId;
		this.fistId = fistId;
	}

	public List<FreightLineInfoBean> getFreightLineInfoBean() {
		return freightLineInfoBean;
	}

	public void setFreightLineInfoBean(
			List<FreightLineInfoBean> freightLineInfoBean) {
		this.freightLineInfoBean = freightLineInfoBean;
	}

	public long getFistId() {
		return fistId;
	}

	public void setFistId(long fistId) {
		this.fistId = fistId;
	}

	public long getLastId() {
		return lastId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}

	
}
