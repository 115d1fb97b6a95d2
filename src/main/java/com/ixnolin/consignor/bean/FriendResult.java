/*
 * Carries one page of fleet drivers with the first and last ids of the page. The list field is
 * named mFriends, which gives the accessor names getmFriends and setmFriends, and it stays null
 * until it is set.
 */
package com.ixnolin.consignor.bean;

import java.util.List;

/**
 * 熟车列表的一页
 */
public class FriendResult {

    private long firstId;
    private long lastId;
    private List<Friend> mFriends;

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

    public List<Friend> getmFriends() {
        return mFriends;
    }

    public void setmFriends(List<Friend> mFriends) {
        this.mFriends = mFriends;
    }
}
