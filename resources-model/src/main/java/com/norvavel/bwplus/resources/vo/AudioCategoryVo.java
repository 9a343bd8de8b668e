/*
 * Holds an audio category's entity fields together with the audio entries that belong to that
 * category.
 */
package com.norvavel.bwplus.resources.vo;

import com.norvavel.bwplus.resources.entity.TomAudioCategoryEntity;
import com.norvavel.bwplus.resources.entity.TomAudioEntity;

import java.util.List;

public class AudioCategoryVo extends TomAudioCategoryEntity {
    /**
     * Null until setAudioList is called; the list passed in is stored as the same reference, not
     * copied.
     */
    private List<TomAudioEntity> audioList;

    public List<TomAudioEntity> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<TomAudioEntity> audioList) {
        this.audioList = audioList;
    }
}
