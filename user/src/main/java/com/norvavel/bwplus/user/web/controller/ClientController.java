/*
 * Receives client reports under /client: error messages, device-to-channel (UTM) bindings and
 * device details. Each is handed straight to ClientService and answered with a success wrapper.
 * The user and device ids come from the login argument annotations, not from the request body.
 */
package com.norvavel.bwplus.user.web.controller;

import com.norvavel.bwplus.common.core.annotation.LoginDevice;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.entity.ClientErrorMessageEntity;
import com.norvavel.bwplus.user.entity.DeviceInfoEntity;
import com.norvavel.bwplus.user.service.ClientService;
import com.norvavel.bwplus.user.vo.Utm;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/client")
public class ClientController extends BaseController {

	@Autowired
	private ClientService clientService;

	@RequestMapping("upErrorMessage")
	public Wrapper upErrorMessage(@LoginUser Integer userId, @LoginDevice String deviceId, @RequestBody ClientErrorMessageEntity clientErrorMessage) {
		clientService.upErrorMessage(userId, deviceId, clientErrorMessage);
		return handleResult(true);
	}

	/**
	 * Ties the caller's device to the marketing channel named in the UTM body. Per the parameter
	 * docs, deviceId is resolved from the Cookie token and is not sent by the client.
	 */
	@Operation(description = "设备和途径绑定")
	@Parameters({
			@Parameter(name = "Cookie", description = "通过token获取deviceId", required = true),
			@Parameter(name = "deviceId", description = "deviceId(自动获取，无需传入)"),
			@Parameter(name = "utm_source", description = "渠道", required = true),
			@Parameter(name = "utm_medium", description = "廣告型式orPO文型式_funnel區段"),
			@Parameter(name = "utm_campaign", description = "日期YYYYMMDD_活動名稱_投放部門")
	})
	@PostMapping(value = "bind")
	public Wrapper bind(@LoginUser Integer userId, @LoginDevice String deviceId, @RequestBody Utm utm) {
		clientService.bind(userId, deviceId, utm);
		return handleResult(true);
	}

	/**
	 * Takes no login arguments: everything arrives in the body, and any HTTP verb is accepted.
	 */
	@RequestMapping(value = "deviceInfo")
	public Wrapper deviceInfo(@RequestBody DeviceInfoEntity deviceInfo) {
		clientService.deviceInfo(deviceInfo);
		return handleResult(true);
	}
}
