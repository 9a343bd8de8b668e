/*
 * Declares audio operations: recording a listen, resolving categories by url, and fetching an
 * audio's detail or its url.
 */
package com.norvavel.bwplus.resources.service;

import com.norvavel.bwplus.resources.entity.TomAudioEntity;
import com.norvavel.bwplus.resources.vo.AudioCategoryVo;
import com.norvavel.bwplus.resources.vo.AudioVo;

public interface SoundService {
	//用户点击记录，完成后返回音频信息
	TomAudioEntity listenAudio(Integer audioId, Integer id);

	AudioCategoryVo getAudioCategory(Integer userId, String url);

	AudioCategoryVo getAudioCategoryUrl(Integer userId,String url);

	AudioVo getAudioDetail(Integer userId, String categoryId,Integer id);

	/**
	 * Takes the same arguments as getAudioDetail but returns only a String.
	 */
	String getAudioUrl(Integer userId, String categoryId,Integer id);
}
