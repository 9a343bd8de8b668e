/*
 * Exposes point-module operations as HTTP endpoints under /retrofit/point, with the class marked
 * for signature checking. Every handler passes its request parameters straight to the injected
 * PointService and wraps the outcome with handleResult from BaseController; the two write
 * endpoints return a wrapped true once the service call returns.
 */
package com.norvavel.bwplus.resources.web.retrofit;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.RetrofitCheckSign;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.resources.entity.DevicePointEntity;
import com.norvavel.bwplus.resources.entity.UserPointEntity;
import com.norvavel.bwplus.resources.service.PointService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 远程调用 积分模块
 */
@RestController
@RequestMapping("/retrofit/point")
@RetrofitCheckSign
public class PointRetrofitClient extends BaseController {

    @Autowired
    private PointService pointService;

    /**
     * userId is bound from a request parameter and may be null, which is passed on to the service
     * unchecked.
     */
    @GetMapping("/getUserPoint")
    public Wrapper<UserPointEntity> getUserPoint(Integer userId) {
        UserPointEntity userPointEntity = pointService.getUserPoint(userId);
        return handleResult(userPointEntity);
    }

    @GetMapping("/getDevicePoint")
    public Wrapper<DevicePointEntity> getDevicePoint(String deviceId) {
        DevicePointEntity devicePointEntity = pointService.getDevicePoint(deviceId);
        return handleResult(devicePointEntity);
    }


    /**
     * Mapped without a leading slash; Spring still resolves it under the class prefix as
     * /retrofit/point/offlineDataBing. Neither parameter is checked before the service call.
     */
    @PostMapping("offlineDataBing")
    public Wrapper offlineDataBing(Integer userId, String deviceId) {
        pointService.offlineDataBing(userId, deviceId);
        return handleResult(true);
    }

    /**
     * point is a primitive int, so a request that omits it fails binding instead of reaching this
     * method.
     */
    @PostMapping("consumePoint")
    public Wrapper consumePoint(Integer userId,
                                String deviceId,
                                int point,
                                String articleUrl,
                                String description,
                                String type) {

        // Only userId is checked here. A request without it is answered as not logged in, and no
        // points are consumed.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        // Reached only with a non-null userId; deviceId, articleUrl, description and type may
        // still be null here.
        pointService.consumePoint(userId, deviceId, point, articleUrl, description, type);
        return handleResult(true);
    }
}
