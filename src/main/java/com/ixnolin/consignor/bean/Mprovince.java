/*
 * Represents one picked place in a list of places. Equality compares the province, city and area
 * strings and ignores id and the delete flag, so contains and indexOf find an entry whatever its
 * id.
 */
package com.ixnolin.consignor.bean;

import java.util.Objects;

/**
 * 多选的省市县（json）；delete 为列表末尾的添加按钮
 */
public class Mprovince {

    private String id;
    private String province;
    private String city;
    private String area;
    /**
     * transient keeps the flag out of Java serialization; a new instance starts with false.
     */
    private transient boolean delete;

    public Mprovince() {
    }

    public Mprovince(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Equal when province, city and area are all equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Mprovince) {
            Mprovince m = (Mprovince) o;
            // Objects.equals treats two nulls as equal, so an entry with only a province set
            // equals any other entry with the same province and a null city and area.
            return Objects.equals(province, m.province) && Objects.equals(city, m.city) && Objects.equals(area, m.area);
        }
        return false;
    }
}
