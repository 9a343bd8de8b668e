/*
 * Integer status flags: zero marks a record disabled, one enabled.
 */
package com.norvavel.bwplus.common.core.constant.resources;

/**
 * CommonStatus
 *
 */
public interface CommonStatus {
    Integer DISABLE=0;//不可用
    Integer ENABLE =1;//可用
}
