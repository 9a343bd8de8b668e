/*
 * Serves REST endpoints for coupon detail records under /retrofit/coupondetails: read, insert,
 * update, batch delete, and one endpoint that raises a record's issued count. The class carries
 * the RetrofitCheckSign marker. Each handler passes its path or body input straight to
 * CouponDetailsService and wraps the outcome with the inherited handleResult, so the controller
 * keeps no state of its own.
 */
package com.norvavel.bwplus.activity.web.retrofit;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.activity.service.CouponDetailsService;
import com.norvavel.bwplus.common.core.annotation.RetrofitCheckSign;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * (CouponDetails)表控制层
 */
@Tag(name = "CouponDetails", description = "CouponDetails接口")
@RestController
@RequestMapping("/retrofit/coupondetails")
@RetrofitCheckSign
public class CouponDetailsRetrofitClient extends BaseController{

	/**
	* 服务对象
	*/
	@Autowired
	private CouponDetailsService couponDetailsService;


    @Operation(summary = "信息")
    @Parameter(name = "id", description = "ID", required = true)
	@GetMapping("/info/{id}")
	public Wrapper<CouponDetailsEntity> info(@PathVariable("id") Integer id){
		// getById gives null when no row has this id, and that null is passed to handleResult
		// unchanged.
		CouponDetailsEntity couponDetails = couponDetailsService.getById(id);

		return handleResult(couponDetails);
	}

    @Operation(summary = "保存")
	@PostMapping("/save")
	public Wrapper save(@RequestBody CouponDetailsEntity couponDetails){
        // The whole request body becomes the row to insert; any field the client leaves out stays
        // null in the entity.
        couponDetailsService.save(couponDetails);

		return handleResult(true);
	}

    @Operation(summary = "修改")
	@PutMapping("/update")
	public Wrapper update(@RequestBody CouponDetailsEntity couponDetails){
		// The row is matched by the id inside the body, so a body without an id matches no row.
		couponDetailsService.updateById(couponDetails);

		return handleResult(true);
	}

    /**
     * IFNULL lets a row whose issued is null start counting: null becomes 1, while 4 becomes 5; an
     * id with no row changes nothing.
     */
    @Operation(summary = "發放數加一")
	@PutMapping("/issue/{id}")
	public Wrapper issue(@PathVariable("id") Integer id){
		// One UPDATE adds one to the stored count, so concurrent redemptions are all counted.
		couponDetailsService.update(Wrappers.<CouponDetailsEntity>lambdaUpdate()
				.setSql("issued = IFNULL(issued, 0) + 1").eq(CouponDetailsEntity::getId, id));

		return handleResult(true);
	}

    @Operation(summary = "删除")
	@DeleteMapping("/delete")
	public Wrapper delete(@RequestBody Integer[] ids){
		// All ids from the JSON array go to a single batch removal.
		couponDetailsService.removeByIds(Arrays.asList(ids));

		return handleResult(true);
	}
}
