/*
 * Reads single fields of Redis hashes through the string-based Spring template.
 */
package com.norvavel.bwplus.common.util.redis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisUtil {

    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * 取 hash 中 item 的值
     */
    public Object hget(String key, String item) {
        // Returns null when either the key or the field is absent.
        return redisTemplate.opsForHash().get(key, item);
    }
}
