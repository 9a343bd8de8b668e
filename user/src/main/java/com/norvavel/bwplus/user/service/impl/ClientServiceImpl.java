/*
 * Stores data reported by client apps: error messages, UTM attribution rows per device, and device
 * details. bind merges the query-string parameters of utm_url over the explicit UTM fields before
 * inserting a new channel row each time, while deviceInfo upserts a single row per device id.
 */
package com.norvavel.bwplus.user.service.impl;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.user.dao.ClientErrorMessageDao;
import com.norvavel.bwplus.user.dao.DeviceChannelDao;
import com.norvavel.bwplus.user.dao.DeviceInfoDao;
import com.norvavel.bwplus.user.entity.ClientErrorMessageEntity;
import com.norvavel.bwplus.user.entity.DeviceChannelEntity;
import com.norvavel.bwplus.user.entity.DeviceInfoEntity;
import com.norvavel.bwplus.user.exceptions.UserBizException;
import com.norvavel.bwplus.user.service.ClientService;
import com.norvavel.bwplus.user.vo.Utm;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientServiceImpl implements ClientService {

  private static final Logger log = LoggerFactory.getLogger(ClientServiceImpl.class);

  @Autowired
  private ClientErrorMessageDao clientErrorMessageDao;
  @Autowired
  private DeviceChannelDao deviceChannelDao;
  @Autowired
  private DeviceInfoDao deviceInfoDao;


  @Override
  public void upErrorMessage(Integer userId, String deviceId, ClientErrorMessageEntity clientErrorMessage) {
    // Errors from anonymous clients are stored with user id 0.
    clientErrorMessage.setUserId(userId == null ? 0 : userId);
    clientErrorMessageDao.insert(clientErrorMessage);

  }

  @Override
  public void bind(Integer userId, String deviceId, Utm utm) {
    // A device id is required from either the argument or the utm; utm itself must not be null.
    if (StringUtils.isBlank(deviceId) && StringUtils.isBlank(utm.getDevice_id())) {
      throw new UserBizException(ErrorCodeEnum.USER1002);
    }
    // If all four UTM fields are blank, the call only logs and returns without an exception, and
    // nothing is stored.
    if (StringUtils.isBlank(utm.getUtm_campaign()) && StringUtils.isBlank(utm.getUtm_medium())
        && StringUtils.isBlank(utm.getUtm_source())  && StringUtils.isBlank(utm.getUtm_url())) {
      log.error("fdl链接参数为空,userId:{},deviceId:{},utm:{}", userId, deviceId, utm);
      return;
    }
    Date date = new Date();
    DeviceChannelEntity deviceChannel = new DeviceChannelEntity();
    deviceChannel.setUtmCampaign(utm.getUtm_campaign());
    deviceChannel.setUtmMedium(utm.getUtm_medium());
    deviceChannel.setUtmSource(utm.getUtm_source());
    deviceChannel.setUserId(userId);
    deviceChannel.setUtmUrl(utm.getUtm_url());
    deviceChannel.setCreateTime(date);
    deviceChannel.setUpdateTime(date);
    // State 0 marks an anonymous binding and 1 a logged-in one.
    deviceChannel.setState(userId == null ? 0 : 1);
    // Only a null deviceId falls back to the utm device id; a blank string is stored as is.
    deviceChannel.setDeviceId(deviceId == null ? utm.getDevice_id() : deviceId);
    // Non-blank values parsed from the URL override the explicit fields.
    Map<String, String> paramMapByUrl = getParamMapByUrl(utm.getUtm_url());
    String utm_source = paramMapByUrl.get("utm_source");
    String utm_campaign = paramMapByUrl.get("utm_campaign");
    String utm_medium = paramMapByUrl.get("utm_medium");
    if (StringUtils.isNotBlank(utm_source)) {
      deviceChannel.setUtmSource(utm_source);
    }
    if (StringUtils.isNotBlank(utm_campaign)) {
      deviceChannel.setUtmCampaign(utm_campaign);
    }
    if (StringUtils.isNotBlank(utm_medium)) {
      deviceChannel.setUtmMedium(utm_medium);
    }

    deviceChannelDao.insert(deviceChannel);
  }

  private Map<String, String> getParamMapByUrl(String url) {
    Map<String, String> map = new HashMap<>();
    if (StringUtils.isBlank(url)) {
      return map;
    }
    // Without a "?" indexOf gives -1, so the whole string is parsed as parameters.
    String params = url.substring(url.indexOf("?") + 1);
    String[] pairs = params.split("&");
    for (String pair : pairs) {
      try {
        // Values are not URL-decoded. "k=v=w" yields "v", a later duplicate key overwrites an
        // earlier one, and a pair without "=" throws ArrayIndexOutOfBounds and is skipped.
        // Example: "x?utm_source=a&flag" gives {utm_source=a}.
        String[] keyValue = pair.split("=");
        String key = keyValue[0];
        String value = keyValue[1];
        map.put(key, value);
      } catch (Exception e) {

      }

    }

    return map;
  }


  @Override
  public void deviceInfo(DeviceInfoEntity deviceInfo) {

    // A missing device id is ignored silently.
    if (deviceInfo == null || deviceInfo.getDeviceId() == null) {
      return;
    }
    DeviceInfoEntity info = deviceInfoDao.selectById(deviceInfo.getDeviceId());
    Date date = new Date();
    if (info == null) {
      deviceInfo.setCreateTime(date);
      deviceInfo.setUpdateTime(date);
      deviceInfoDao.insert(deviceInfo);
    } else {
      // Only these five fields are copied, so the create time is kept, and null incoming values
      // overwrite stored ones.
      info.setPlatform(deviceInfo.getPlatform());
      info.setPhoneModel(deviceInfo.getPhoneModel());
      info.setSystemVersion(deviceInfo.getSystemVersion());
      info.setPushToken(deviceInfo.getPushToken());
      info.setChannel(deviceInfo.getChannel());
      info.setUpdateTime(date);
      deviceInfoDao.updateById(info);
    }

  }
}
