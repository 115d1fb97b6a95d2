/*
 * Pairs a user id with a new token; only the token has a getter.
 */
package com.ixnolin.consignor.bean;

/**
 * 更新后的 token
 */
public class UpToken {

    private long userId;
    private String newToken;

    public UpToken(long userId, String newToken) {
        this.userId = userId;
        this.newToken = newToken;
    }

    public String getNewToken() {
        return newToken;
    }
}
