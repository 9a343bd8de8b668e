/*
 * Contract for audio features: category listings, audio details and URLs, each looked up by
 * language and user.
 */
package com.norvavel.bwplus.resources.service;

import com.norvavel.bwplus.resources.entity.TomAudioEntity;
import com.norvavel.bwplus.resources.vo.AudioCategoryVo;
import com.norvavel.bwplus.resources.vo.AudioVo;

public interface SoundService {
	//用户点击记录，完成后返回音频信息
	TomAudioEntity listenAudio(Integer audioId, Integer id);

	AudioCategoryVo getAudioCategory(Integer userId, String language);

	/**
	 * Same arguments as getAudioCategory but a separate call.
	 */
	AudioCategoryVo getAudioCategoryUrl(Integer userId,String language);

	AudioVo getAudioDetail(Integer audioId, String language,Integer userId);

	/**
	 * Returns only the URL string, not the full AudioVo.
	 */
	String getAudioUrl(Integer audioId, String language,Integer userId);
}
