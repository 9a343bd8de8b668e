/*
 * Spring Boot entry point for the activity module. @RetrofitScan registers the Retrofit HTTP
 * client interfaces under the activity api package, such as PointApi and UserApi, as injectable
 * beans.
 */
package com.norvavel.bwplus;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitScan;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 活动模块
 */
@SpringBootApplication
@RetrofitScan("com.norvavel.bwplus.activity.api")
public class ActivityApplication {

    public static void main(String[] args) {
        SpringApplication.run(ActivityApplication.class, args);
    }

}
