/*
 * Serializes objects to JSON and parses JSON into a class through one shared ObjectMapper.
 */
package com.norvavel.bwplus.common.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JacksonUtil {

    /**
     * Unknown JSON properties are skipped instead of failing the parse; the mapper is configured
     * once here and shared across threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JacksonUtil() {}

    public static String toJson(Object o) throws IOException {
        return MAPPER.writeValueAsString(o);
    }

    public static <T> T parseJson(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }
}
