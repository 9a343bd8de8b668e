/*
 * Links an external user id to a local user id and brings the local membership level and expiry
 * into line with the external member profile given as JSON. updateBwplusUserBind posts the id pair
 * to the configured mapping URL. It then maps the external level to local level "1" or "3", and
 * creates or adjusts the MemberUser through MemberLevelService. Last, it calls updateBwPlusUser to
 * upsert the bind row keyed by the local user id. The order matters: the expiry reconciliation
 * reads the previous bind row before updateBwPlusUser overwrites it with the new external level
 * and dates. Every exception is printed and swallowed, so callers never see a failure.
 */
package com.norvavel.bwplus.user.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.common.util.DateUtil;
import com.norvavel.bwplus.common.util.HttpClientUtil;
import com.norvavel.bwplus.user.dao.BwBwplusUserBindDao;
import com.norvavel.bwplus.user.entity.BwBwplusUserBindEntity;
import com.norvavel.bwplus.user.service.BwBwplusUserBindService;
import com.norvavel.bwplus.user.service.MemberLevelService;
import com.norvavel.bwplus.user.vo.BWUserEntity;
import com.norvavel.bwplus.user.vo.MemberUser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("bwBwplusUserBindService")
public class BwBwplusUserBindServiceImpl extends ServiceImpl<BwBwplusUserBindDao, BwBwplusUserBindEntity> implements BwBwplusUserBindService {
    @Autowired
    private BwBwplusUserBindDao bwBwplusUserBindDao;
    @Autowired
    private MemberLevelService memberLevelService;
    @Value("${bwplus.api.bw.mappingUrl}")
    private String bWPlusMappingUrl;

