package com.ixnolin.consignor.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "RemarksBean")
public class RemarksBean {
    /**
     * dbId is generated by the database on insert, so new rows leave it at 0 until they are saved.
     */
    @Column(name = "dbId", isId = true, autoGen = true)
    public int dbId;
    @Column(name = "id")
    public String id;
    @Column(name = "name")
    public String name;
    @Column(name = "userId")
    public String userId;

    public RemarksBean() {
    }

    /**
     * The argument order is name then id, the reverse of the field order. Neither this constructor
     * nor the other one sets userId, which stays null.
     */
    public RemarksBean(String name, String id) {
        this.id = id;
        this.name = name;
    }

    public RemarksBean(String name) {
        this.name = name;
    }
}
