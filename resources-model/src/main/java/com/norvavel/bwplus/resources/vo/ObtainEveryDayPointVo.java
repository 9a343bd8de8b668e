package com.norvavel.bwplus.resources.vo;

import lombok.Data;

/**
 * 每天得到或者使用的点数合计
 */
@Data
public class ObtainEveryDayPointVo {
    /**
     * 日期 yyyy-MM-dd
     */
    private String date;
    /**
     * 点数合计
     */
    private Integer point;
}
