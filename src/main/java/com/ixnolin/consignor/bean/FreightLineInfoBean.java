/*
 * Holds one freight route (origin and destination) together with the contact, company and picture
 * fields of the user tied to it, and is Serializable so an instance can be passed as a whole. The
 * isAdd flag switches how equals matches two entries: by route when set, by userId otherwise. This
 * lets the same class serve both as a route record and as a user record.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

public class FreightLineInfoBean implements Serializable{
	
	private long id;
	
	private String origin;
	
	private String destination;
	
	private long userId;
	
	private String userName;
	
	private String phoneNumber;
	
	private String address;
	
	private String companyName;
	
	private String avart;
	
	private String idCardPic;
	
	private String officePic;
	
	private String desc;
	
	private String bussDescript;
	
	private String descriptPic;
	
	/**
	 * Chooses the equals rule; it is set through the three-argument constructor or setAdd, and is
	 * false after the other two constructors.
	 */
	private boolean isAdd;
	
	/**
	 * Plain selection flag read and written only through isCheck and setCheck; nothing in this
	 * class depends on it.
	 */
	private boolean isCheck;
	
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public String getBussDescript() {
		return bussDescript;
	}

	public void setBussDescript(String bussDescript) {
		this.bussDescript = bussDescript;
	}

	public String getDescriptPic() {
		return descriptPic;
	}

	public void setDescriptPic(String descriptPic) {
		this.descriptPic = descriptPic;
	}

	public String getIdCardPic() {
		return idCardPic;
	}

	public void setIdCardPic(String idCardPic) {
		this.idCardPic = idCardPic;
	}

	public String getOfficePic() {
		return officePic;
	}

	public void setOfficePic(String officePic) {
		this.officePic = officePic;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Builds a route-only entry: id and userId stay 0, and every text field except origin and
	 * destination stays null.
	 */
	public FreightLineInfoBean(String origin, String destination, boolean isAdd) {
		super();
		this.origin = origin;
		this.destination = destination;
		this.isAdd = isAdd;
	}
	
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Fills every field except isAdd and isCheck, which stay false, so equals on such an entry
	 * compares userId; phoneNumber comes before userName in the argument order.
	 */
	public FreightLineInfoBean(long id, String origin, String destination,
			long userId, String phoneNumber, String userName, String address,
			String companyName, String avart, String idCardPic,
			String officePic, String desc, String bussDescript,
			String descriptPic) {
		super();
		this.id = id;
		this.origin = origin;
		this.destination = destination;
		this.userId = userId;
		this.phoneNumber = phoneNumber;
		this.userName = userName;
		this.address = address;
		this.companyName = companyName;
		this.avart = avart;
		this.officePic = officePic;
		this.desc = desc;
		this.bussDescript = bussDescript;
		this.descriptPic = descriptPic;
		this.idCardPic = idCardPic;
	}

	public String getAvart() {
		return avart;
	}

	public void setAvart(String avart) {
		this.avart = avart;
	}

	public FreightLineInfoBean() {
		super();
	}

	public String getCompanyName() {
		return companyName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	@Override
	public boolean equals(Object o) {
		// Stays false for null or any other type, since instanceof fails for both.
		boolean b = false;
		
		if(o instanceof FreightLineInfoBean){
			FreightLineInfoBean f = (FreightLineInfoBean) o;
			
			// The receiver's isAdd alone picks the rule, and the other entry's flag is not read.
			// With isAdd set, this entry's origin and destination must be non-null, or the equals
			// call throws NullPointerException. Example: two entries with equal origin and
			// destination but userId 3 and 7 are equal under the route rule.
			if(this.isAdd){
				if(this.origin.equals(f.origin) 
						&& this.destination.equals(f.destination)){
					b = true;
				}
			}else{
				if(this.userId == f.getUserId()){
					b = true;
				}
			}
		}
		
		return b;
	}
}
