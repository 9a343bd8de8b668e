/*
 * Adds a document total to the collect category entity; Lombok equality compares only this total.
 */
package com.norvavel.bwplus.resources.vo;

import com.norvavel.bwplus.resources.entity.DocumentCollectCategoryEntity;
import lombok.Data;

@Data
public class DocumentCollectCategoryVo extends DocumentCollectCategoryEntity {
    private Integer totalDocument;
}
