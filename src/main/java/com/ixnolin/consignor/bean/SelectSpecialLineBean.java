/*
 * Holds only the checked state of one dedicated-line list item.
 */
package com.ixnolin.consignor.bean;

/**
 * 选择专线的列表项
 */
public class SelectSpecialLineBean {

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
