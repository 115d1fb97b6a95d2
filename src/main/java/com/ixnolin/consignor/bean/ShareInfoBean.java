/*
 * Holds the title, description, image link and target link used to share a waybill. Each is a
 * plain string with its own getter and setter and no checks.
 */
package com.ixnolin.consignor.bean;

/**
 * 运单分享信息
 */
public class ShareInfoBean {

    private String shareTitle;
    private String shareDesc;
    private String shareImgUrl;
    private String shareLink;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
