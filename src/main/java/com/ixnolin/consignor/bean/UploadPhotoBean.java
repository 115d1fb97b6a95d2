/*
 * Holds a local picture path and its URL, both fixed by the constructor, plus a type that stays
 * null until setPicType is called.
 */
package com.ixnolin.consignor.bean;

/**
 * 上传的图片
 */
public class UploadPhotoBean {

    private String picPath;
    private String picUrl;
    private String picType;

    public UploadPhotoBean(String picPath, String picUrl) {
        this.picPath = picPath;
        this.picUrl = picUrl;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }
}
