/*
 * Plain bean holding a token id, its expiry time and client channel, app version and OS, with
 * hand-written getters and setters that do no checks, so null passes through.
 */
package com.norvavel.bwplus.resources.vo;

import java.util.Date;

public class ThirdVo {
    private String tokenid;
    private Date expiredtime;
    private String channel;
    private String appver;
    private String os;

    public String getTokenid() {
        return tokenid;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }

    public Date getExpiredtime() {
        return expiredtime;
    }

    /**
     * The Date is kept and returned by reference, so later changes to it by a caller show up here.
     */
    public void setExpiredtime(Date expiredtime) {
        this.expiredtime = expiredtime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
