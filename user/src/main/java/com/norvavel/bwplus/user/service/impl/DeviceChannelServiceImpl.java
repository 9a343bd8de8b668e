/*
 * Parses a JSON attribution payload into Utm and inserts one channel row for it. saveFdl returns
 * -1 for a blank payload, 0 when parsing or inserting throws (the error is logged), and otherwise
 * the insert row count.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.common.util.JacksonUtil;
import com.norvavel.bwplus.user.dao.DeviceChannelDao;
import com.norvavel.bwplus.user.entity.DeviceChannelEntity;
import com.norvavel.bwplus.user.service.DeviceChannelService;
import com.norvavel.bwplus.user.vo.Utm;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("deviceChannelService")
public class DeviceChannelServiceImpl extends ServiceImpl<DeviceChannelDao, DeviceChannelEntity> implements DeviceChannelService {

  private static final Logger log = LoggerFactory.getLogger(DeviceChannelServiceImpl.class);
  @Autowired
  private DeviceChannelDao deviceChannelDao;

  @Override
  public int saveFdl(String fdl, Integer userId, String deviceId) {
    if (StringUtils.isBlank(fdl)) {
      return -1;
    }
    try {
      Utm utm =JacksonUtil.parseJson(fdl,Utm.class);
      Date date = new Date();
      DeviceChannelEntity deviceChannel = new DeviceChannelEntity();
      deviceChannel.setUtmCampaign(utm.getUtm_campaign());
      deviceChannel.setUtmMedium(utm.getUtm_medium());
      deviceChannel.setUtmSource(utm.getUtm_source());
      deviceChannel.setUserId(userId);
      deviceChannel.setUtmUrl(utm.getUtm_url());
      deviceChannel.setCreateTime(date);
      deviceChannel.setUpdateTime(date);
      // State 2 marks rows saved from this payload, apart from the 0 and 1 that
      // ClientServiceImpl.bind writes.
      deviceChannel.setState(2);
      // Only a null deviceId falls back to the device id inside the payload.
      deviceChannel.setDeviceId(deviceId == null?utm.getDevice_id():deviceId);

      return deviceChannelDao.insert(deviceChannel);
    } catch (Exception e) {
      log.error("保存fdl异常::fdl:{},userId:{},deviceId:{}", fdl,userId,deviceId, e);
      return 0;
    }

  }
}
