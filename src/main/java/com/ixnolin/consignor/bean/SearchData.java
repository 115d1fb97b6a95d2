/*
 * Serializable bundle of search values: start and end address, car type, car length and goods
 * type, plus a truck's name, phone and number, all kept as strings with no validation. Instances
 * come only from the eight-argument constructor, since no no-argument constructor is declared.
 * Setters change single fields afterwards.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

public class SearchData implements Serializable
{
    /**
     * Static, so it is not written when an instance is serialized; its text equals the class's
     * simple name.
     */
    public static final String SEARCH_DATA = "SearchData";
    private String startAddress;
    private String endAddress;
    private String carType;
    private String carlength;

    public String getTruckName()
    {
        return truckName;
    }

    public void setTruckName(String truckName)
    {
        this.truckName = truckName;
    }

    public String getTruckPhone()
    {
        return truckPhone;
    }

    public void setTruckPhone(String truckPhone)
    {
        this.truckPhone = truckPhone;
    }

    public String getTruckNumber()
    {
        return truckNumber;
    }

    public void setTruckNumber(String truckNumber)
    {
        this.truckNumber = truckNumber;
    }

    private String truckName;
    private String truckPhone;
    private String truckNumber;

    public String getCarlength()
    {
        return carlength;
    }

    public void setCarlength(String carlength)
    {
        this.carlength = carlength;
    }

    private String goodsType;

    /**
     * Arguments run start, end, car type, car length, goods type, then consignorName and
     * consignorPhone, which land in truckName and truckPhone, and truckNumber last. Every
     * parameter is a String, so passing two of them in the wrong order still compiles and simply
     * stores them in the wrong fields.
     */
    public SearchData(String startAddress, String endAddress, String carType, String carlength, String goodsType, String consignorName, String consignorPhone, String truckNumber)
    {
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.carType = carType;
        this.carlength = carlength;
        this.goodsType = goodsType;
        this.truckName = consignorName;
        this.truckPhone = consignorPhone;
        this.truckNumber = truckNumber;
    }

    public String getStartAddress()
    {
        return startAddress;
    }

    public void setStartAddress(String startAddress)
    {
        this.startAddress = startAddress;
    }

    public String getEndAddress()
    {
        return endAddress;
    }

    public void setEndAddress(String endAddress)
    {
        this.endAddress = endAddress;
    }

    public String getCarType()
    {
        return carType;
    }

    public void setCarType(String carType)
    {
        this.carType = carType;
    }

    public String getGoodsType()
    {
        return goodsType;
    }

    public void setGoodsType(String goodsType)
    {
        this.goodsType = goodsType;
    }
}
