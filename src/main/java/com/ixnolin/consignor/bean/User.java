/*
 * Holds the signed-in consignor's profile and settings in memory and saves them once, when the
 * object is created. The constructor copies each field from a ConsignorRegUser and fills in
 * defaults for missing pictures and the service phone. It then serializes the whole object with
 * Gson into SettingsPerf and stores the base path as the host, so MyApplication must already be
 * initialized. Setters change only this in-memory copy; nothing here rewrites the stored JSON
 * after construction. A few getters replace null or empty values with defaults, so callers need no
 * null checks for those fields.
 */
package com.ixnolin.consignor.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.utils.LogUtil;
import com.ixnolin.consignor.utils.SettingsPerf;

public class User {

    /**
     * These are the expected values of userType; the constructor copies userType from the source
     * without checking it against these two.
     */
    public static final int USER_PERSON = 0;    // 个人
    public static final int USER_COMPANY = 1;   // 企业

    /**
     * Kept as text: the constructor turns the source's numeric id into a String, so an id of 1024
     * is stored as "1024".
     */
    private String usreId;
    private String mobileNo;
    private String token;

    private String avartar;    //用户头像
    private String realName;  //真实姓名

    private String idCard;  //身份证号
    private String cities; // 意向城市
    private String cargoType;  //主要货类
    private String address;  //家庭住址
    /**
     * The constructor fills isAuth and isPerfect through Boolean.valueOf and unboxes the result
     * into these primitives, so an unset value reads false.
     */
    private boolean isAuth;   //是否验证过
    private boolean isPerfect;//个人信息是否完善
    private boolean expired;
    private String fax;
    private String agencyPhone;
    private String companyName;
    private String proxyIcon;
    private String basePath;
    private String logoPic;
    private String truckLoginPic;
    private String aboutUsPath;
    private String waiterPhone;
    private String agreement;

    /**
     * The constructor never sets latitude, longitude or loactionAddress, so they stay 0.0, 0.0 and
     * null until the setters run, and the JSON written at construction carries those defaults.
     */
    private double latitude; //最后一次定位纬度
    private double longitude; //最后一次定位经度
    private double rank;              //货主端评分
    private String loactionAddress;  //最后一次定位地址

    /**
     * These message counts are copied at construction; the setters replace them in memory only.
     */
    private long waybillMsgCount;
    /**
     * This getter sits above its field totalOrders, which Java permits; the constructor fills the
     * field from the source.
     */
    public long getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(long totalOrders) {
        this.totalOrders = totalOrders;
    }

    private long orderMsgCount;
    private long authStep;
    private long loginDays;
    private long totalOrders;

    private int userType;

    public String getTruckLoginPic() {
        return truckLoginPic;
    }

