/*
 * Callback that receives a chosen city name with its city code.
 */
package com.ixnolin.consignor.iview;

public interface ISelectCityView {
    void setCity(String city, String citycode);
}
