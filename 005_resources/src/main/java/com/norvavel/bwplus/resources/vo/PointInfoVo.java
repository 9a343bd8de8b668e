/*
 * Carries a page object, two integers, a date and an untyped value, so callers must cast
 * userPoint.
 */
package com.norvavel.bwplus.resources.vo;

import com.norvavel.bwplus.common.util.PageInfo;
import lombok.Data;

import java.util.Date;

@Data
public class PointInfoVo {
    private PageInfo page;
    private Integer todayPointCount;
    private Object userPoint;
    private Date sundayExpireDate;
    private Integer maxPoint;
}
