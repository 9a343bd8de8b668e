/*
 * Groups a list of category views with two integer totals through Lombok accessors.
 */
package com.norvavel.bwplus.resources.vo;

import lombok.Data;

import java.util.List;

@Data
public class DocumentCollectCategoryResult {
    private Integer defultTotalDocument;
    private List<DocumentCollectCategoryVo> categoryList;
    private Integer totalDocument;
}
