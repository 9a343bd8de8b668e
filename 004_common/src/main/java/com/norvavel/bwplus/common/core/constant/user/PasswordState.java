package com.norvavel.bwplus.common.core.constant.user;

public interface PasswordState {
    /**
     * 512 is outside the Integer cache, so == fails here; always use equals.
     */
    Integer SALT_SIZE = 12;
    Integer HASH_ITERATIONS = 512;
}
