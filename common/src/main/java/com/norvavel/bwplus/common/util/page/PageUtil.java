/*
 * Paging metadata: current page, page size, total row count and total page count, with Lombok
 * accessors.
 */
package com.norvavel.bwplus.common.util.page;

import lombok.Data;

@Data
public class PageUtil {
    private int currPage;
    private int pageSize;
    private long totalCount;
    private int totalPage;
}
