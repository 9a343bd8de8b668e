/*
 * Handles points under /point: earning them from a posted list, spending them, reporting daily
 * totals and detailed entries, and reading or moving points tied to a third party. User-facing
 * endpoints take userId and deviceId from login annotations and forward them to PointService, and
 * only consumePoint rejects a missing user. The two /third/user endpoints instead read the cookie
 * named p1 through the inherited getCookieValueByName and pass its value as corporateKey.
 */
package com.norvavel.bwplus.resources.web.controller;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginDevice;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.resources.service.PointService;
import com.norvavel.bwplus.resources.vo.PointInfoVo;
import com.norvavel.bwplus.resources.vo.PointVo;
import com.norvavel.bwplus.resources.vo.ThirdPointVo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/point")
public class PointController extends BaseController {

    @Autowired
    private PointService pointService;

    /**
     * The body must be a JSON array of PointVo. userId is forwarded even if null, and the Integer
     * the service computes is returned.
     */
    @PostMapping("producePoint")
    public Wrapper producePoint(@RequestBody List<PointVo> pointVos, @LoginUser Integer userId, @LoginDevice String deviceId) {
        Integer point = pointService.producePoint(pointVos, userId, deviceId);
        return handleResult(point);
    }

    /**
     * Accepts any HTTP method. point is a primitive int, so the request must supply it, because
     * Spring cannot bind a missing value to a primitive.
     */
    @RequestMapping("consumePoint")
    public Wrapper consumePoint(@LoginUser Integer userId, @LoginDevice String deviceId, int point, String articleUrl, String description, String type) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        pointService.consumePoint(userId, deviceId, point, articleUrl, description, type);
        return handleResult(true);
    }

    /**
     * Paging defaults to page 1 with 50 rows. mold selects obtained or used points as documented
     * in the Parameters annotation, and no login check happens here.
     */
    @Operation(description = "获取每天得到或者使用的点数")
    @Parameters(value =
            {@Parameter(name = "token", description = "令牌", required = true),
                    @Parameter(name = "mold", description = "类型(获得：obtain，使用：use)", required = true),
                    @Parameter(name = "currPage", description = "页数"),
                    @Parameter(name = "pageSize", description = "数量")})
    @GetMapping("getEveryDayPointCountByMold")
    public Wrapper getEveryDayPointCountByMold(@LoginUser Integer userId, @LoginDevice String deviceId, String mold, @RequestParam(defaultValue = "1") Integer currPage, @RequestParam(defaultValue = "50") Integer pageSize) {
        PointInfoVo pointInfoVo = pointService.getEveryDayPointCountByMold(userId, deviceId, mold, currPage, pageSize);
        return handleResult(pointInfoVo);
    }

    /**
     * Defaults to page 1 with 30 rows. Per the Parameters annotation, an empty date asks for all
     * records and a given date limits them to that day; the filtering itself is done in the
     * service.
     */
    @Operation(description = "获取得到或者使用的点数明细")
    @Parameters(value =
            {@Parameter(name = "token", description = "令牌", required = true),
                    @Parameter(name = "date", description = "日期(空：获取所有数据，有值：获取传入日期数据)"),
                    @Parameter(name = "mold", description = "类型(获得：obtain，使用：use)", required = true),
                    @Parameter(name = "currPage", description = "页数"),
                    @Parameter(name = "pageSize", description = "数量")})
    @GetMapping("getMembershipPointInfoByMold")
    public Wrapper getMembershipPointInfoByMold(@LoginUser Integer userId, @LoginDevice String deviceId, String date, String mold, @RequestParam(defaultValue = "1") Integer currPage, @RequestParam(defaultValue = "30") Integer pageSize) {
        PointInfoVo pointInfoVo = pointService.getMembershipPointInfoByMold(userId, deviceId, date, mold, currPage, pageSize);
        return handleResult(pointInfoVo);
    }

    /**
     * ThirdPointVo is bound from request parameters rather than the body, and the service's int
     * result is returned directly.
     */
    @PostMapping("/third/user/record")
    public Wrapper thirdUserRecord(ThirdPointVo pointVo) {
        String corporateKey = getCookieValueByName("p1");
        int useablePoint = pointService.thirdUserRecord(pointVo, corporateKey);
        return handleResult(useablePoint);
    }

    /**
     * token here is an ordinary request parameter, not a value resolved by a login annotation, and
     * it is paired with the p1 cookie value.
     */
    @GetMapping("/third/user/get")
    public Wrapper thirdUserGet(String token) {
        String corporateKey = getCookieValueByName("p1");
        int point = pointService.thirdUserGet(token, corporateKey);
        return handleResult(point);
    }

    /**
     * Passes thirdToken and thirdType with the caller's userId and deviceId to the service. userId
     * is not checked for null first, and true is returned once the call completes.
     */
    @PostMapping("/third/point/move")
    public Wrapper thirdPointMove(@LoginUser Integer userId, @LoginDevice String deviceId, String thirdToken, String thirdType) {
        pointService.thirdPointMove(userId, deviceId, thirdToken, thirdType);
        return handleResult(true);
    }


}
