/*
 * Reads business configuration rows by name, or by name and type, through the MyBatis-Plus mapper,
 * and turns a stored amount plus a time unit into an end time. getValueByName and getTimeValidity
 * reach the table through a name-only lookup, while getValueByNameAndType adds a type filter. Each
 * path returns null for blank input or a missing row. Lookups use selectOne, so each name, or name
 * and type pair, is expected to match at most one row.
 */
package com.norvavel.bwplus.common.core.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.common.core.constant.user.TimeUnit;
import com.norvavel.bwplus.common.core.dao.BusinessConfigDao;
import com.norvavel.bwplus.common.core.entity.BusinessConfigEntity;
import com.norvavel.bwplus.common.core.service.BusinessConfigService;

import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * BusinessConfigServiceImpl
 *
 */
@Service("businessConfigService")
public class BusinessConfigServiceImpl extends ServiceImpl<BusinessConfigDao, BusinessConfigEntity> implements BusinessConfigService {
    @Autowired
    private BusinessConfigDao businessConfigDao;

    @Override
    public String getValueByName(String key) {
        // Delegates to getConfigByName, which already returns null for a blank key, so no separate
        // blank check is needed here.
        BusinessConfigEntity businessConfigEntity = getConfigByName(key);
        return businessConfigEntity == null ? null : businessConfigEntity.getBusinessValue();
    }



    @Override
    public String getValueByNameAndType(String name,String type) {
        if(StringUtils.isBlank(name) || StringUtils.isBlank(type)){
            return null;
        }
        // Both name and type must match, so a row whose name matches but whose type differs still
        // gives null.
        BusinessConfigEntity businessConfigEntity = businessConfigDao.selectOne(Wrappers.lambdaQuery(BusinessConfigEntity.class)
                .eq(BusinessConfigEntity::getBusinessName, name).eq(BusinessConfigEntity::getBusinessType,type));
        return businessConfigEntity == null ? null : businessConfigEntity.getBusinessValue();
    }

    @Override
    public BusinessConfigEntity getBusinessConfigByName(String name) {
        if(StringUtils.isBlank(name)){
            return null;
        }
        BusinessConfigEntity businessConfigEntity = businessConfigDao.selectOne(Wrappers.lambdaQuery(BusinessConfigEntity.class)
                .eq(BusinessConfigEntity::getBusinessName, name));
        return  businessConfigEntity;
    }

    @Override
    public LocalDateTime getTimeValidity(String name,LocalDateTime time) {
        if(StringUtils.isBlank(name) || time == null){
            return null;
        }
        BusinessConfigEntity businessConfig = getBusinessConfigByName(name);
        // Rejects the row when it is missing, when its business type (the unit) is blank, or when
        // its value is not all digits; "-3" and "1.5" fail isDigits, so negative or fractional
        // amounts never reach Long.valueOf.
        if(businessConfig == null || StringUtils.isBlank(businessConfig.getBusinessType()) || !NumberUtils.isDigits(businessConfig.getBusinessValue())){
            return null;
        }
        // A digit string longer than the range of long still passes isDigits and makes
        // Long.valueOf throw NumberFormatException.
        Long lt =Long.valueOf(businessConfig.getBusinessValue());
        LocalDateTime endTime;
        // For example, value "30" with type "d" adds 30 days, while value "1" with type "m" uses
        // plusMonths, which moves a 31st to the last day of a shorter month.
        switch (businessConfig.getBusinessType()) {
            case TimeUnit.DAY:
                endTime = time.plusDays(lt);
                break;
            case TimeUnit.MONTH:
                endTime = time.plusMonths(lt);
                break;
            case TimeUnit.YEAR:
                endTime = time.plusYears(lt);
                break;
            // The switch compares strings exactly, so any other type, including upper-case "D",
            // gives null rather than an error.
            default:
                endTime = null;
                break;
        }
        return endTime;
    }



    /**
     * Public helper that is not on the interface; it runs the same name-only query as
     * getBusinessConfigByName.
     */
    public BusinessConfigEntity getConfigByName(String key) {
        if(StringUtils.isBlank(key)){
            return null;
        }
        BusinessConfigEntity businessConfigEntity = businessConfigDao.selectOne(Wrappers.lambdaQuery(BusinessConfigEntity.class)
                .eq(BusinessConfigEntity::getBusinessName, key));
        return  businessConfigEntity;
    }
}
