package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.CorporateEntity;

/**
 * 集团网站名称
 *
 */
public interface CorporateService extends IService<CorporateEntity> {

}
