/*
 * Adds an integer total to the inherited category entity, with Lombok accessors.
 */
package com.norvavel.bwplus.resources.vo;

import com.norvavel.bwplus.resources.entity.DocumentCollectCategoryEntity;
import lombok.Data;

@Data
public class DocumentCollectCategoryVo extends DocumentCollectCategoryEntity {
    private Integer totalDocument;
}