    @Override
    public void updateBwplusUserBind(String bwUserId, int userId, String json) {
        Map<String, String> param = new HashMap<>();
        // The mapping endpoint receives the external id as bw_id and the local numeric id, turned
        // into a string, as bwplus_id.
        param.put("bw_id", bwUserId);
        param.put("bwplus_id", userId + "");
        try {
            // With null JSON nothing happens at all, not even the mapping post.
            if (json != null) {
                try {
                    // A failed post is caught here on its own, so the level sync below still runs.
                    HttpClientUtil.doPost(bWPlusMappingUrl, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BWUserEntity bwUserEntity = JSON.parseObject(json, BWUserEntity.class);
                // A missing or empty external level skips both the member update and the bind
                // record.
                if (bwUserEntity != null && bwUserEntity.getLevel() != null && !"".equals(bwUserEntity.getLevel())) {

                    // A non-numeric level makes Integer.valueOf throw; the outer catch absorbs it
                    // and nothing further is saved. Example: "7" maps to local "3", while "5" or
                    // "10" stays "1".
                    int level = StringUtils.isEmpty(bwUserEntity.getLevel()) ? 1 : Integer.valueOf(bwUserEntity.getLevel());
                    String bwLevel = "1";
                    // 只有 6~9 级映射为 BWP 等级 3
                    if (level >= 6 && level < 10) {
                        bwLevel = "3";
                    }
                    MemberUser memberUser = memberLevelService.getMemberUserByUid(userId);
                    // A new member takes the mapped level and the external end date directly,
                    // whether the mapped level is 1 or 3.
                    if (memberUser == null) {
                        memberUser = new MemberUser();
                        memberUser.setLevel(bwLevel);
                        memberUser.setUid(userId);
                        memberUser.setExpireTime(bwUserEntity.getLevelEndDate());
                        memberLevelService.updateMemberUser(memberUser);

                    } else {
                        // An existing member changes only when the mapped level is 3 and the
                        // external end date is still in the future, so a mapped level of 1 never
                        // lowers an existing member.
                        if (bwLevel.equals("3") && bwUserEntity.getLevelEndDate().after(new Date())) {
                            Integer bwl = Integer.valueOf(bwLevel);
                            // The stored member level must be a numeric string or this throws into
                            // the outer catch.
                            Integer bwpl = Integer.valueOf(memberUser.getLevel());
                            //BWP 等级小于 BW 等级
                            if (bwl > bwpl) {
                                memberUser.setLevel(bwLevel);
                                memberUser.setExpireTime(bwUserEntity.getLevelEndDate());
                                memberLevelService.updateMemberUser(memberUser);
                            } else if (bwpl.equals(bwl)) {
                                long day = 0l;

                                // This still holds the previously recorded external level and end
                                // date, because updateBwPlusUser runs only afterwards.
                                BwBwplusUserBindEntity bwBwplusUserBind = bwBwplusUserBindDao.selectById(userId);

                                // A null expiry is treated as now so the before() comparisons
                                // below can run.
                                if(memberUser.getExpireTime() == null){
                                    memberUser.setExpireTime(new Date());
                                }

                                // A stored external level of 6 or more means the earlier external
                                // period was already credited, so only its growth counts.
                                if (bwBwplusUserBind != null && bwBwplusUserBind.getBwMemeberLevel() != null
                                        && bwBwplusUserBind.getBwMemeberLevel() >= 6) {
                                    if (bwBwplusUserBind.getLevelEndDate().before(bwUserEntity.getLevelEndDate())) {


                                        // day is the DateUtil.getBetweenDay count from the stored
                                        // end date to the new, later end date.
                                        day = DateUtil.getBetweenDay(bwBwplusUserBind.getLevelEndDate(), bwUserEntity.getLevelEndDate());

                                        // The expiry is first raised to at least the stored
                                        // external end date, and the extra days are then applied
                                        // on top of it.
                                        if(memberUser.getExpireTime().before(bwBwplusUserBind.getLevelEndDate())){
                                            memberUser.setExpireTime(bwBwplusUserBind.getLevelEndDate());
                                        }
                                    } else if (bwBwplusUserBind.getLevelEndDate().compareTo(bwUserEntity.getLevelEndDate()) == 0) {

                                        if(memberUser.getExpireTime().before(bwUserEntity.getLevelEndDate())){
                                            memberUser.setExpireTime(bwUserEntity.getLevelEndDate());
                                        }
                                    }
                                } else {

                                    // Without a credited prior record, the whole remaining
                                    // external period from now counts as extra days.
                                    day = DateUtil.getBetweenDay(new Date(), bwUserEntity.getLevelEndDate());

                                    // An expired member restarts from now before the days are
                                    // applied.
                                    if(memberUser.getExpireTime().before(new Date())){
                                        memberUser.setExpireTime(new Date());
                                    }

                                }
                                // day stays 0 when the stored end date is later than the new one,
                                // so the expiry is saved without shifting; otherwise
                                // DateUtil.getBefDay with the current expiry and day gives the new
                                // expiry.
                                if(day > 0){
                                   Date befDay = DateUtil.getBefDay(memberUser.getExpireTime(),day);
                                   memberUser.setExpireTime(befDay);
                                }
                                memberLevelService.updateMemberUser(memberUser);
                            }
                        }
                    }
                    // The bind row keeps the raw external level, for example 7 and not 3. It is
                    // written whenever a level was present, even when the member was left
                    // unchanged.
                    updateBwPlusUser(userId, bwUserId, level, bwUserEntity.getLevelStartDate(), bwUserEntity.getLevelEndDate());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Upserts the bind row using the local user id as primary key, refreshing the bind time on
     * every call, and returns the row count from insert or updateById.
     */
    public int updateBwPlusUser(int userId, String bwUserId, int level, Date strLevelStartDate, Date strLevelEndDate) {
        BwBwplusUserBindEntity bwBwplusUserBind = bwBwplusUserBindDao.selectById(userId);
        if (bwBwplusUserBind == null) {
            bwBwplusUserBind = new BwBwplusUserBindEntity();
            bwBwplusUserBind.setUserId(userId);
            bwBwplusUserBind.setBingtime(new Date());
            bwBwplusUserBind.setBwMemeberLevel(level);
            bwBwplusUserBind.setBwUserId(bwUserId);
            bwBwplusUserBind.setLevelStartDate(strLevelStartDate);
            bwBwplusUserBind.setLevelEndDate(strLevelEndDate);
            return bwBwplusUserBindDao.insert(bwBwplusUserBind);

        } else {
            bwBwplusUserBind.setBingtime(new Date());
            bwBwplusUserBind.setBwMemeberLevel(level);
            bwBwplusUserBind.setBwUserId(bwUserId);
            bwBwplusUserBind.setLevelStartDate(strLevelStartDate);
            bwBwplusUserBind.setLevelEndDate(strLevelEndDate);
            return bwBwplusUserBindDao.updateById(bwBwplusUserBind);
        }
    }

}
