package com.norvavel.bwplus.common.core.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.common.core.entity.BusinessConfigEntity;

import java.time.LocalDateTime;

/**
 * 业务配置
 *
 */
public interface BusinessConfigService extends IService<BusinessConfigEntity> {

    /**
     * 根据KEY，取对应的值，如果找不到返回null
     * @param key
     * @return
     */
    String getValueByName(String key);

    /**
     * 根据NAME和type，取对应的值，如果找不到返回null
     * @param name
     * @param type
     * @return
     */
    String getValueByNameAndType(String name,String type);

    /**
     * 根据NAME取
     * @param name
     * @return
     */
    BusinessConfigEntity getBusinessConfigByName(String name);

    /**
     * 根据名称和创建的时间获取有效期
     * @param name
     * @param createTime
     * @return
     */
    LocalDateTime getTimeValidity(String name, LocalDateTime createTime);

}
