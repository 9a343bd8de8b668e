package com.norvavel.bwplus.user.service;

import com.norvavel.bwplus.user.entity.ClientErrorMessageEntity;
import com.norvavel.bwplus.user.entity.DeviceInfoEntity;
import com.norvavel.bwplus.user.vo.Utm;

public interface ClientService {

    /**
     * app错误消息上报
     *
     * @param userId
     * @param deviceId
     * @param clientErrorMessage
     */
    void upErrorMessage(Integer userId, String deviceId, ClientErrorMessageEntity clientErrorMessage);

    /**
     * app设备id与用户账号绑定
     *
     * @param userId
     * @param deviceId
     */
    void bind(Integer userId, String deviceId, Utm utm);

    /**
     * app设备信息上报
     *
     * @param deviceInfo
     */
    void deviceInfo(DeviceInfoEntity deviceInfo);
}
