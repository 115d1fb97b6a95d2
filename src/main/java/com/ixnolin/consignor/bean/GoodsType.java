/*
 * Maps one goods type onto the GoodsType table with xUtils, keeping a generated int id, a display
 * name and a type id; LocalGoodsType extends it and so has the same columns.
 */
package com.ixnolin.consignor.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 货物类型实体类，用注解定义数据库表的名称，字段，主键等等
 */
@Table(name = "GoodsType")
public class GoodsType implements Serializable {

    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "typeName")
    private String typeName;
    @Column(name = "typeId")
    private String typeId;
    private transient boolean isDelete = false;

    public GoodsType() {
    }

    public GoodsType(String typeName, String typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Matches on typeName alone.
     */
    @Override
    public boolean equals(Object o) {
        // A null typeName on this object throws NullPointerException, while an argument that is
        // not a GoodsType gives false; for example, two objects named "steel" with ids 3 and 7
        // compare equal.
        if (o instanceof GoodsType) {
            return this.getTypeName().equals(((GoodsType) o).getTypeName());
        }
        return false;
    }
}
