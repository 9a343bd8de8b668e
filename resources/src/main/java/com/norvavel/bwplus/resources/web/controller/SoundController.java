/*
 * Serves audio lookups under /sound: a category for a URL, a category URL variant, one item's
 * details and one item's audio URL. Each POST endpoint forwards the userId resolved by LoginUser,
 * unchecked for null, together with its parameters to SoundService, and wraps the returned value.
 * The last two endpoints address an item by a String categoryId plus an Integer id.
 */
package com.norvavel.bwplus.resources.web.controller;

import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.resources.service.SoundService;
import com.norvavel.bwplus.resources.vo.AudioCategoryVo;
import com.norvavel.bwplus.resources.vo.AudioVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sound")
public class SoundController extends BaseController {

    @Autowired
    private SoundService soundService;

    @PostMapping("getAudioCategory")
    public Wrapper<AudioCategoryVo> getAudioCategory(@LoginUser Integer userId, String url) {
        AudioCategoryVo audioCategoryVo =  soundService.getAudioCategory(userId, url);
        return handleResult(audioCategoryVo);
    }

    /**
     * Takes the same parameters as getAudioCategory but calls a separate service method; both
     * return an AudioCategoryVo.
     */
    @PostMapping("getAudioCategoryUrl")
    public Wrapper<AudioCategoryVo> getAudioCategoryUrl(@LoginUser Integer userId, String url) {
        AudioCategoryVo audioCategoryVo =  soundService.getAudioCategoryUrl(userId, url);
        return handleResult(audioCategoryVo);
    }

    @PostMapping("getAudioDetail")
    public Wrapper<AudioVo> getAudioDetail(@LoginUser Integer userId, String categoryId, Integer id) {
        AudioVo audioVo =  soundService.getAudioDetail(userId, categoryId, id);
        return handleResult(audioVo);
    }

    /**
     * Returns only the URL string, whereas getAudioDetail returns the full AudioVo for the same
     * categoryId and id pair.
     */
    @PostMapping("getAudioUrl")
    public Wrapper<String> getAudioUrl(@LoginUser Integer userId, String categoryId, Integer id) {
        String audioUrl =  soundService.getAudioUrl(userId, categoryId, id);
        return handleResult(audioUrl);
    }
}
