/*
 * Extends the MyBatis-Plus base mapper for point history rows with custom queries. Each query is
 * keyed by either a user id or a device id, and filters by a start/end time range or a single date
 * string with a mold value.
 */
package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.PointHistoryListEntity;
import com.norvavel.bwplus.resources.vo.ObtainEveryDayPointVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 用户积分获取记录
 *
 */
@Mapper
public interface PointHistoryListDao extends BaseMapper<PointHistoryListEntity> {
	
	List<PointHistoryListEntity> selectPontHistoryDeviceId(@Param("deviceId") String deviceId);

	List<ObtainEveryDayPointVo> selectEveryDayPointCountByUserId(Integer userId, String mold);

	Integer selectGainPoint(@Param("userId") int userId, @Param("startTime")Date startTime, @Param("endTime")Date endTime);

	Integer selectDeviceGainPoint(@Param("deviceId") String deviceId, @Param("startTime")Date startTime, @Param("endTime")Date endTime);

    List<ObtainEveryDayPointVo>  selectEveryDayPointCountByDeviceId(String deviceId, String mold);

	List<PointHistoryListEntity> selectPointHistoryActionByUserIdAndDate(@Param("userId") Integer userId, @Param("date") String date, @Param("mold")String mold);

	List<PointHistoryListEntity> selectPointHistoryActionByDeviceIdAndDate(@Param("deviceId") String deviceId, @Param("date") String date, @Param("mold") String mold);

}
