/*
 * Generic reply envelope of the BW API. The service accepts only code 200 with non-null data.
 */
package com.norvavel.bwplus.user.vo;

import lombok.Data;

/**
 * BW 会员接口返回结构
 */
@Data
public class BwResult<T> {

    //200 成功
    private Integer code;
    private String message;
    private T data;
}
