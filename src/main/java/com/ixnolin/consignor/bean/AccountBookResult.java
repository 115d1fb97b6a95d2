/*
 * Carries one page of ledger lines with the ids that bound the page and a points value, each set
 * through a setter after no-argument construction. Nothing here ties firstId or lastId to the ids
 * in the list, and accountBooks stays null until setAccountBooks is called.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

/**
 * 账单明细的一页
 */
public class AccountBookResult {

    private long firstId;
    private long lastId;
    private long points;
    private List<AccountBook> accountBooks;

    public long getFirstId() {
        return firstId;
    }

    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public List<AccountBook> getAccountBooks() {
        return accountBooks;
    }

    public void setAccountBooks(List<AccountBook> accountBooks) {
        this.accountBooks = accountBooks;
    }
}
