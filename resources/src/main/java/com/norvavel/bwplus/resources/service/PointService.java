/*
 * Declares point operations for logged-in users and for devices: reading balances, binding offline
 * device data to a user, producing and consuming points, paging daily and membership history by
 * mold, and recording, reading and moving third-party points keyed by corporateKey.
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

	Integer producePoint(List<PointVo> pointVos, Integer userId, String deviceId);

	/**
	 * point is a primitive int, so it cannot be null, unlike the boxed userId.
	 */
	void consumePoint(Integer userId, String deviceId, int point, String articleUrl, String description, String type);

	PointInfoVo getEveryDayPointCountByMold(Integer userId, String deviceId, String mold, Integer currPage, Integer pageSize);

	PointInfoVo getMembershipPointInfoByMold(Integer userId, String deviceId, String date, String mold, Integer currPage, Integer pageSize);

	int thirdUserRecord(ThirdPointVo pointVo, String corporateKey);

	int thirdUserGet(String token, String corporateKey);

	void thirdPointMove(Integer userId, String deviceId, String thirdToken, String thirdType);
}
