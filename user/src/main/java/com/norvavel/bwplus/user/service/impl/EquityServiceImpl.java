/*
 * Reads and extends a user's sound entitlement, stored as one expiry time on the passport user
 * record. getSoundEquity reports state "1" with the expiry while it lies in the future, and "0"
 * otherwise. updateSoundEquity adds the given duration to the current expiry if it has not passed,
 * or to the current time if it has. Both methods throw USER1008 for an unknown user.
 */
package com.norvavel.bwplus.user.service.impl;

import com.google.common.base.Preconditions;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.util.DateUtil;
import com.norvavel.bwplus.user.dao.PassportVerifyUserDao;
import com.norvavel.bwplus.user.entity.PassportVerifyUserEntity;
import com.norvavel.bwplus.user.exceptions.UserBizException;
import com.norvavel.bwplus.user.service.EquityService;
import com.norvavel.bwplus.user.vo.EquityVo;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EquityServiceImpl implements EquityService {
    @Autowired
    private PassportVerifyUserDao passportVerifyUserDao;

    @Override
    public EquityVo getSoundEquity(Integer userId) {
        PassportVerifyUserEntity userEntity = passportVerifyUserDao.selectById(userId);
        if (userEntity == null) {
            throw new UserBizException(ErrorCodeEnum.USER1008);
        }
        EquityVo equityVo = new EquityVo();
        equityVo.setEquityName("sound");
        equityVo.setState("0");
        // Expiry must be strictly after now; an inactive result carries no expiry time.
        if (userEntity.getSoundEquityExpireTime() != null && userEntity.getSoundEquityExpireTime().after(new Date())) {
            equityVo.setState("1");
            equityVo.setExpireTime(userEntity.getSoundEquityExpireTime());
        }
        return equityVo;
    }

    @Override
    public void updateSoundEquity(Integer userId, Integer effect, String effectUnit) {
        // Preconditions throws IllegalArgumentException with these messages for a null amount or a
        // blank unit.
        Preconditions.checkArgument(effect != null,"時間不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(effectUnit),"時間單位不能為空");
        PassportVerifyUserEntity userEntity = passportVerifyUserDao.selectById(userId);
        if (userEntity == null) {
            throw new UserBizException(ErrorCodeEnum.USER1008);
        }
        Date startTime = userEntity.getSoundEquityExpireTime();
        // Example: an expiry 5 days ahead with effect 30 is extended from that expiry, while a
        // past or null expiry is extended from now; DateUtil.getExpireTime applies the unit.
        startTime = startTime != null && !startTime.before(new Date()) ? startTime : new Date();
        Date expireTime = DateUtil.getExpireTime(effectUnit, startTime, effect);
        // A fresh entity carrying only the id and the expiry, so that updateById, which by default
        // skips null fields, writes just the expiry column.
        PassportVerifyUserEntity passportVerifyUserEntity = new PassportVerifyUserEntity();
        passportVerifyUserEntity.setId(userId);
        passportVerifyUserEntity.setSoundEquityExpireTime(expireTime);
        passportVerifyUserDao.updateById(passportVerifyUserEntity);
    }
}
