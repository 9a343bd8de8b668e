/*
 * Extends the coupon entity with four extra values for the welfare list view, each held in a plain
 * field whose getter and setter do no checks or conversion.
 */
package com.norvavel.bwplus.activity.vo;

import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;

/**
 * 优惠券信息列表展示（福利列表）
 */
public class CouponDetailsVo extends CouponDetailsEntity {
    private String activeId;
    private boolean issuetype;
    private String UserLuckyDrawListid;
    private String state;

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    /**
     * The boolean getter uses the get prefix rather than is, so callers and bean tools see it as
     * getIssuetype.
     */
    public boolean getIssuetype() {
        return issuetype;
    }

    public void setIssuetype(boolean issuetype) {
        this.issuetype = issuetype;
    }

    public String getUserLuckyDrawListid() {
        return UserLuckyDrawListid;
    }

    public void setUserLuckyDrawListid(String userLuckyDrawListid) {
        // No this is needed here because the field's capital U sets it apart from the parameter
        // name.
        UserLuckyDrawListid = userLuckyDrawListid;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
