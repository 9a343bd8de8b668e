/*
 * Contract for points held by users and by devices: reading balances, linking a device's offline
 * data to a user, earning and spending points, paged history views, and recording or moving points
 * for third-party apps.
 */
package com.norvavel.bwplus.resources.service;

import com.norvavel.bwplus.resources.entity.DevicePointEntity;
import com.norvavel.bwplus.resources.entity.UserPointEntity;
import com.norvavel.bwplus.resources.vo.PointInfoVo;
import com.norvavel.bwplus.resources.vo.PointVo;
import com.norvavel.bwplus.resources.vo.ThirdPointVo;

import java.util.List;

public interface PointService {


	UserPointEntity getUserPoint(Integer userId);

	DevicePointEntity getDevicePoint(String deviceId);

	void offlineDataBing(Integer userId, String deviceId);

	/**
	 * Takes a batch of PointVo items and returns an Integer rather than void.
	 */
	Integer producePoint(List<PointVo> pointVo, Integer userId, String deviceId);

	/**
	 * The amount is a primitive int, so it can never be null.
	 */
	void consumePoint(Integer userId, String pointType, int point, String action, String type, String phone);

	PointInfoVo getEveryDayPointCountByMold(Integer userId, String filter, String type, Integer pageNum, Integer pageSize);

	PointInfoVo getMembershipPointInfoByMold(Integer memberId, String filter, String action, String type, Integer pageNum, Integer pageSize);

	int thirdUserRecord(ThirdPointVo thirdPointVo, String appId);

	int thirdUserGet(String userId, String appId);

	/**
	 * appId is an Integer here but a String in thirdUserRecord and thirdUserGet, so callers must
	 * convert between the two.
	 */
	void thirdPointMove(Integer appId, String userId, String palTag, String outTn);
}
