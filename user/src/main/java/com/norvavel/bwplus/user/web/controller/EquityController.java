/*
 * Serves the logged-in user's sound entitlement under /equity: a GET reads it and a POST updates
 * it, and both delegate to EquityService.
 */
package com.norvavel.bwplus.user.web.controller;

import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.service.EquityService;
import com.norvavel.bwplus.user.vo.EquityVo;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 权益接口
 *
 */
@Tag(name = "权益Controller", description = "用户权益操作接口")
@RestController
@RequestMapping("/equity")
public class EquityController extends BaseController {
	@Autowired
	private EquityService equityService;

	@GetMapping("/getSoundEquity")
	public Wrapper<EquityVo> getSoundEquity(@LoginUser Integer userId){
		EquityVo equityVo = equityService.getSoundEquity(userId);
		return handleResult(equityVo);
	}
	/**
	 * effect and effectUnit carry no annotation, so Spring binds them from query or form
	 * parameters, not from a JSON body. The service decides how they change the entitlement.
	 */
	@PostMapping("/updateSoundEquity")
	public Wrapper updateSoundEquity(@LoginUser Integer userId, Integer effect, String effectUnit){
		equityService.updateSoundEquity(userId, effect, effectUnit);
		return handleResult(true);
	}
}
