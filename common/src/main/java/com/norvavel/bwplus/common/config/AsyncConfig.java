/*
 * Spring configuration whose only effect is to turn on annotation-driven asynchronous method
 * execution.
 */
package com.norvavel.bwplus.common.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

@Configuration
@EnableAsync
public class AsyncConfig {
}
