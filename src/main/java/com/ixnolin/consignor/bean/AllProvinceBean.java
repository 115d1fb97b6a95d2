/*
 * Holds a list of provinces and a list of city lists, both starting empty rather than null. The
 * setters store the given lists as they are, so if null is passed in, the getter returns null.
 */
package com.ixnolin.consignor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址信息
 */
public class AllProvinceBean {
    private List<ProvinceBean> mProvinces = new ArrayList<>();
    /**
     * 获取二维数组
     */
    private List<List<CityBean>> mAllCitys = new ArrayList<>();

    public List<ProvinceBean> getmProvinces() {
        return mProvinces;
    }

    public void setmProvinces(List<ProvinceBean> mProvinces) {
        this.mProvinces = mProvinces;
    }

    public List<List<CityBean>> getmAllCitys() {
        return mAllCitys;
    }

    public void setmAllCitys(List<List<CityBean>> mAllCitys) {
        this.mAllCitys = mAllCitys;
    }
}
