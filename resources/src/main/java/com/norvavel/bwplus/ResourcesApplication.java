/*
 * Boots the Spring application, which scans the api package for Retrofit clients, then starts the
 * Hutool cron scheduler with second-level matching.
 */
package com.norvavel.bwplus;

import cn.hutool.cron.CronUtil;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitScan;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 资源模块
 */
@SpringBootApplication
@RetrofitScan("com.norvavel.bwplus.resources.api")
public class ResourcesApplication {

    public static void main(String[] args) {
        SpringApplication.run(ResourcesApplication.class, args);
        //使用了秒的，这里就需要开启
        CronUtil.setMatchSecond(true);
        // Started only after Spring startup has returned.
        CronUtil.start();
    }

}
