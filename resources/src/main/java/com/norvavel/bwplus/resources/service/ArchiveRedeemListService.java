package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.ArchiveRedeemListEntity;

/**
 * 积分兑换记录
 *
 */
public interface ArchiveRedeemListService extends IService<ArchiveRedeemListEntity> {

}
