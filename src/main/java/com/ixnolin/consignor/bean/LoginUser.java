/*
 * Keeps a login name and password for one user id as a single xUtils table row; only the name and
 * the password have getters.
 */
package com.ixnolin.consignor.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 最近登录的用户，以 userId 为主键保存
 */
@Table(name = "LoginUser")
public class LoginUser {

    /**
     * autoGen = false makes userId a key that callers supply, so two saves with the same userId
     * fall on one key.
     */
    @Column(name = "userId", isId = true, autoGen = false)
    private String userId;
    @Column(name = "loginName")
    private String loginName;
    @Column(name = "pwd")
    private String pwd;

    public LoginUser() {
    }

    public LoginUser(String userId, String loginName, String pwd) {
        this.userId = userId;
        this.loginName = loginName;
        this.pwd = pwd;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPwd() {
        return pwd;
    }
}
