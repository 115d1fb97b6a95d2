/*
 * Represents a province, city or district that xUtils maps to the Province table, with its level
 * in type and its parent link in parentId. Fields marked @Column are stored. uPname and check
 * carry no annotation, so they live only in memory as display and selection state. Identity is the
 * id string, which is the table key and is not generated.
 */
package com.ixnolin.consignor.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Objects;

/**
 * 省市区实体类，缓存在本地数据库，parentId 为上一级的 id（省份为空）
 */
@Table(name = "Province")
public class Province implements Serializable {

    /**
     * With autoGen set to false, the id must be supplied from the region data before the object is
     * saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "name")
    private String name;
    @Column(name = "type")
    private int type;  //1:省 2:市 3:区县
    @Column(name = "delete")
    private int delete;
    @Column(name = "latitude")
    private double latitude;
    @Column(name = "longitude")
    private double longitude;
    @Column(name = "parentId")
    private String parentId;
    private String uPname;  //所属省份名称
    private boolean check;

    public Province() {
    }

    /**
     * Leaves id null. Two objects built this way compare equal, because Objects.equals(null, null)
     * is true.
     */
    public Province(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * parentId can be set but has no getter in this class.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getuPname() {
        return uPname;
    }

    public void setuPname(String uPname) {
        this.uPname = uPname;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Equal when the ids are equal, so the same region is found in a list whatever its other fields.
     */
    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so a subclass instance with the same id also matches. A null id matches
        // only another null id.
        return o instanceof Province && Objects.equals(id, ((Province) o).id);
    }
}
