/*
 * Integer flags for a disabled (0) or enabled (1) status.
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
