/*
 * Maps a packing type to the xUtils database table "PackingType", with id as the primary key and
 * typeName and typeId as columns. It overrides the GoodsType accessors using its own annotated
 * fields. A transient isDelete flag is neither a table column nor part of Java serialization.
 * Equality compares type names only.
 */
package com.ixnolin.consignor.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 包装类型实体类，用注解定义数据库表的名称，字段，主键等等
 */
@Table(name = "PackingType")
public class PackingType extends GoodsType implements Serializable {

    @Column(name = "id", isId = true)
    protected int id;
    @Column(name = "typeName")
    protected String typeName;
    @Column(name = "typeId")
    protected String typeId;
    private transient boolean isDelete = false;

    /**
     * The no-argument constructor lets the ORM create instances when it reads rows.
     */
    public PackingType() {
    }

    public PackingType(String typeName, String typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String getTypeId() {
        return typeId;
    }

    @Override
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public boolean isDelete() {
        return isDelete;
    }

    @Override
    public void setIsDelete(boolean e) {
        this.isDelete = e;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PackingType) {
            PackingType typeBack = (PackingType) o;
            // Compares typeName only, so two rows with different ids but the same name are equal.
            // A null typeName on this side throws NullPointerException.
            return this.getTypeName().equals(typeBack.getTypeName());
        }
        return false;
    }
}
