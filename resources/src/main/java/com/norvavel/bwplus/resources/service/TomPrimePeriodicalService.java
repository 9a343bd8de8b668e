package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomPrimePeriodicalEntity;

/**
 * tom精读报
 *
 */
public interface TomPrimePeriodicalService extends IService<TomPrimePeriodicalEntity> {

}
