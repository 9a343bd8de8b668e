/*
 * Exposes UserAddressEntity storage through inherited MyBatis-Plus service methods, with every
 * read and write passed to the UserAddressDao mapper the base class injects.
 */
package com.norvavel.bwplus.activity.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.activity.dao.UserAddressDao;
import com.norvavel.bwplus.activity.entity.UserAddressEntity;
import com.norvavel.bwplus.activity.service.UserAddressService;

import org.springframework.stereotype.Service;

/**
 * Spring registers the service under this name; since the body is empty, behaviour changes belong
 * in UserAddressDao or an overriding method here.
 */
@Service("userAddressService")
public class UserAddressServiceImpl extends ServiceImpl<UserAddressDao, UserAddressEntity> implements UserAddressService {



}
