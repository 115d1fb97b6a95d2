/*
 * Serializable value object for one update check result. UpdateXutil3Agent passes it as an intent
 * extra to the dialog activity, which passes it on to the download service. update says whether a
 * newer version exists. new_md5 both names the APK on disk and verifies its contents, and isForce
 * is relayed to the button listener.
 */
package com.ixnolin.consignor.update;

import java.io.Serializable;

public class UpdateXutil3FileInfo implements Serializable {

    /**
     * 是否更新.
     */
    private boolean update;
    /**
     * The dialog only passes this flag through to UpdateXutil3ButtonListener.onClick.
     */
    private boolean isForce;

    /**
     * 最新版本号.
     */
    private String new_version;

    /**
     * 路径.
     */
    private String apk_url;

    /**
     * 更新日志.
     */
    private String update_log;

    /**
     * md5.
     */
    private String new_md5;

    /**
     * 新版本大小
     */
    private double target_size;

    /**
     * Leaves the other fields at their defaults (null strings, size 0, not forced). That is enough
     * for a "no update" result, since the agent reports No before reading anything else.
     */
    public UpdateXutil3FileInfo(boolean update) {
        this.update = update;
    }

    public UpdateXutil3FileInfo(boolean isForce, boolean update, String new_version, String apk_url, String update_log, String new_md5, double target_size) {
        this.isForce = isForce;
        this.update = update;
        this.new_version = new_version;
        this.apk_url = apk_url;
        this.update_log = update_log;
        this.new_md5 = new_md5;
        this.target_size = target_size;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    /**
     * When null or empty, UpdateXutil3Agent reports Error; otherwise it is the file name stem and
     * the hash that matchesMd5 checks.
     */
    public String getNew_md5() {
        return new_md5;
    }

    public void setNew_md5(String new_md5) {
        this.new_md5 = new_md5;
    }

    /**
     * Shown in the dialog followed by "M", e.g. 12.5 appears as "12.5M".
     */
    public double getTarget_size() {
        return target_size;
    }

    public void setTarget_size(double target_size) {
        this.target_size = target_size;
    }

    @Override
    public String toString() {
        return "UpdateXutil3FileInfo{" +
                "isForce=" + isForce +
                ", update=" + update +
                ", new_version=" + new_version +
                ", apk_url='" + apk_url + '\'' +
                ", update_log='" + update_log + '\'' +
                ", new_md5='" + new_md5 + '\'' +
                ", target_size=" + target_size +
                '}';
    }
}
