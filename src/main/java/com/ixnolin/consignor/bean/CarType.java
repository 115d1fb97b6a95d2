/*
 * Maps one vehicle type, an id and a name, onto the CarType table through xUtils annotations.
 */
package com.ixnolin.consignor.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 车辆类型实体类
 */
@Table(name = "CarType")
public class CarType implements Serializable {

    /**
     * autoGen = false means the database does not generate ids, so whoever builds a CarType
     * supplies each id.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "name")
    private String name;

    public CarType() {
    }

    public CarType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
