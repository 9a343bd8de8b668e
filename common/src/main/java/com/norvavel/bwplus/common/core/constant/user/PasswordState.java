/*
 * Integer constants named for password hashing: a salt size of 12 and 512 hash iterations.
 */
package com.norvavel.bwplus.common.core.constant.user;

public interface PasswordState {
    Integer SALT_SIZE = 12;
    Integer HASH_ITERATIONS = 512;
}
