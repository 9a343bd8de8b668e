/*
 * Serves audio albums and their tracks, and decides per track whether a playable audio URL is
 * exposed to the caller. An album is found either from an article link, whose second path segment
 * names it, or from an album id plus a track index. Lookups go through the two DAOs. Album and
 * detail results pass each track through getTomAudio, which prefixes stored paths with the
 * configured base URL and, for subscription tracks, consults soundExpire against the equity API.
 * Entities are rewritten in place, so any returned track already carries full paths.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.norvavel.bwplus.common.util.JacksonUtil;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.resources.api.EquityApi;
import com.norvavel.bwplus.resources.dao.opencms.TomAudioCategoryDao;
import com.norvavel.bwplus.resources.dao.opencms.TomAudioDao;
import com.norvavel.bwplus.resources.entity.TomAudioCategoryEntity;
import com.norvavel.bwplus.resources.entity.TomAudioEntity;
import com.norvavel.bwplus.resources.service.SoundService;
import com.norvavel.bwplus.resources.vo.AudioCategoryVo;
import com.norvavel.bwplus.resources.vo.AudioVo;
import com.norvavel.bwplus.user.vo.EquityVo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SoundServiceImpl implements SoundService {

    private static final Logger log = LoggerFactory.getLogger(SoundServiceImpl.class);

    @Autowired
    private TomAudioDao tomAudioDao;

    @Autowired
    private TomAudioCategoryDao tomAudioCategoryDao;

    @Autowired
    private EquityApi equityApi;

    /**
     * Joined to stored image and audio paths by plain string concatenation with no separator
     * inserted, so the base value and the stored paths must together form a valid URL.
     */
    @Value("${bwplus.api.sound.baseUrl}")
    private String soundBaseUrl;


    /**
     * 判断用户是否有权益
     *
     * @param userId
     * @return
     */
    private boolean soundExpire(Integer userId) {
        // A null user counts as having no equity, so anonymous callers never unlock charged or
        // subscription audio.
        if (userId == null) {
            return false;
        }
        Wrapper<EquityVo> soundEquity = equityApi.getSoundEquity(userId);
        // A failed API call, a null result or a null expiry all count as no equity; an expiry
        // equal to the current instant also fails, since after is strict.
        if (soundEquity.success()) {
            EquityVo equityVo = soundEquity.getResult();
            if (equityVo != null) {
                Date expireTime = equityVo.getExpireTime();
                if (expireTime != null && expireTime.after(new Date())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断用户获取单个音频时，是否可以听，如果可以听就反回TomAudioEntity，否则返回null
     * @param userId
     * @param id
     * @return
     */
    @Override
    public TomAudioEntity listenAudio(Integer userId, Integer id) {
        // Returns null both for a missing track and for denied access, so callers cannot tell the
        // two apart. Free means price and point are both the exact string "0"; a null or "0.00"
        // value is treated as charged.
        TomAudioEntity tomAudio = tomAudioDao.selectById(id);
        if (tomAudio == null) {
            return null;
        }
        //既不收费又不积分，返回TomAudioEntity
        if ("0".equals(tomAudio.getPrice()) && "0".equals(tomAudio.getPoint())) {
            return tomAudio;
        }

        //收费或积分，如果没有登录返回空。
        if (userId == null) {
            return null;
        }
        //判断用户有没有声音权益
        if (soundExpire(userId)) {
            // Unlike getTomAudio, the sale flag is not consulted here, so every charged track
            // needs live equity.
            return tomAudio;
        }
        return null;
    }

    /**
     * 根据名字查找tomAudioCategory
     * @param audioCategoryName
     * @return
     */
    private TomAudioCategoryEntity getAudioCategoryByName(String audioCategoryName) {
        // Matches the name exactly; if two categories share a name, MyBatis-Plus selectOne fails
        // on the multiple rows instead of picking one.
        TomAudioCategoryEntity tomAudioCategoryEntity = tomAudioCategoryDao.selectOne(Wrappers.lambdaQuery(TomAudioCategoryEntity.class)
                .eq(TomAudioCategoryEntity::getName, audioCategoryName));
        return tomAudioCategoryEntity;
    }

    /**
     * 根据url查找到tomAudioCategory
     * @param url
     * @return
     * @throws MalformedURLException
     * @throws URISyntaxException
     */
    private TomAudioCategoryEntity getAudioCategoryByUrl(String url) throws MalformedURLException, URISyntaxException {
        // new URL rejects a missing or unknown scheme, and toURI rejects characters not legal in a
        // URI, such as an unescaped space.
        URL u = new URL(url);
        String path = u.toURI().getPath();//"/zh-chinese/海蒂小萝莉/002/index.html"
        // The leading slash makes element 0 empty, so index 2 is the second path segment, the
        // category name in the example above. The URI path is decoded, so a percent-encoded name
        // is looked up as the plain name. A path with fewer than two segments throws.
        String audioCategoryName = path.split("/")[2];
        return getAudioCategoryByName(audioCategoryName);
    }

    /**
     * 根据音频分类查找音频列表
     * @param userId
     * @param categoryid
     */
    private List<TomAudioEntity> getAudioListByCategoryid(Integer userId, String categoryid) {
        // The category id is compared as a string, and tracks come back with the highest index
        // first.
        List<TomAudioEntity> tomAudios = tomAudioDao.selectList(Wrappers.lambdaQuery(TomAudioEntity.class)
                .eq(TomAudioEntity::getAudiocategoryid, categoryid)
                .orderByDesc(TomAudioEntity::getIndex)
        );

        //判断音频是否可以听，如果可以听则添加完整音频路径
        if (tomAudios != null && tomAudios.size() > 0) {
            // Each entity is rewritten in place, so the returned list holds the same objects with
            // full paths.
            for (TomAudioEntity tomAudio : tomAudios) {
                getTomAudio(tomAudio, userId);
            }
        }
        return tomAudios;
    }


    /**
     * 判断音频是否可以听，如果可以听则添加完整音频路径
     * @param tomAudio
     * @param userId
     * @return
     */
    private TomAudioEntity getTomAudio(TomAudioEntity tomAudio, Integer userId) {

        //拼接完整图片路径
        if (StringUtils.isNotBlank(tomAudio.getImgurl())) {
            tomAudio.setImgurl(soundBaseUrl + tomAudio.getImgurl());
        }

        //audiourl路径判断
        if (!"-1".equals(tomAudio.getIssale())) {
            //非连续包月，直接返回完整音频路径
            tomAudio.setAudiourl(soundBaseUrl + tomAudio.getAudiourl());
        } else if ("-1".equals(tomAudio.getIssale()) && "0".equals(tomAudio.getPrice()) && "0".equals(tomAudio.getPoint())) {
            //既不收费又不积分 但是是连续包月
            tomAudio.setAudiourl(soundBaseUrl + tomAudio.getAudiourl());
        } else {
            //连续包月，如果用户包月了，则返回正常音频，如果用户没有包月则不返回音频
            if (soundExpire(userId)) {
                // Only issale "-1" with a nonzero price or point reaches this equity check. For
                // example, issale "1" with price "5" already got its URL in the first branch
                // without any check.
                tomAudio.setAudiourl(soundBaseUrl + tomAudio.getAudiourl());
            } else {
                // An empty string rather than null, so the field is still present with nothing to
                // play; getAudioUrl then returns "" for such a track.
                tomAudio.setAudiourl("");
            }
        }
        return tomAudio;
    }


    /**
     * 通过用户ID和文章的链接地址获取文章的分类和音频列表
     * @param userId
     * @param url
     * @return
     */
    @Override
    public AudioCategoryVo getAudioCategory(Integer userId, String url) {
        // A blank link throws IllegalArgumentException before the try, so it reaches the caller
        // instead of being logged.
        Preconditions.checkArgument(StringUtils.isNotBlank(url), "文章鏈接不能為空");
        try {

            TomAudioCategoryEntity audioCategory = getAudioCategoryByUrl(url);
            if (audioCategory == null) {
                return null;
            }
            // The entity is copied to the view object through a JSON round trip, so only
            // properties with matching JSON names carry over; the album image prefix is applied to
            // the copy only.
            AudioCategoryVo audioCategoryVo = JacksonUtil.parseJson(JacksonUtil.toJson(audioCategory), AudioCategoryVo.class);
            if (StringUtils.isNotBlank(audioCategoryVo.getImgurl())) {
                audioCategoryVo.setImgurl(soundBaseUrl + audioCategoryVo.getImgurl());
            }
            //通过分类Id获取音频列表
            List<TomAudioEntity> audioList = getAudioListByCategoryid(userId, audioCategory.getCategoryid());
            audioCategoryVo.setAudioList(audioList);

            return audioCategoryVo;
        } catch (Exception e) {
            // Any failure, including a too-short path, a DAO error or a JSON error, is logged and
            // ends as null, the same result as an unknown album.
            log.error("音频列表转换失败,userId:{},url:{}",userId,url,e);
        }
        return null;
    }

    /**
     * 通过用户ID和文章的链接地址获取音频列表
     * @param userId
     * @param url
     * @return
     */
    @Override
    public AudioCategoryVo getAudioCategoryUrl(Integer userId, String url) {
        Preconditions.checkArgument(StringUtils.isNotBlank(url), "文章鏈接不能為空");
        try {
            // Only a malformed URL is caught here, so a too-short path or a DAO error
            // propagates, unlike in getAudioCategory.
            TomAudioCategoryEntity audioCategory = getAudioCategoryByUrl(url);
            if (audioCategory == null) {
                return null;
            }
            // Only the track list is filled; all other album fields stay at their defaults.
            AudioCategoryVo audioCategoryVo = new AudioCategoryVo();
            audioCategoryVo.setAudioList(getAudioListByCategoryid(userId, audioCategory.getCategoryid()));
            return audioCategoryVo;
        }catch (MalformedURLException | URISyntaxException e){
            log.error("音频列表url转换失败,userId:{},url:{}",userId,url,e);
        }
        return null;
    }

    /**
     * 根据专辑Id和音频Id获取音频详情
     * @param userId 用户id
     * @param categoryId 专辑id
     * @param id 音频id
     * @return
     */
    @Override
    public AudioVo getAudioDetail(Integer userId,String categoryId,Integer id) {
        Preconditions.checkArgument(StringUtils.isNotBlank(categoryId),"專輯ID不能為空");
        Preconditions.checkArgument(id != null,"音頻ID不能為空");
        //查询音频是否存在
        TomAudioEntity tomAudio = tomAudioDao.selectOne(Wrappers.lambdaQuery(TomAudioEntity.class)
                .eq(TomAudioEntity::getAudiocategoryid, categoryId)
                .eq(TomAudioEntity::getIndex, id)
        );
        // The id is matched against the track's index within the album, not the primary key that
        // listenAudio uses; two tracks sharing an index make selectOne fail.
        if (tomAudio != null) {
            TomAudioEntity audio = getTomAudio(tomAudio,userId);
            if (audio != null) {
                AudioVo audioVo = null;
                try {
                    audioVo = JacksonUtil.parseJson(JacksonUtil.toJson(audio),AudioVo.class);
                    //前端需要显示专辑总数，防止在搜索时，无法取得该值。
                    Integer count = tomAudioDao.selectCount(Wrappers.lambdaQuery(TomAudioEntity.class)
                            .eq(TomAudioEntity::getAudiocategoryid, categoryId));
                    // Counts every track in the album regardless of the user's access, so search
                    // results can still show the album size.
                    audioVo.setCategoryCount(count);
                    return audioVo;
                }catch (IOException e){
                    // Only the JSON conversion's IOException is caught here; a DAO failure
                    // propagates to the caller.
                    log.error("音频转换异常,categoryId:{},id:{}",categoryId,id,e);
                }
            }
        }
        return null;
    }

    @Override
    public String getAudioUrl(Integer userId, String categoryId, Integer id) {
        Preconditions.checkArgument(StringUtils.isNotBlank(categoryId),"專輯ID不能為空");
        Preconditions.checkArgument(id != null,"音頻ID不能為空");
        // Yields null for a missing track, "" for a subscription track without equity, and the
        // full URL otherwise.
        AudioVo audioVo = getAudioDetail(userId,categoryId,id);
        if(audioVo != null){
            return audioVo.getAudiourl();
        }
        return null;
    }
}
