/*
 * Bundles paging info with today's point count, user points, a Sunday expiry date and a maximum.
 */
package com.norvavel.bwplus.resources.vo;

import com.norvavel.bwplus.common.util.PageInfo;
import lombok.Data;

import java.util.Date;

@Data
public class PointInfoVo {
    private PageInfo page;
    private Integer todayPointCount;
    /**
     * Typed as Object, so any value fits and readers must cast it.
     */
    private Object userPoint;
    private Date sundayExpireDate;
    private Integer maxPoint;
}
