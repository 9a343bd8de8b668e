/*
 * Carries a ticket's num, status, type, activity id and lucky-draw entity; Lombok @Data generates
 * the accessors.
 */
package com.norvavel.bwplus.activity.vo;

import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;

import lombok.Data;

@Data
public class UserTicket {
	private int num;
	private int status;
	private int activeId;
	// 抽奖活动信息
	private LuckyDrawListEntity luckyDrawList;
	private int type;
}
