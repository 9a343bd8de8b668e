/*
 * Response body of the exchange page: lists of joined activity/goods rows plus a header picture
 * URL. ExchangeServiceImpl.activeList fills activeList with the result of the query chosen by type
 * and sets headPicture. The other three lists are separate fields that it does not set.
 */
package com.norvavel.bwplus.activity.vo;

import java.util.List;

import lombok.Data;

@Data
public class ExchangeVo {

    /**
     * 热门列表
     */
    private List<LuckyDrawAndActive> hotList;

    /**
     * 抽奖商品列表
     */
    private List<LuckyDrawAndActive> drawList;

    private List<LuckyDrawAndActive> lotteryList;

    /**
     * 活动列表
     */
    private List<LuckyDrawAndActive> activeList;

    /**
     * 页眉图片
     */
    private String headPicture;

    /**
     * Lombok generates only the accessors missing here, so activeList gets generated ones while
     * these hand-written versions stand in for the rest.
     */
    public List<LuckyDrawAndActive> getHotList() {
        return hotList;
    }

    public List<LuckyDrawAndActive> getDrawList() {
        return drawList;
    }

    public List<LuckyDrawAndActive> getLotteryList() {
        return lotteryList;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHotList(List<LuckyDrawAndActive> hotList) {
        this.hotList = hotList;
    }

    public void setDrawList(List<LuckyDrawAndActive> drawList) {
        this.drawList = drawList;
    }

    public void setLotteryList(List<LuckyDrawAndActive> lotteryList) {
        this.lotteryList = lotteryList;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }


}