    public void setTruckLoginPic(String truckLoginPic) {
        this.truckLoginPic = truckLoginPic;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public String getWaiterPhone() {
        return waiterPhone;
    }

    public void setWaiterPhone(String waiterPhone) {
        this.waiterPhone = waiterPhone;
    }

    public String getAboutUsPath() {
        return aboutUsPath;
    }

    public void setAboutUsPath(String aboutUsPath) {
        this.aboutUsPath = aboutUsPath;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    public long getWaybillMsgCount() {
        return waybillMsgCount;
    }

    public void setWaybillMsgCount(long waybillMsgCount) {
        this.waybillMsgCount = waybillMsgCount;
    }

    public long getOrderMsgCount() {
        return orderMsgCount;
    }

    public void setOrderMsgCount(long orderMsgCount) {
        this.orderMsgCount = orderMsgCount;
    }

    public String getLoactionAddress() {
        return loactionAddress;
    }

    public void setLoactionAddress(String loactionAddress) {
        // Logs each new location address under the "User" tag before storing it.
        LogUtil.i("User", "setLoactionAddress---" + loactionAddress);
        this.loactionAddress = loactionAddress;
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getAuthStep() {
        return authStep;
    }

    public void setAuthStep(long authStep) {
        this.authStep = authStep;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so callers get a fixed fallback address
     * instead and never see null; the field itself is left unchanged.
     */
    public String getAvartar() {
        return TextUtils.isEmpty(avartar) ? "https://www.freight.example/" : avartar;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCities() {
        return cities;
    }

    public String getCargoType() {
        return cargoType;
    }

    public String getAddress() {
        return address;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public boolean isPerfect() {
        return isPerfect;
    }

    public String getFax() {
        return fax;
    }

    public long getLoginDays() {
        return loginDays;
    }

    public String getCompanyName() {
        return companyName;
    }


    /**
     * Only null becomes ""; an empty string passes through, and unlike getAvartar there is no
     * fallback address.
     */
    public String getProxyIcon() {
        return proxyIcon != null ? proxyIcon : "";
    }

    public String getBasePath() {
        return basePath;
    }

    public void setLoginDays(long loginDays) {
        this.loginDays = loginDays;
    }

    /**
     * Every assignment must come before the Gson call, because serialization captures field values
     * at that moment; an assignment moved below it would be missing from the stored JSON.
     */
    public User(ConsignorRegUser user) {
        this.usreId = String.valueOf(user.userId());
        this.mobileNo = user.mobileNo();
        this.token = user.token();
        this.avartar = user.avartar();
        this.realName = user.realName();
        this.idCard = user.idCard();
        this.cities = user.cities();
        this.cargoType = user.cargoType();
        this.address = user.address();
        this.isAuth = Boolean.valueOf(user.isAuth());
        this.isPerfect = Boolean.valueOf(user.isPerfect());
        this.rank = user.rank();
        this.totalOrders = user.totalOrders();
        this.waybillMsgCount = user.waybillMsgCount();
        this.orderMsgCount = user.orderMsgCount();
        this.authStep = user.authStep();
        this.fax = user.fax();
        this.userType = user.userType();
        this.expired = user.isExpired();
        this.agencyPhone = user.agentPhone();
        this.loginDays = user.loginDays();
        this.companyName = user.companyName();
        this.proxyIcon = user.proxyIcon();
        this.basePath = user.basePath();
        // Null picture paths become "", so the getters for logoPic and truckLoginPic return
        // non-null; truckLoginPic is taken from consignorLoginPic().
        this.logoPic = user.logoPic() == null ? "" : user.logoPic();
        this.truckLoginPic = user.consignorLoginPic() == null ? "" : user.consignorLoginPic();
        // When the source has no waiter phone, the server_phone string resource is used, which
        // needs MyApplication's instance to exist.
        this.waiterPhone = user.waiterPhone() == null ? MyApplication.getInstance().getString(R.string.server_phone) : user.waiterPhone();
        this.aboutUsPath = user.aboutUsPath();
        this.agreement = user.agreement();
        // Gson reads the fields directly rather than the getters, so the stored avartar and
        // proxyIcon may be null even though their getters return defaults.
        Gson gson = new Gson();
        String userJson = gson.toJson(this);
        SettingsPerf.putUser(MyApplication.getInstance(), userJson);
        // The host is written from the source's basePath, the same value just copied into
        // this.basePath.
        SettingsPerf.putHost(MyApplication.getInstance(),user.basePath());
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getUsreId() {
        return usreId;
    }

    public void setUsreId(String usreId) {
        this.usreId = usreId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setAvartar(String avartar) {
        this.avartar = avartar;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public int getUserType() {
        return userType;
    }

    public String getAgencyPhone() {
        return agencyPhone;
    }

    public void setAgencyPhone(String agencyPhone) {
        this.agencyPhone = agencyPhone;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setProxyIcon(String proxyIcon) {
        this.proxyIcon = proxyIcon;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Lists only some of the fields; agencyPhone, companyName, proxyIcon, basePath, loginDays and
     * the phone, picture and link fields are left out.
     */
    @Override
    public String toString() {
        return "User{" +
                "usreId='" + usreId + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", token='" + token + '\'' +
                ", avartar='" + avartar + '\'' +
                ", realName='" + realName + '\'' +
                ", idCard='" + idCard + '\'' +
                ", cities='" + cities + '\'' +
                ", cargoType='" + cargoType + '\'' +
                ", address='" + address + '\'' +
                ", isAuth=" + isAuth +
                ", isPerfect=" + isPerfect +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", rank=" + rank +
                ", loactionAddress='" + loactionAddress + '\'' +
                ", waybillMsgCount=" + waybillMsgCount +
                ", orderMsgCount=" + orderMsgCount +
                ", authStep=" + authStep +
                ", expired=" + expired +
                ", fax='" + fax + '\'' +
                ", userType=" + userType +
                ", totalOrders=" + totalOrders +
                '}';
    }
}
