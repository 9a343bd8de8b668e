/*
 * Holds device attribution parameters. Unknown JSON properties are ignored when Jackson binds it.
 */
package com.norvavel.bwplus.user.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/**
 * 设备来源途径(fdl)参数
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Utm {

    private String device_id;
    private String utm_source;
    private String utm_medium;
    private String utm_campaign;
    private String utm_url;
}
