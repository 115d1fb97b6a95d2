/*
 * Holds a consignor's verification data: picture URLs for the ID card front and back, business
 * licence, tax registration, avatar, office, business card and business premises. It also holds
 * the user type, company name and address, the verification step, a picture base path and an error
 * message. Every field is private with a plain getter and setter and no checks, so nulls and any
 * numbers pass through unchanged. toString prints only the first part of these fields.
 */
package com.ixnolin.consignor.bean;

/**
 * @desc:  用来 表示发货人认证信息
 */

public class MyConsignorAuditInfo {
	    /**
	     * A long that stays 0 until setConsignorId runs; nothing here ties it to the other fields.
	     */
	    private long consignorId;
		 //身份证图片
		 private String idCardPicUrl;
		 //营业执照图片
		 private String businessLicensePicUrl;
		 //税务证图片
		 private String taxRegistrationPicUrl;
		 //个人头像图片
		 private String avartPicUrl;
		 //个人办公图片
		 private String officePicUrl;
		 //1：个人发货人    2：企业客户
		 private int userType;
		//公司名称
		 private String companyName;
		//公司地址
		 private String address;
		//名片图片
		 private String callingCardPicUrl;
		// 企业办公场所图片
		 private String bussinessOfficePicUrl;
		//认证进度状态
		private long authStep;
		//图片显示路径
		private String picBasePath;
		//认证错误信息
		private String AuthErrorMsg;
		//身份证反面
		private String idCardBackPic;
	
		public long getConsignorId() {
			return consignorId;
		}
		public void setConsignorId(long consignorId) {
			this.consignorId = consignorId;
		}
		public String getIdCardPicUrl() {
			return idCardPicUrl;
		}
		public void setIdCardPicUrl(String idCardPicUrl) {
			this.idCardPicUrl = idCardPicUrl;
		}
		public String getBusinessLicensePicUrl() {
			return businessLicensePicUrl;
		}
		public void setBusinessLicensePicUrl(String businessLicensePicUrl) {
			this.businessLicensePicUrl = businessLicensePicUrl;
		}
		public String getTaxRegistrationPicUrl() {
			return taxRegistrationPicUrl;
		}
		public void setTaxRegistrationPicUrl(String taxRegistrationPicUrl) {
			this.taxRegistrationPicUrl = taxRegistrationPicUrl;
		}
		public String getAvartPicUrl() {
			return avartPicUrl;
		}
		public void setAvartPicUrl(String avartPicUrl) {
			this.avartPicUrl = avartPicUrl;
		}
		public String getOfficePicUrl() {
			return officePicUrl;
		}
		public void setOfficePicUrl(String officePicUrl) {
			this.officePicUrl = officePicUrl;
		}
		public int getUserType() {
			return userType;
		}
		public void setUserType(int userType) {
			this.userType = userType;
		}
		public String getCompanyName() {
			return companyName;
		}
		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getCallingCardPicUrl() {
			return callingCardPicUrl;
		}
		public void setCallingCardPicUrl(String callingCardPicUrl) {
			this.callingCardPicUrl = callingCardPicUrl;
		}
		public String getBussinessOfficePicUrl() {
			return bussinessOfficePicUrl;
		}
		public void setBussinessOfficePicUrl(String bussinessOfficePicUrl) {
			this.bussinessOfficePicUrl = bussinessOfficePicUrl;
		}
		public long getAuthStep() {
			return authStep;
		}
		public void setAuthStep(long authStep) {
			this.authStep = authStep;
		}
		/**
		 * Returned exactly as stored; this class never joins it with the picture URLs.
		 */
		public String getPicBasePath() {
			return picBasePath;
		}
		public void setPicBasePath(String picBasePath) {
			this.picBasePath = picBasePath;
		}
		public String getAuthErrorMsg() {
			return AuthErrorMsg;
		}
		/**
		 * The field name begins with a capital letter and the parameter name does not, so the two
		 * differ by case alone and no this prefix is needed to assign it.
		 */
		public void setAuthErrorMsg(String authErrorMsg) {
			AuthErrorMsg = authErrorMsg;
		}
		public String getIdCardBackPic() {
			return idCardBackPic;
		}
		public void setIdCardBackPic(String idCardBackPic) {
			this.idCardBackPic = idCardBackPic;
		}
	
		/**
		 * Lists only the fields from consignorId through address. callingCardPicUrl,
		 * bussinessOfficePicUrl, authStep, picBasePath, AuthErrorMsg and idCardBackPic are left
		 * out, so they never appear in this output. String fields print inside single quotes, and
		 * a null field prints as 'null' without failing.
		 */
		@Override
		public String toString() {
			return "MyConsignorAuditInfo{consignorId=" + consignorId + ", idCardPicUrl='" + idCardPicUrl
					+ "', businessLicensePicUrl='" + businessLicensePicUrl + "', taxRegistrationPicUrl='"
					+ taxRegistrationPicUrl + "', avartPicUrl='" + avartPicUrl + "', officePicUrl='" + officePicUrl
					+ "', userType=" + userType + ", companyName='" + companyName + "', address='" + address + "'}";
		}
	
		
		
}
