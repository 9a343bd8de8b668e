/*
 * Holds a list of document collect categories together with two document totals.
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
