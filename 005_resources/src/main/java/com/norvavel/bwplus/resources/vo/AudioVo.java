/*
 * Adds an integer count to the inherited audio entity fields.
 */
package com.norvavel.bwplus.resources.vo;

import com.norvavel.bwplus.resources.entity.TomAudioEntity;
import lombok.Data;

@Data
public class AudioVo extends TomAudioEntity {
    private Integer categoryCount;
}
