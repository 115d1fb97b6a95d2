/*
 * Maps VAT invoice details onto the xUtils database table "ValueAddModel", one annotated field per
 * column. Rows are filled either through the full constructor or by the database layer. The userid
 * column is set only through setUserid.
 */
package com.ixnolin.consignor.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 增值税发票信息
 */
@Table(name = "ValueAddModel")
public class ValueAddModel implements Serializable {

    /**
     * Primary-key column; the row is identified by this value.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "compayName")
    private String compayName;
    @Column(name = "number")
    private String number;  //纳税人识别号
    /**
     * The field and its column share the name "add", separate from the detailed address in
     * detailadd.
     */
    @Column(name = "add")
    private String add;
    @Column(name = "detailadd")
    private String detailadd;
    @Column(name = "compayPhone")
    private String compayPhone;
    @Column(name = "bankName")
    private String bankName;
    @Column(name = "bankNo")
    private String bankNo;
    @Column(name = "addId")
    private int addId;  //对应的收件地址(CommentAdd)id
    @Column(name = "userid")
    private String userid;

    /**
     * An empty constructor lets the database layer create instances before filling their columns.
     */
    public ValueAddModel() {
    }

    /**
     * Sets every column except userid, which stays null until setUserid is called.
     */
    public ValueAddModel(int id, String compayName, String number, String add, String detailadd,
            String compayPhone, String bankName, String bankNo, int addId) {
        this.id = id;
        this.compayName = compayName;
        this.number = number;
        this.add = add;
        this.detailadd = detailadd;
        this.compayPhone = compayPhone;
        this.bankName = bankName;
        this.bankNo = bankNo;
        this.addId = addId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompayName() {
        return compayName;
    }

    public String getNumber() {
        return number;
    }

    public String getAdd() {
        return add;
    }

    public String getDetailadd() {
        return detailadd;
    }

    public String getCompayPhone() {
        return compayPhone;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
