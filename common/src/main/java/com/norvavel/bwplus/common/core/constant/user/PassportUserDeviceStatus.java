/*
 * Integer constants for user-device binding: 1 bound, 0 not bound, and a binding number of 3.
 */
package com.norvavel.bwplus.common.core.constant.user;

/**
 * PassportUserDeviceStatus
 *
 */
public class PassportUserDeviceStatus {
    public static final Integer USER_DEVICE_IS_BINDING = 1;
    public final static Integer USER_DEVICE_NOT_BINDING = 0;
    public final static Integer USER_DEVICE_BINDNUM = 3;
}
