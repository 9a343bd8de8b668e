/*
 * Exposes membership level endpoints under /member/level as thin wrappers over MemberLevelService:
 * change history, current level, coupon upgrade and batch level notices. The history and upgrade
 * endpoints answer UNLOGIN when no user id resolves. The level lookup instead relies on the
 * service's default of "1".
 */
package com.norvavel.bwplus.user.web.controller;

import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.entity.MemberChangeRecordEntity;
import com.norvavel.bwplus.user.service.MemberLevelService;
import com.norvavel.bwplus.user.vo.BwUserInfo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.enums.ParameterIn;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户等级接口
 *
 */
@Tag(name = "用户等级Controller", description = "用户等级操作接口")
@RestController
@RequestMapping("/member/level")
public class MemberLevelController extends BaseController {

	@Autowired
	private MemberLevelService memberLevelService;

	@RequestMapping("getChangeRecords")
	public Wrapper<List<MemberChangeRecordEntity>> getMemberChangeRecords(@LoginUser Integer userId){
		if(userId == null)
			return handleResult(ErrorCodeEnum.UNLOGIN);
		List<MemberChangeRecordEntity> memberChangeRecords = memberLevelService.getMemberChangeRecords(userId);
		return handleResult(memberChangeRecords);
	}
	
	/**
	 * userId is hidden in the API docs because the login annotation fills it; the token is
	 * documented as a query parameter.
	 */
	@Operation(summary = "获取bwplus用户的等级")
	@Parameters({@Parameter(name = "userId", description = "userId", hidden = true), @Parameter(name = "token", description = "token", in = ParameterIn.QUERY)})
	@GetMapping("bwplusLevel")
	public Wrapper bwplusLevel(@LoginUser Integer userId) {
		String level = memberLevelService.getMemberLevelByUserId(userId);
		return handleResult(level);
	}
	
	/**
	 * The coupon is bound field by field from request parameters. When detaileId is present, the
	 * service loads the coupon by that id instead.
	 */
	@PostMapping("updateBwplusLevel")
	public Wrapper updateBwplusLevel(@LoginUser Integer userId, Integer detaileId, CouponDetailsEntity coupon, String ticketNumber) {
		if(userId == null)
			return handleResult(ErrorCodeEnum.UNLOGIN);
		memberLevelService.updateBwplusLevel(userId, detaileId, coupon, ticketNumber);
		return handleResult(true);
	}

	/**
	 * The service runs the whole list in one transaction, so a single bad entry fails the call and
	 * none of the entries take effect.
	 */
	@PostMapping("bwNotifyUpdateLevel")
	public Wrapper bwNotifyUpdateLevel(@RequestBody List<BwUserInfo> bwUserInfos) {
		memberLevelService.bwNotifyUpdateLevel(bwUserInfos);
		return handleResult(true);
	}

}
