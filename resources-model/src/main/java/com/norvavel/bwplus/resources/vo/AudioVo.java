/*
 * Extends the audio entity with a category count; Lombok adds accessors.
 */
package com.norvavel.bwplus.resources.vo;

import com.norvavel.bwplus.resources.entity.TomAudioEntity;
import lombok.Data;

@Data
public class AudioVo extends TomAudioEntity {
    private Integer categoryCount;
}
