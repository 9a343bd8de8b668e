/*
 * Starts the user service as a Spring Boot application. It scans the api package for Retrofit
 * client interfaces, such as the SSO, BW and point APIs injected into the services.
 */
package com.norvavel.bwplus;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitScan;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 用户模块
 */
@SpringBootApplication
@RetrofitScan("com.norvavel.bwplus.user.api")
public class UserApplication {

    public static void main(String[] args) {
        SpringApplication.run(UserApplication.class, args);
    }

}
