package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TesterListEntity;

/**
 * 帐号白名单（上线测试）
 *
 */
public interface TesterListService extends IService<TesterListEntity> {

}
