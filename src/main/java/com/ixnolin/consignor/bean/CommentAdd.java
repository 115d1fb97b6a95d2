/*
 * Stores one address as a row of the CommentAdd table through xUtils annotations, keyed by an int
 * id. The five-argument constructor fills every column except userid, which only setUserid sets.
 */
package com.ixnolin.consignor.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 发票收件地址
 */
@Table(name = "CommentAdd")
public class CommentAdd implements Serializable {

    /**
     * With isId and no autoGen = false, xUtils' default applies and the database generates the id
     * when a new row is saved.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "phone")
    private String phone;
    @Column(name = "add")
    private String add;  //所在地区
    @Column(name = "detailadd")
    private String detailadd;  //详细地址
    @Column(name = "userid")
    private String userid;

    public CommentAdd() {
    }

    public CommentAdd(int id, String name, String phone, String add, String detailadd) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.add = add;
        this.detailadd = detailadd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdd() {
        return add;
    }

    public String getDetailadd() {
        return detailadd;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
